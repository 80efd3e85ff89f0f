/*
 * Connects Store_Personage's view fields to the views in its layout and disconnects them again.
 * The constructor looks up each id in the source view and stores the typed result in the matching
 * field of the target. unbind clears those same fields and then drops the target, so a second
 * unbind is rejected. ButterKnife.bind(this) in Store_Personage returns an instance of this class,
 * which the activity keeps and unbinds in onDestroy.
 */
package com.melmezo.cn.view.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

public class Store_Personage_ViewBinding<T extends Store_Personage> implements Unbinder {
  protected T target;

  @UiThread
  public Store_Personage_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. A layout change that drops or retypes one of these views therefore fails at
    // bind time rather than at first use.
    target.storeTab = Utils.findRequiredViewAsType(source, R.id.store_tab, "field 'storeTab'", TabLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.storeVp = Utils.findRequiredViewAsType(source, R.id.store_vp, "field 'storeVp'", ViewPager.class);
    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
    target.storeSearch = Utils.findRequiredViewAsType(source, R.id.store_search, "field 'storeSearch'", EditText.class);
    target.storePersonageClassify = Utils.findRequiredViewAsType(source, R.id.store_personage_classify, "field 'storePersonageClassify'", LinearLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    // statusBarFix is declared as a plain View, so the untyped lookup is enough and no class check
    // applies.
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    target.floating = Utils.findRequiredViewAsType(source, R.id.floating, "field 'floating'", FloatingActionButton.class);
    target.storeImage = Utils.findRequiredViewAsType(source, R.id.store_image, "field 'storeImage'", ImageView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.storeImage2 = Utils.findRequiredViewAsType(source, R.id.store_image2, "field 'storeImage2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding; target becomes null only at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.storeTab = null;
    target.appBar = null;
    target.storeVp = null;
    target.settingBack = null;
    target.storeSearch = null;
    target.storePersonageClassify = null;
    target.collapsingToolbar = null;
    target.statusBarFix = null;
    target.floating = null;
    target.storeImage = null;
    target.storeName = null;
    target.storeImage2 = null;

    this.target = null;
  }
}
