/*
 * The constructor fills four fields, and any missing id or wrong view type throws at once. unbind
 * reverses this once and throws if called again.
 */
package com.melmezo.cn.view.new_shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

/**
 * Puts the banner, back and cart images and the product grid of a NewProduct into its fields and
 * clears them again.
 */
public class NewProduct_ViewBinding<T extends NewProduct> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public NewProduct_ViewBinding(T target, View source) {
    this.target = target;

    // The same id name can map to different view classes across bindings. back is an ImageView
    // here but a RelativeLayout in NewCart's binding, each checked against its own layout.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.cart = Utils.findRequiredViewAsType(source, R.id.cart, "field 'cart'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise null fields of a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.back = null;
    target.cart = null;
    target.recycler = null;

    this.target = null;
  }
}
