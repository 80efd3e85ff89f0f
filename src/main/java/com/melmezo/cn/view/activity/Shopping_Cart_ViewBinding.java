/*
 * Connects the view fields of a Shopping_Cart activity to views found by id in its layout, and
 * clears them later, in the same construct-then-unbind order as the order-detail binding.
 * statusBarFix is fetched with findRequiredView and no type check, because the target field
 * accepts any View. The other fields are checked against their declared classes.
 */
package com.melmezo.cn.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

public class Shopping_Cart_ViewBinding<T extends Shopping_Cart> implements Unbinder {
  protected T target;

  @UiThread
  public Shopping_Cart_ViewBinding(T target, View source) {
    this.target = target;

    // Only a missing id can fail here, since no class is checked for this field.
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
    target.shoppCartCompile = Utils.findRequiredViewAsType(source, R.id.shopp_cart_compile, "field 'shoppCartCompile'", TextView.class);
    target.aboutUsR1 = Utils.findRequiredViewAsType(source, R.id.about_us_r1, "field 'aboutUsR1'", RelativeLayout.class);
    target.mineT2 = Utils.findRequiredViewAsType(source, R.id.mine_t2, "field 'mineT2'", TextView.class);
    target.removeRecyclerview = Utils.findRequiredViewAsType(source, R.id.remove_recyclerview, "field 'removeRecyclerview'", RecyclerView.class);
    // Bound as a CheckBox, so the layout must declare this id as a CheckBox or a subclass of it.
    target.checkAllImage = Utils.findRequiredViewAsType(source, R.id.check_all_image, "field 'checkAllImage'", CheckBox.class);
    target.settleAccountsBtn = Utils.findRequiredViewAsType(source, R.id.settle_accounts_btn, "field 'settleAccountsBtn'", Button.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", Button.class);
    target.shoppingCartRl2 = Utils.findRequiredViewAsType(source, R.id.shopping_cart_rl2, "field 'shoppingCartRl2'", RelativeLayout.class);
    target.allPrice = Utils.findRequiredViewAsType(source, R.id.all_price, "field 'allPrice'", TextView.class);
    target.shoppingCartRl = Utils.findRequiredViewAsType(source, R.id.shopping_cart_rl, "field 'shoppingCartRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the target is dropped at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set, including the untyped statusBarFix.
    target.statusBarFix = null;
    target.settingBack = null;
    target.shoppCartCompile = null;
    target.aboutUsR1 = null;
    target.mineT2 = null;
    target.removeRecyclerview = null;
    target.checkAllImage = null;
    target.settleAccountsBtn = null;
    target.deleteBtn = null;
    target.shoppingCartRl2 = null;
    target.allPrice = null;
    target.shoppingCartRl = null;

    this.target = null;
  }
}
