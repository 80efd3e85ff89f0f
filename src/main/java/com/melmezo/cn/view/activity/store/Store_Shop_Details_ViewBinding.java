/*
 * Connects Store_Shop_Details' view fields to the views in its layout and clears them afterwards.
 * The constructor resolves every field by id from the source view, with each lookup typed to the
 * field's class. unbind nulls the same fields before dropping its target reference. A field added
 * to the activity belongs in both places: a missing lookup leaves the field null, and a missing
 * reset keeps the view reachable after the activity is torn down.
 */
package com.melmezo.cn.view.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import com.melmezo.cn.widget.FullScrollview;
import com.melmezo.cn.widget.flow.TagFlowLayout;
import com.yyydjk.library.BannerLayout;

public class Store_Shop_Details_ViewBinding<T extends Store_Shop_Details> implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses it as the marker of whether
   * bindings are still live.
   */
  protected T target;

  @UiThread
  public Store_Shop_Details_ViewBinding(T target, View source) {
    this.target = target;

    // banner comes from an external banner library. As with every lookup here, a missing id or a
    // view of another class makes findRequiredViewAsType throw, which stops the activity's bind.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerLayout.class);
    target.storeShopDetailsLine1 = Utils.findRequiredViewAsType(source, R.id.store_shop_details_line1, "field 'storeShopDetailsLine1'", TextView.class);
    target.storeShopDetailsPrice = Utils.findRequiredViewAsType(source, R.id.store_shop_details_price, "field 'storeShopDetailsPrice'", TextView.class);
    target.storeShopDetailsReferral1 = Utils.findRequiredViewAsType(source, R.id.store_shop_details_referral1, "field 'storeShopDetailsReferral1'", TextView.class);
    target.storeShopDetailsReferral2 = Utils.findRequiredViewAsType(source, R.id.store_shop_details_referral2, "field 'storeShopDetailsReferral2'", TextView.class);
    // The R1 to R6 containers mix LinearLayout and RelativeLayout. Each class passed here must
    // match the layout's element, or binding fails.
    target.storeShopDetailsR1 = Utils.findRequiredViewAsType(source, R.id.store_shop_details_r1, "field 'storeShopDetailsR1'", LinearLayout.class);
    target.storeShopDetailsLine2 = Utils.findRequiredViewAsType(source, R.id.store_shop_details_line2, "field 'storeShopDetailsLine2'", TextView.class);
    // Both flow layouts use the project's own TagFlowLayout, so swapping the widget class in the
    // layout also means changing these class arguments.
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.storeShopDetailsR2 = Utils.findRequiredViewAsType(source, R.id.store_shop_details_r2, "field 'storeShopDetailsR2'", LinearLayout.class);
    target.storeShopDetailsLine3 = Utils.findRequiredViewAsType(source, R.id.store_shop_details_line3, "field 'storeShopDetailsLine3'", TextView.class);
    target.idFlowlayout2 = Utils.findRequiredViewAsType(source, R.id.id_flowlayout2, "field 'idFlowlayout2'", TagFlowLayout.class);
    target.storeShopDetailsR3 = Utils.findRequiredViewAsType(source, R.id.store_shop_details_r3, "field 'storeShopDetailsR3'", LinearLayout.class);
    target.storeShopDetailsLine4 = Utils.findRequiredViewAsType(source, R.id.store_shop_details_line4, "field 'storeShopDetailsLine4'", TextView.class);
    target.addStandardColor1 = Utils.findRequiredViewAsType(source, R.id.add_standard_color1, "field 'addStandardColor1'", TextView.class);
    target.jiaImage = Utils.findRequiredViewAsType(source, R.id.jia_image, "field 'jiaImage'", ImageView.class);
    // addStandardNum1 is bound as EditText, unlike the neighbouring TextViews, so the activity can
    // read and change its editable text.
    target.addStandardNum1 = Utils.findRequiredViewAsType(source, R.id.add_standard_num1, "field 'addStandardNum1'", EditText.class);
    target.jianImage = Utils.findRequiredViewAsType(source, R.id.jian_image, "field 'jianImage'", ImageView.class);
    target.storeShopDetailsR4 = Utils.findRequiredViewAsType(source, R.id.store_shop_details_r4, "field 'storeShopDetailsR4'", RelativeLayout.class);
    target.storeShopDetailsLine5 = Utils.findRequiredViewAsType(source, R.id.store_shop_details_line5, "field 'storeShopDetailsLine5'", TextView.class);
    // These lookups search the whole source view, so each id must be unique within the inflated
    // layout; if an id appeared twice, only the first match would be bound.
    target.itemStoreHead = Utils.findRequiredViewAsType(source, R.id.item_store_head, "field 'itemStoreHead'", ImageView.class);
    target.itemStoreName = Utils.findRequiredViewAsType(source, R.id.item_store_name, "field 'itemStoreName'", TextView.class);
    target.itemStoreSalesVolume = Utils.findRequiredViewAsType(source, R.id.item_store_sales_volume, "field 'itemStoreSalesVolume'", TextView.class);
    target.itemStoreShopCount = Utils.findRequiredViewAsType(source, R.id.item_store_shop_count, "field 'itemStoreShopCount'", TextView.class);
    target.enterStore = Utils.findRequiredViewAsType(source, R.id.enter_store, "field 'enterStore'", RelativeLayout.class);
    target.storeShopDetailsR5 = Utils.findRequiredViewAsType(source, R.id.store_shop_details_r5, "field 'storeShopDetailsR5'", RelativeLayout.class);
    target.storeShopDetailsT1 = Utils.findRequiredViewAsType(source, R.id.store_shop_details_t1, "field 'storeShopDetailsT1'", TextView.class);
    // recycler is a standard RecyclerView; its layout manager and adapter are left for the
    // activity to set.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.storeShopDetailsR6 = Utils.findRequiredViewAsType(source, R.id.store_shop_details_r6, "field 'storeShopDetailsR6'", RelativeLayout.class);
    target.floating = Utils.findRequiredViewAsType(source, R.id.floating, "field 'floating'", FloatingActionButton.class);
    // fullScrollview is checked against the project's FullScrollview class, so a plain ScrollView
    // under this id would fail the cast.
    target.fullScrollview = Utils.findRequiredViewAsType(source, R.id.fullScrollview, "field 'fullScrollview'", FullScrollview.class);
    target.ret = Utils.findRequiredViewAsType(source, R.id.ret, "field 'ret'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.homefragmentR1 = Utils.findRequiredViewAsType(source, R.id.homefragment_r1, "field 'homefragmentR1'", RelativeLayout.class);
    target.addCart = Utils.findRequiredViewAsType(source, R.id.add_cart, "field 'addCart'", LinearLayout.class);
    target.promptlyBuy = Utils.findRequiredViewAsType(source, R.id.promptly_buy, "field 'promptlyBuy'", LinearLayout.class);
    // No lookup depends on another, so their order only decides which missing view is reported
    // first.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call instead of silently succeeding, since target is cleared at the end
    // of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each reset mirrors one constructor lookup, so the activity keeps no reference to views of
    // the destroyed layout.
    target.banner = null;
    target.storeShopDetailsLine1 = null;
    target.storeShopDetailsPrice = null;
    target.storeShopDetailsReferral1 = null;
    target.storeShopDetailsReferral2 = null;
    target.storeShopDetailsR1 = null;
    target.storeShopDetailsLine2 = null;
    target.idFlowlayout = null;
    target.storeShopDetailsR2 = null;
    target.storeShopDetailsLine3 = null;
    target.idFlowlayout2 = null;
    target.storeShopDetailsR3 = null;
    target.storeShopDetailsLine4 = null;
    target.addStandardColor1 = null;
    target.jiaImage = null;
    target.addStandardNum1 = null;
    target.jianImage = null;
    target.storeShopDetailsR4 = null;
    target.storeShopDetailsLine5 = null;
    target.itemStoreHead = null;
    target.itemStoreName = null;
    target.itemStoreSalesVolume = null;
    target.itemStoreShopCount = null;
    target.enterStore = null;
    target.storeShopDetailsR5 = null;
    target.storeShopDetailsT1 = null;
    target.recycler = null;
    target.storeShopDetailsR6 = null;
    target.floating = null;
    target.fullScrollview = null;
    target.ret = null;
    target.back = null;
    target.share = null;
    target.homefragmentR1 = null;
    target.addCart = null;
    target.promptlyBuy = null;
    target.text = null;
    target.text2 = null;

    // Dropping target last is what makes the guard above reject any later unbind.
    this.target = null;
  }
}
