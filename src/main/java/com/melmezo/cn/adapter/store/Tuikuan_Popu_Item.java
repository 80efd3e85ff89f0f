/*
 * Shows a list of TuiKuan_cause items supplied by the caller. Each row's text comes from
 * getString, and its check image comes from isaBoolean. The constructor keeps the caller's list
 * reference, not a copy, so flag changes made through that list appear on the next bind. A tap on
 * a row goes to whatever listener setOnClickListener has stored at the time of the tap.
 */
package com.melmezo.cn.adapter.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmezo.cn.R;
import com.melmezo.cn.models.TuiKuan_cause;

import java.util.List;

/**
 * The refund reasons of the refund popup, one row each with a mark on the picked one; a tap
 * reports the row's position.
 */
public class Tuikuan_Popu_Item extends RecyclerView.Adapter {
    private Context context;
    private List<TuiKuan_cause> causeList;
    /**
     * Null until setOnClickListener is called; taps before then do nothing.
     */
    private OnClickListener onClickListener;

    public Tuikuan_Popu_Item(Context context, List<TuiKuan_cause> causeList) {
        this.context = context;
        this.causeList = causeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.tuikuan_popu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.causeText.setText(causeList.get(position).getString());
        // Both the checked and unchecked images are set on every bind, because a recycled row
        // otherwise keeps the image of the item it showed before.
        viewHolder.causeCheck.setImageResource(causeList.get(position).isaBoolean() ? R.drawable.tuikuan_checked : R.drawable.tuikuan_unchecked);
        // A fresh listener is attached on each bind and replaces the one left from the row's
        // previous item.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // Passes the position captured when this row was bound.
                    onClickListener.setOnClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return causeList.size();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Single-method callback: despite its name, setOnClickListener receives the position of the
     * tapped row.
     */
    public interface OnClickListener {
        void setOnClickListener(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView causeText;
        ImageView causeCheck;

        /**
         * Views are found once per holder and reused for every later bind of that holder.
         */
        ViewHolder(View itemView) {
            super(itemView);
            causeText = (TextView) itemView.findViewById(R.id.cause_text);
            causeCheck = (ImageView) itemView.findViewById(R.id.cause_check);
        }
    }
}
