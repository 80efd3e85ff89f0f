/*
 * Connects a Shop_Order_Details_Recy_Item row holder to the eight views in its inflated layout and
 * later releases them. The constructor resolves each view by id and casts it to the field's type;
 * unbind clears every field and then the target, so it can run only once.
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

public class Shop_Order_Details_Recy_Item$ViewHolder_ViewBinding<T extends Shop_Order_Details_Recy_Item.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public Shop_Order_Details_Recy_Item$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type raises an exception naming
    // the field, so the layout store_soft_order_fragment_item_item must hold all eight ids.
    target.shoppingCartItemImage = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_image, "field 'shoppingCartItemImage'", CircleImageView.class);
    target.shoppingCartItemName = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_name, "field 'shoppingCartItemName'", TextView.class);
    target.shoppingCartItemSpecification = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_specification, "field 'shoppingCartItemSpecification'", TextView.class);
    target.shoppingCartItemColor = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_color, "field 'shoppingCartItemColor'", TextView.class);
    target.shoppingCartItemCount = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_count, "field 'shoppingCartItemCount'", TextView.class);
    target.shoppingCartItemLl = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_ll, "field 'shoppingCartItemLl'", LinearLayout.class);
    target.unitPrice = Utils.findRequiredViewAsType(source, R.id.unit_price, "field 'unitPrice'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since the target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shoppingCartItemImage = null;
    target.shoppingCartItemName = null;
    target.shoppingCartItemSpecification = null;
    target.shoppingCartItemColor = null;
    target.shoppingCartItemCount = null;
    target.shoppingCartItemLl = null;
    target.unitPrice = null;
    target.itemLayout = null;

    // Clearing the target is what makes any later unbind hit the guard above.
    this.target = null;
  }
}
