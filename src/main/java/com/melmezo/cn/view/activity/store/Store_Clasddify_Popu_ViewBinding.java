/*
 * Fills the bound view fields of a Store_Clasddify_Popu from an inflated view tree and later
 * clears them. The constructor looks up every id in source, checks its type and assigns it to the
 * matching field of target. unbind sets all those fields to null and drops target, so it can run
 * only once.
 */
package com.melmezo.cn.view.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import com.melmezo.cn.widget.flow.TagFlowLayout;

/**
 * Typed on the target, so the same binder serves Store_Clasddify_Popu and any subclass of it.
 */
public class Store_Clasddify_Popu_ViewBinding<T extends Store_Clasddify_Popu> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    protected T target;

    /**
     * A missing id or a view of another class makes the lookup throw with the field named in the
     * message, so the layout must keep every one of these ids and view types.
     */
    @UiThread
    public Store_Clasddify_Popu_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name only serves the error message of a failed lookup.
        target.shopImage = Utils.findRequiredViewAsType(source, R.id.shop_image, "field 'shopImage'", ImageView.class);
        target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.cha = Utils.findRequiredViewAsType(source, R.id.cha, "field 'cha'", RelativeLayout.class);
        target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
        target.storeShopDetailsR2 = Utils.findRequiredViewAsType(source, R.id.store_shop_details_r2, "field 'storeShopDetailsR2'", LinearLayout.class);
        target.storeShopDetailsLine3 = Utils.findRequiredViewAsType(source, R.id.store_shop_details_line3, "field 'storeShopDetailsLine3'", TextView.class);
        target.idFlowlayout2 = Utils.findRequiredViewAsType(source, R.id.id_flowlayout2, "field 'idFlowlayout2'", TagFlowLayout.class);
        target.storeShopDetailsR3 = Utils.findRequiredViewAsType(source, R.id.store_shop_details_r3, "field 'storeShopDetailsR3'", LinearLayout.class);
        target.addStandardColor1 = Utils.findRequiredViewAsType(source, R.id.add_standard_color1, "field 'addStandardColor1'", TextView.class);
        target.jiaImage = Utils.findRequiredViewAsType(source, R.id.jia_image, "field 'jiaImage'", ImageView.class);
        target.addStandardNum1 = Utils.findRequiredViewAsType(source, R.id.add_standard_num1, "field 'addStandardNum1'", EditText.class);
        target.jianImage = Utils.findRequiredViewAsType(source, R.id.jian_image, "field 'jianImage'", ImageView.class);
        target.storeShopDetailsR4 = Utils.findRequiredViewAsType(source, R.id.store_shop_details_r4, "field 'storeShopDetailsR4'", RelativeLayout.class);
        target.storeShopDetailsLine4 = Utils.findRequiredViewAsType(source, R.id.store_shop_details_line4, "field 'storeShopDetailsLine4'", TextView.class);
        target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", TextView.class);
        target.beizhuEdit = Utils.findRequiredViewAsType(source, R.id.beizhu_edit, "field 'beizhuEdit'", EditText.class);
        target.cartBtn = Utils.findRequiredViewAsType(source, R.id.cart_btn, "field 'cartBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local, so the null check and the clearing below work on the same reference.
        T target = this.target;
        // A second call finds target already null and throws, so the owner must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set by the constructor is reset here, so a newly bound field needs a line in
        // both places.
        target.shopImage = null;
        target.card = null;
        target.price = null;
        target.num = null;
        target.name = null;
        target.cha = null;
        target.idFlowlayout = null;
        target.storeShopDetailsR2 = null;
        target.storeShopDetailsLine3 = null;
        target.idFlowlayout2 = null;
        target.storeShopDetailsR3 = null;
        target.addStandardColor1 = null;
        target.jiaImage = null;
        target.addStandardNum1 = null;
        target.jianImage = null;
        target.storeShopDetailsR4 = null;
        target.storeShopDetailsLine4 = null;
        target.beizhu = null;
        target.beizhuEdit = null;
        target.cartBtn = null;

        // Marks the binding as cleared for the check above.
        this.target = null;
    }
}
