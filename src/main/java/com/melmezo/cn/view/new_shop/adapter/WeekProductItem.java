/*
 * Lists weekly products as cards with image, name and a "￥"-prefixed price. Row taps are forwarded
 * by position to the listener set through setItemViewClickListener.
 */
package com.melmezo.cn.view.new_shop.adapter;

import android.content.Context;
import android.view.View;

import com.melmezo.cn.R;
import com.melmezo.cn.view.new_shop.data.NewShopData;
import com.melmezo.cn.widget.easyadapter.EasyRVAdapter;
import com.melmezo.cn.widget.easyadapter.EasyRVHolder;

import java.util.List;

public class WeekProductItem extends EasyRVAdapter<NewShopData.DataBean.WeekProductBean> {
    private ItemViewClickListener listener;
    public WeekProductItem(Context context, List<NewShopData.DataBean.WeekProductBean> datas, int... layoutIds) {
        super(context, datas, layoutIds);
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, NewShopData.DataBean.WeekProductBean item) {

        viewHolder.setImageUrl(R.id.hot_product_image, item.getLogoPath())
                .setText(R.id.hot_product_name, item.getName())
                .setText(R.id.hot_product_price, "￥" + item.getSalesPrice());
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while no listener is set. The position passed is the one
                // captured when the row was bound, and the caller looks the product up in its own
                // list with it.
                if (listener != null){

                    listener.OnClickListener(position);

                }

            }
        });

    }

    public void setItemViewClickListener(ItemViewClickListener listener) {
        this.listener = listener;
    }
}
