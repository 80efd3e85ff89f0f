/*
 * Binds each liked-product bean to a card with image, name, price, an optional hot label, an
 * optional discount badge and a collect icon. Two separate listeners receive the bind-time
 * position: one for taps on the whole card and one for taps on the collect icon. Each optional
 * view is set both shown and hidden across the branches of every bind, so a recycled card never
 * keeps the previous bean's state.
 */
package com.melmezo.cn.view.new_shop.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.EmptyUtils;
import com.melmezo.cn.R;
import com.melmezo.cn.view.new_shop.data.NewShopData;
import com.melmezo.cn.widget.easyadapter.EasyRVAdapter;
import com.melmezo.cn.widget.easyadapter.EasyRVHolder;

import java.util.List;

public class LikeProductItem extends EasyRVAdapter<NewShopData.DataBean.LikeProductBean> {
    private ItemViewClickListener listener;
    private ItemViewClickListener listener2;

    public LikeProductItem(Context context, List<NewShopData.DataBean.LikeProductBean> datas, @LayoutRes int... layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, NewShopData.DataBean.LikeProductBean item) {
        viewHolder.setImageUrl(R.id.like_product_image, item.getLogoPath())
                .setText(R.id.like_product_name, item.getName())
                .setText(R.id.like_product_price, "￥" + item.getSalesPrice());
        // The hot label shows whenever the bean's hot description is non-null and non-empty; only
        // its visibility is set here, not its text.
        if (EmptyUtils.isNotEmpty(item.getHotDes())){
            viewHolder.setVisible(R.id.hotDes,true);
        }else {
            viewHolder.setVisible(R.id.hotDes,false);
        }
        // The badge shows only for a non-empty value other than the string "0". For example, "8"
        // shows the badge with text 8, while "0", "" or null hide it. The emptiness check runs
        // first, so equals is never called on null.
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
        viewHolder.getView(R.id.iscollect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    listener2.OnClickListener(position);
                }
            }
        });
        ImageView imageView=viewHolder.getView(R.id.iscollect);
        if (item.isCollect()) {
            imageView.setImageResource(R.drawable.collect);
        }else {
            imageView.setImageResource(R.drawable.newuncollect);
        }
    }

    public void setItemViewClickListener(ItemViewClickListener listener) {
        this.listener = listener;
    }

    public void setItemViewClickListener2(ItemViewClickListener listener) {
        this.listener2 = listener;
    }
}
