/*
 * Connects a ShopOrderDetailViewHolder's fields to the views of one store row and releases them
 * again. The constructor is called with the holder and its item view, finds each view by id and
 * writes it into the matching field. The nested RecyclerView and the note EditText found here are
 * what ShopOrderDetailAdapter uses on every bind. unbind must come after construction and at most
 * once: it nulls every field, then the target.
 */
package com.melmezo.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import com.melmezo.cn.widget.im.CircleImageView;

/**
 * T is bounded to ShopOrderDetailViewHolder so the constructor can write that holder's
 * package-visible fields directly.
 */
public class ShopOrderDetailAdapter$ShopOrderDetailViewHolder_ViewBinding<T extends ShopOrderDetailAdapter.ShopOrderDetailViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopOrderDetailAdapter$ShopOrderDetailViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup uses findRequiredViewAsType, which fails at bind time when the store row layout
    // lacks the id or holds a view of another class; the quoted field name is used in that
    // failure's message.
    target.storeHead = Utils.findRequiredViewAsType(source, R.id.store_head, "field 'storeHead'", CircleImageView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.storeR = Utils.findRequiredViewAsType(source, R.id.store_r, "field 'storeR'", RelativeLayout.class);
    // Unlike the product rows, this holder only needs shopping_cart_item_image to be an ImageView,
    // so any ImageView or subclass of it in the layout satisfies the lookup.
    target.shoppingCartItemImage = Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_image, "field 'shoppingCartItemImage'", ImageView.class);
    target.shopOrderdetailName = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_name, "field 'shopOrderdetailName'", TextView.class);
    target.shopOrderdetailColor = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_color, "field 'shopOrderdetailColor'", TextView.class);
    target.shopOrderdetailNum = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_num, "field 'shopOrderdetailNum'", TextView.class);
    target.shopOrderdetailSize = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_size, "field 'shopOrderdetailSize'", TextView.class);
    target.yanse = Utils.findRequiredViewAsType(source, R.id.yanse, "field 'yanse'", ImageView.class);
    target.allPrice = Utils.findRequiredViewAsType(source, R.id.all_price, "field 'allPrice'", TextView.class);
    // This nested list is the one ShopOrderDetailAdapter gives a layout manager and an ItemAdapter
    // on each bind.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.jiantou1 = Utils.findRequiredViewAsType(source, R.id.jiantou1, "field 'jiantou1'", ImageView.class);
    target.youhuiquanR = Utils.findRequiredViewAsType(source, R.id.youhuiquan_r, "field 'youhuiquanR'", RelativeLayout.class);
    target.peisongTypeR = Utils.findRequiredViewAsType(source, R.id.peisong_type_r, "field 'peisongTypeR'", RelativeLayout.class);
    target.bbsText = Utils.findRequiredViewAsType(source, R.id.bbs_text, "field 'bbsText'", TextView.class);
    target.bbsEdit = Utils.findRequiredViewAsType(source, R.id.bbs_edit, "field 'bbsEdit'", EditText.class);
    target.shopOrderdetailR7 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_r7, "field 'shopOrderdetailR7'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the field once lets the null check and the clearing act on the same instance; a null
    // value means the bindings were already cleared, and that case throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.storeHead = null;
    target.storeName = null;
    target.storeR = null;
    target.shoppingCartItemImage = null;
    target.shopOrderdetailName = null;
    target.shopOrderdetailColor = null;
    target.shopOrderdetailNum = null;
    target.shopOrderdetailSize = null;
    target.yanse = null;
    target.allPrice = null;
    target.recycler = null;
    target.jiantou1 = null;
    target.youhuiquanR = null;
    target.peisongTypeR = null;
    target.bbsText = null;
    target.bbsEdit = null;
    target.shopOrderdetailR7 = null;

    this.target = null;
  }
}
