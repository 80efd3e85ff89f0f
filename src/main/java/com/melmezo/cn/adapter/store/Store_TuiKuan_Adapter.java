/*
 * Shows the products of one order as rows in a RecyclerView, one row per entry of the given list.
 * onCreateViewHolder inflates a row layout, and its ViewHolder binds the row's views through
 * ButterKnife. onBindViewHolder fills those views from the entry at the same position and loads
 * the product image with Glide from a base URL kept in preferences.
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
import com.melmezo.cn.models.Store_Order_Data;
import com.melmezo.cn.widget.im.CircleImageView;

import java.util.List;

public class Store_TuiKuan_Adapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Kept by reference, not copied; its size sets the row count.
     */
    private List<Store_Order_Data.DataBean.OrdersBean.OrderPrcsBean> orderPrcsBeanList;



    public Store_TuiKuan_Adapter(Context context, List<Store_Order_Data.DataBean.OrdersBean.OrderPrcsBean> orderPrcsBeanList) {
        this.context = context;
        this.orderPrcsBeanList = orderPrcsBeanList;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // while leaving attachment to it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.store_soft_order_fragment_item_item2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder= (ViewHolder) holder;

        // Hidden on every bind, so a reused row never shows a unit price.
        viewHolder.unitPrice.setVisibility(View.GONE);
        // Each text is a fixed label followed by the entry's value; for example, a num of 2 shows
        // the count label then 2.
        viewHolder.shoppingCartItemColor.setText("颜色："+orderPrcsBeanList.get(position).getColor());
        viewHolder.shoppingCartItemCount.setText("购买数量："+orderPrcsBeanList.get(position).getNum());
        // The address is the stored BASEURL joined with the entry's logo path; the source data is
        // cached on disk, and the default head drawable shows if loading fails.
        Glide.with(context).load(PreferencesManager.getString("BASEURL")+orderPrcsBeanList.get(position).getPrcLogo()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.defaulthead).into(viewHolder.shoppingCartItemImage);
        viewHolder.shoppingCartItemName.setText(orderPrcsBeanList.get(position).getTitle());
        viewHolder.shoppingCartItemSpecification.setText("规格："+orderPrcsBeanList.get(position).getModel());
    }

    @Override
    public int getItemCount() {
        return orderPrcsBeanList.size();
    }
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
            // The annotated fields stay null until this binding runs.
            ButterKnife.bind(this,itemView);
        }
    }
}
