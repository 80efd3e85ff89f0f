/*
 * Fills a Style fragment's two RecyclerView fields from its layout by id and clears them again on
 * unbind. A second unbind throws because the target reference is already gone.
 */
package com.melmezo.cn.view.new_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

public class Style_ViewBinding<T extends Style> implements Unbinder {
  protected T target;

  @UiThread
  public Style_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at once if either list id is missing from the inflated view or is not a RecyclerView.
    target.leftRecycler = Utils.findRequiredViewAsType(source, R.id.left_recycler, "field 'leftRecycler'", RecyclerView.class);
    target.rightRecycler = Utils.findRequiredViewAsType(source, R.id.right_recycler, "field 'rightRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftRecycler = null;
    target.rightRecycler = null;

    this.target = null;
  }
}
