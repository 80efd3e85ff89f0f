/*
 * Binds the views of `Style_Product`. The constructor looks up each view by id under `source` and
 * stores it in the matching field of the target. `unbind` sets those same fields back to null and
 * forgets the target, so the object can be unbound only once. The screen calls `ButterKnife.bind`
 * to get this object and calls `unbind` on it in `onDestroy`.
 */
package com.melmezo.cn.view.new_shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

public class Style_Product_ViewBinding<T extends Style_Product> implements Unbinder {
  protected T target;

  @UiThread
  public Style_Product_ViewBinding(T target, View source) {
    // Kept so `unbind` can reach the same fields later.
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing or has another
    // type, so the layout must contain all fourteen ids.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
    target.newProductText = Utils.findRequiredViewAsType(source, R.id.new_product_text, "field 'newProductText'", TextView.class);
    target.newProductLine = Utils.findRequiredViewAsType(source, R.id.new_product_line, "field 'newProductLine'", ImageView.class);
    target.newProduct = Utils.findRequiredViewAsType(source, R.id.new_product, "field 'newProduct'", RelativeLayout.class);
    target.hotProductText = Utils.findRequiredViewAsType(source, R.id.hot_product_text, "field 'hotProductText'", TextView.class);
    target.hotProductLine = Utils.findRequiredViewAsType(source, R.id.hot_product_line, "field 'hotProductLine'", ImageView.class);
    target.hotProduct = Utils.findRequiredViewAsType(source, R.id.hot_product, "field 'hotProduct'", RelativeLayout.class);
    target.priceProductText = Utils.findRequiredViewAsType(source, R.id.price_product_text, "field 'priceProductText'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.priceProductLine = Utils.findRequiredViewAsType(source, R.id.price_product_line, "field 'priceProductLine'", ImageView.class);
    target.priceProduct = Utils.findRequiredViewAsType(source, R.id.price_product, "field 'priceProduct'", RelativeLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the screen's references to its views once it is destroyed.
    target.image = null;
    target.settingBack = null;
    target.newProductText = null;
    target.newProductLine = null;
    target.newProduct = null;
    target.hotProductText = null;
    target.hotProductLine = null;
    target.hotProduct = null;
    target.priceProductText = null;
    target.type = null;
    target.priceProductLine = null;
    target.priceProduct = null;
    target.tab = null;
    target.recycler = null;

    // Clearing `target` is what the check above detects on a repeated call.
    this.target = null;
  }
}
