/*
 * Fills the view fields of an order row holder from its inflated row and later releases them. The
 * holder's ButterKnife.bind call creates this object. Its constructor resolves fourteen ids inside
 * source and assigns each cast view to its field, and unbind nulls all of them plus the stored
 * target. Only one unbind is allowed, since the cleared target makes a second one throw.
 */
package com.melmezo.cn.adapter.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import com.melmezo.cn.widget.im.CircleImageView;

public class Store_Soft_Order_Item$ViewHolder_ViewBinding<T extends Store_Soft_Order_Item.ViewHolder> implements Unbinder {
  /**
   * Holder receiving the views; null once unbound.
   */
  protected T target;

  @UiThread
  public Store_Soft_Order_Item$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the quoted field text
    // in the message, so the row layout must contain every one of these views.
    target.storeHead = Utils.findRequiredViewAsType(source, R.id.store_head, "field 'storeHead'", CircleImageView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.orderType = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'orderType'", TextView.class);
    target.storeR = Utils.findRequiredViewAsType(source, R.id.store_r, "field 'storeR'", RelativeLayout.class);
    // The nested list that the adapter fills with the order's items; it is typed as RecyclerView
    // so setLayoutManager and setAdapter can be called on it.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoney'", TextView.class);
    target.allShopCount = Utils.findRequiredViewAsType(source, R.id.all_shop_count, "field 'allShopCount'", TextView.class);
    target.storeMineZhucaiItemR4 = Utils.findRequiredViewAsType(source, R.id.store_mine_zhucai_item_r4, "field 'storeMineZhucaiItemR4'", RelativeLayout.class);
    target.contactService = Utils.findRequiredViewAsType(source, R.id.contact_service, "field 'contactService'", RelativeLayout.class);
    target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.cancel_order, "field 'cancelOrder'", RelativeLayout.class);
    target.paymentOrder = Utils.findRequiredViewAsType(source, R.id.payment_order, "field 'paymentOrder'", RelativeLayout.class);
    target.shouhuoOrder = Utils.findRequiredViewAsType(source, R.id.shouhuo_order, "field 'shouhuoOrder'", RelativeLayout.class);
    target.storeMineZhucaiItemR2 = Utils.findRequiredViewAsType(source, R.id.store_mine_zhucai_item_r2, "field 'storeMineZhucaiItemR2'", LinearLayout.class);
    target.storeMineZhucaiItemR3 = Utils.findRequiredViewAsType(source, R.id.store_mine_zhucai_item_r3, "field 'storeMineZhucaiItemR3'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.storeHead = null;
    target.storeName = null;
    target.orderType = null;
    target.storeR = null;
    target.recycler = null;
    target.allMoney = null;
    target.allShopCount = null;
    target.storeMineZhucaiItemR4 = null;
    target.contactService = null;
    target.cancelOrder = null;
    target.paymentOrder = null;
    target.shouhuoOrder = null;
    target.storeMineZhucaiItemR2 = null;
    target.storeMineZhucaiItemR3 = null;

    this.target = null;
  }
}
