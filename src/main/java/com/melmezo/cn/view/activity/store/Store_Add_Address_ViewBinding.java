/*
 * Binds the address form's views for ButterKnife. The constructor looks up each view in the source
 * by id and stores it in the matching field of the target, and fails if a view is missing or has
 * the wrong type. unbind sets those same fields and the target reference back to null, so one
 * binding can be cleared only once.
 */
package com.melmezo.cn.view.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.melmezo.cn.R;

/**
 * The type parameter lets the same binding serve Store_Add_Address or a subclass.
 */
public class Store_Add_Address_ViewBinding<T extends Store_Add_Address> implements Unbinder {
  protected T target;

  @UiThread
  public Store_Add_Address_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source. The quoted field name only labels
    // that error.
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    // The AsType variant also checks the view's class and throws when the view is not a
    // RelativeLayout.
    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
    target.aboutUsR1 = Utils.findRequiredViewAsType(source, R.id.about_us_r1, "field 'aboutUsR1'", RelativeLayout.class);
    target.mineT2 = Utils.findRequiredViewAsType(source, R.id.mine_t2, "field 'mineT2'", TextView.class);
    target.consignee = Utils.findRequiredViewAsType(source, R.id.consignee, "field 'consignee'", TextView.class);
    target.consigneeEdit = Utils.findRequiredViewAsType(source, R.id.consignee_edit, "field 'consigneeEdit'", EditText.class);
    target.editAddressR1 = Utils.findRequiredViewAsType(source, R.id.edit_address_r1, "field 'editAddressR1'", RelativeLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.editAddressR2 = Utils.findRequiredViewAsType(source, R.id.edit_address_r2, "field 'editAddressR2'", RelativeLayout.class);
    target.selectArea = Utils.findRequiredViewAsType(source, R.id.select_area, "field 'selectArea'", TextView.class);
    target.selectAreaEdit = Utils.findRequiredViewAsType(source, R.id.select_area_edit, "field 'selectAreaEdit'", TextView.class);
    target.editAddressR3 = Utils.findRequiredViewAsType(source, R.id.edit_address_r3, "field 'editAddressR3'", RelativeLayout.class);
    target.detailAddress = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'detailAddress'", TextView.class);
    target.detailEdit = Utils.findRequiredViewAsType(source, R.id.detail_edit, "field 'detailEdit'", EditText.class);
    target.editAddressR4 = Utils.findRequiredViewAsType(source, R.id.edit_address_r4, "field 'editAddressR4'", RelativeLayout.class);
    target.defaultAddress = Utils.findRequiredViewAsType(source, R.id.default_address, "field 'defaultAddress'", TextView.class);
    target.settingIspush = Utils.findRequiredViewAsType(source, R.id.setting_ispush, "field 'settingIspush'", SwitchButton.class);
    target.savaBtn = Utils.findRequiredViewAsType(source, R.id.sava_btn, "field 'savaBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks an already-cleared binding, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarFix = null;
    target.settingBack = null;
    target.aboutUsR1 = null;
    target.mineT2 = null;
    target.consignee = null;
    target.consigneeEdit = null;
    target.editAddressR1 = null;
    target.phone = null;
    target.phoneEdit = null;
    target.editAddressR2 = null;
    target.selectArea = null;
    target.selectAreaEdit = null;
    target.editAddressR3 = null;
    target.detailAddress = null;
    target.detailEdit = null;
    target.editAddressR4 = null;
    target.defaultAddress = null;
    target.settingIspush = null;
    target.savaBtn = null;

    // Dropping the target reference releases the activity and makes the guard above trip on any
    // later call.
    this.target = null;
  }
}
