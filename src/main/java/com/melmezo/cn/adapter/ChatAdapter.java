/*
 * Turns a list of MessageInfo into RecyclerView rows, picking the layout from each message's own
 * type value. getItemViewType returns that value, onCreateViewHolder maps it to a holder, and
 * onBindViewHolder passes the whole MessageInfo to the holder's setData. The list is kept by
 * reference, so a caller that appends a message must notify the adapter itself.
 */
package com.melmezo.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.holder.ChatTimeViewHolder;
import com.melmezo.cn.models.MessageInfo;

import java.util.List;

/**
 * The rows of the customer-service chat, by MessageInfo type: the time header with the greeting,
 * or a text the user sent.
 */
public class ChatAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_TIME = 0;
    public static final int TYPE_SEND = 1;
    private List<MessageInfo> messageInfos;

    public ChatAdapter(List<MessageInfo> messageInfos) {
        this.messageInfos = messageInfos;
    }

    @Override
    public int getItemViewType(int position) {
        return messageInfos.get(position).getType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_TIME gets the send layout, including TYPE_SEND and any unknown
        // value.
        if (viewType == TYPE_TIME) {
            return new ChatTimeViewHolder(parent, R.layout.chat_time_item);
        }
        return new SendViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding is generic: the holder created for this position's type decides what to show
        // from the message.
        holder.setData(messageInfos.get(position));
    }

    @Override
    public int getItemCount() {
        return messageInfos.size();
    }

    static class SendViewHolder extends BaseViewHolder<MessageInfo> {
        private TextView content;

        SendViewHolder(ViewGroup parent) {
            super(parent, R.layout.chat_send_item);
            content = (TextView) itemView.findViewById(R.id.chat_send_content);
        }

        @Override
        public void setData(MessageInfo data) {
            content.setText(data.getContent());
        }
    }
}
