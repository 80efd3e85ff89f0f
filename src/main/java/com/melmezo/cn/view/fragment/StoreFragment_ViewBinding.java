/*
 * Binds StoreFragment's view fields to the views under its inflated layout and clears them again
 * on unbind. It follows the same required-lookup rules as the NewHome binding: a missing id or a
 * wrong view type fails while binding, and calling unbind twice throws.
 */
package com.melmezo.cn.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import com.yyydjk.library.BannerLayout;

public class StoreFragment_ViewBinding<T extends StoreFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StoreFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.qrCodeScan = Utils.findRequiredViewAsType(source, R.id.qr_code_Scan, "field 'qrCodeScan'", LinearLayout.class);
    target.storeSearch = Utils.findRequiredViewAsType(source, R.id.store_search, "field 'storeSearch'", EditText.class);
    target.storeTitle = Utils.findRequiredViewAsType(source, R.id.store_title, "field 'storeTitle'", RelativeLayout.class);
    target.storeTab = Utils.findRequiredViewAsType(source, R.id.store_tab, "field 'storeTab'", TabLayout.class);
    target.storeVp = Utils.findRequiredViewAsType(source, R.id.store_vp, "field 'storeVp'", ViewPager.class);
    // statusBarFix is typed as a plain View, so this lookup only checks that the id exists and
    // does no cast.
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.coord = Utils.findRequiredViewAsType(source, R.id.coord, "field 'coord'", CoordinatorLayout.class);
    target.floating = Utils.findRequiredViewAsType(source, R.id.floating, "field 'floating'", FloatingActionButton.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // this.target becomes null at the end of the first unbind, so a second call, for example from
    // a repeated onDestroyView, stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each of the eleven fields bound in the constructor is cleared here, releasing the views
    // while the fragment object stays alive.
    target.qrCodeScan = null;
    target.storeSearch = null;
    target.storeTitle = null;
    target.storeTab = null;
    target.storeVp = null;
    target.statusBarFix = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.coord = null;
    target.floating = null;
    target.banner = null;

    // Cleared last, after the fields, so the target reference is dropped only once every view has
    // been released.
    this.target = null;
  }
}
