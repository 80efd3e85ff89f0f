/*
 * Runs the phone verification-code screen for either a plain login or a WeChat phone binding,
 * chosen by the "WeChat" intent extra. setContentView and initView prepare the layout, then
 * getCode labels the submit button, starts the 60-second resend countdown and requests an SMS code
 * for the "phone" extra. The submit button then posts either a login (getData2) or a JSON binding
 * request (postThirdbinding). Both lead to MainActivity on code 200. The TimeCount in the time
 * field is shared by getCode, by getData's error path and by onDestroy, and it drives the
 * clickability and text of the again_getcode label.
 */
package com.melmezo.cn.view.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.RegisterAndLogin;
import com.melmezo.cn.models.WeChatDate;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthCodeActivity extends BaseActivity {
    /**
     * Resend label: the countdown greys it out while ticking, and clicking it requests a new code
     * and restarts the countdown.
     */
    private TextView again_getcode;
    private Button auth_code_btn;
    /**
     * Read from the "phone" intent extra in getCode, and read again by both click listeners when
     * they are clicked.
     */
    private String phone;
    /**
     * Intent extra that selects the flow: the binding flow only when it equals "WeChat", the login
     * flow only when it is empty.
     */
    private String weChat;
    /* 倒计时类*/
    private TimeCount time;
    private EditText auth_code_enittext;
    private DataLoadingLayout mLoadingLayout;
    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls that would otherwise touch the label
        // of a destroyed screen.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mLoadingLayout = (DataLoadingLayout) findViewById(R.id.loading_layout);
        // Must be read before getCode, because every branch in getCode tests it.
        weChat = getIntent().getStringExtra("WeChat");
        // getCode runs whether or not the device is online; when offline, the app's toast is also
        // shown.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            getCode();
        } else {
            getCode();
            MelmeZoApp.getToast();
        }
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.auth_code);
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        // Resizes the spacer view to the status bar height so the layout starts below the status
        // bar.
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this)));
    }

    /**
     * Sets up the button label, the countdown, the resend listener, the first code request and the
     * submit listener, in that order. The submit listener is attached only when a phone number was
     * passed. If weChat is non-empty but not "WeChat", no code is requested and the button keeps
     * its layout text.
     */
    public void getCode() {
        TextView auth_code_phone = (TextView) findViewById(R.id.auth_code_text2);
        auth_code_enittext = (EditText) findViewById(R.id.auth_code_enittext);
        auth_code_btn = (Button) findViewById(R.id.auth_code_btn);
        if (EmptyUtils.isNotEmpty(weChat)){
            if (weChat.equals("WeChat")) {
                auth_code_btn.setText("绑定手机号");
            }
        }else {
            auth_code_btn.setText("登录");
        }
        // 构造CountDownTimer对象
        time = new TimeCount(60 * 1000, 1000);
        // The countdown starts offline only when the user taps resend; until then the label stays
        // clickable.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            time.start();
        }
        again_getcode = (TextView) findViewById(R.id.again_getcode);
        again_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    if (EmptyUtils.isNotEmpty(weChat)){
                        if (weChat.equals("WeChat")) {
                            // Type 5 for the binding flow and type 4 for login below; both the
                            // initial request and the resend use the same mapping.
                            getData(phone, 5);
                        }
                    }else {
                        getData(phone, 4);
                    }
                    // Restarting resets the countdown to a full 60 seconds even if a previous run
                    // was still active.
                    time.start();
                }
                else {
                    MelmeZoApp.getToast();
                }
            }
        });
        phone = getIntent().getStringExtra("phone");
        // With no phone number, no code is sent and the submit button gets no listener, so tapping
        // it does nothing.
        if (!EmptyUtils.isEmpty(phone)) {
            auth_code_phone.setText(phone);
            if (EmptyUtils.isNotEmpty(weChat)){
                if (weChat.equals("WeChat")) {
                    getData(phone,5);
                }
            }else {
                getData(phone,4);
            }
            auth_code_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String auth_code = auth_code_enittext.getText().toString().trim();
                    if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                        if (EmptyUtils.isNotEmpty(auth_code)) {
                            if (EmptyUtils.isNotEmpty(weChat)){
                                if (weChat.equals("WeChat")) {
                                    // The binding payload takes nickname, unionid and icon URL
                                    // from preferences, and the typed code goes in phoneCode; type
                                    // 5 matches the code request sent for this flow.
                                    WeChatDate weChatDate = new WeChatDate();
                                    weChatDate.type = 5;
                                    weChatDate.mobile = phone;
                                    weChatDate.nickname = PreferencesManager.getString("newName");
                                    weChatDate.authCode = PreferencesManager.getString("unionid");
                                    weChatDate.logoPath = PreferencesManager.getString("iconurl");
                                    weChatDate.phoneCode = auth_code;
                                    weChatDate.userType = 3;
                                    postThirdbinding(weChatDate);
                                }else {
                                    getData2(phone,auth_code);
                                }
                            }else {
                                getData2(phone,auth_code);
                            }
                        } else {
                            // An empty or whitespace-only code is rejected here, before any
                            // request is made.
                            Toast.makeText(AuthCodeActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        MelmeZoApp.getToast();
                    }
                }

            });
        }
    }

    /*获取验证码*/
    public void getData(String phone,int type) {
        // Only the failure path matters: the NoteAuth_Code result is ignored, and the third
        // argument is fixed at 3.
        RetrofitHelper.getAppService().getCode(phone, type, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MelmeZoApp.getInstance(), "失败", Toast.LENGTH_SHORT).show();
                        if (time != null) {
                            // Cancelling and then calling onFinish directly makes the resend label
                            // clickable again at once, instead of after the remaining seconds.
                            time.cancel();
                            time.onFinish();
                        }
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {

                    }
                });
    }

    /*使用验证码登录*/
    public void getData2(String phone,String phoneCode) {
        // Logs in with the phone and the typed code; on success the returned user id becomes the
        // session's "UserId" preference.
        RetrofitHelper.getAppService().postLogin(phone, phoneCode, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RegisterAndLogin>() {
                    @Override
                    public void onCompleted() {
                        Toast.makeText(MelmeZoApp.getInstance(), "完成", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MelmeZoApp.getInstance(), "失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RegisterAndLogin registerAndLogin) {
                        // Only code 200 counts as success. Any other code shows the server's
                        // message and leaves the user here to retry.
                        if (registerAndLogin.code == 200) {
                            PreferencesManager.putString("UserId", registerAndLogin.data.id);
                            ActivityUtils.startActivity(AuthCodeActivity.this, MainActivity.class);
                            finish();
                        }
                        else {
                            Toast.makeText(AuthCodeActivity.this,registerAndLogin.message,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Inner class, so it writes to the activity's again_getcode field; that field must be assigned
     * before the first tick.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//当计时完毕时触发
            again_getcode.setText("重新获取验证码");
            again_getcode.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            again_getcode.setClickable(false);
            // Integer division drops the fraction: 59400 ms left shows as 59, and the last tick
            // before onFinish can show 0.
            again_getcode.setText("(" + millisUntilFinished / 1000 + ") 秒后重新获取");
        }
    }

    // 微信绑定手机号
    public void postThirdbinding(WeChatDate weChatDate) {
        // The whole WeChatDate is sent as a JSON request body, so its field names become the JSON
        // keys.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(weChatDate);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonStr);
        RetrofitHelper.getAppService().postThirdbinding(body)
                .subscribeOn(Schedulers.io())                           //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())              //请求完成后，在主线程显示
                .subscribe(new Subscriber<RegisterAndLogin>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.a(e);
                        Toast.makeText(MelmeZoApp.getInstance(), "失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(final RegisterAndLogin registerAndLogin) {
                        if (registerAndLogin.code == 200) {
                            PreferencesManager.putString("UserId", registerAndLogin.data.id);
                            // Unlike the login path, this also stores the mobile number returned
                            // by the server under "phone".
                            PreferencesManager.putString("phone", registerAndLogin.data.userMobile);
                            ActivityUtils.startActivity(AuthCodeActivity.this, MainActivity.class);
                            finish();
                        }
                        else {
                            Toast.makeText(AuthCodeActivity.this,registerAndLogin.message,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
