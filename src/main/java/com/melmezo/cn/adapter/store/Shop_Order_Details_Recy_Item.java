/*
 * Adapter for a RecyclerView listing the products of a store order: each row shows the image,
 * title, model, color, quantity and total fee of one entry in the list given to the constructor.
 * onCreateViewHolder inflates the row and ButterKnife binds its views; onBindViewHolder then fills
 * them from the entry at that position.
 */
package com.melmezo.cn.adapter.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.models.Store_Order_Details_Data;
import com.melmezo.cn.widget.im.CircleImageView;

import java.util.List;

public class Shop_Order_Details_Recy_Item extends RecyclerView.Adapter{
    private Context context;
    private List<Store_Order_Details_Data.DataBean. OrderPrcsBean> orderPrcsBeanList;

    public Shop_Order_Details_Recy_Item(Context context, List<Store_Order_Details_Data.DataBean.OrderPrcsBean> orderPrcsBeanList) {
        this.context = context;
        // The list is kept by reference, so the caller's later changes show only after the adapter
        // is notified; a null list makes getItemCount throw.
        this.orderPrcsBeanList = orderPrcsBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.store_soft_order_fragment_item_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        // Labels are fixed prefixes joined with the raw getter values, so a null value shows as
        // the text null.
        viewHolder.unitPrice.setText("￥"+orderPrcsBeanList.get(position).getTotalFee());
        viewHolder.shoppingCartItemColor.setText("颜色："+orderPrcsBeanList.get(position).getColor());
        viewHolder.shoppingCartItemCount.setText("购买数量："+orderPrcsBeanList.get(position).getNum());
        // The image URL is the BASEURL preference followed by the product's logo path; the memory
        // cache stays on, the original download is cached on disk, and defaulthead is shown if
        // loading fails.
        Glide.with(context).load(PreferencesManager.getString("BASEURL") + orderPrcsBeanList.get(position).getPrcLogo()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.defaulthead).into(viewHolder.shoppingCartItemImage);
        viewHolder.shoppingCartItemName.setText(orderPrcsBeanList.get(position).getTitle());
        viewHolder.shoppingCartItemSpecification.setText("规格："+orderPrcsBeanList.get(position).getModel());
    }

    @Override
    public int getItemCount() {
        return orderPrcsBeanList.size();
    }


    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; its fields are
     * filled by the matching ViewBinding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shopping_cart_item_image)
        CircleImageView shoppingCartItemImage;
        @BindView(R.id.shopping_cart_item_name)
        TextView shoppingCartItemName;
        @BindView(R.id.shopping_cart_item_specification)
        TextView shoppingCartItemSpecification;
        @BindView(R.id.shopping_cart_item_color)
        TextView shoppingCartItemColor;
        @BindView(R.id.shopping_cart_item_count)
        TextView shoppingCartItemCount;
        @BindView(R.id.shopping_cart_item_ll)
        LinearLayout shoppingCartItemLl;
        @BindView(R.id.unit_price)
        TextView unitPrice;
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
