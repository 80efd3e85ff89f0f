/*
 * Connects ProDetails' sixteen view fields to the views found in a source layout and releases them
 * on unbind. The fields are four images, six text labels, two RecyclerViews and four action
 * layouts. Each lookup uses findRequiredViewAsType, so a missing id or a view of the wrong class
 * fails at bind time, with the quoted field name in the message. unbind nulls every field and then
 * the target reference, and it can succeed only once.
 */
package com.melmezo.cn.view.new_shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

public class ProDetails_ViewBinding<T extends ProDetails> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread; the target is kept so unbind can later clear the same object's fields.
   */
  @UiThread
  public ProDetails_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.hotDes = Utils.findRequiredViewAsType(source, R.id.hotDes, "field 'hotDes'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.productDes = Utils.findRequiredViewAsType(source, R.id.product_des, "field 'productDes'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    // Both lists are plain RecyclerView lookups; their adapters and layout managers are left to
    // ProDetails.
    target.modelRecycler = Utils.findRequiredViewAsType(source, R.id.modelRecycler, "field 'modelRecycler'", RecyclerView.class);
    target.colorRecycler = Utils.findRequiredViewAsType(source, R.id.colorRecycler, "field 'colorRecycler'", RecyclerView.class);
    target.richText = Utils.findRequiredViewAsType(source, R.id.rich_text, "field 'richText'", TextView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", LinearLayout.class);
    target.checkCart = Utils.findRequiredViewAsType(source, R.id.check_cart, "field 'checkCart'", LinearLayout.class);
    target.addCart = Utils.findRequiredViewAsType(source, R.id.add_cart, "field 'addCart'", LinearLayout.class);
    target.promptlyBuy = Utils.findRequiredViewAsType(source, R.id.promptly_buy, "field 'promptlyBuy'", LinearLayout.class);
    // The quoted field names appear only in the error message when a lookup fails.
    target.collect_image = Utils.findRequiredViewAsType(source, R.id.collect_image, "field 'collect_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran, because the target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.back = null;
    target.share = null;
    target.productName = null;
    target.hotDes = null;
    target.discount = null;
    target.productDes = null;
    target.productPrice = null;
    target.modelRecycler = null;
    target.colorRecycler = null;
    target.richText = null;
    target.collect = null;
    target.checkCart = null;
    target.addCart = null;
    target.promptlyBuy = null;
    target.collect_image = null;

    // Dropping the target last lets the null check above catch a repeat call.
    this.target = null;
  }
}
