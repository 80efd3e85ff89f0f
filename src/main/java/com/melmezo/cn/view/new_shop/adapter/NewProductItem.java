/*
 * Shows one banner picture per row from the new-product list, taken from each item's logo path. A
 * tap calls the registered listener with the row's bound position, or does nothing when none is
 * set.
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

/**
 * New products of the shop front page, one picture a row. Tapping a row reports its position.
 */
public class NewProductItem extends EasyRVAdapter<NewShopData.DataBean.NewBannerBean> {

    /**
     * Read when a tap happens, not at bind time, so a listener set after the rows are bound still
     * receives taps.
     */
    private ItemViewClickListener listener;

    public NewProductItem(Context context, List<NewShopData.DataBean.NewBannerBean> datas, @LayoutRes int... layoutId) {
        // The layout ids are passed to EasyRVAdapter as given.
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, NewShopData.DataBean.NewBannerBean item) {
        viewHolder.setImageUrl(R.id.new_product_image, item.getLogoPath());
        // Each bind sets a fresh click listener on the recycled row view, replacing the one from
        // its previous item, so a tap always belongs to the item last bound there.
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured at bind time, which is final so the anonymous
                    // listener can use it.
                    listener.OnClickListener(position);
                }
            }
        });
    }

    public void setItemViewClickListener(ItemViewClickListener listener) {
        this.listener = listener;
    }
}
