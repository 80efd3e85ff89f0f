/*
 * Binds and unbinds the recycler field of Store_Sell_Well: the constructor finds the view by id
 * and assigns it, and unbind clears it.
 */
package com.melmezo.cn.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import com.melmezo.cn.widget.SwipeRecyclerView;

public class Store_Sell_Well_ViewBinding<T extends Store_Sell_Well> implements Unbinder {
  protected T target;

  @UiThread
  public Store_Sell_Well_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the layout lacks this id or if the view found is not a SwipeRecyclerView.
    target.sellWellRecycler = Utils.findRequiredViewAsType(source, R.id.sell_well_recycler, "field 'sellWellRecycler'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.sellWellRecycler = null;

    this.target = null;
  }
}
