/*
 * Login screen that offers WeChat login through UMShareAPI, plus links to OtherLoginActivity and
 * RegisterActivity. A WeChat tap sets the background alpha, shows the loading layout and, from a
 * CountDown callback, asks the SDK for the WeChat user info with umAuthListener. On success the
 * listener stores the name, icon URL and unionid, starts a second CountDown and then calls
 * postThird with the unionid. postThird's answer either stores the user and opens MainActivity,
 * opens OtherLoginActivity with a "WeChat" extra, or shows the server's message.
 */
package com.melmezo.cn.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.CountDown;
import com.melmezo.cn.commonality.Screen_Adjust;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.RegisterAndLogin;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.view.MelmeZoApp;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FirstPageActivity extends BaseActivity implements View.OnClickListener {
    private View view;
    /**
     * Built with this activity at field initialisation; backgroundAlpha is set to 0.6 while
     * loading and back to 1 afterwards.
     */
    private Screen_Adjust screen_adjust = new Screen_Adjust(FirstPageActivity.this);

    private DataLoadingLayout mLoadingLayout;
    private Button wechat_btn;
    private RelativeLayout other_login;
    private TextView new_login, tt;
    /**
     * Each tap or completed authorization replaces this with a new CountDown, so only the latest
     * one is held.
     */
    private CountDown countDown;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The share config with isNeedAuthOnGetUserInfo(true) is set before init wires the WeChat
        // button, so it is in place before any getPlatformInfo call.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(FirstPageActivity.this).setShareConfig(config);
        init();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.first_page);
        MelmeZoApp.getInstance().addActivity(this);
        /**
         *  沉浸式
         */
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                StatusBarHeight.getStateBarHeight(this)));
    }

    public void init() {
        findViewById(R.id.re).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstPageActivity.this.finish();
            }
        });
        view = findViewById(R.id.wload);
        tt = (TextView) findViewById(R.id.tt);
        mLoadingLayout = (DataLoadingLayout) view.findViewById(R.id.loading_layout);
        mLoadingLayout.setDataView(tt);
        wechat_btn = (Button) findViewById(R.id.wechat_btn);
        other_login = (RelativeLayout) findViewById(R.id.other_login);
        new_login = (TextView) findViewById(R.id.new_login);
        wechat_btn.setOnClickListener(FirstPageActivity.this);
        other_login.setOnClickListener(FirstPageActivity.this);
        new_login.setOnClickListener(FirstPageActivity.this);
    }

    /**
     * These are the callbacks for getPlatformInfo: onStart undoes the alpha and loading state set
     * by the tap, onComplete starts the server login, and onError and onCancel only show a toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
            screen_adjust.backgroundAlpha(1f);
            mLoadingLayout.loadSuccess();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String name = "", unionid = "", iconurl = "";
            // Each pass reads the same three keys, so the result equals a single read; on an empty
            // map the body never runs and the initial values are what get stored.
            for (String key : data.keySet()) {
                name = data.get("name");
                unionid = data.get("unionid");
                iconurl = data.get("iconurl");

            }
            // FirstBrandActivity reads newName back when it builds an order.
            PreferencesManager.putString("newName", name);
            PreferencesManager.putString("iconurl", iconurl);
            PreferencesManager.putString("unionid", unionid);
            //微信登录授权的回调
            mLoadingLayout.loading();
            countDown = new CountDown(1500, 1000);
            screen_adjust.backgroundAlpha(0.6f);
            countDown.start();
            // A final copy is needed because the anonymous WaitLoad class can only capture
            // effectively final locals, and unionid is reassigned in the loop.
            final String finalUnionid = unionid;
            countDown.SetCountDown(new CountDown.WaitLoad() {
                @Override
                public void setOnClikLinter() {

                    postThird(finalUnionid);
                }
            });

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            //授权错误的回调
            LogUtils.a("Cwm",t.getMessage());
            Toast.makeText(FirstPageActivity.this.getApplicationContext(),
                    "登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            //授权取消的回调
            Toast.makeText(FirstPageActivity.this.getApplicationContext(),
                    "取消授权", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onClick(View v) {
        // wechat_btn sets the alpha to 0.6, shows the loading view and starts a CountDown(2500,
        // 1000) whose callback begins the WeChat login; the other two ids only open another
        // activity.
        switch (v.getId()) {
            case R.id.wechat_btn:

                screen_adjust.backgroundAlpha(0.6f);
                view.setVisibility(View.VISIBLE);
                mLoadingLayout.loading();
                countDown = new CountDown(2500, 1000);
                countDown.start();
                countDown.SetCountDown(new CountDown.WaitLoad() {
                    @Override
                    public void setOnClikLinter() {


                        login(SHARE_MEDIA.WEIXIN);
                    }
                });
                break;
            case R.id.other_login:
                ActivityUtils.startActivity(FirstPageActivity.this, OtherLoginActivity.class);
                break;
            case R.id.new_login:
                ActivityUtils.startActivity(FirstPageActivity.this, RegisterActivity.class);
                break;
        }
    }

    /**
     * The parameter is the platform to query, which onClick passes as WEIXIN.
     */
    private void login(SHARE_MEDIA qq) {
        UMShareAPI.get(FirstPageActivity.this).getPlatformInfo(FirstPageActivity.this, qq, umAuthListener);
    }

    /**
     * The code sent is the unionid taken in onComplete, and the answer is handled on the main
     * thread.
     */
    public void postThird(String code) {
        RetrofitHelper.getAppService().postThird(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RegisterAndLogin>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is logged, alpha and the loading layout are reset, and a
                        // message is shown.
                        LogUtils.a(e);
                        screen_adjust.backgroundAlpha(1f);
                        mLoadingLayout.loadSuccess();
                        Toast.makeText(FirstPageActivity.this.getApplicationContext(),
                                "登录失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RegisterAndLogin registerAndLogin) {
                        // Alpha and the loading layout are restored before branching, so both
                        // onNext and onError end the loading state.
                        screen_adjust.backgroundAlpha(1f);
                        mLoadingLayout.loadSuccess();
                        // Code 200 stores UserId and phone, opens MainActivity and finishes this
                        // screen. Code -2 opens OtherLoginActivity with the extra WeChat=WeChat
                        // and keeps this screen. Any other code shows the server's message.
                        if (registerAndLogin.code == 200) {
                            PreferencesManager.putString("UserId",registerAndLogin.data.id);
                            PreferencesManager.putString("phone", registerAndLogin.data.userMobile);
                            ActivityUtils.startActivity(FirstPageActivity.this, MainActivity.class);
                            FirstPageActivity.this.finish();
                        } else if (registerAndLogin.code == -2) {
                            Intent intent=new Intent(FirstPageActivity.this,OtherLoginActivity.class);
                            intent.putExtra("WeChat","WeChat");
                            FirstPageActivity.this.startActivity(intent);
                        } else {
                            MelmeZoApp.getCustomToast(registerAndLogin.message);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on to UMShareAPI lets the SDK complete the login it started and call
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance for this activity after the base class's cleanup.
        UMShareAPI.get(this).release();
    }
}
