/*
 * Lists the products of a style as cards with image, description, price, name, an optional label,
 * an optional discount and a collect icon. Row taps and collect-icon taps go to two separate
 * listeners, each receiving the position captured at bind time. The collect image reflects
 * isCollect() only when the row is bound.
 */
package com.melmezo.cn.view.new_shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.EmptyUtils;
import com.melmezo.cn.R;
import com.melmezo.cn.view.new_shop.data.StyleProductData;
import com.melmezo.cn.widget.easyadapter.EasyRVAdapter;
import com.melmezo.cn.widget.easyadapter.EasyRVHolder;

import java.util.List;

public class StyleProduct_Item extends EasyRVAdapter<StyleProductData.DataBean.PrcsBean> {
    private ItemViewClickListener listener;  //点击整条
    private ItemViewClickListener listener2;  //点击收藏
    public StyleProduct_Item(Context context, List<StyleProductData.DataBean.PrcsBean> datas, int... layoutIds) {
        super(context, datas, layoutIds);
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, final StyleProductData.DataBean.PrcsBean item) {

        viewHolder.setImageUrl(R.id.like_product_image, item.getImg())
                .setText(R.id.like_product_name, item.getDes())
                .setText(R.id.like_product_price, "￥" + item.getSale())
                .setText(R.id.name,item.getName());

        // The hotDes view is shown whenever getNewPrc() is non-empty; its text is not set here.
        if (EmptyUtils.isNotEmpty(item.getNewPrc())){

            viewHolder.setVisible(R.id.hotDes,true);
        }else {

            viewHolder.setVisible(R.id.hotDes,false);

        }


        // An empty discount or exactly "0" hides the label; any other string, such as "8.5", is
        // shown as given.
        if (EmptyUtils.isNotEmpty(item.getDiscount()) && !item.getDiscount().equals("0")){

            viewHolder.setVisible(R.id.discount,true);
            viewHolder.setText(R.id.discount,item.getDiscount());

        }else {
            viewHolder.setVisible(R.id.discount,false);

        }

        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){

                    listener.OnClickListener(position);

                }

            }
        });
        ImageView view = viewHolder.getView(R.id.iscollect);
        // The icon follows isCollect() at bind time only: collect when true, newuncollect when
        // false.
        if (item.isCollect()){
            view.setImageResource(R.drawable.collect);
        }else {
            view.setImageResource(R.drawable.newuncollect);
        }
        // A collect tap goes only to listener2 and does not redraw the icon; the caller must
        // change the data and rebind.
        viewHolder.getView(R.id.iscollect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener2 != null){
                    listener2.OnClickListener(position);
                }
            }
        });


    }

    public void setItemViewClickListener(ItemViewClickListener listener) {
        this.listener = listener;
    }
    public void setItemViewClickListener2(ItemViewClickListener listener2) {
        this.listener2 = listener2;
    }

}
