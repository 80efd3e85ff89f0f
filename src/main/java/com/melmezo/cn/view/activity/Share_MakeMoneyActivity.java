/*
 * Shows the invite-to-earn web page in a WebView, with a share button that opens the Share popup.
 * Both the page and the share use one URL built from the stored UserId and phone with user_type=3.
 * When the network is available, a loading state and a CountDown run first, and the page is loaded
 * only in that countdown's callback; offline, the page is loaded at once. onDestroy cancels the
 * countdown when there is one and then takes the WebView apart. The layout, the CountDown handling
 * and the teardown follow the share-coupon screen; only the layout and the URL differ.
 */
package com.melmezo.cn.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.CountDown;
import com.melmezo.cn.commonality.Share;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.network.WebLink;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;

public class Share_MakeMoneyActivity extends BaseActivity {
    /**
     * The loading layout's data view, shown once loading succeeds.
     */
    private LinearLayout linweb;//网页所在的布局
    private WebView webView;
    private DataLoadingLayout mLoadingLayout;
    /**
     * Null unless the network-available branch ran.
     */
    private CountDown countDown;//自定义延迟加载页面的方法
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        init();
        //分享
        ImageView combo_details_share = (ImageView) findViewById(R.id.combo_details_share);
        combo_details_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View contentView = LayoutInflater.from(Share_MakeMoneyActivity.this).inflate(R.layout.freeoffer, null);//加载包含分享微信好盆友的布局
                Share share = new Share(contentView, Share_MakeMoneyActivity.this);
                // Shares the full URL with user_id, referrer_id and user_type, for example
                // "?user_id=42&referrer_id=555&user_type=3", with a fixed title and text.
                share.setShare(WebLink.SHARE_MAKE_MONEY + "?user_id=" + PreferencesManager.getString("UserId") + "&referrer_id=" + PreferencesManager.getString("phone") + "&user_type=3", "分享赚取装修基金", "邀请好友赢得现金大礼，邀请越多奖励越多，赶紧来参与", null);
            }
        });
    }

    @Override
    protected void setContentView() {

        setContentView(R.layout.share_make_money);
        Window window = getWindow();
        // 隐藏导航栏
        WindowManager.LayoutParams params = window.getAttributes();
        // Hides the navigation bar in immersive mode for this window.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);
        MelmeZoApp.getInstance().addActivity(this);

        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        // Makes the spacer as tall as the status bar, with params for a LinearLayout parent.
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this)));
    }

    public void init() {
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = (WebView) findViewById(R.id.web);
        linweb = (LinearLayout) findViewById(R.id.linweb);//网页所在的布局
        mLoadingLayout = (DataLoadingLayout) findViewById(R.id.loading_layout);//加载状态的布局
        WebSettings webSettings = webView.getSettings();//获取webview的设置
        // DOM storage is turned off; JavaScript and script-opened windows are turned on.
        webSettings.setDomStorageEnabled(false);//关闭DOM存储
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The check is made once, in init, so a connection that drops later does not change the
        // path taken.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            mLoadingLayout.setDataView(linweb);// 加载页面布局
            mLoadingLayout.loading();
            // Built with 2500 and 1000 and started before its callback is attached.
            countDown = new CountDown(2500, 1000);
            countDown.start();
            countDown.SetCountDown(new CountDown.WaitLoad() {
                @Override
                public void setOnClikLinter() {
                    mLoadingLayout.loadSuccess();//显示加载成功的页面并加载网页
                    // Switches the loading layout to success, then loads the same URL that the
                    // share button sends.
                    webView.loadUrl(WebLink.SHARE_MAKE_MONEY + "?user_id=" + PreferencesManager.getString("UserId") + "&referrer_id=" + PreferencesManager.getString("phone") + "&user_type=3");
                }
            });
        } else {
            // Offline path: the page is loaded straight away and the loading layout is never put
            // into its loading state.
            webView.loadUrl(WebLink.SHARE_MAKE_MONEY + "?user_id=" + PreferencesManager.getString("UserId") + "&referrer_id=" + PreferencesManager.getString("phone") + "&user_type=3");
        }
    }

    /**
     * 销毁webview控件
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending countdown so its callback cannot load a page after the activity is
        // gone.
        if (countDown != null) {
            countDown.cancel();
        }
        destroy();
    }

    @Override
    public void destroy() {
        // Detaches the WebView from its parent, stops loading, turns JavaScript off, clears its
        // history, then destroys it.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                // Any Throwable from destroy() is caught and dropped, so teardown never escapes
                // onDestroy.
                webView.destroy();
            } catch (Throwable ex) {
            }
        }
    }
}
