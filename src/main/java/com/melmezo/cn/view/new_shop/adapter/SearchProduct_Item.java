/*
 * Lists search results as product cards with image, description, price, name, an optional hot
 * label, an optional discount and a collect icon. Taps on the whole row go to
 * setItemViewClickListener and taps on the collect icon go to setItemViewClickListener2; each gets
 * the row position captured at bind time. The collect icon reflects isCollect() only when the row
 * is bound.
 */
package com.melmezo.cn.view.new_shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.EmptyUtils;
import com.melmezo.cn.R;
import com.melmezo.cn.view.new_shop.data.SearchProData;
import com.melmezo.cn.widget.easyadapter.EasyRVAdapter;
import com.melmezo.cn.widget.easyadapter.EasyRVHolder;

import java.util.List;

public class SearchProduct_Item extends EasyRVAdapter<SearchProData.DataBean.ListBean> {
    /**
     * Row-tap listener.
     */
    private ItemViewClickListener listener;
    /**
     * Collect-icon listener, kept apart from the row-tap listener.
     */
    private ItemViewClickListener listener2;
    public SearchProduct_Item(Context context, List<SearchProData.DataBean.ListBean> datas, int... layoutIds) {
        super(context, datas, layoutIds);

    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, final SearchProData.DataBean.ListBean item) {


        viewHolder.setImageUrl(R.id.like_product_image, item.getLogoPath())
                .setText(R.id.like_product_name, item.getDes())
                .setText(R.id.like_product_price, "￥" + item.getSalesPrice())
                .setText(R.id.name,item.getName());

        // Only the hotDes view's visibility is set from getHotDes(); its text is not set here.
        if (EmptyUtils.isNotEmpty(item.getHotDes())){

            viewHolder.setVisible(R.id.hotDes,true);
        }else {
            viewHolder.setVisible(R.id.hotDes,false);

        }


        // The discount is hidden when it is empty or exactly "0": "0" hides the label, and "9"
        // shows "9". Both branches set visibility so a recycled row does not keep the label.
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
        if (item.isCollect()){
            view.setImageResource(R.drawable.collect);
        }else {
            view.setImageResource(R.drawable.newuncollect);
        }
        // The icon is not changed here; the caller must update isCollect() and rebind the row to
        // swap the image.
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
