/*
 * Connects an ItemViewHolder's fields to the views in its product row and releases them again. The
 * constructor looks up each view in source by id and assigns it to the matching field. unbind
 * nulls every field and then the stored target, so a second unbind fails.
 */
package com.melmezo.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import com.melmezo.cn.widget.im.CircleImageView;

public class ShopOrderDetailAdapter$ItemAdapter$ItemViewHolder_ViewBinding<T extends ShopOrderDetailAdapter.ItemAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopOrderDetailAdapter$ItemAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the row lacks this id or the view is of another
    // class; here the image must be a CircleImageView.
    target.shoppingCartItemImage = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_image, "field 'shoppingCartItemImage'", CircleImageView.class);
    target.shopOrderdetailName = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_name, "field 'shopOrderdetailName'", TextView.class);
    target.shopOrderdetailColor = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_color, "field 'shopOrderdetailColor'", TextView.class);
    target.shopOrderdetailNum = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_num, "field 'shopOrderdetailNum'", TextView.class);
    target.shopOrderdetailSize = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_size, "field 'shopOrderdetailSize'", TextView.class);
    target.yanse = Utils.findRequiredViewAsType(source, R.id.yanse, "field 'yanse'", ImageView.class);
    target.allPrice = Utils.findRequiredViewAsType(source, R.id.all_price, "field 'allPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shoppingCartItemImage = null;
    target.shopOrderdetailName = null;
    target.shopOrderdetailColor = null;
    target.shopOrderdetailNum = null;
    target.shopOrderdetailSize = null;
    target.yanse = null;
    target.allPrice = null;

    this.target = null;
  }
}
