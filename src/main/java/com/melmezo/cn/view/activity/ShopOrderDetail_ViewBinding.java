/*
 * Binds every view field of a ShopOrderDetail activity to its view in the inflated layout, and
 * clears those fields again on request. The constructor stores the target and looks up each field
 * by resource id under source, casting the view to the field's declared type. unbind later sets
 * the same fields back to null and drops the target. The two must run in that order, and unbind
 * only once: a second call finds target null and throws. Both lists name the same fields, so
 * adding a view means adding a lookup in the constructor and a matching null assignment in unbind.
 */
package com.melmezo.cn.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.melmezo.cn.R;
import com.melmezo.cn.widget.im.CircleImageView;

/**
 * The type parameter lets a subclass of ShopOrderDetail be bound through this same class. Its
 * fields are written directly, so they must be visible from this package.
 */
public class ShopOrderDetail_ViewBinding<T extends ShopOrderDetail> implements Unbinder {
  /**
   * Set only between construction and unbind. A null value afterwards marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Must run on the main thread, after the layout holding all these ids is in place, because each
   * lookup searches source for its id. Each findRequiredViewAsType call throws
   * IllegalStateException, naming the quoted field, if the id is absent or the view has a
   * different class. A layout change that drops or retypes a view therefore fails here rather than
   * later as a null field.
   */
  @UiThread
  public ShopOrderDetail_ViewBinding(T target, View source) {
    // Stored before the lookups so that unbind can reach the same instance.
    this.target = target;

    // Lookups run in this order, and a failure stops binding partway, leaving the later fields
    // unset.
    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
    target.comboDetailsName = Utils.findRequiredViewAsType(source, R.id.combo_details_name, "field 'comboDetailsName'", TextView.class);
    target.comboDetailsShare = Utils.findRequiredViewAsType(source, R.id.combo_details_share, "field 'comboDetailsShare'", ImageView.class);
    target.shopOrderdetailR1 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_r1, "field 'shopOrderdetailR1'", RelativeLayout.class);
    target.shopOrderdetailT1 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_t1, "field 'shopOrderdetailT1'", TextView.class);
    target.shopOrderdetailImage1 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_image1, "field 'shopOrderdetailImage1'", ImageView.class);
    target.waitPayment = Utils.findRequiredViewAsType(source, R.id.wait_payment, "field 'waitPayment'", TextView.class);
    target.remainingTime = Utils.findRequiredViewAsType(source, R.id.remaining_time, "field 'remainingTime'", TextView.class);
    target.shopOrderdetailR2 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_r2, "field 'shopOrderdetailR2'", RelativeLayout.class);
    target.maijiaf = Utils.findRequiredViewAsType(source, R.id.maijiaf, "field 'maijiaf'", TextView.class);
    target.shangjiaf = Utils.findRequiredViewAsType(source, R.id.shangjiaf, "field 'shangjiaf'", TextView.class);
    target.jiaoyiFinish = Utils.findRequiredViewAsType(source, R.id.jiaoyi_finish, "field 'jiaoyiFinish'", TextView.class);
    target.shopOrderdetailR3 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_r3, "field 'shopOrderdetailR3'", RelativeLayout.class);
    target.shopOrderdetailR4 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_r4, "field 'shopOrderdetailR4'", RelativeLayout.class);
    target.shdzImage = Utils.findRequiredViewAsType(source, R.id.shdz_image, "field 'shdzImage'", ImageView.class);
    target.shr = Utils.findRequiredViewAsType(source, R.id.shr, "field 'shr'", TextView.class);
    target.shAdress = Utils.findRequiredViewAsType(source, R.id.sh_adress, "field 'shAdress'", TextView.class);
    target.shopOrderdetailR5 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_r5, "field 'shopOrderdetailR5'", RelativeLayout.class);
    target.shopOrderdetailLine1 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_line1, "field 'shopOrderdetailLine1'", TextView.class);
    // The class passed must match the view in the layout. Here it is the project's
    // CircleImageView, so a plain ImageView under this id would fail the type check.
    target.storeHead = Utils.findRequiredViewAsType(source, R.id.store_head, "field 'storeHead'", CircleImageView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.storeR = Utils.findRequiredViewAsType(source, R.id.store_r, "field 'storeR'", RelativeLayout.class);
    target.shopOrderdetailRecy = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_recy, "field 'shopOrderdetailRecy'", RecyclerView.class);
    target.youhuiquan = Utils.findRequiredViewAsType(source, R.id.youhuiquan, "field 'youhuiquan'", TextView.class);
    target.tequanhuiyuan = Utils.findRequiredViewAsType(source, R.id.tequanhuiyuan, "field 'tequanhuiyuan'", TextView.class);
    target.shifukuan = Utils.findRequiredViewAsType(source, R.id.shifukuan, "field 'shifukuan'", TextView.class);
    target.r = Utils.findRequiredViewAsType(source, R.id.r, "field 'r'", RelativeLayout.class);
    target.shopOrderdetailLine2 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_line2, "field 'shopOrderdetailLine2'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.shippingAmount = Utils.findRequiredViewAsType(source, R.id.shipping_amount, "field 'shippingAmount'", TextView.class);
    target.shopOrderdetailR6 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_r6, "field 'shopOrderdetailR6'", RelativeLayout.class);
    target.bbsText = Utils.findRequiredViewAsType(source, R.id.bbs_text, "field 'bbsText'", TextView.class);
    target.bbsEdit = Utils.findRequiredViewAsType(source, R.id.bbs_edit, "field 'bbsEdit'", EditText.class);
    target.shopOrderdetailR7 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_r7, "field 'shopOrderdetailR7'", RelativeLayout.class);
    target.shopOrderdetailYhq = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_yhq, "field 'shopOrderdetailYhq'", ImageView.class);
    target.shopOrderdetailR8 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_r8, "field 'shopOrderdetailR8'", RelativeLayout.class);
    target.defaultAddress = Utils.findRequiredViewAsType(source, R.id.default_address, "field 'defaultAddress'", TextView.class);
    // This field takes the third-party SwitchButton type, so the layout must declare that widget
    // under this id.
    target.settingIspush = Utils.findRequiredViewAsType(source, R.id.setting_ispush, "field 'settingIspush'", SwitchButton.class);
    target.shopOrderdetailR9 = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_r9, "field 'shopOrderdetailR9'", RelativeLayout.class);
    target.shopOrderdetailAllPrice = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_all_price, "field 'shopOrderdetailAllPrice'", TextView.class);
    target.shopOrderdetailAllFreight = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_all_freight, "field 'shopOrderdetailAllFreight'", TextView.class);
    target.fullscrollview = Utils.findRequiredViewAsType(source, R.id.fullscrollview, "field 'fullscrollview'", ScrollView.class);
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", Button.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
    target.xian1 = Utils.findRequiredViewAsType(source, R.id.xian1, "field 'xian1'", TextView.class);
    target.xian2 = Utils.findRequiredViewAsType(source, R.id.xian2, "field 'xian2'", TextView.class);
    target.quan1 = Utils.findRequiredViewAsType(source, R.id.quan1, "field 'quan1'", ImageView.class);
    target.quan2 = Utils.findRequiredViewAsType(source, R.id.quan2, "field 'quan2'", ImageView.class);
    target.quan3 = Utils.findRequiredViewAsType(source, R.id.quan3, "field 'quan3'", ImageView.class);
    target.shPhone = Utils.findRequiredViewAsType(source, R.id.sh_phone, "field 'shPhone'", TextView.class);
    target.paymentOrder = Utils.findRequiredViewAsType(source, R.id.payment_order, "field 'paymentOrder'", RelativeLayout.class);
    target.r1 = Utils.findRequiredViewAsType(source, R.id.r1, "field 'r1'", RelativeLayout.class);
  }

  /**
   * Marked CallSuper, so a subclass binding that clears its own extra fields must still call this
   * method to clear these.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and every assignment below use one reference.
    T target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view reference stops the activity from holding its view tree after unbinding.
    // Every field set in the constructor is cleared here, in the same order.
    target.settingBack = null;
    target.comboDetailsName = null;
    target.comboDetailsShare = null;
    target.shopOrderdetailR1 = null;
    target.shopOrderdetailT1 = null;
    target.shopOrderdetailImage1 = null;
    target.waitPayment = null;
    target.remainingTime = null;
    target.shopOrderdetailR2 = null;
    target.maijiaf = null;
    target.shangjiaf = null;
    target.jiaoyiFinish = null;
    target.shopOrderdetailR3 = null;
    target.shopOrderdetailR4 = null;
    target.shdzImage = null;
    target.shr = null;
    target.shAdress = null;
    target.shopOrderdetailR5 = null;
    target.shopOrderdetailLine1 = null;
    target.storeHead = null;
    target.storeName = null;
    target.storeR = null;
    target.shopOrderdetailRecy = null;
    target.youhuiquan = null;
    target.tequanhuiyuan = null;
    target.shifukuan = null;
    target.r = null;
    target.shopOrderdetailLine2 = null;
    target.orderNum = null;
    target.orderTime = null;
    target.shippingAmount = null;
    target.shopOrderdetailR6 = null;
    target.bbsText = null;
    target.bbsEdit = null;
    target.shopOrderdetailR7 = null;
    target.shopOrderdetailYhq = null;
    target.shopOrderdetailR8 = null;
    target.defaultAddress = null;
    target.settingIspush = null;
    target.shopOrderdetailR9 = null;
    target.shopOrderdetailAllPrice = null;
    target.shopOrderdetailAllFreight = null;
    target.fullscrollview = null;
    target.payBtn = null;
    target.line = null;
    target.xian1 = null;
    target.xian2 = null;
    target.quan1 = null;
    target.quan2 = null;
    target.quan3 = null;
    target.shPhone = null;
    target.paymentOrder = null;
    target.r1 = null;

    // Dropping the target last is what makes the null check above catch a repeat call.
    this.target = null;
  }
}
