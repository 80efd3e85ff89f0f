/*
 * Wires the ZongHe fragment's recycler field to the SwipeRecyclerView under id recycler and nulls
 * it in unbind.
 */
package com.melmezo.cn.view.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import com.melmezo.cn.widget.SwipeRecyclerView;

/**
 * Binds the product grid of ZongHe (a store's products, list type 1). A second unbind throws.
 */
public class ZongHe_ViewBinding<T extends ZongHe> implements Unbinder {
  protected T target;

  @UiThread
  public ZongHe_ViewBinding(T target, View source) {
    this.target = target;

    // Lookup and cast happen together, so a missing or wrong view fails the bind here, naming the
    // field.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", SwipeRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;

    // Forgetting the target makes any later unbind fail.
    this.target = null;
  }
}
