/*
 * Taps are reported by position to one listener. The adapter itself never changes
 * selectedPosition, so the caller decides what a tap selects. The highlighted row gets
 * countries_and_regions text on a black marker image; every other row gets sty_text text on a tm
 * marker.
 */
package com.melmezo.cn.view.new_shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmezo.cn.R;
import com.melmezo.cn.view.new_shop.data.TypeData;
import com.melmezo.cn.widget.easyadapter.EasyRVAdapter;
import com.melmezo.cn.widget.easyadapter.EasyRVHolder;

import java.util.List;

/**
 * Left-hand list of type names. The row whose position equals selectedPosition is highlighted.
 */
public class Style_Left_Item extends EasyRVAdapter<TypeData.DataBean.PrcClassifyTypeBean> {

    private ItemViewClickListener listener;
    private int selectedPosition; //判断是否是选中
    private Context context;
    /**
     * selectedPosition is compared with the adapter position. It is set only here, so moving the
     * highlight needs a new adapter.
     */
    public Style_Left_Item(int selectedPosition,Context context, List<TypeData.DataBean.PrcClassifyTypeBean> datas, int... layoutIds) {
        super(context, datas, layoutIds);
        this.selectedPosition = selectedPosition;
        this.context = context;

    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, TypeData.DataBean.PrcClassifyTypeBean item) {

        TextView view = viewHolder.getView(R.id.type_name);
        ImageView view1 = viewHolder.getView(R.id.image);

        view.setText(item.getName());

        // Both branches set the text colour and the marker colour, so a recycled view never keeps
        // an old highlight. With selectedPosition 0 only the first row is highlighted, and a
        // negative value highlights none.
        if (position == selectedPosition){

            view.setTextColor(context.getResources().getColor(R.color.countries_and_regions));
            view1.setBackgroundColor(context.getResources().getColor(R.color.black));
        }else {

            view.setTextColor(context.getResources().getColor(R.color.sty_text));
            view1.setBackgroundColor(context.getResources().getColor(R.color.tm));

        }

        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed; the highlight is not moved on tap.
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
