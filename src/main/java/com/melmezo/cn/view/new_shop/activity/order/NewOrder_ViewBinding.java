/*
 * Binds NewOrder's back button, tab strip and pager from its layout by id and type, and throws on
 * any mismatch. unbind clears all three fields and releases target, and throws if it is called
 * again.
 */
package com.melmezo.cn.view.new_shop.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

/**
 * The generic parameter lets the same binding serve NewOrder and any subclass of it.
 */
public class NewOrder_ViewBinding<T extends NewOrder> implements Unbinder {
  /**
   * Set in the constructor and nulled only by unbind.
   */
  protected T target;

  @UiThread
  public NewOrder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view is not of the named class.
    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingBack = null;
    target.tablayout = null;
    target.viewpager = null;

    this.target = null;
  }
}
