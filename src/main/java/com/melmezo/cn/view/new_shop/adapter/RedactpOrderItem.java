/*
 * Fills read-only order rows from cart entries: product image, name, model, colour, quantity and a
 * price prefixed with "￥". No click handling is attached.
 */
package com.melmezo.cn.view.new_shop.adapter;

import android.content.Context;

import com.melmezo.cn.R;
import com.melmezo.cn.view.new_shop.data.NewCartData;
import com.melmezo.cn.widget.easyadapter.EasyRVAdapter;
import com.melmezo.cn.widget.easyadapter.EasyRVHolder;

import java.util.List;

public class RedactpOrderItem extends EasyRVAdapter<NewCartData.DataBean> {
    public RedactpOrderItem(Context context, List<NewCartData.DataBean> datas, int... layoutIds) {
        super(context, datas, layoutIds);

    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, final NewCartData.DataBean item) {

        // Concatenating with "" turns the numeric quantity into a String, so 3 shows as "3". The
        // price is appended to the symbol as is, with no formatting.
        viewHolder.setImageUrl(R.id.item_image,item.getProductlogoPath())
                .setText(R.id.item_name,item.getProductName())
                .setText(R.id.item_model,item.getModel())
                .setText(R.id.item_color,item.getColor())
                .setText(R.id.item_num,item.getNumber()+"")
                .setText(R.id.item_price,  "￥" + item.getSalesPrice());


    }
}
