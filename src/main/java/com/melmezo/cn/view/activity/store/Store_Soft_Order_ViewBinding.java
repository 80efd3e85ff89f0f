/*
 * Binds the order screen's back layout, title, line text, TabLayout and ViewPager into
 * Store_Soft_Order's fields, and nulls all five on unbind. Only the first unbind succeeds; the
 * next finds the target gone and throws IllegalStateException.
 */
package com.melmezo.cn.view.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

public class Store_Soft_Order_ViewBinding<T extends Store_Soft_Order> implements Unbinder {
  protected T target;

  @UiThread
  public Store_Soft_Order_ViewBinding(T target, View source) {
    this.target = target;

    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    // Every lookup throws at construction, naming the field, if its id is missing or its view is
    // of another type. So the tab and pager fields are non-null once binding returns.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingBack = null;
    target.title = null;
    target.line = null;
    target.tab = null;
    target.viewpager = null;

    this.target = null;
  }
}
