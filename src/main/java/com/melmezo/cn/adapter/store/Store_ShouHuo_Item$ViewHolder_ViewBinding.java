/*
 * Connects the ten view fields of an address row holder, including a SwipeLayout and two
 * CardViews, to the views of its inflated row. The constructor resolves each id against source,
 * checking presence and type, and stops at the first failure. unbind nulls the same fields, then
 * the target, and throws if it is called again.
 */
package com.melmezo.cn.adapter.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import com.melmezo.cn.widget.SwipeLayout;

public class Store_ShouHuo_Item$ViewHolder_ViewBinding<T extends Store_ShouHuo_Item.ViewHolder> implements Unbinder {
  /**
   * Holder being bound. It is set before the lookups and cleared last by unbind.
   */
  protected T target;

  @UiThread
  public Store_ShouHuo_Item$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup assigns straight onto the target, so a failure midway leaves the earlier fields
    // set and the later ones empty.
    target.shouhuoName = Utils.findRequiredViewAsType(source, R.id.shouhuo_name, "field 'shouhuoName'", TextView.class);
    target.shouhuoPhone = Utils.findRequiredViewAsType(source, R.id.shouhuo_phone, "field 'shouhuoPhone'", TextView.class);
    target.shouhuoAddress = Utils.findRequiredViewAsType(source, R.id.shouhuo_address, "field 'shouhuoAddress'", TextView.class);
    target.shouhuoLine = Utils.findRequiredViewAsType(source, R.id.shouhuo_line, "field 'shouhuoLine'", TextView.class);
    target.changeShop = Utils.findRequiredViewAsType(source, R.id.change_shop, "field 'changeShop'", RelativeLayout.class);
    target.setDefaultAddress = Utils.findRequiredViewAsType(source, R.id.set_default_address, "field 'setDefaultAddress'", RelativeLayout.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.card_large = Utils.findRequiredViewAsType(source, R.id.card_large, "field 'card_large'", CardView.class);
    target.itemDelete = Utils.findRequiredViewAsType(source, R.id.item_delete, "field 'itemDelete'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind has already run, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shouhuoName = null;
    target.shouhuoPhone = null;
    target.shouhuoAddress = null;
    target.shouhuoLine = null;
    target.changeShop = null;
    target.setDefaultAddress = null;
    target.card = null;
    target.card_large = null;
    target.itemDelete = null;
    target.swipeLayout = null;

    // Clearing the target last arms the guard above and lets go of the holder.
    this.target = null;
  }
}
