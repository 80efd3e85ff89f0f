/*
 * Lists product colour options, each row showing an optional logo and the colour name, styled and
 * made clickable from the item's own getInteger() state. onBindData chooses one of three looks for
 * the values 2, 1 and 0, and treats null like 1. Taps go to the listener set through
 * setItemViewClickListener, which gets the row's adapter position. A tap does nothing until a
 * listener is set.
 */
package com.melmezo.cn.view.new_shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.melmezo.cn.R;
import com.melmezo.cn.view.new_shop.data.ProDetailsData;
import com.melmezo.cn.widget.easyadapter.EasyRVAdapter;
import com.melmezo.cn.widget.easyadapter.EasyRVHolder;

import java.util.List;

public class ProDetails_Color extends EasyRVAdapter<ProDetailsData.DataBean.ColorsBean> {

    /**
     * Receives the adapter position of tapped rows; null until setItemViewClickListener is called.
     */
    private ItemViewClickListener listener;
    private Integer integer = 1; //1可选，2是当前
    private Context context;
    public ProDetails_Color(Context context, List<ProDetailsData.DataBean.ColorsBean> datas, int... layoutIds) {
        super(context, datas, layoutIds);
        this.context = context;
    }

    public void setInteger(Integer integer) {
        this.integer = integer;
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, final ProDetailsData.DataBean.ColorsBean item) {

        // The image is set only when the logo path is non-empty, so an empty or null path leaves
        // whatever a recycled holder last showed.
        if (EmptyUtils.isNotEmpty(item.getLogoPath())){

            viewHolder.setImageUrl(R.id.image, item.getLogoPath());

        }
        viewHolder.setText(R.id.color, item.getColor());
        //设置选中效果
        RelativeLayout view = viewHolder.getView(R.id.color_relat);
        /**
         * 1. 可选 可点击    ordercase21背景    颜色sty_text3     Integer=1
         * 2，当前 可点击   ordercase20背景   颜色zhuti2     Integer=2
         * 3，其它不可点击  ordercase21背景     颜色yanse7     Integer=0
         */
        final TextView textView = viewHolder.getView(R.id.color);
        ImageView imageView = viewHolder.getView(R.id.image3);
        // A non-null value other than 0, 1 or 2 matches no branch, so the row keeps the
        // background, colours and icon visibility of the view it was recycled from.
        if (null != item.getInteger()){

            if (item.getInteger()==2){  //文字zhuti2   背景ordercase20
               viewHolder.setVisible(R.id.image2,false);
                view.setBackgroundResource(R.drawable.ordercase20);
                textView.setTextColor(context.getResources().getColor(R.color.zhuti2));
                imageView.setVisibility(View.GONE);

            }else if (item.getInteger()==1){   //文字sty_text3  背景ordercase21
              viewHolder.setVisible(R.id.image2,false);
                view.setBackgroundResource(R.drawable.ordercase21);
                textView.setTextColor(context.getResources().getColor(R.color.sty_text3));
                imageView.setVisibility(View.GONE);

            }else if (item.getInteger()==0){     //文字yanse7  背景ordercase21
                // State 0 is the only one that shows image2 and image3; the other branches hide
                // them again so a recycled row does not keep them.
                viewHolder.setVisible(R.id.image2,true);
              view.setBackgroundResource(R.drawable.ordercase21);
               textView.setTextColor(context.getResources().getColor(R.color.yanse7));
                imageView.setVisibility(View.VISIBLE);

            }


        }else {   //文字sty_text3  背景ordercase21

            viewHolder.setVisible(R.id.image2,false);
           view.setBackgroundResource(R.drawable.ordercase21);
            textView.setTextColor(context.getResources().getColor(R.color.sty_text3));
            imageView.setVisibility(View.GONE);

        }
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only states 1, 2 and null reach the listener; a row whose getInteger() is 0
                // swallows the tap. The position passed is the one captured at bind time.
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
