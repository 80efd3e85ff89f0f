/*
 * Lists consignee addresses, one swipeable row per entry, showing the name, phone and full address
 * plus either a card view or a set-default control. onCreateViewHolder inflates each row into a
 * ViewHolder, and onBindViewHolder reads the entry at that position and attaches four tap
 * handlers. Each handler closes the row's SwipeLayout and then hands the row position to one of
 * three optional callbacks. The third callback also gets a type code that tells a delete tap from
 * a tap on the larger card. setDataBeanList can swap the whole list.
 */
package com.melmezo.cn.adapter.store;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmezo.cn.R;
import com.melmezo.cn.models.ConsigneeList;
import com.melmezo.cn.widget.SwipeLayout;

import java.util.List;

public class Store_ShouHuo_Item extends RecyclerView.Adapter {
    private Context context;
    private List<ConsigneeList.DataBean> dataBeanList;

    /**
     * Stores the context used for inflation and the list that every bind reads by position.
     */
    public Store_ShouHuo_Item(Context context, List<ConsigneeList.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.store_shouhuo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder is final so the click handlers below can close its SwipeLayout.
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.changeShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    // The swipe is closed only when a callback is set, and before that callback
                    // runs. With no callback, the tap leaves the row as it was.
                    viewHolder.swipeLayout.close();
                    onClickListener.setOnClickListener(position);
                }
            }
        });
        viewHolder.shouhuoName.setText(dataBeanList.get(position).getConsignee());
        viewHolder.shouhuoPhone.setText(dataBeanList.get(position).getMobile());
        // The full address is the base part followed directly by the detail part, with nothing
        // between them.
        viewHolder.shouhuoAddress.setText(dataBeanList.get(position).getAdrBase() +
                dataBeanList.get(position).getAdrInfo());

        // An ifdefault value of 1 shows the card and hides the set-default control, and any other
        // value does the reverse. Both branches set both views, so a reused row never keeps the
        // previous entry's state.
        if(dataBeanList.get(position).getIfdefault() == 1){
            viewHolder.card.setVisibility(View.VISIBLE);
            viewHolder.setDefaultAddress.setVisibility(View.GONE);
        }else{
            viewHolder.card.setVisibility(View.GONE);
            viewHolder.setDefaultAddress.setVisibility(View.VISIBLE);
        }
        // Tapping set-default reports the row position through the second callback.
        viewHolder.setDefaultAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener2 != null) {
                    viewHolder.swipeLayout.close();
                    onClickListener2.setOnClickListener(position);
                }
            }
        });

        viewHolder.itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener3 != null) {
                    viewHolder.swipeLayout.close();
                    // Type 1 marks a tap on the delete view.
                    onClickListener3.setOnClickListener(position, 1);
                }
            }
        });

        // The larger card reports through the same third callback with type 2, so its handler must
        // branch on the type.
        viewHolder.card_large.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener3 != null) {
                    viewHolder.swipeLayout.close();
                    onClickListener3.setOnClickListener(position, 2);
                }
            }
        });
    }

    /**
     * Only the reference is replaced. getItemCount reads the new list at once, but rows redraw
     * only after the adapter is notified.
     */
    public void setDataBeanList(List<ConsigneeList.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    @Override
    public int getItemCount() {
        // The row count always reflects the list currently held, including one set through
        // setDataBeanList.
        return dataBeanList.size();
    }

    private OnClickListener onClickListener;
    private OnClickListener2 onClickListener2;
    private OnClickListener3 onClickListener3;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnClickListener2(OnClickListener2 onClickListener) {
        this.onClickListener2 = onClickListener;
    }

    public void setOnClickListener3(OnClickListener3 onClickListener) {
        this.onClickListener3 = onClickListener;
    }

    public interface OnClickListener {
        void setOnClickListener(int position);
    }

    public interface OnClickListener2 {
        void setOnClickListener(int position);
    }

    public interface OnClickListener3 {
        /**
         * Within this adapter the type is 1 for a delete tap and 2 for a tap on the larger card.
         */
        void setOnClickListener(int position, Integer type);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shouhuo_name)
        TextView shouhuoName;
        @BindView(R.id.shouhuo_phone)
        TextView shouhuoPhone;
        @BindView(R.id.shouhuo_address)
        TextView shouhuoAddress;
        @BindView(R.id.shouhuo_line)
        TextView shouhuoLine;
        @BindView(R.id.change_shop)
        RelativeLayout changeShop;
        @BindView(R.id.set_default_address)
        RelativeLayout setDefaultAddress;
        @BindView(R.id.card)
        CardView card;
        @BindView(R.id.card_large)
        CardView card_large;
        @BindView(R.id.item_delete)
        TextView itemDelete;
        @BindView(R.id.swipe_layout)
        SwipeLayout swipeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are bound once per holder, so rebinding reuses the same field references.
            ButterKnife.bind(this, itemView);
        }
    }
}
