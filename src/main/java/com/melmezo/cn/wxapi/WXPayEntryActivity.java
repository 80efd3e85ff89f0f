/*
 * Receives the WeChat SDK's payment result and relays it to the rest of the app. onCreate builds
 * an IWXAPI from the app's stored app id and passes it the launching intent, and onNewIntent does
 * the same for intents delivered to an existing instance; both paths end in onResp. For a pay
 * response, onResp shows a toast, picks one of four event types by the static MelmeZoApp.pay_Type,
 * posts it on the default EventBus with the error code as text, and finishes. Responses of any
 * other type are ignored and leave the activity open.
 */
package com.melmezo.cn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melmezo.cn.R;
import com.melmezo.cn.models.MessageEvent3;
import com.melmezo.cn.models.MessageEvent4;
import com.melmezo.cn.models.MessageEvent5;
import com.melmezo.cn.models.MessageEvent6;
import com.melmezo.cn.view.MelmeZoApp;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set in onCreate, which the platform runs before any onNewIntent call that uses it.
     */
    private IWXAPI api;

    private TextView tv_result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        tv_result = (TextView) findViewById(R.id.tv_result);

        api = WXAPIFactory.createWXAPI(this, MelmeZoApp.getInstance().getWeixinAppid());

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent instead of the one that first launched the
        // activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Compares the int code as text, so only errCode 0 counts as success; for example -2
            // goes to the failure branch and is posted as "-2".
            if ("0".equals(String.valueOf(resp.errCode))) {
                tv_result.setText("支付成功");
                MelmeZoApp.getCustomToast("支付成功");

                // pay_Type 1 to 4 selects MessageEvent3 to MessageEvent6, and 0 or any other value
                // posts nothing. The same event type is sent on success and on failure, so
                // subscribers must read the code text to tell them apart.
                if (MelmeZoApp.pay_Type != 0) {
                    if (MelmeZoApp.pay_Type == 1) {
                        MessageEvent3 messageEvent3 = new MessageEvent3();
                        messageEvent3.setMessage3(String.valueOf(resp.errCode));
                        EventBus.getDefault().post(messageEvent3);
                    } else if (MelmeZoApp.pay_Type == 2) {
                        MessageEvent4 messageEvent4 = new MessageEvent4();
                        messageEvent4.setMessage4(String.valueOf(resp.errCode));
                        EventBus.getDefault().post(messageEvent4);
                    } else if (MelmeZoApp.pay_Type == 3) {
                        MessageEvent5 messageEvent5 = new MessageEvent5();
                        messageEvent5.setMessage5(String.valueOf(resp.errCode));
                        EventBus.getDefault().post(messageEvent5);
                    } else if (MelmeZoApp.pay_Type == 4) {
                        MessageEvent6 messageEvent6 = new MessageEvent6();
                        messageEvent6.setMessage6(String.valueOf(resp.errCode));
                        EventBus.getDefault().post(messageEvent6);
                    }
                }

                // Runs whether or not an event was posted.
                finish();
            } else {
                // Unlike the success branch, tv_result is left unchanged here.
                MelmeZoApp.getCustomToast("支付失败");

                if (MelmeZoApp.pay_Type != 0) {
                    if (MelmeZoApp.pay_Type == 1) {
                        MessageEvent3 messageEvent3 = new MessageEvent3();
                        messageEvent3.setMessage3(String.valueOf(resp.errCode));
                        EventBus.getDefault().post(messageEvent3);
                    } else if (MelmeZoApp.pay_Type == 2) {
                        MessageEvent4 messageEvent4 = new MessageEvent4();
                        messageEvent4.setMessage4(String.valueOf(resp.errCode));
                        EventBus.getDefault().post(messageEvent4);
                    } else if (MelmeZoApp.pay_Type == 3) {
                        MessageEvent5 messageEvent5 = new MessageEvent5();
                        messageEvent5.setMessage5(String.valueOf(resp.errCode));
                        EventBus.getDefault().post(messageEvent5);
                    } else if (MelmeZoApp.pay_Type == 4) {
                        MessageEvent6 messageEvent6 = new MessageEvent6();
                        messageEvent6.setMessage6(String.valueOf(resp.errCode));
                        EventBus.getDefault().post(messageEvent6);
                    }
                }

                finish();
            }
        }

    }

}
