/*
 * Binds the views of one layout, looked up under the given source view, into fields of a
 * Sales_Service instance, and later clears them again. The constructor fetches each id through
 * ButterKnife's Utils, which throws when a required view is missing or has the wrong type, so a
 * bad layout fails at construction instead of leaving a field null. unbind nulls every field the
 * constructor set and then drops the target, so it may run only once after construction; a second
 * call throws IllegalStateException.
 */
package com.melmezo.cn.view.activity;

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

import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.melmezo.cn.R;

public class Sales_Service_ViewBinding<T extends Sales_Service> implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; that null is how unbind detects a repeated
   * call.
   */
  protected T target;

  @UiThread
  public Sales_Service_ViewBinding(T target, View source) {
    this.target = target;

    // statusBarFix and wload are fetched without a type and stay plain View; every other field is
    // cast to the class passed in, and the quoted field name appears in the error if the id is
    // missing or the type does not match.
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
    target.aboutUsR1 = Utils.findRequiredViewAsType(source, R.id.about_us_r1, "field 'aboutUsR1'", RelativeLayout.class);
    target.mineT2 = Utils.findRequiredViewAsType(source, R.id.mine_t2, "field 'mineT2'", TextView.class);
    target.salesServiceEdit = Utils.findRequiredViewAsType(source, R.id.sales_service_edit, "field 'salesServiceEdit'", EditText.class);
    target.editNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'editNum'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.salesServiceR = Utils.findRequiredViewAsType(source, R.id.sales_service_r, "field 'salesServiceR'", RelativeLayout.class);
    target.perfectAddress = Utils.findRequiredViewAsType(source, R.id.perfect_address, "field 'perfectAddress'", TextView.class);
    target.perfectAddressEdit = Utils.findRequiredViewAsType(source, R.id.perfect_address_edit, "field 'perfectAddressEdit'", EditText.class);
    target.salesServiceR2 = Utils.findRequiredViewAsType(source, R.id.sales_service_r2, "field 'salesServiceR2'", RelativeLayout.class);
    target.perfectAddress2 = Utils.findRequiredViewAsType(source, R.id.perfect_address2, "field 'perfectAddress2'", TextView.class);
    target.perfectAddressEdit2 = Utils.findRequiredViewAsType(source, R.id.perfect_address_edit2, "field 'perfectAddressEdit2'", EditText.class);
    target.salesServiceR3 = Utils.findRequiredViewAsType(source, R.id.sales_service_r3, "field 'salesServiceR3'", RelativeLayout.class);
    target.im = Utils.findRequiredViewAsType(source, R.id.im, "field 'im'", ImageView.class);
    target.im2 = Utils.findRequiredViewAsType(source, R.id.im2, "field 'im2'", ImageView.class);
    target.tttt = Utils.findRequiredViewAsType(source, R.id.tttt, "field 'tttt'", TextView.class);
    target.rrrr = Utils.findRequiredViewAsType(source, R.id.rrrr, "field 'rrrr'", RelativeLayout.class);
    target.ttttt = Utils.findRequiredViewAsType(source, R.id.ttttt, "field 'ttttt'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", DataLoadingLayout.class);
    target.wload = Utils.findRequiredView(source, R.id.wload, "field 'wload'");
  }

  /**
   * Subclasses that override unbind must call this one, or these fields keep their views after the
   * target is destroyed.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target reference is gone after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarFix = null;
    target.settingBack = null;
    target.aboutUsR1 = null;
    target.mineT2 = null;
    target.salesServiceEdit = null;
    target.editNum = null;
    target.recycler = null;
    target.salesServiceR = null;
    target.perfectAddress = null;
    target.perfectAddressEdit = null;
    target.salesServiceR2 = null;
    target.perfectAddress2 = null;
    target.perfectAddressEdit2 = null;
    target.salesServiceR3 = null;
    target.im = null;
    target.im2 = null;
    target.tttt = null;
    target.rrrr = null;
    target.ttttt = null;
    target.loadingLayout = null;
    target.wload = null;

    // Cleared last, after all fields, so the guard above catches any later call.
    this.target = null;
  }
}
