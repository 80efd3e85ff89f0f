/*
 * Finds the order detail screen's views in a root view and stores them in the fields of a
 * NewOrderDetail, which uses them to show the order and its actions, then clears them on unbind.
 * The constructor sets all thirteen fields in one pass and unbind() nulls the same thirteen before
 * dropping the target. A binding can be released only once, since a second unbind() finds no
 * target and throws.
 */
package com.melmezo.cn.view.new_shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

/**
 * NewOrderDetail keeps the returned instance and calls unbind() on it in its onDestroy().
 */
public class NewOrderDetail_ViewBinding<T extends NewOrderDetail> implements Unbinder {
  protected T target;

  /**
   * Each lookup goes through ButterKnife's Utils, which fails with an exception quoting the field
   * name if the id is absent from source or the found view is not of the requested class. So the
   * layout given to source must contain all thirteen ids; for example a layout missing order_pay
   * stops binding at that field.
   */
  @UiThread
  public NewOrderDetail_ViewBinding(T target, View source) {
    this.target = target;

    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_No, "field 'orderNo'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.namePhone = Utils.findRequiredViewAsType(source, R.id.name_phone, "field 'namePhone'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.cityInfo = Utils.findRequiredViewAsType(source, R.id.city_info, "field 'cityInfo'", TextView.class);
    target.receiverAddress = Utils.findRequiredViewAsType(source, R.id.receiver_address, "field 'receiverAddress'", LinearLayout.class);
    target.order_deatils = Utils.findRequiredViewAsType(source, R.id.order_deatils, "field 'order_deatils'", LinearLayout.class);
    target.orderRemark = Utils.findRequiredViewAsType(source, R.id.order_remark, "field 'orderRemark'", EditText.class);
    target.allPrice = Utils.findRequiredViewAsType(source, R.id.all_price, "field 'allPrice'", TextView.class);
    target.orderPay = Utils.findRequiredViewAsType(source, R.id.order_pay, "field 'orderPay'", TextView.class);
  }

  /**
   * Clears each view field of the activity so it no longer refers to the destroyed layout, then
   * forgets the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already released, so a second unbind() fails here
    // rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingBack = null;
    target.orderNo = null;
    target.orderPrice = null;
    target.orderStatus = null;
    target.recycler = null;
    target.namePhone = null;
    target.city = null;
    target.cityInfo = null;
    target.receiverAddress = null;
    target.order_deatils = null;
    target.orderRemark = null;
    target.allPrice = null;
    target.orderPay = null;

    this.target = null;
  }
}
