/*
 * Binds each hot-product bean to a row, filling the image, name and price views, and reports row
 * taps to one optional listener. The price is the bean's sales price after a ￥ prefix, so 99 shows
 * as ￥99. A tap passes the row's bind-time position as the listener's argument.
 */
package com.melmezo.cn.view.new_shop.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.melmezo.cn.R;
import com.melmezo.cn.view.new_shop.data.NewShopData;
import com.melmezo.cn.widget.easyadapter.EasyRVAdapter;
import com.melmezo.cn.widget.easyadapter.EasyRVHolder;

import java.util.List;

public class HotProductItem extends EasyRVAdapter<NewShopData.DataBean.HotProductBean> {

    /**
     * Raw-typed, so the int position reaches it boxed as an Integer; while it is null, taps do
     * nothing.
     */
    private ItemViewClickListener listener;

    public HotProductItem(Context context, List<NewShopData.DataBean.HotProductBean> datas, @LayoutRes int... layoutId) {
        super(context, datas,  layoutId);
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, NewShopData.DataBean.HotProductBean item) {
        viewHolder.setImageUrl(R.id.hot_product_image,item.getLogoPath())
                .setText(R.id.hot_product_name,item.getName())
                .setText(R.id.hot_product_price,"￥"+item.getSalesPrice());
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.OnClickListener(position);
                }
            }
        });
    }

    public void setItemViewClickListener(ItemViewClickListener listener){
        this.listener=listener;
    }
}
