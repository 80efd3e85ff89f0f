/*
 * Wires the views of a StorePersonage_Item2 row holder and releases them again, found by
 * ButterKnife through the holder's binary name plus "_ViewBinding". The constructor fills eleven
 * view fields from the row, and unbind nulls each of them and then the target. Unlike the binding
 * for StorePersonage_Item, it also requires store_personage_item_r1, the row area that
 * StorePersonage_Item2 uses for its second click callback.
 */
package com.melmezo.cn.view.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

public class StorePersonage_Item2$ViewHolder_ViewBinding<T extends StorePersonage_Item2.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and a later unbind then throws.
   */
  protected T target;

  /**
   * Runs on the UI thread. Each lookup checks both the id and the view type, and throws with the
   * quoted field description when either does not match the inflated row.
   */
  @UiThread
  public StorePersonage_Item2$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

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
    // A row without this id makes binding fail, even though the other ten views are present.
    target.storePersonageItemR1 = Utils.findRequiredViewAsType(source, R.id.store_personage_item_r1, "field 'storePersonageItemR1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second release, since the first unbind cleared target.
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

    this.target = null;
  }
}
