/*
 * RecyclerView adapter that shows search result items from a list of SearchData list beans. Each
 * bound row loads its image with Glide from the stored BASEURL plus the item's logo path, fills
 * the name, prices and sold count, and wires two click callbacks that report the row's position.
 * One callback is for the whole row and one is for the add-to-cart icon; each is set through its
 * own setter and ignored while null.
 */
package com.melmezo.cn.view.activity.store.search;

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
import com.melmezo.cn.models.SearchData;

import java.util.List;

public class Search_Adapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference; getItemCount and every bind read it directly, so changes to the caller's
     * list show after a notify call.
     */
    private List<SearchData.DataBean.ListBean> prcListBeanList;

    public Search_Adapter(Context context, List<SearchData.DataBean.ListBean> prcListBeanList) {
        this.context = context;
        this.prcListBeanList = prcListBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with a null parent, so its root gets no layout params from the
        // RecyclerView at this point.
        return new ViewHolder(LayoutInflater.from(context).inflate(
                R.layout.store_personage_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        //价格中间贯穿线样式
        viewHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The URL is plain string concatenation; e.g. a BASEURL of "X/" and a logo path of "a.png"
        // give "X/a.png". The default image is shown while loading and on error, and
        // DiskCacheStrategy.SOURCE caches the downloaded original.
        Glide.with(context).load(PreferencesManager.getString("BASEURL") + prcListBeanList.get(position).getLogoPath())
                .placeholder(R.drawable.defaultimage).error(R.drawable.defaultimage)
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(viewHolder.storePersonageItemImage);
        // The name is set only when it is non-empty. Otherwise the view is cleared.
        if (EmptyUtils.isNotEmpty(prcListBeanList.get(position).getName())) {
            viewHolder.storePersonageItemName.setText(prcListBeanList.get(position).getName());//商品名称
        } else {
            viewHolder.storePersonageItemName.setText("");
        }
        // Prices are shown as returned, prefixed with "￥"; no formatting or rounding is done here.
        viewHolder.originalPrice.setText("￥" + prcListBeanList.get(position).getSalesPrice());//原价
        // The sold count comes from getPrcNo and is wrapped as "已售N件", e.g. 12 gives "已售12件".
        viewHolder.originalPriceCount.setText("已售" + prcListBeanList.get(position).getPrcNo() + "件");//已售
        viewHolder.memberPrice.setText("￥" + prcListBeanList.get(position).getVipPrice());//会员价
        // Listeners are set again on every bind, so a recycled holder reports the position of the
        // item it now shows rather than its old one.
        viewHolder.storePersonageItemR1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No callback fires until setOnClickListener has been called with a non-null
                // listener.
                if (onClickListener != null) {
                    onClickListener.setOnClickListener(position);
                }
            }
        });
        viewHolder.itemAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener2 != null) {
                    onClickListener2.setOnClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return prcListBeanList.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through
     * Search_Adapter$ViewHolder_ViewBinding.
     */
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called with the bound position when the row area storePersonageItemR1 is tapped.
     */
    public interface OnClickListener {
        void setOnClickListener(int position);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Null until the setter is called; onBindViewHolder checks it before each call.
     */
    private OnClickListener onClickListener;

    /**
     * Called with the bound position when the add-to-cart icon is tapped.
     */
    public interface OnClickListener2 {
        void setOnClickListener( int position);
    }

    public void setOnClickListener2(OnClickListener2 onClickListener) {
        this.onClickListener2 = onClickListener;
    }

    /**
     * Null until setOnClickListener2 is called; taps on the cart icon are ignored until then.
     */
    private OnClickListener2 onClickListener2;

}
