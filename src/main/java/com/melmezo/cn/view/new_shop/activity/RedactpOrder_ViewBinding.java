/*
 * Connects the ten view fields of a RedactpOrder to the views in a given root by id. The
 * constructor looks up each view and stores it in the matching field, so it must run after the
 * layout is set. unbind sets every one of those fields and its own target to null, and it may run
 * only once.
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

public class RedactpOrder_ViewBinding<T extends RedactpOrder> implements Unbinder {
  /**
   * Non-null from construction until unbind; also serves as the guard against a second unbind.
   */
  protected T target;

  @UiThread
  public RedactpOrder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the given field description when the id is missing or the view has
    // another type.
    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back , "field 'settingBack'", RelativeLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.namePhone = Utils.findRequiredViewAsType(source, R.id.name_phone, "field 'namePhone'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.cityInfo = Utils.findRequiredViewAsType(source, R.id.city_info, "field 'cityInfo'", TextView.class);
    target.receiverAddress = Utils.findRequiredViewAsType(source, R.id.receiver_address, "field 'receiverAddress'", LinearLayout.class);
    target.orderRemark = Utils.findRequiredViewAsType(source, R.id.order_remark, "field 'orderRemark'", EditText.class);
    target.allPrice = Utils.findRequiredViewAsType(source, R.id.all_price, "field 'allPrice'", TextView.class);
    target.orderPay = Utils.findRequiredViewAsType(source, R.id.order_pay, "field 'orderPay'", TextView.class);
    target.notReceiverAddress = Utils.findRequiredViewAsType(source, R.id.not_receiver_address, "field 'notReceiverAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingBack = null;
    target.recycler = null;
    target.namePhone = null;
    target.city = null;
    target.cityInfo = null;
    target.receiverAddress = null;
    target.orderRemark = null;
    target.allPrice = null;
    target.orderPay = null;
    target.notReceiverAddress = null;

    this.target = null;
  }
}
