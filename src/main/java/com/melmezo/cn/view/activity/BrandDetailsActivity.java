/*
 * Shows the web page for one brand, built from WebLink.BRANDDET and the "brand_id" intent extra,
 * inside a WebView with JavaScript enabled. When online, the DataLoadingLayout shows its loading
 * state, and the page is loaded only in the WaitLoad callback of a CountDown started with 2500 ms
 * in total and 1000 ms steps. When offline, the URL is loaded at once. onDestroy cancels that
 * CountDown and then tears down the WebView through destroy.
 */
package com.melmezo.cn.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.CountDown;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.network.WebLink;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;

public class BrandDetailsActivity extends BaseActivity {
    private WebView webView;
    private CountDown countDown;
    private LinearLayout linweb;
    private DataLoadingLayout mLoadingLayout;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.branddetails);
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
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
        linweb = (LinearLayout) findViewById(R.id.linweb);
        mLoadingLayout = (DataLoadingLayout) findViewById(R.id.loading_layout);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(false);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            // Binding linweb as the data view lets loading() and loadSuccess() switch between the
            // spinner and the web content.
            mLoadingLayout.setDataView(linweb);
            mLoadingLayout.loading();
            countDown = new CountDown(2500, 1000);
            countDown.start();
            // The callback is registered after start(); the URL is loaded only inside it, so the
            // page request waits for the countdown.
            countDown.SetCountDown(new CountDown.WaitLoad() {
                @Override
                public void setOnClikLinter() {
                    mLoadingLayout.loadSuccess();
                    // For example, brand_id 12 gives BRANDDET + "?id=12"; a missing extra gives
                    // "?id=0".
                    webView.loadUrl(WebLink.BRANDDET + "?id=" + getIntent().getIntExtra("brand_id", 0));
                }
            });
        }
        else {
            webView.loadUrl(WebLink.BRANDDET + "?id=" + getIntent().getIntExtra("brand_id", 0));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown keeps the callback from calling loadUrl on a WebView that
        // destroy is about to release.
        if (countDown != null) {
            countDown.cancel();
        }
        destroy();
    }

    @Override
    public void destroy() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null)
                ((ViewGroup) parent).removeView(webView);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {


            }
        }
    }
}
