/*
 * Lists product model options from the same ColorsBean items, showing getModel() in R.id.model
 * where the colour lists show getColor(). Styling and click gating match ProDetails_Color_Popu:
 * state 2 uses ordercase20, state 1 and null use ordercase19, and state 0 uses ordercase22 and
 * ignores taps. Row taps are forwarded by position to the listener set through
 * setItemViewClickListener.
 */
package com.melmezo.cn.view.new_shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melmezo.cn.R;
import com.melmezo.cn.view.new_shop.data.ProDetailsData;
import com.melmezo.cn.widget.easyadapter.EasyRVAdapter;
import com.melmezo.cn.widget.easyadapter.EasyRVHolder;

import java.util.List;

public class ProDetails_Model extends EasyRVAdapter<ProDetailsData.DataBean.ColorsBean> {

    /**
     * Gets the tapped row's position; stays null, and taps are ignored, until a listener is set.
     */
    private ItemViewClickListener listener;
    private Integer integer = 1; //1可选，2是当前
    private Context context;
    public ProDetails_Model(Context context, List<ProDetailsData.DataBean.ColorsBean> datas, int... layoutIds) {
        super(context, datas, layoutIds);
        this.context = context;
    }

    public void setInteger(Integer integer) {
        this.integer = integer;
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, final ProDetailsData.DataBean.ColorsBean item) {

        /**
         * 1. 可选 可点击    ordercase19背景    颜色sty_text3     Integer=1
         * 2，当前 可点击   ordercase20背景   颜色zhuti2     Integer=2
         * 3，其它不可点击  ordercase22背景     颜色yanse7     Integer=0
         */
        viewHolder.setText(R.id.model, item.getModel());
        TextView textView = viewHolder.getView(R.id.model);
        // A missing state styles the row as selectable. A value such as 3 matches no branch and
        // keeps the recycled view's colours.
        if (null != item.getInteger()){

            if (item.getInteger()==2){  //文字zhuti2   背景ordercase20
                textView.setTextColor(context.getResources().getColor(R.color.zhuti2));
                // Text colour and background are set together in each branch so a recycled row
                // never mixes two states.
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ordercase20));

            }else if (item.getInteger()==1){   //文字sty_text3  背景ordercase19
                textView.setTextColor(context.getResources().getColor(R.color.sty_text3));
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ordercase19));

            }else if (item.getInteger()==0){     //文字yanse7  背景ordercase22
                textView.setTextColor(context.getResources().getColor(R.color.yanse7));
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ordercase22));

            }


        }else {   //文字sty_text3  背景ordercase19
            textView.setTextColor(context.getResources().getColor(R.color.sty_text3));
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ordercase19));

        }
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row in state 0 does nothing; states 1, 2 and null pass the bind-time
                // position to the listener.
                if (null != item.getInteger()){
                    if (item.getInteger() == 1 || item.getInteger() == 2){

                        if (listener != null) {

                            listener.OnClickListener(position);
                        }
                    }
                }else {
                    if (listener != null) {

                        listener.OnClickListener(position);
                    }
                }



            }
        });


    }

    public void setItemViewClickListener(ItemViewClickListener listener) {
        this.listener = listener;
    }
}
