/*
 * Binds each of the eleven @BindView fields of the Search activity to its view by resource id when
 * the activity binds, and sets all of them back to null on unbind. Search keeps the returned
 * Unbinder and calls unbind in onDestroy, after which those fields must not be used.
 */
package com.melmezo.cn.view.activity.store.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.melmezo.cn.widget.flow.TagFlowLayout;

public class Search_ViewBinding<T extends Search> implements Unbinder {
  protected T target;

  @UiThread
  public Search_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the search layout or the view has
    // another class, so the layout must keep all eleven ids.
    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
    target.qrCodeScan = Utils.findRequiredViewAsType(source, R.id.qr_code_Scan, "field 'qrCodeScan'", LinearLayout.class);
    target.cmSearch = Utils.findRequiredViewAsType(source, R.id.cm_search, "field 'cmSearch'", EditText.class);
    target.cmR1 = Utils.findRequiredViewAsType(source, R.id.cm_r1, "field 'cmR1'", RelativeLayout.class);
    target.cmTab = Utils.findRequiredViewAsType(source, R.id.cm_tab, "field 'cmTab'", TabLayout.class);
    target.cmVp = Utils.findRequiredViewAsType(source, R.id.cm_vp, "field 'cmVp'", ViewPager.class);
    target.searchImage = Utils.findRequiredViewAsType(source, R.id.search_image, "field 'searchImage'", ImageView.class);
    target.searchImage2 = Utils.findRequiredViewAsType(source, R.id.search_image2, "field 'searchImage2'", ImageView.class);
    target.searchR = Utils.findRequiredViewAsType(source, R.id.search_r, "field 'searchR'", RelativeLayout.class);
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.noSearch1Text = Utils.findRequiredViewAsType(source, R.id.no_search1_text, "field 'noSearch1Text'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // unbind clears target at its end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingBack = null;
    target.qrCodeScan = null;
    target.cmSearch = null;
    target.cmR1 = null;
    target.cmTab = null;
    target.cmVp = null;
    target.searchImage = null;
    target.searchImage2 = null;
    target.searchR = null;
    target.idFlowlayout = null;
    target.noSearch1Text = null;

    // Releasing the activity reference makes this binding single-use.
    this.target = null;
  }
}
