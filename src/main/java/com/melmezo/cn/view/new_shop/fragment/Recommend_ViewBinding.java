/*
 * Connects a Recommend fragment's view fields to the views in its inflated layout and later
 * disconnects them. The constructor looks up each of the thirteen views by resource id in the
 * given root view and stores it, cast to the expected class, straight into the target's fields.
 * unbind sets the same fields back to null. Construction needs the layout to exist already. unbind
 * may run only once per binding, since a second call finds no target and throws.
 */
package com.melmezo.cn.view.new_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import com.melmezo.cn.widget.FullScrollview;
import com.yyydjk.library.BannerLayout;

public class Recommend_ViewBinding<T extends Recommend> implements Unbinder {
  /**
   * Set from construction until unbind, which relies on this becoming null to detect a repeated
   * call.
   */
  protected T target;

  @UiThread
  public Recommend_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted field name goes into that error message. A missing view therefore fails here
    // instead of surfacing later as a null field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerLayout.class);
    target.newProductAll = Utils.findRequiredViewAsType(source, R.id.new_product_all, "field 'newProductAll'", TextView.class);
    target.newProductRecycler = Utils.findRequiredViewAsType(source, R.id.new_product_recycler, "field 'newProductRecycler'", RecyclerView.class);
    target.hotAll = Utils.findRequiredViewAsType(source, R.id.hot_all, "field 'hotAll'", TextView.class);
    target.hotBanner = Utils.findRequiredViewAsType(source, R.id.hotBanner, "field 'hotBanner'", ImageView.class);
    target.hotProductRecycler = Utils.findRequiredViewAsType(source, R.id.hot_product_recycler, "field 'hotProductRecycler'", RecyclerView.class);
    target.weekAll = Utils.findRequiredViewAsType(source, R.id.week_all, "field 'weekAll'", TextView.class);
    target.weekBanner = Utils.findRequiredViewAsType(source, R.id.weekBanner, "field 'weekBanner'", ImageView.class);
    target.weekProductRecycler = Utils.findRequiredViewAsType(source, R.id.week_product_recycler, "field 'weekProductRecycler'", RecyclerView.class);
    target.likeProductRecycler = Utils.findRequiredViewAsType(source, R.id.like_product_recycler, "field 'likeProductRecycler'", RecyclerView.class);
    target.recommendLine = Utils.findRequiredViewAsType(source, R.id.recommend_line, "field 'recommendLine'", LinearLayout.class);
    target.fullScrollview = Utils.findRequiredViewAsType(source, R.id.fullScrollview, "field 'fullScrollview'", FullScrollview.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; it is the only state this binding keeps.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.newProductAll = null;
    target.newProductRecycler = null;
    target.hotAll = null;
    target.hotBanner = null;
    target.hotProductRecycler = null;
    target.weekAll = null;
    target.weekBanner = null;
    target.weekProductRecycler = null;
    target.likeProductRecycler = null;
    target.recommendLine = null;
    target.fullScrollview = null;
    target.refreshLayout = null;

    // Dropping the reference releases the fragment and arms the check above for any later call.
    this.target = null;
  }
}
