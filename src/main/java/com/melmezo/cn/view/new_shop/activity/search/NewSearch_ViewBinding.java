/*
 * Binds NewSearch's view fields to the views under a given root, matched by resource id, and
 * clears them again later. The constructor fills every field at once. unbind sets the same fields
 * to null and drops the target, so each binding can be unbound only once.
 */
package com.melmezo.cn.view.new_shop.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.melmezo.cn.widget.flow.TagFlowLayout;

/**
 * Generic over NewSearch, so an instance of a subclass can also be bound; target is held until
 * unbind.
 */
public class NewSearch_ViewBinding<T extends NewSearch> implements Unbinder {
  protected T target;

  /**
   * Only meant to run on the UI thread, because it reads views from source.
   */
  @UiThread
  public NewSearch_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view has a different type, and
    // the quoted field name appears in the error. These twenty-two lookups match the twenty-two
    // @BindView fields in NewSearch.
    target.newSearch = Utils.findRequiredViewAsType(source, R.id.new_search, "field 'newSearch'", EditText.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.cmR1 = Utils.findRequiredViewAsType(source, R.id.cm_r1, "field 'cmR1'", RelativeLayout.class);
    target.newProductText = Utils.findRequiredViewAsType(source, R.id.new_product_text, "field 'newProductText'", TextView.class);
    target.newProductLine = Utils.findRequiredViewAsType(source, R.id.new_product_line, "field 'newProductLine'", ImageView.class);
    target.newProduct = Utils.findRequiredViewAsType(source, R.id.new_product, "field 'newProduct'", RelativeLayout.class);
    target.hotProductText = Utils.findRequiredViewAsType(source, R.id.hot_product_text, "field 'hotProductText'", TextView.class);
    target.hotProductLine = Utils.findRequiredViewAsType(source, R.id.hot_product_line, "field 'hotProductLine'", ImageView.class);
    target.hotProduct = Utils.findRequiredViewAsType(source, R.id.hot_product, "field 'hotProduct'", RelativeLayout.class);
    target.priceProductText = Utils.findRequiredViewAsType(source, R.id.price_product_text, "field 'priceProductText'", TextView.class);
    target.priceProductLine = Utils.findRequiredViewAsType(source, R.id.price_product_line, "field 'priceProductLine'", ImageView.class);
    target.priceProduct = Utils.findRequiredViewAsType(source, R.id.price_product, "field 'priceProduct'", RelativeLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.proLine = Utils.findRequiredViewAsType(source, R.id.pro_line, "field 'proLine'", LinearLayout.class);
    target.hotSearchText = Utils.findRequiredViewAsType(source, R.id.hot_search_text, "field 'hotSearchText'", TextView.class);
    target.hotIdFlowlayout = Utils.findRequiredViewAsType(source, R.id.hot_id_flowlayout, "field 'hotIdFlowlayout'", TagFlowLayout.class);
    target.searchImage = Utils.findRequiredViewAsType(source, R.id.search_image, "field 'searchImage'", ImageView.class);
    target.searchImage2 = Utils.findRequiredViewAsType(source, R.id.search_image2, "field 'searchImage2'", ImageView.class);
    target.searchR = Utils.findRequiredViewAsType(source, R.id.search_r, "field 'searchR'", RelativeLayout.class);
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.noSearch1Text = Utils.findRequiredViewAsType(source, R.id.no_search1_text, "field 'noSearch1Text'", TextView.class);
  }

  /**
   * NewSearch calls this from onDestroy; a subclass that overrides it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newSearch = null;
    target.cancel = null;
    target.cmR1 = null;
    target.newProductText = null;
    target.newProductLine = null;
    target.newProduct = null;
    target.hotProductText = null;
    target.hotProductLine = null;
    target.hotProduct = null;
    target.priceProductText = null;
    target.priceProductLine = null;
    target.priceProduct = null;
    target.tab = null;
    target.recycler = null;
    target.proLine = null;
    target.hotSearchText = null;
    target.hotIdFlowlayout = null;
    target.searchImage = null;
    target.searchImage2 = null;
    target.searchR = null;
    target.idFlowlayout = null;
    target.noSearch1Text = null;

    // Dropping the reference stops the binding from keeping the activity alive and marks the
    // binding as used.
    this.target = null;
  }
}
