/*
 * Fills the image, name and clickable row container fields of a Store_Classify2_F2_item row holder
 * from its layout, and clears them on unbind.
 */
package com.melmezo.cn.adapter.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import com.melmezo.cn.widget.im.CircleImageView;

public class Store_Classify2_F2_item$ItemViewHolder_ViewBinding<T extends Store_Classify2_F2_item.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public Store_Classify2_F2_item$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw, naming the field, when the id is absent or the view type differs,
    // for example a recycler_item_image that is not a CircleImageView.
    target.recyclerItemImage = Utils.findRequiredViewAsType(source, R.id.recycler_item_image, "field 'recyclerItemImage'", CircleImageView.class);
    target.recyclerItemName = Utils.findRequiredViewAsType(source, R.id.recycler_item_name, "field 'recyclerItemName'", TextView.class);
    target.store_classfy_item = Utils.findRequiredViewAsType(source, R.id.store_classfy_item, "field 'store_classfy_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; the target is null afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerItemImage = null;
    target.recyclerItemName = null;
    target.store_classfy_item = null;

    this.target = null;
  }
}
