/*
 * Drives two payment channels and reports each outcome to an optional PaymentOnClickListener. For
 * Alipay, zhifubaoPay runs the blocking PayTask call on a new thread and hands the raw result to
 * mHandler, which toasts and reports with type 1. For WeChat, weixinPay only sends a PayReq to the
 * installed app, and the outcome returns later as one of four EventBus events, handled on the main
 * thread and reported with type 2. WeChat results therefore reach this object only between
 * RegisterEventBus and uRegisterEventBus.
 */
package com.melmezo.cn.commonality;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.EmptyUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melmezo.cn.models.MessageEvent3;
import com.melmezo.cn.models.MessageEvent4;
import com.melmezo.cn.models.MessageEvent5;
import com.melmezo.cn.models.MessageEvent6;
import com.melmezo.cn.models.PayResult;
import com.melmezo.cn.models.WeixinInfo;
import com.melmezo.cn.models.ZhifubaoInfo;
import com.melmezo.cn.view.MelmeZoApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Pay {
    /**
     * Tag on the Message carrying an Alipay result; mHandler acts only on this value and ignores
     * any other what.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Used for toasts and WXAPIFactory, and cast to Activity for PayTask, so a non-Activity
     * context makes the Alipay worker thread throw ClassCastException.
     */
    private Context context;
    public PaymentOnClickListener paymentOnClickListener;

    public Pay(Context context) {
        this.context = context;
    }

    /**
     * Must come before weixinPay so that the MessageEvent3 to MessageEvent6 results reach the
     * subscriber methods below; pair each call with uRegisterEventBus.
     */
    public void RegisterEventBus() {
        EventBus.getDefault().register(this);
    }

    public void uRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 支付宝
     */
    public void zhifubaoPay(final ZhifubaoInfo info) {
        // PayTask.pay blocks until the user leaves the Alipay page, so it runs on its own thread.
        // The result string travels back in a Message so that toasts and listener calls happen on
        // mHandler's thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                String result = alipay.pay(info.orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝处理函数
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // "9000" counts as success. "8000" only shows a pending toast and does not call
                    // the listener, so it releases the EventBus registration made for this payment
                    // itself. Any other status, null included, is reported as failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Type 1 marks an Alipay outcome; WeChat outcomes are reported with type
                        // 2.
                        if (paymentOnClickListener != null) {
                            paymentOnClickListener.setOnClickListener("支付成功", 1);
                        }
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            uRegisterEventBus();
                        } else {
                            if (paymentOnClickListener != null) {
                                paymentOnClickListener.setOnClickListener("支付失败", 1);
                            }
                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * 微信
     */
    public void weixinPay(WeixinInfo weixinInfo) {
        //判断是否支持微信支付
        final IWXAPI api = WXAPIFactory.createWXAPI(context, weixinInfo.appid);
        // The installed WeChat's supported API level must reach the level that allows payment. A
        // missing or older app falls to the else branch, whose toast says WeChat is not installed.
        boolean isPaySupported = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        if (isPaySupported) {
            // The app id is registered with WeChat before sendReq so that the request is accepted.
            api.registerApp(weixinInfo.appid);
            if (api != null && api.isWXAppInstalled()) {
                // Every field is copied unchanged from the server-supplied WeixinInfo. The sign
                // covers the other fields, so altering any of them here would make WeChat reject
                // the payment.
                PayReq req = new PayReq();
                req.appId = weixinInfo.appid;
                req.partnerId = weixinInfo.partnerid;
                req.nonceStr = weixinInfo.noncestr;
                req.sign = weixinInfo.sign;
                req.prepayId = weixinInfo.prepayid;
                req.packageValue = weixinInfo.packageinfo;
                req.timeStamp = weixinInfo.timestamp;
                api.sendReq(req);
                MelmeZoApp.getCustomToast("请稍等，正在为您打开微信支付页面");
            }
        } else {
            MelmeZoApp.getCustomToast("微信未安装");
            // No WeChat answer will come, so the registration made for this payment is released.
            uRegisterEventBus();
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread. The message string "0" means success; any
     * other value, empty or null included, reports failure with type 2. The handlers for
     * MessageEvent4, MessageEvent5 and MessageEvent6 apply the same rule to their own event class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent3 messageEvent) {
        if (EmptyUtils.isNotEmpty(messageEvent.getMessage3()) && messageEvent.getMessage3().equals("0")) {
            if (paymentOnClickListener != null) {
                paymentOnClickListener.setOnClickListener("支付成功", 2);
            }
        } else {
            if (paymentOnClickListener != null) {
                paymentOnClickListener.setOnClickListener("支付失败", 2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent4 messageEvent) {
        if (EmptyUtils.isNotEmpty(messageEvent.getMessage4()) && messageEvent.getMessage4().equals("0")) {
            if (paymentOnClickListener != null) {
                paymentOnClickListener.setOnClickListener("支付成功", 2);
            }
        } else {
            if (paymentOnClickListener != null) {
                paymentOnClickListener.setOnClickListener("支付失败", 2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent5 messageEvent) {
        if (EmptyUtils.isNotEmpty(messageEvent.getMessage5()) && messageEvent.getMessage5().equals("0")) {
            if (paymentOnClickListener != null) {
                paymentOnClickListener.setOnClickListener("支付成功", 2);
            }
        } else {
            if (paymentOnClickListener != null) {
                paymentOnClickListener.setOnClickListener("支付失败", 2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent6 messageEvent) {
        if (EmptyUtils.isNotEmpty(messageEvent.getMessage6()) && messageEvent.getMessage6().equals("0")) {
            if (paymentOnClickListener != null) {
                paymentOnClickListener.setOnClickListener("支付成功", 2);
            }
        } else {
            if (paymentOnClickListener != null) {
                paymentOnClickListener.setOnClickListener("支付失败", 2);
            }
        }
    }

    /**
     * The listener may stay null. Alipay outcomes are then shown only as toasts, and WeChat
     * outcomes are dropped.
     */
    public void setPaymentOnClickListener(PaymentOnClickListener paymentOnClickListener) {
        this.paymentOnClickListener = paymentOnClickListener;
    }

    /**
     * message carries the success or failure text; type is 1 for Alipay and 2 for WeChat results.
     */
    public interface PaymentOnClickListener {
        void setOnClickListener(String message, int type);
    }

}
