/*
 * Binds each product from a product list to the same card view ids the liked-product rows use:
 * image, name, price, discount badge and collect icon. Card taps go to one listener and
 * collect-icon taps to a second. Each receives the row's bind-time position, and either may be
 * null.
 */
package com.melmezo.cn.view.new_shop.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.EmptyUtils;
import com.melmezo.cn.R;
import com.melmezo.cn.view.new_shop.data.HotData;
import com.melmezo.cn.widget.easyadapter.EasyRVAdapter;
import com.melmezo.cn.widget.easyadapter.EasyRVHolder;

import java.util.List;

public class NewProductAllItem extends EasyRVAdapter<HotData.DataBean.ProductListBean> {
    private ItemViewClickListener listener;
    private ItemViewClickListener listener2;


    public NewProductAllItem(Context context, List<HotData.DataBean.ProductListBean> datas, @LayoutRes int... layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, HotData.DataBean.ProductListBean item) {
        viewHolder.setImageUrl(R.id.like_product_image, item.getLogoPath())
                .setText(R.id.like_product_name, item.getName())
                .setText(R.id.like_product_price, "￥" + item.getSalesPrice());
        // The hot label is hidden on every bind, whatever the bean holds.
        viewHolder.setVisible(R.id.hotDes,false);
        // The badge shows with the discount text only for a non-empty value other than "0". For
        // example, "9" shows 9, while "0" or null hides it.
        if (EmptyUtils.isNotEmpty(item.getDiscount()) && !item.getDiscount().equals("0")) {
            viewHolder.setVisible(R.id.discount, true);
            viewHolder.setText(R.id.discount, item.getDiscount());
        } else {
            viewHolder.setVisible(R.id.discount, false);
        }
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnClickListener(position);
                }
            }
        });
        // The icon is reset on every bind to the collect or newuncollect drawable, so a recycled
        // card never shows the previous product's state. A tap only notifies listener2, and the
        // icon changes only when the row is bound again.
        ImageView imageView=viewHolder.getView(R.id.iscollect);
        if (item.isCollect()) {
            imageView.setImageResource(R.drawable.collect);
        } else {
            imageView.setImageResource(R.drawable.newuncollect);
        }
        viewHolder.getView(R.id.iscollect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    listener2.OnClickListener(position);
                }
            }
        });
    }

    public void setItemViewClickListener(ItemViewClickListener listener) {
        this.listener = listener;
    }

    public void setItemViewClickListener2(ItemViewClickListener listener) {
        this.listener2 = listener;
    }
}
