/*
 * Binds each classify item's picture and name into a row and forwards row taps as positions to an
 * optional listener.
 */
package com.melmezo.cn.view.new_shop.adapter;

import android.content.Context;
import android.view.View;

import com.melmezo.cn.R;
import com.melmezo.cn.view.new_shop.data.TypeData;
import com.melmezo.cn.widget.easyadapter.EasyRVAdapter;
import com.melmezo.cn.widget.easyadapter.EasyRVHolder;

import java.util.List;

/**
 * Right-hand list of classifies: picture and name. Tapping a row reports its position.
 */
public class Style_Right_Item extends EasyRVAdapter<TypeData.DataBean.ListBean> {

    /**
     * May stay null. Taps are then ignored rather than failing.
     */
    private ItemViewClickListener listener;

    public Style_Right_Item(Context context, List<TypeData.DataBean.ListBean> datas, int... layoutIds) {
        super(context, datas, layoutIds);
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, TypeData.DataBean.ListBean item) {
        // The holder's setters chain, so the picture and the name are set in one statement.
        viewHolder.setImageUrl(R.id.image, item.getLogoPath())
                .setText(R.id.name, item.getName());
        // Rebinding a recycled row replaces its click listener, so the reported position follows
        // the item last bound to it.
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check runs at tap time, so setItemViewClickListener can be called
                // before or after binding.
                if (listener != null) {
                    listener.OnClickListener(position);
                }
            }
        });
    }

    public void setItemViewClickListener(ItemViewClickListener listener) {
        this.listener = listener;
    }
}
