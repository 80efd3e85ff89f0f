/*
 * Fills NewCart's view fields by looking each view up in source by id and checking its type, and
 * fails on the first one that is missing or of another class. unbind nulls the same fields and
 * releases target. It may run only once per binding.
 */
package com.melmezo.cn.view.new_shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

/**
 * Binds the eight view fields of NewCart from the new_cart layout and clears them on unbind.
 */
public class NewCart_ViewBinding<T extends NewCart> implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the binding as already cleared.
   */
  protected T target;

  @UiThread
  public NewCart_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given class. The
    // quoted field name appears in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.compile = Utils.findRequiredViewAsType(source, R.id.compile, "field 'compile'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.allCkeck = Utils.findRequiredViewAsType(source, R.id.all_ckeck, "field 'allCkeck'", CheckBox.class);
    target.ckeckNum = Utils.findRequiredViewAsType(source, R.id.ckeck_num, "field 'ckeckNum'", TextView.class);
    target.closing = Utils.findRequiredViewAsType(source, R.id.closing, "field 'closing'", TextView.class);
    target.all_price = Utils.findRequiredViewAsType(source, R.id.all_price, "field 'all_price'", TextView.class);
    target.delete_btn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'delete_btn'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.compile = null;
    target.recycler = null;
    target.allCkeck = null;
    target.ckeckNum = null;
    target.closing = null;
    target.all_price = null;
    target.delete_btn = null;

    // Clearing target last lets the check above catch every later call.
    this.target = null;
  }
}
