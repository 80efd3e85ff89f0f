/*
 * Binds shopping-cart entries to rows that switch between a normal layout and an edit layout, and
 * forwards each user action to a callback supplied by the host, along with the row position. One
 * isShow flag, changed through isShow(boolean), picks the layout for every row and triggers a full
 * rebind. Four callbacks are kept: check-state changes, quantity increase or decrease, taps on the
 * model/color area, and taps on the whole row. Any of them may be left null, and that action then
 * does nothing.
 */
package com.melmezo.cn.view.new_shop.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melmezo.cn.R;
import com.melmezo.cn.view.new_shop.data.NewCartData;
import com.melmezo.cn.widget.easyadapter.EasyRVAdapter;
import com.melmezo.cn.widget.easyadapter.EasyRVHolder;

import java.util.List;

public class NewCartItem extends EasyRVAdapter<NewCartData.DataBean> {
    /**
     * False shows cart_normal_linear; true shows cart_compile_linear instead, for every row at
     * once.
     */
    private boolean isShow = false;
    private Context context;
    private CheckInterface checkInterface;
    /**
     * Receives reduce and plus taps; this adapter changes no count itself, it only passes position
     * and check flag along.
     */
    private ModifyCountInterface modifyCountInterface;
    private ItemViewClickListener<Integer> integerItemViewClickListener;
    private ItemViewClickListener<Integer> itemViewClickListener;

    public NewCartItem(Context context, List<NewCartData.DataBean> datas, @LayoutRes int... layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    /**
     * Stores the layout mode and calls notifyDataSetChanged so all visible rows rebind and swap
     * layouts together.
     */
    public void isShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, final NewCartData.DataBean item) {
        // The quantity appears twice, as item_num text and in number_edit. Model and color are
        // joined with a comma for the edit layout, so model M and color red give "M,red".
        viewHolder.setImageUrl(R.id.item_image, item.getProductlogoPath())
                .setText(R.id.item_name, item.getProductName())
                .setText(R.id.item_model, item.getModel())
                .setText(R.id.item_color, item.getColor())
                .setText(R.id.item_num, item.getNumber() + "")
                .setText(R.id.item_price, "￥" + item.getSalesPrice())
                .setText(R.id.compile_color_model, item.getModel() + "," + item.getColor())
                .setText(R.id.number_edit, item.getNumber()+"");
        if (isShow) {
            viewHolder.setVisible(R.id.cart_compile_linear, true);
            viewHolder.setVisible(R.id.cart_normal_linear, false);
        } else {
            viewHolder.setVisible(R.id.cart_compile_linear, false);
            viewHolder.setVisible(R.id.cart_normal_linear, true);
        }
        CheckBox check_item = viewHolder.getView(R.id.ckeck_item);
        // Clearing the listener before setChecked stops the listener left over from this holder's
        // earlier binding from firing checkGroup for a state set by code rather than by the user.
        check_item.setOnCheckedChangeListener(null);
        check_item.setChecked(item.isaBoolean());
        // The background drawable follows the bean's check flag as it stands at bind time.
        if (item.isaBoolean()) {
            check_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cart_checked));
        } else {
            check_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cart_unchecked));
        }
        check_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkInterface != null) {
                    checkInterface.checkGroup(position, isChecked);
                }
            }
        });
        viewHolder.getView(R.id.reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyCountInterface != null) {
                    // item is captured final, so the check flag passed along is read from the bean
                    // when the button is tapped, not when the row was bound.
                    modifyCountInterface.doDecrease(position, item.isaBoolean());
                }
            }
        });
        viewHolder.getView(R.id.plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyCountInterface != null) {
                    modifyCountInterface.doIncrease(position, item.isaBoolean());
                }
            }
        });
        // Taps on the model/color area go to integerItemViewClickListener, kept apart from taps
        // elsewhere on the row, which go to itemViewClickListener.
        viewHolder.setOnClickListener(R.id.compile_color_model_prodetails, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (integerItemViewClickListener != null) {
                    integerItemViewClickListener.OnClickListener(position);
                }
            }
        });
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.OnClickListener(position);
                }
            }
        });
    }

    public void setIntegerItemViewClickListener(ItemViewClickListener<Integer> integerItemViewClickListener) {
        this.integerItemViewClickListener = integerItemViewClickListener;
    }

    public void setItemViewClickListener(ItemViewClickListener<Integer> itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    /**
     * 复选框接口
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         *
         * @param position  元素位置
         * @param isChecked 元素选中与否
         */
        void checkGroup(int position, boolean isChecked);
    }


    /**
     * 改变数量的接口
     */
    public interface ModifyCountInterface {
        /**
         * 增加操作
         *
         * @param position      组元素位置
         * @param isChecked     子元素选中与否
         */
        void doIncrease(int position, boolean isChecked);

        /**
         * 删减操作
         *
         * @param position      组元素位置
         * @param isChecked     子元素选中与否
         */
        void doDecrease(int position, boolean isChecked);
    }

}
