/*
 * Binds each of the eleven view fields of a Search_Adapter.ViewHolder to its view in the item
 * layout by resource id, and sets all of them back to null on unbind. The constructor does the
 * lookups; unbind can run only once per binding.
 */
package com.melmezo.cn.view.activity.store.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

public class Search_Adapter$ViewHolder_ViewBinding<T extends Search_Adapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public Search_Adapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the item layout or the view is not
    // of the given class; the quoted field name is used in that error message.
    target.storePersonageItemImage = Utils.findRequiredViewAsType(source, R.id.store_personage_item_image, "field 'storePersonageItemImage'", ImageView.class);
    target.itemAddCart = Utils.findRequiredViewAsType(source, R.id.item_add_cart, "field 'itemAddCart'", ImageView.class);
    target.storePersonageItemName = Utils.findRequiredViewAsType(source, R.id.store_personage_item_name, "field 'storePersonageItemName'", TextView.class);
    target.memberPriceImage = Utils.findRequiredViewAsType(source, R.id.member_price_image, "field 'memberPriceImage'", ImageView.class);
    target.memberPrice = Utils.findRequiredViewAsType(source, R.id.member_price, "field 'memberPrice'", TextView.class);
    target.storePersonageItemR = Utils.findRequiredViewAsType(source, R.id.store_personage_item_r, "field 'storePersonageItemR'", RelativeLayout.class);
    target.storePersonageLine = Utils.findRequiredViewAsType(source, R.id.store_personage_line, "field 'storePersonageLine'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    target.originalPriceCount = Utils.findRequiredViewAsType(source, R.id.original_price_count, "field 'originalPriceCount'", TextView.class);
    target.storePersonageItemR2 = Utils.findRequiredViewAsType(source, R.id.store_personage_item_r2, "field 'storePersonageItemR2'", RelativeLayout.class);
    target.storePersonageItemR1 = Utils.findRequiredViewAsType(source, R.id.store_personage_item_r1, "field 'storePersonageItemR1'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.storePersonageItemImage = null;
    target.itemAddCart = null;
    target.storePersonageItemName = null;
    target.memberPriceImage = null;
    target.memberPrice = null;
    target.storePersonageItemR = null;
    target.storePersonageLine = null;
    target.originalPrice = null;
    target.originalPriceCount = null;
    target.storePersonageItemR2 = null;
    target.storePersonageItemR1 = null;

    // Drops the holder reference, which makes this binding single-use.
    this.target = null;
  }
}
