/*
 * Lets a user sign in through WeChat via the Umeng social SDK or start a phone-number sign-in. It
 * also serves as the bind-phone screen when started with the WeChat extra equal to "WeChat".
 * Tapping the image shows the loading layout and, from a CountDown callback, asks Umeng for the
 * WeChat profile. umAuthListener stores the name, icon URL and unionid in preferences and, from a
 * second CountDown callback, posts the unionid to the server. The reply either opens MainActivity,
 * reopens this screen in bind-phone mode, or shows the server's message, while setPhone checks a
 * typed number and hands it to AuthCodeActivity.
 */
package com.melmezo.cn.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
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

public class OtherLoginActivity extends BaseActivity {
    private View view;
    private TextView tt;
    private DataLoadingLayout mLoadingLayout;
    private EditText log_in_phone_number;
    private Button login_btn;
    /**
     * Reassigned by each flow: the image tap creates one with 2500 and 1000, onComplete another
     * with 1500 and 1000, and only the latest reference is kept.
     */
    private CountDown countDown;
    /**
     * Its backgroundAlpha is set to 0.6 when a loading step starts and back to 1 in onStart and in
     * the server reply.
     */
    private Screen_Adjust screen_adjust=new Screen_Adjust(this);
    /**
     * Holds the "WeChat" extra; only the exact value "WeChat" selects bind-phone mode, both in
     * initView and when setPhone forwards it.
     */
    private String weChat;
    private RelativeLayout relativeLayout;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        view=findViewById(R.id.wload);
        tt= (TextView) findViewById(R.id.tt);
       relativeLayout = (RelativeLayout) findViewById(R.id.r1);
        // The loading layout is looked up inside the wload view, and tt is registered as its data
        // view.
        mLoadingLayout=(DataLoadingLayout)view.findViewById(R.id.loading_layout);
        mLoadingLayout.setDataView(tt);
        ImageView image= (ImageView) findViewById(R.id.image);
        image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dims the background and shows the loading view first, then requests
                        // WeChat authorization from the CountDown callback rather than directly in
                        // the click.
                        screen_adjust.backgroundAlpha(0.6f);
                        view.setVisibility(View.VISIBLE);
                        mLoadingLayout.loading();
                        countDown=new CountDown(2500,1000);
                        countDown.start();
                        countDown.SetCountDown(new CountDown.WaitLoad() {
                            @Override
                            public void setOnClikLinter() {
                                login(SHARE_MEDIA.WEIXIN);
                            }
                        });

                    }
                }
        );
        final TextView textView= (TextView) findViewById(R.id.login_t);
      // A missing or empty extra, or any other value, keeps r1 visible; only "WeChat" retitles the
      // screen to bind-phone and hides r1.
      weChat = getIntent().getStringExtra("WeChat");
        if (EmptyUtils.isNotEmpty(weChat)){
            if (weChat.equals("WeChat")){
                textView.setText("绑定手机号");
                relativeLayout.setVisibility(View.GONE);
            }else {
                relativeLayout.setVisibility(View.VISIBLE);
            }
        }else {
            relativeLayout.setVisibility(View.VISIBLE);
        }
        // Wiring the phone button after weChat is read lets its click handler use that value.
        setPhone();
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.log_in);
        MelmeZoApp.getInstance().addActivity(this);
        //获取状态栏高度
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this)));
        // Set before any getPlatformInfo call, so that fetching user info goes through
        // authorization as this Umeng flag requests.
        UMShareConfig config=new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }
    private void login(SHARE_MEDIA qq) {
        // Results come back asynchronously through umAuthListener; onActivityResult below forwards
        // the platform's result to UMShareAPI so that they can arrive.
        UMShareAPI.get(this).getPlatformInfo(this,qq,umAuthListener);
    }
    private UMAuthListener umAuthListener=new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Authorization has begun, so the dimmed background and loading indicator from the
            // image tap are cleared.
            screen_adjust.backgroundAlpha(1f);
            mLoadingLayout.loadSuccess();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            String name="";
            String unionid="";
            String iconurl="";
            // The body ignores s, so a non-empty map yields its values for name, unionid and
            // iconurl (null where a key is absent), while an empty map leaves all three as empty
            // strings.
            for (String s:map.keySet()){
                name=map.get("name");
                unionid=map.get("unionid");
                iconurl=map.get("iconurl");
            }
            PreferencesManager.putString("newName",name);
            PreferencesManager.putString("iconurl",iconurl);
            PreferencesManager.putString("unionid",unionid);
            mLoadingLayout.loading();
            countDown=new CountDown(1500,1000);
            screen_adjust.backgroundAlpha(0.6f);
            countDown.start();
            // Copied into a final local because the anonymous callback can only capture
            // effectively final variables, and unionid was reassigned above.
            final  String finalUnionid = unionid;
            countDown.SetCountDown(new CountDown.WaitLoad() {
                @Override
                public void setOnClikLinter() {
                    postThird(finalUnionid);
                }
            });
        }
        // Sends the unionid as the third-party code; subscribing on io and observing on the main
        // thread let onNext touch views directly.
        public void postThird(String code) {
            RetrofitHelper.getAppService()
                    .postThird(code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RegisterAndLogin>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.a(e);
                        }

                        @Override
                        public void onNext(RegisterAndLogin registerAndLogin) {
                            screen_adjust.backgroundAlpha(1f);
                            mLoadingLayout.loadSuccess();
                            // 200 means a known account: its id and mobile are stored and
                            // MainActivity opens. -2 starts a fresh copy of this activity in
                            // bind-phone mode without finishing this one. Any other code shows the
                            // server's message.
                            if (registerAndLogin.code==200){
                                PreferencesManager.putString("UserId",registerAndLogin.data.id);
                                PreferencesManager.putString("phone",registerAndLogin.data.userMobile);
                                ActivityUtils.startActivity(OtherLoginActivity.this, MainActivity.class);
                                finish();
                            }else if (registerAndLogin.code==-2){
                                Intent intent1 = new Intent(OtherLoginActivity.this, OtherLoginActivity.class);
                                intent1.putExtra("WeChat","WeChat");
                                startActivity(intent1);
                            }else {
                                MelmeZoApp.getCustomToast(registerAndLogin.message);
                            }
                        }
                    });
        }
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Umeng reports the failure here with action code i, which is logged before the
            // failure toast.
            LogUtils.a("Cwm",i);
            Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Sets up the phone sign-in button: a click checks for empty input, then for an exact mobile
     * pattern via RegexUtils, and only a matching number moves on.
     */
    public void setPhone() {
        log_in_phone_number = (EditText) findViewById(R.id.log_in_phone_number);
        login_btn= (Button) findViewById(R.id.login_btn);
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String EditPhone=log_in_phone_number.getText().toString().trim();
                if (EmptyUtils.isEmpty(EditPhone)){
                    Toast toast = Toast.makeText(OtherLoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT);
                    toast.show();
                }else if (!RegexUtils.isMobileExact(EditPhone)) {
                    Toast toast = Toast.makeText(OtherLoginActivity.this, "您输入的手机号有误，请重新输入", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (RegexUtils.isMobileExact(EditPhone)) {
                    Toast toast = Toast.makeText(OtherLoginActivity.this, "请注意查收验证码", Toast.LENGTH_SHORT);
                    toast.show();
                    // The number is stored before leaving and becomes newName only when no name
                    // was saved, so a name kept from WeChat login is not overwritten.
                    PreferencesManager.putString("phone",EditPhone);
                    if (EmptyUtils.isEmpty(PreferencesManager.getString("newName"))){
                        PreferencesManager.putString("newName",EditPhone);
                    }
                    Intent intent=new Intent(OtherLoginActivity.this,AuthCodeActivity.class);
                    intent.putExtra("phone",EditPhone);
                    // Bind-phone mode is carried on to AuthCodeActivity only when weChat is
                    // exactly "WeChat"; this screen finishes either way.
                    if (EmptyUtils.isNotEmpty(weChat)){
                        if (weChat.equals("WeChat")){
                            intent.putExtra("WeChat", "WeChat");
                        }
                    }
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the WeChat authorization result to the Umeng SDK, which then calls umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Umeng SDK's hold on this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }
}
