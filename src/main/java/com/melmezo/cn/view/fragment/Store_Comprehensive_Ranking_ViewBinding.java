/*
 * Binds and unbinds the recycler field of Store_Comprehensive_Ranking: the constructor looks the
 * view up by id and stores it in the fragment, and unbind nulls it again.
 */
package com.melmezo.cn.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import com.melmezo.cn.widget.SwipeRecyclerView;

public class Store_Comprehensive_Ranking_ViewBinding<T extends Store_Comprehensive_Ranking> implements Unbinder {
  protected T target;

  @UiThread
  public Store_Comprehensive_Ranking_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the layout has no view with this id or if the view is not a SwipeRecyclerView.
    target.comRankingRecycler = Utils.findRequiredViewAsType(source, R.id.com_ranking_recycler, "field 'comRankingRecycler'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.comRankingRecycler = null;

    this.target = null;
  }
}
