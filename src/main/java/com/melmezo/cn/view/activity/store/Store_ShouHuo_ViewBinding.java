/*
 * Binds Store_ShouHuo's back layout, title, line text, plain RecyclerView and add button from the
 * source view, and undoes all five on unbind. The target is held only from construction until the
 * first unbind, and calling unbind twice throws IllegalStateException.
 */
package com.melmezo.cn.view.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

public class Store_ShouHuo_ViewBinding<T extends Store_ShouHuo> implements Unbinder {
  protected T target;

  @UiThread
  public Store_ShouHuo_ViewBinding(T target, View source) {
    this.target = target;

    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // A missing id or a view of another type throws here, with the field name, before the screen
    // is usable.
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingBack = null;
    target.title = null;
    target.line = null;
    target.recycler = null;
    target.addBtn = null;

    // Clearing the reference is what makes a repeat unbind fail.
    this.target = null;
  }
}
