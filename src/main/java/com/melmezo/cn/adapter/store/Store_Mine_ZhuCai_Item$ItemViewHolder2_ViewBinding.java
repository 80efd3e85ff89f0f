/*
 * Looks up each view an ItemViewHolder2 needs in its row view and stores it in the matching holder
 * field, then clears those fields again on unbind. All lookups happen in the constructor, so the
 * holder is fully filled before the adapter binds it. Unbind may run only once per instance,
 * because a second call finds the target already gone and throws.
 */
package com.melmezo.cn.adapter.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import com.melmezo.cn.widget.SwipeLayout;

public class Store_Mine_ZhuCai_Item$ItemViewHolder2_ViewBinding<T extends Store_Mine_ZhuCai_Item.ItemViewHolder2> implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind, so null means the bindings were already
   * cleared.
   */
  protected T target;

  @UiThread
  public Store_Mine_ZhuCai_Item$ItemViewHolder2_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given class. A missing view, or
    // one of another class, stops construction with an exception whose message carries the quoted
    // field description.
    target.shoppingCartItemImage = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_image, "field 'shoppingCartItemImage'", ImageView.class);
    target.image_xia = Utils.findRequiredViewAsType(source, R.id.image_xia, "field 'image_xia'", ImageView.class);
    target.shoppingCartItemName = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_name, "field 'shoppingCartItemName'", TextView.class);
    target.shoppingCartItemSpecification = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_specification, "field 'shoppingCartItemSpecification'", TextView.class);
    target.shoppingCartItemColor = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_color, "field 'shoppingCartItemColor'", TextView.class);
    target.shoppingCartItemPrice = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_price, "field 'shoppingCartItemPrice'", TextView.class);
    target.shoppingCartItemLl = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_ll, "field 'shoppingCartItemLl'", LinearLayout.class);
    target.changeShop = Utils.findRequiredViewAsType(source, R.id.change_shop, "field 'changeShop'", RelativeLayout.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", TextView.class);
    target.beizhuText = Utils.findRequiredViewAsType(source, R.id.beizhu_text, "field 'beizhuText'", TextView.class);
    target.beizhuEdit = Utils.findRequiredViewAsType(source, R.id.beizhu_edit, "field 'beizhuEdit'", EditText.class);
    target.itemDelete = Utils.findRequiredViewAsType(source, R.id.item_delete, "field 'itemDelete'", TextView.class);
    // The typed lookup needs the app's own SwipeLayout at swipe_layout; any other class there
    // makes it throw.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying into a local means the null check and the clearing below work on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the row's views.
    target.shoppingCartItemImage = null;
    target.image_xia = null;
    target.shoppingCartItemName = null;
    target.shoppingCartItemSpecification = null;
    target.shoppingCartItemColor = null;
    target.shoppingCartItemPrice = null;
    target.shoppingCartItemLl = null;
    target.changeShop = null;
    target.itemLayout = null;
    target.beizhu = null;
    target.beizhuText = null;
    target.beizhuEdit = null;
    target.itemDelete = null;
    target.swipeLayout = null;

    // Clearing target last is what makes a repeated unbind throw here rather than do nothing.
    this.target = null;
  }
}
