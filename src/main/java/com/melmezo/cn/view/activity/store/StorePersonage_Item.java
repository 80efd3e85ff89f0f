/*
 * Shows ZhuCai_Classify product entries in a RecyclerView, one row per list element.
 * onCreateViewHolder inflates the store_personage_item row, and ViewHolder binds its views through
 * ButterKnife. onBindViewHolder then fills the image, title, prices and sales count from the
 * element at the given position. It also wires the add-cart icon to a callback that reports that
 * position. The callback can be set before or after rows are bound, since it is read only at click
 * time.
 */
package com.melmezo.cn.view.activity.store;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.EmptyUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.models.ZhuCai_Classify;

import java.util.List;

public class StorePersonage_Item extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference, so the caller's list is what the adapter reads. It must be non-null, and
     * changes to it show only after the adapter is notified.
     */
    private List<ZhuCai_Classify.DataBean.PrcListBean> prcListBeanList;


    public StorePersonage_Item(Context context, List<ZhuCai_Classify.DataBean.PrcListBean> prcListBeanList) {
        this.context = context;
        this.prcListBeanList = prcListBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses one layout. Passing false lets the RecyclerView
        // attach the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.store_personage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // The URL is the stored BASEURL preference followed by the item's logo path, so a base
        // "B/" and path "p.png" give "B/p.png". defaultimage shows while loading and on failure,
        // and the downloaded source is cached on disk.
        Glide.with(context)
                .load(PreferencesManager.getString("BASEURL")+prcListBeanList.get(position).getLogo_path())
                .placeholder(R.drawable.defaultimage)
                .error(R.drawable.defaultimage)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.storePersonageItemImage);
        // A null or empty title clears the name view.
        if (EmptyUtils.isNotEmpty(prcListBeanList.get(position).getTitle())){
            holder.storePersonageItemName.setText(prcListBeanList.get(position).getTitle());
        } else {
            holder.storePersonageItemName.setText("");
        }
        // Prices get a "￥" prefix, so 20 shows as "￥20". A sales count of 12 becomes "已售12件".
        holder.originalPrice.setText("￥"+prcListBeanList.get(position).getSales_price());
        holder.originalPriceCount.setText("已售"+prcListBeanList.get(position).getSales_no()+"件");
        holder.memberPrice.setText("￥"+prcListBeanList.get(position).getVip_price());
        // A fresh listener is set on every bind, so a recycled row reports the position from its
        // latest bind.
        holder.itemAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before a callback is registered are dropped.
                if (onClickListener != null){
                    onClickListener.setOnClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return prcListBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.store_personage_item_image)
        ImageView storePersonageItemImage;
        @BindView(R.id.item_add_cart)
        ImageView itemAddCart;
        @BindView(R.id.store_personage_item_name)
        TextView storePersonageItemName;
        @BindView(R.id.member_price_image)
        ImageView memberPriceImage;
        @BindView(R.id.member_price)
        TextView memberPrice;
        @BindView(R.id.store_personage_item_r)
        RelativeLayout storePersonageItemR;
        @BindView(R.id.store_personage_line)
        TextView storePersonageLine;
        @BindView(R.id.original_price)
        TextView originalPrice;
        @BindView(R.id.original_price_count)
        TextView originalPriceCount;
        @BindView(R.id.store_personage_item_r2)
        RelativeLayout storePersonageItemR2;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Single receiver for add-cart clicks; calling the setter again replaces it.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener{
        public void setOnClickListener(int position);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
