/*
 * Fills the fragment's recycler field from the view with id recycler in the source tree and
 * empties it again in unbind.
 */
package com.melmezo.cn.view.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import android.support.v7.widget.RecyclerView;

/**
 * Binds the product grid of Store_Classify2_Fragment2. A second unbind throws.
 */
public class Store_Classify2_Fragment2_ViewBinding<T extends Store_Classify2_Fragment2> implements Unbinder {
  protected T target;

  @UiThread
  public Store_Classify2_Fragment2_ViewBinding(T target, View source) {
    this.target = target;

    // Lookup and type check happen together: an absent id, or a view that is not a RecyclerView,
    // fails the bind with the field name in the message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;

    this.target = null;
  }
}
