/*
 * A single TimeCount held in time, started in initView and on each resend tap, controls the
 * clickability and text of the bind_auth_code label until onDestroy cancels it. phone_number is
 * filled at the end of initView, but the resend and bind listeners read it only when clicked, so
 * they see the loaded value.
 */
package com.melmezo.cn.view.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the bank phone number from the intent and sends it a code with type 4. The bind button
 * sends the code typed to the server, which checks it; only then does it open
 * WithdrawDepositActivity and close this screen.
 */
public class Bind_BankCard_AuthCodeActivity extends BaseActivity {
    /**
     * Resend label and countdown target; it is only clickable when no countdown is running.
     */
    private TextView bind_auth_code;
    private TextView bind_bank_phone_number;
    private EditText bind_code;
    /*倒计时类*/
    private TimeCount time;
    private String phone_number;
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bind_BankCard_AuthCodeActivity.this.finish();
            }
        });
        findViewById(R.id.bind_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed input is sent as typed; the server's reply decides whether the bind
                // succeeds.
                postBindPhone(bind_code.getText().toString().trim());
            }
        });
        bind_auth_code = (TextView) findViewById(R.id.bind_auth_code);
        bind_code = (EditText) findViewById(R.id.bind_code);
        bind_bank_phone_number = (TextView) findViewById(R.id.bind_bank_phone_number);
        // 构造CountDownTimer对象
        time = new TimeCount(60 * 1000, 1000);
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            time.start();
        }
        bind_auth_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    getData(phone_number);
                    time.start();
                } else {
                    MelmeZoApp.getToast();
                }
            }
        });
        // The number shown and sent comes only from the "phone_number" extra; if it is empty, no
        // code is requested automatically.
        phone_number = getIntent().getExtras().getString("phone_number");
        if (EmptyUtils.isNotEmpty(phone_number)){
            // The number is followed by a fixed prompt suffix in the same TextView.
            bind_bank_phone_number.setText(phone_number + "，请按提示操作。");
            getData(phone_number);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.bind_bank_card_auth_code);
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this)));
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /*获取验证码*/
    public void getData(String phone) {
        // The type is fixed at 4 here. Unlike AuthCodeActivity, a failure only shows the app's
        // toast and lets the countdown keep running.
        RetrofitHelper.getAppService().getCode(phone, 4, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MelmeZoApp.getToast();
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {

                    }
                });
    }

    /*核对验证码*/
    public void postBindPhone(String code) {
        // The user is identified by the "UserId" preference, which AuthCodeActivity stores after a
        // successful login or binding.
        RetrofitHelper.getAppService().postBindPhone(PreferencesManager.getString("UserId"), phone_number, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MelmeZoApp.getToast();
                    }

                    @Override
                    public void onNext(NoteAuth_Code result) {
                        // Code 200 moves on to WithdrawDepositActivity and closes this screen; any
                        // other code shows the server's message and keeps the screen open.
                        if (result.code == 200) {
                            ActivityUtils.startActivity(Bind_BankCard_AuthCodeActivity.this,WithdrawDepositActivity.class);
                            Bind_BankCard_AuthCodeActivity.this.finish();
                        } else {
                            MelmeZoApp.getCustomToast(result.message);
                        }
                    }
                });
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//当计时完毕时触发
            bind_auth_code.setText("重新获取验证码");
            bind_auth_code.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            bind_auth_code.setClickable(false);
            bind_auth_code.setText("(" + millisUntilFinished / 1000 + ") 秒后重新获取");
            // The text size is set on every tick, and onFinish does not reset it, so the label
            // keeps that size afterwards.
            bind_auth_code.setTextSize(getResources().getDimension(R.dimen.dimen5));
        }
    }
}
