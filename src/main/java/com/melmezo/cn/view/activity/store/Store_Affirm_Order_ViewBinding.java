/*
 * Connects each bound view field of Store_Affirm_Order to its view in the inflated layout and
 * later clears them again. The constructor looks every id up once, and unbind nulls the same
 * fields in the same order. A binding can be unbound only once.
 */
package com.melmezo.cn.view.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

public class Store_Affirm_Order_ViewBinding<T extends Store_Affirm_Order> implements Unbinder {
  protected T target;

  @UiThread
  public Store_Affirm_Order_ViewBinding(T target, View source) {
    this.target = target;

    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
    target.comboDetailsName = Utils.findRequiredViewAsType(source, R.id.combo_details_name, "field 'comboDetailsName'", TextView.class);
    target.comboDetailsShare = Utils.findRequiredViewAsType(source, R.id.combo_details_share, "field 'comboDetailsShare'", ImageView.class);
    target.shopOrderdetailR1 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_r1, "field 'shopOrderdetailR1'", RelativeLayout.class);
    target.shdzImage = Utils.findRequiredViewAsType(source, R.id.shdz_image, "field 'shdzImage'", ImageView.class);
    target.shr = Utils.findRequiredViewAsType(source, R.id.shr, "field 'shr'", TextView.class);
    target.shAdress = Utils.findRequiredViewAsType(source, R.id.sh_adress, "field 'shAdress'", TextView.class);
    target.shouPhone = Utils.findRequiredViewAsType(source, R.id.shou_phone, "field 'shouPhone'", TextView.class);
    target.shopOrderdetailR6 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_r6, "field 'shopOrderdetailR6'", RelativeLayout.class);
    target.tianjia = Utils.findRequiredViewAsType(source, R.id.tianjia, "field 'tianjia'", TextView.class);
    target.shopOrderdetailR8 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_r8, "field 'shopOrderdetailR8'", RelativeLayout.class);
    target.shopOrderdetailR5 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_r5, "field 'shopOrderdetailR5'", RelativeLayout.class);
    target.shopOrderdetailLine1 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_line1, "field 'shopOrderdetailLine1'", TextView.class);
    target.shopOrderdetailRecy = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_recy, "field 'shopOrderdetailRecy'", RecyclerView.class);
    target.shopOrderdetailLine2 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_line2, "field 'shopOrderdetailLine2'", TextView.class);
    target.shopOrderdetailAllPrice = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_all_price, "field 'shopOrderdetailAllPrice'", TextView.class);
    target.shopOrderdetailAllFreight = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_all_freight, "field 'shopOrderdetailAllFreight'", TextView.class);
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the view tree once it is torn down.
    target.settingBack = null;
    target.comboDetailsName = null;
    target.comboDetailsShare = null;
    target.shopOrderdetailR1 = null;
    target.shdzImage = null;
    target.shr = null;
    target.shAdress = null;
    target.shouPhone = null;
    target.shopOrderdetailR6 = null;
    target.tianjia = null;
    target.shopOrderdetailR8 = null;
    target.shopOrderdetailR5 = null;
    target.shopOrderdetailLine1 = null;
    target.shopOrderdetailRecy = null;
    target.shopOrderdetailLine2 = null;
    target.shopOrderdetailAllPrice = null;
    target.shopOrderdetailAllFreight = null;
    target.payBtn = null;

    // Releasing the target marks this binding as used up.
    this.target = null;
  }
}
