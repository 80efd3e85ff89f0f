/*
 * Shows the free-quote web page in a WebView, with a back button and a share button.
 * setContentView applies the layout, hides the navigation bar and sizes the status-bar spacer;
 * initView then calls init, which looks up views and so depends on that layout being in place.
 * init sets up the WebView and loads the page either right away or from the CountDown callback,
 * depending on whether a network is reported. onDestroy cancels any countdown and then tears down
 * the WebView through destroy.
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

import com.blankj.utilcode.util.LogUtils;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FreeOfferActivity extends BaseActivity{

    private LinearLayout linweb;
    /**
     * Created only on the online path in init, so it stays null when offline; onDestroy checks for
     * that before cancelling.
     */
    private CountDown countDown;
    private WebView webView;

    /**
     * Wraps linweb as its data view; it shows a loading state until the CountDown callback calls
     * loadSuccess.
     */
    private DataLoadingLayout mLoadingLayout;


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        init();
        // The share link carries the stored UserId as a user_id query parameter, while the page
        // itself is loaded with user_type=3 instead.
        ImageView combo_details_share = (ImageView) findViewById(R.id.combo_details_share);
        combo_details_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share is handed a freshly inflated copy of the layout rather than this
                // activity's own view tree.
                View view = LayoutInflater.from(FreeOfferActivity.this).inflate(R.layout.freeoffer, null);
                Share share = new Share(view, FreeOfferActivity.this);
                share.setShare(WebLink.FREE_OFFER+"?user_id=" + PreferencesManager.getString("UserId"),"免费报价","免费报价送三大装修设计，算一算你家装修该花多少钱",null);
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.freeoffer);
//隐藏导航栏（沉浸模式）
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // IMMERSIVE only has an effect together with HIDE_NAVIGATION; with both set, the
        // navigation bar stays hidden while the user interacts with the page.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(params);



        // Registers this activity with the app-level instance, as each activity in this package
        // does during setup.
        MelmeZoApp.getInstance().addActivity(this);
        // The spacer is given the status bar's height so the content below it is not drawn under
        // the translucent status bar.
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarHeight.getStateBarHeight(this)));
    }



    public void init() {

        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeOfferActivity.this.finish();
            }
        });

         webView = (WebView) findViewById(R.id.web);
        linweb = (LinearLayout) findViewById(R.id.linweb);

         mLoadingLayout = (DataLoadingLayout) findViewById(R.id.loading_layout);

        // DOM storage is turned off, while JavaScript is turned on and allowed to open windows by
        // itself.
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(false);
        //启用js
        settings.setJavaScriptEnabled(true);
        //允许js弹出窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        //先进行是否有网络的判断

        boolean networkAvailable = NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance());
        // Online path: the loading layout is shown first, and the page loads only when the
        // CountDown invokes setOnClikLinter.
        if (networkAvailable){
            mLoadingLayout.setDataView(linweb);
            mLoadingLayout.loading();
            // CountDown is built with 2500 and 1000 and started before its WaitLoad callback is
            // attached.
            countDown = new CountDown(2500, 1000);
            countDown.start();
            countDown.SetCountDown(new CountDown.WaitLoad() {
                @Override
                public void setOnClikLinter() {
                    // Ends the loading state before loadUrl, so the WebView becomes visible as the
                    // page starts loading.
                    mLoadingLayout.loadSuccess();
                    String newName = toUtf8(PreferencesManager.getString("newName"));
                    LogUtils.a(newName);
                    webView.loadUrl(WebLink.FREE_OFFER + "?user_type=3");
                }
            });

        }else {
            // Offline path: the same URL is loaded at once, with no loading state and no
            // countdown.
            webView.loadUrl(WebLink.FREE_OFFER + "?user_type=3");
        }

    }

    /**
     * Percent-encodes str with UTF-8 form encoding, for example "a b" becomes "a+b". It returns
     * null only if the UTF-8 charset is reported as unsupported.
     */
    public static String toUtf8(String str) {
        String result = null;
        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDown != null) {
            countDown.cancel();
        }
        // Runs after the countdown is cancelled, so a pending callback cannot call loadUrl on a
        // WebView that is already destroyed.
        destroy();
    }
    @Override
    public void destroy() {
        if (webView != null) {
            // The WebView is detached from its parent before it is destroyed, so the layout no
            // longer holds a reference to it.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            // Any Throwable from destroy is swallowed, so onDestroy always finishes.
            try {

                webView.destroy();
            } catch (Throwable ex) {

            }
        }
    }
}
