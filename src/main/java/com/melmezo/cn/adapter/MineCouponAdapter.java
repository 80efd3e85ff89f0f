/*
 * Lists the user's coupons, one RecyclerView row per entry of mineCouponDataList. Each row shows
 * the title, the amount after "￥", "有效期至" followed by the end time, and the use range. Tapping the
 * row layout passes its position to the MineCoupon set through setMineCoupon. That callback is
 * called without a null check, so it must be set before the first tap.
 */
package com.melmezo.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmezo.cn.R;
import com.melmezo.cn.models.MineCouponData;

import java.util.List;

public class MineCouponAdapter extends RecyclerView.Adapter {

    /**
     * This is kept by reference. The position passed to MineCoupon is an index into this same
     * list.
     */
    private List<MineCouponData.DataBean> mineCouponDataList;
    private Context context;
    private MineCoupon mineCoupon;

    public void setMineCoupon(MineCoupon mineCoupon) {
        this.mineCoupon = mineCoupon;
    }

    public MineCouponAdapter(List<MineCouponData.DataBean> mineCouponDataList, Context context) {
        this.mineCouponDataList = mineCouponDataList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout takes its layout params from the RecyclerView, which adds the view
        // itself.
        return new MineCouponViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_coupon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MineCouponViewHolder mineCouponViewHolder= (MineCouponViewHolder) holder;
        mineCouponViewHolder.t1.setText(mineCouponDataList.get(position).getTitle());
        // The amount is concatenated as it comes, for example 20 shows as "￥20".
        mineCouponViewHolder.t2.setText("￥"+mineCouponDataList.get(position).getMoney()+"");
        mineCouponViewHolder.t3.setText("有效期至"+mineCouponDataList.get(position).getEndTime());
        mineCouponViewHolder.t4.setText(mineCouponDataList.get(position).getUseRange());
        // The listener is replaced on each bind, so a recycled row reports the position it now
        // shows.
        mineCouponViewHolder.rlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mineCoupon.OnClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mineCouponDataList.size();
    }

    /**
     * Holds the four text views and the clickable row layout, looked up once for each created row.
     */
    public class MineCouponViewHolder extends RecyclerView.ViewHolder  {
        TextView t1;
        TextView t2;
        TextView t3;
        TextView t4;
        RelativeLayout rlt;
        public MineCouponViewHolder(View itemView) {
            super(itemView);
            t1= (TextView) itemView.findViewById(R.id.coupon_title);
            t2= (TextView) itemView.findViewById(R.id.coupon_money);
            t3= (TextView) itemView.findViewById(R.id.validity_time);
            t4= (TextView) itemView.findViewById(R.id.all_tongyong);
            rlt= (RelativeLayout) itemView.findViewById(R.id.rlt);
        }
    }

    /**
     * Receives the adapter position of the tapped coupon row.
     */
    public interface MineCoupon{
        void OnClickListener(final int identify);
    }
}
