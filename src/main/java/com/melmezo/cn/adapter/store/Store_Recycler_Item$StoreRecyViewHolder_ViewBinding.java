/*
 * Wires the view fields of a store row holder to the views inside its inflated row, and clears
 * them again. The constructor looks up each id in the source view with
 * Utils.findRequiredViewAsType, which checks that the view exists and has the expected type. It
 * then assigns the result onto the target holder. unbind nulls the same sixteen fields and then
 * drops the target, so it must follow construction and may succeed only once.
 */
package com.melmezo.cn.adapter.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

public class Store_Recycler_Item$StoreRecyViewHolder_ViewBinding<T extends Store_Recycler_Item.StoreRecyViewHolder> implements Unbinder {
  /**
   * Holder being filled. It is set by the constructor and reset to null by unbind, and that null
   * is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public Store_Recycler_Item$StoreRecyViewHolder_ViewBinding(T target, View source) {
    // The target is stored before any lookup, so a lookup that throws leaves a binding object that
    // already points at a partly filled holder.
    this.target = target;

    // Lookups run one after another, so a missing or wrongly typed view stops the constructor at
    // that field and the later fields stay unassigned. The quoted field name is used only in that
    // failure's message.
    target.itemStoreHead = Utils.findRequiredViewAsType(source, R.id.item_store_head, "field 'itemStoreHead'", ImageView.class);
    target.itemStoreName = Utils.findRequiredViewAsType(source, R.id.item_store_name, "field 'itemStoreName'", TextView.class);
    target.itemStoreSalesVolume = Utils.findRequiredViewAsType(source, R.id.item_store_sales_volume, "field 'itemStoreSalesVolume'", TextView.class);
    target.itemStoreShopCount = Utils.findRequiredViewAsType(source, R.id.item_store_shop_count, "field 'itemStoreShopCount'", TextView.class);
    target.enterStore = Utils.findRequiredViewAsType(source, R.id.enter_store, "field 'enterStore'", RelativeLayout.class);
    target.storeR1 = Utils.findRequiredViewAsType(source, R.id.store_r1, "field 'storeR1'", RelativeLayout.class);
    target.storeItemImage1 = Utils.findRequiredViewAsType(source, R.id.store_item_image1, "field 'storeItemImage1'", ImageView.class);
    target.yinying1 = Utils.findRequiredViewAsType(source, R.id.yinying1, "field 'yinying1'", ImageView.class);
    target.storeItemPrice1 = Utils.findRequiredViewAsType(source, R.id.store_item_price1, "field 'storeItemPrice1'", TextView.class);
    target.storeItemImage2 = Utils.findRequiredViewAsType(source, R.id.store_item_image2, "field 'storeItemImage2'", ImageView.class);
    target.yinying2 = Utils.findRequiredViewAsType(source, R.id.yinying2, "field 'yinying2'", ImageView.class);
    target.storeItemPrice2 = Utils.findRequiredViewAsType(source, R.id.store_item_price2, "field 'storeItemPrice2'", TextView.class);
    target.storeItemImage3 = Utils.findRequiredViewAsType(source, R.id.store_item_image3, "field 'storeItemImage3'", ImageView.class);
    target.yinying3 = Utils.findRequiredViewAsType(source, R.id.yinying3, "field 'yinying3'", ImageView.class);
    target.storeItemPrice3 = Utils.findRequiredViewAsType(source, R.id.store_item_price3, "field 'storeItemPrice3'", TextView.class);
    target.r = Utils.findRequiredViewAsType(source, R.id.r, "field 'r'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing, because the holder reference it
    // needs has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemStoreHead = null;
    target.itemStoreName = null;
    target.itemStoreSalesVolume = null;
    target.itemStoreShopCount = null;
    target.enterStore = null;
    target.storeR1 = null;
    target.storeItemImage1 = null;
    target.yinying1 = null;
    target.storeItemPrice1 = null;
    target.storeItemImage2 = null;
    target.yinying2 = null;
    target.storeItemPrice2 = null;
    target.storeItemImage3 = null;
    target.yinying3 = null;
    target.storeItemPrice3 = null;
    target.r = null;

    // The target is dropped only after all its fields are nulled. This releases the holder from
    // this binding and arms the guard above.
    this.target = null;
  }
}
