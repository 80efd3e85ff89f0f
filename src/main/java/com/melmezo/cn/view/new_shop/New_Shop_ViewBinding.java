/*
 * Looks up the views of the shop screen layout in a given root view and stores them in the fields
 * of a New_Shop target, then clears those fields again on unbind. The constructor fills every
 * field at once, and unbind() nulls the same fields and drops the target. unbind() can succeed
 * only once per binding, because a second call finds the target already cleared and throws.
 */
package com.melmezo.cn.view.new_shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

public class New_Shop_ViewBinding<T extends New_Shop> implements Unbinder {
  protected T target;

  /**
   * Each lookup searches source for the id and, through ButterKnife's Utils, fails with an
   * exception naming the quoted field if the view is missing or, for the typed lookups, has
   * another class. statusBarFix is stored as a plain View with no cast.
   */
  @UiThread
  public New_Shop_ViewBinding(T target, View source) {
    this.target = target;

    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    target.qrCodeScan = Utils.findRequiredViewAsType(source, R.id.qr_code_Scan, "field 'qrCodeScan'", LinearLayout.class);
    target.storeSearch = Utils.findRequiredViewAsType(source, R.id.store_search, "field 'storeSearch'", EditText.class);
    target.lineCart = Utils.findRequiredViewAsType(source, R.id.line_cart, "field 'lineCart'", LinearLayout.class);
    target.storeTitle = Utils.findRequiredViewAsType(source, R.id.store_title, "field 'storeTitle'", RelativeLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  /**
   * Nulls the same seven fields that the constructor set, so the New_Shop no longer holds these
   * views after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a repeated call fails here instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarFix = null;
    target.qrCodeScan = null;
    target.storeSearch = null;
    target.lineCart = null;
    target.storeTitle = null;
    target.tablayout = null;
    target.viewpager = null;

    this.target = null;
  }
}
