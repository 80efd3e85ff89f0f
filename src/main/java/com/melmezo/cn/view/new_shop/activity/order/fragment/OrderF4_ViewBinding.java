/*
 * Binds OrderF4's list, bottom bar, check box and two texts by id and checked type. unbind nulls
 * them and releases target, and allows one call only.
 */
package com.melmezo.cn.view.new_shop.activity.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import com.melmezo.cn.widget.SwipeRecyclerView;

/**
 * The generic T accepts OrderF4 and its subclasses.
 */
public class OrderF4_ViewBinding<T extends OrderF4> implements Unbinder {
  /**
   * The binding's only state. Clearing it marks the unbind as done.
   */
  protected T target;

  @UiThread
  public OrderF4_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or a different view class under any of these ids throws at construction
    // rather than later.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", SwipeRecyclerView.class);
    target.orderContentBottom = Utils.findRequiredViewAsType(source, R.id.order_content_bottom, "field 'orderContentBottom'", LinearLayout.class);
    target.allCkeck = Utils.findRequiredViewAsType(source, R.id.all_ckeck, "field 'allCkeck'", CheckBox.class);
    target.ckeckNum = Utils.findRequiredViewAsType(source, R.id.ckeck_num, "field 'ckeckNum'", TextView.class);
    target.closing = Utils.findRequiredViewAsType(source, R.id.closing, "field 'closing'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The guard turns a double unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.orderContentBottom = null;
    target.allCkeck = null;
    target.ckeckNum = null;
    target.closing = null;

    this.target = null;
  }
}
