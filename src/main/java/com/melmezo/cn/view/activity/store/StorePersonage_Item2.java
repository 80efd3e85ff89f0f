/*
 * Shows EnterStoreData product entries in a RecyclerView, one store_personage_item row per list
 * element. Rows get their image, title, prices and sales count from the element at the bound
 * position. Two optional callbacks are kept in fields: the add-cart icon reports the row position,
 * and the store_personage_item_r1 area reports the item's prc id. Both are read at click time, so
 * registering them after rows are bound still takes effect.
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
import com.melmezo.cn.models.EnterStoreData;

import java.util.List;

public class StorePersonage_Item2 extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference and read on every bind and click. It must be non-null, and changes show
     * only after the adapter is notified.
     */
    private List<EnterStoreData.DataBean.PrcListBean> prcListBeanList;
    private OnClickListener onClickListener;
    /**
     * Receives clicks on the r1 area; null means those clicks are ignored.
     */
    private OnClickListener2 onClickListener2;

    public StorePersonage_Item2(Context context, List<EnterStoreData.DataBean.PrcListBean> prcListBeanList) {
        this.context = context;
        this.prcListBeanList = prcListBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same layout for every viewType; its binding requires the r1 view that the second
        // callback uses.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.store_personage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // Loads from the BASEURL preference followed by getLogoPath, so base "B/" and path "p.png"
        // give "B/p.png". defaultimage is shown while loading and on error.
        Glide.with(context)
                .load(PreferencesManager.getString("BASEURL")+prcListBeanList.get(position).getLogoPath())
                .placeholder(R.drawable.defaultimage)
                .error(R.drawable.defaultimage)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.storePersonageItemImage);
        if (EmptyUtils.isNotEmpty(prcListBeanList.get(position).getTitle())){
            holder.storePersonageItemName.setText(prcListBeanList.get(position).getTitle());
        } else {
            holder.storePersonageItemName.setText("");
        }
        // A sales price of 20 shows as "￥20", and a sales count of 12 shows as "已售12件".
        holder.originalPrice.setText("￥" + prcListBeanList.get(position).getSalesPrice());
        holder.originalPriceCount.setText("已售"+prcListBeanList.get(position).getSalesNo()+"件");
        holder.memberPrice.setText("￥"+prcListBeanList.get(position).getVipPrice());
        // Replaced on each bind, so a recycled row reports its current position.
        holder.itemAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null){
                    onClickListener.setOnClickListener(position);
                }
            }
        });
        // Also replaced on each bind. It looks the item up again at click time using the position
        // captured at bind.
        holder.storePersonageItemR1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener2 != null){
                    // Passes the item's prc id, not the position, even though OnClickListener2
                    // names its parameter position.
                    onClickListener2.setOnClickListener(prcListBeanList.get(position).getPrc_id());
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
        @BindView(R.id.store_personage_item_r1)
        RelativeLayout storePersonageItemR1;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public interface OnClickListener{
        public void setOnClickListener(int position);
    }

    /**
     * Replaces any earlier add-cart receiver.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Replaces any earlier receiver for r1 clicks; it is independent of the add-cart receiver.
     */
    public void setOnClickListener2(OnClickListener2 onClickListener) {
        this.onClickListener2 = onClickListener;
    }

    /**
     * Its argument is the prc id from the row, despite the parameter name.
     */
    public interface OnClickListener2 {
        void setOnClickListener(int position);
    }
}
