/*
 * Copies seven views from a source view hierarchy into the matching fields of an ActivityPage, and
 * clears them again on unbind. The constructor must run after the layout holding these ids is in
 * place, because every lookup is required. unbind may run only once per binding.
 */
package com.melmezo.cn.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.melmezo.cn.R;

public class ActivityPage_ViewBinding<T extends ActivityPage> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityPage_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class. The exception names the field quoted in its description, so a layout change shows up
    // here rather than as a later null.
    target.homefragmentR1 = Utils.findRequiredViewAsType(source, R.id.homefragment_r1, "field 'homefragmentR1'", RelativeLayout.class);
    target.acticityRecyclerview = Utils.findRequiredViewAsType(source, R.id.acticity_recyclerview, "field 'acticityRecyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", DataLoadingLayout.class);
    // No class is given, so statusBarFix is kept as a plain View.
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    target.networkerrorbtn = Utils.findRequiredViewAsType(source, R.id.networkerrorbtn, "field 'networkerrorbtn'", Button.class);
    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag. It is nulled at the end, so a second unbind reaches this
    // throw instead of quietly nulling an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homefragmentR1 = null;
    target.acticityRecyclerview = null;
    target.refreshLayout = null;
    target.loadingLayout = null;
    target.statusBarFix = null;
    target.networkerrorbtn = null;
    target.settingBack = null;

    this.target = null;
  }
}
