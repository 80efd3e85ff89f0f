/*
 * Takes an order number, an order type and a total from the launching intent and lets the user pay
 * with one of two methods. Tapping the zhifupay or wechat icon sets payWay to 1 or 2. The pay
 * button then calls postSecond or postPaySecond, depending on whether orderType is 大订单 or 小订单. A
 * 200 reply registers Pay's EventBus and hands the signed data to the shared Pay object. Pay
 * reports back through the listener set in initView: success calls postOrderUpstatus, which opens
 * NewOrder on a 200 reply, while failure opens NewOrder with a failure flag at once, and this
 * screen finishes after NewOrder is launched.
 */
package com.melmezo.cn.view.new_shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.Pay;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.PayData;
import com.melmezo.cn.models.WeixinInfo;
import com.melmezo.cn.models.ZhifubaoInfo;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.new_shop.activity.order.NewOrder;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Payment extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.setting_back)
    RelativeLayout settingBack;
    @BindView(R.id.payment_share)
    ImageView paymentShare;
    @BindView(R.id.zhifupay)
    ImageView zhifupay;
    @BindView(R.id.wechat)
    ImageView wechat;
    @BindView(R.id.order)
    TextView order;
    @BindView(R.id.all_price)
    TextView allPrice;
    @BindView(R.id.all_price2)
    TextView allPrice2;
    @BindView(R.id.order_pay)
    TextView orderPay;
    private Unbinder bind;
    /**
     * 0 means no method has been chosen; the zhifupay icon sets it to 1 and the wechat icon to 2,
     * and the pay button shows a toast instead of paying while it is 0.
     */
    private Integer payWay = 0;
    /**
     * Read from the OrderNo extra; it is sent to the prepay endpoints and to the status update,
     * and passed on to NewOrder after a successful payment.
     */
    private String orderNo;
    /**
     * Created during field initialisation with this activity; its result listener is attached in
     * initView.
     */
    private Pay pay = new Pay(this);
    /**
     * Chooses both the prepay endpoint and the type code used in the status update; only 大订单 and
     * 小订单 lead anywhere.
     */
    private String orderType = null;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        settingBack.setOnClickListener(this);
        paymentShare.setOnClickListener(this);
        zhifupay.setOnClickListener(this);
        wechat.setOnClickListener(this);
        orderPay.setOnClickListener(this);

        // With no extras, orderNo and orderType stay null, so the pay button does nothing.
        Bundle extras = getIntent().getExtras();
        if (EmptyUtils.isNotEmpty(extras)) {
            orderNo = extras.getString("OrderNo");
            orderType = extras.getString("orderType");
            // getDouble yields 0.0 when moneyTotal is absent, so the price labels keep their
            // layout text unless the total is above zero; for example, 59.5 shows as ￥59.5 in both
            // labels.
            Double aDouble = extras.getDouble("moneyTotal");
            // Without braces, only the order-number label depends on this check.
            if (EmptyUtils.isNotEmpty(orderNo))
            order.setText("订单编号：" + orderNo);
            if (aDouble>0){
                allPrice2.setText("￥" + aDouble);
                allPrice.setText("付款总额：￥" + aDouble);
            }
        }
        // Pay reports the outcome here as a status string and a type number.
        pay.setPaymentOnClickListener(new Pay.PaymentOnClickListener() {
            @Override
            public void setOnClickListener(String resultStatus,int type) {
                // Success needs this exact status string; null, empty or any other text takes the
                // failure branch.
                if (EmptyUtils.isNotEmpty(resultStatus) && resultStatus.equals("支付成功")) {
                    pay.uRegisterEventBus();
                    MelmeZoApp.getCustomToast("支付成功");
                    // The callback's type becomes the status argument and the order type maps to 1
                    // or 2 as the type argument; with a missing or unknown orderType only the
                    // success toast appears and the screen stays open.
                    if (EmptyUtils.isNotEmpty(orderType)){
                        if (orderType.equals("大订单")){
                            postOrderUpstatus(type,1);
                        }else if (orderType.equals("小订单")){
                            postOrderUpstatus(type,2);
                        }
                    }
                } else {
                    // On failure, NewOrder opens with a pay extra that marks the failure, and this
                    // screen closes.
                    Intent intent = new Intent(Payment.this, NewOrder.class);
                    intent.putExtra("pay", "支付失败");
                    startActivity(intent);
                    MelmeZoApp.getCustomToast("支付失败");
                    pay.uRegisterEventBus();
                    finish();
                }

            }
        });
    }

    //预支付点击支付
    public void postSecond(String orderCode, final Integer payWay) {
        // Used when orderType is 大订单: asks the server to prepare payment of the order with the
        // chosen method, and on code 200 passes the returned signed data to Pay.
        RetrofitHelper.getAppService().postSecond(orderCode, payWay).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and shown as a payment failure; the screen stays open,
                        // so the pay button can be tapped again.
                        LogUtils.a(e.getMessage());
                        MelmeZoApp.getCustomToast("支付失败");
                    }

                    @Override
                    public void onNext(PayData payData) {
                        if (payData.getCode() == 200) {
                            // Pay's EventBus registration is made before either payment call, and
                            // both branches of the result listener undo it with uRegisterEventBus.
                            pay.RegisterEventBus();

                            // Method 1 needs only the signed string as orderInfo, while method 2
                            // copies seven prepay fields from the reply.
                            if (payWay == 1) {
                                ZhifubaoInfo zhifubaoInfo = new ZhifubaoInfo();
                                zhifubaoInfo.orderInfo = payData.getData().getSign();
                                pay.zhifubaoPay(zhifubaoInfo);
                            } else if (payWay == 2) {
                                WeixinInfo weixinInfo = new WeixinInfo();
                                weixinInfo.appid = payData.getData().getAppid();
                                weixinInfo.packageinfo = payData.getData().getWechat_package();
                                weixinInfo.noncestr = payData.getData().getNoncestr();
                                weixinInfo.partnerid = payData.getData().getPartnerid();
                                weixinInfo.sign = payData.getData().getSign();
                                weixinInfo.timestamp = payData.getData().getTimestamp();
                                weixinInfo.prepayid = payData.getData().getPrepayid();
                                // pay_Type is set to 1 only on the wechat path.
                                MelmeZoApp.pay_Type = 1;
                                pay.weixinPay(weixinInfo);
                            }
                        } else {
                            // A non-200 code shows the server message and starts no payment.
                            MelmeZoApp.getCustomToast(payData.getMessage());
                        }
                    }
                });
    }

    //预支付点击支付
    public void postPaySecond(String orderCode, final Integer payWay) {
        // Same handling as postSecond but against the postPaySecond endpoint; onClick picks it
        // when orderType is 小订单.
        RetrofitHelper.getAppService().postPaySecond(orderCode, payWay).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.a(e.getMessage());
                        MelmeZoApp.getCustomToast("支付失败");
                    }

                    @Override
                    public void onNext(PayData payData) {
                        if (payData.getCode() == 200) {
                            pay.RegisterEventBus();

                            if (payWay == 1) {
                                ZhifubaoInfo zhifubaoInfo = new ZhifubaoInfo();
                                zhifubaoInfo.orderInfo = payData.getData().getSign();
                                pay.zhifubaoPay(zhifubaoInfo);
                            } else if (payWay == 2) {
                                WeixinInfo weixinInfo = new WeixinInfo();
                                weixinInfo.appid = payData.getData().getAppid();
                                weixinInfo.packageinfo = payData.getData().getWechat_package();
                                weixinInfo.noncestr = payData.getData().getNoncestr();
                                weixinInfo.partnerid = payData.getData().getPartnerid();
                                weixinInfo.sign = payData.getData().getSign();
                                weixinInfo.timestamp = payData.getData().getTimestamp();
                                weixinInfo.prepayid = payData.getData().getPrepayid();
                                MelmeZoApp.pay_Type = 1;
                                pay.weixinPay(weixinInfo);
                            }
                        } else {
                            MelmeZoApp.getCustomToast(payData.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void setContentView() {
        // Inflates the layout, adds this activity to the app's list and binds the fields that
        // initView uses.
        setContentView(R.layout.payment);
        MelmeZoApp.getInstance().addActivity(this);
        bind = ButterKnife.bind(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Only the view binding is released here; the Pay EventBus registration is undone in the
        // result listener instead.
        bind.unbind();
    }

    @Override
    public void onClick(View v) {
        // Handles every view that initView registers with this activity, matched by id.
        switch (v.getId()) {
            case R.id.setting_back:
                finish();
                break;
            case R.id.order_pay:
                // Paying needs an order number and a chosen method; with a missing or unknown
                // orderType the tap silently does nothing.
                if (EmptyUtils.isNotEmpty(orderNo)){
                    if (payWay > 0) {
                        if (EmptyUtils.isNotEmpty(orderType)){
                            if (orderType.equals("大订单")){
                                postSecond(orderNo, payWay);
                            }else if (orderType.equals("小订单")){
                                postPaySecond(orderNo, payWay);
                            }
                        }

                    } else {
                        MelmeZoApp.getCustomToast("请选择付款方式");
                    }
                }
                break;
            case R.id.payment_share:
                MelmeZoApp.getCustomToast("分享");
                break;
            case R.id.zhifupay:
                // The chosen icon gets s1 and the other gets x1, so the pair always shows which
                // method is selected.
                payWay = 1;
                zhifupay.setImageResource(R.drawable.s1);
                wechat.setImageResource(R.drawable.x1);
                break;
            case R.id.wechat:
                payWay = 2;
                zhifupay.setImageResource(R.drawable.x1);
                wechat.setImageResource(R.drawable.s1);
                break;
        }
    }

    /**
     * Reports the paid order's new status; status receives the type from the payment callback, and
     * type receives the order-type code 1 or 2.
     */
    public void postOrderUpstatus(int status,Integer type) {
        RetrofitHelper.getAppService().postOrderUpstatus(orderNo, status,type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the raw exception message as the toast text.
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                        // On 200, NewOrder opens with the order number and a success pay extra,
                        // and this screen closes; other codes only show the server message.
                        if (noteAuth_code.code == 200) {
                            Intent intent = new Intent(Payment.this, NewOrder.class);
                            intent.putExtra("orderNo",orderNo);
                            intent.putExtra("pay", "支付成功");
                            startActivity(intent);
                            finish();
                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }
}
