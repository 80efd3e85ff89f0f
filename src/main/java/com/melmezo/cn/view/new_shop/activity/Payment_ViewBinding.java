/*
 * Connects Payment's eight view fields to the views of a layout and clears them again later. The
 * constructor looks up each id in source with findRequiredViewAsType, which fails when a view is
 * missing or of another class and names the field in its message. unbind nulls the fields and then
 * the stored target.
 */
package com.melmezo.cn.view.new_shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

public class Payment_ViewBinding<T extends Payment> implements Unbinder {
  protected T target;

  @UiThread
  public Payment_ViewBinding(T target, View source) {
    this.target = target;

    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
    target.paymentShare = Utils.findRequiredViewAsType(source, R.id.payment_share, "field 'paymentShare'", ImageView.class);
    target.zhifupay = Utils.findRequiredViewAsType(source, R.id.zhifupay, "field 'zhifupay'", ImageView.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", ImageView.class);
    target.order = Utils.findRequiredViewAsType(source, R.id.order, "field 'order'", TextView.class);
    target.allPrice = Utils.findRequiredViewAsType(source, R.id.all_price, "field 'allPrice'", TextView.class);
    target.allPrice2 = Utils.findRequiredViewAsType(source, R.id.all_price2, "field 'allPrice2'", TextView.class);
    target.orderPay = Utils.findRequiredViewAsType(source, R.id.order_pay, "field 'orderPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingBack = null;
    target.paymentShare = null;
    target.zhifupay = null;
    target.wechat = null;
    target.order = null;
    target.allPrice = null;
    target.allPrice2 = null;
    target.orderPay = null;

    // Clearing the target last lets the check above detect a repeat call.
    this.target = null;
  }
}
