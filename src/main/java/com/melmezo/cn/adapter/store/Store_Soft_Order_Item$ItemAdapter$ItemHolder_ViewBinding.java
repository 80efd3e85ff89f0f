/*
 * Fills the view fields of an order item holder from its inflated row and later releases them.
 * ButterKnife.bind in the holder's constructor creates this object. Its constructor resolves each
 * id inside source and assigns the cast view to the matching field, and unbind nulls those fields
 * and the stored target. Unbind may run once: the null target it leaves makes a second call throw.
 */
package com.melmezo.cn.adapter.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import com.melmezo.cn.widget.im.CircleImageView;

public class Store_Soft_Order_Item$ItemAdapter$ItemHolder_ViewBinding<T extends Store_Soft_Order_Item.ItemAdapter.ItemHolder> implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public Store_Soft_Order_Item$ItemAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.shoppingCartItemImage = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_image, "field 'shoppingCartItemImage'", CircleImageView.class);
    target.shoppingCartItemName = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_name, "field 'shoppingCartItemName'", TextView.class);
    target.shoppingCartItemSpecification = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_specification, "field 'shoppingCartItemSpecification'", TextView.class);
    target.shoppingCartItemColor = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_color, "field 'shoppingCartItemColor'", TextView.class);
    target.shoppingCartItemCount = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_count, "field 'shoppingCartItemCount'", TextView.class);
    target.shoppingCartItemLl = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_ll, "field 'shoppingCartItemLl'", LinearLayout.class);
    target.unitPrice = Utils.findRequiredViewAsType(source, R.id.unit_price, "field 'unitPrice'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shoppingCartItemImage = null;
    target.shoppingCartItemName = null;
    target.shoppingCartItemSpecification = null;
    target.shoppingCartItemColor = null;
    target.shoppingCartItemCount = null;
    target.shoppingCartItemLl = null;
    target.unitPrice = null;
    target.itemLayout = null;

    this.target = null;
  }
}
