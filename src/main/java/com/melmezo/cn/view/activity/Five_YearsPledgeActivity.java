/*
 * Shows the page at WebLink.FIVE_YEAR in a WebView with JavaScript enabled, with a back button
 * that finishes the activity. When online, the loading layout covers linweb until a CountDown
 * callback marks loading done and loads the page. When offline, the page is loaded at once with no
 * loading state. onDestroy cancels that countdown and then tears the WebView down through destroy.
 */
package com.melmezo.cn.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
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

public class Five_YearsPledgeActivity extends BaseActivity {
    private WebView webView;
    private LinearLayout linweb;
    private DataLoadingLayout mLoadingLayout;
    private CountDown countDown;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.five_yearspledge);
        MelmeZoApp.getInstance().addActivity(this);
        /**
         *  沉浸式
         */
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarHeight.getStateBarHeight(this)));
    }

    public void init() {
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Five_YearsPledgeActivity.this.finish();
            }
        });

        webView = (WebView) findViewById(R.id.webview);
        linweb = (LinearLayout) findViewById(R.id.linweb);
        mLoadingLayout = (DataLoadingLayout) findViewById(R.id.loading_layout);
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置setWebChromeClient对象
        webView.setWebChromeClient(new WebChromeClient());
        //加载需要显示的网页
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            mLoadingLayout.setDataView(linweb);
            mLoadingLayout.loading();
            countDown = new CountDown(2500, 1000);
            countDown.start();
            countDown.SetCountDown(new CountDown.WaitLoad() {
                @Override
                public void setOnClikLinter() {
                    mLoadingLayout.loadSuccess();

                    webView.loadUrl(WebLink.FIVE_YEAR);
                }
            });
        } else {
            webView.loadUrl(WebLink.FIVE_YEAR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDown is only set on the online path, so it can be null here; it is cancelled before
        // the WebView below is destroyed.
        if (countDown != null) {
            countDown.cancel();
        }
        destroy();
    }

    /**
     * Overrides the base class's destroy and is called from onDestroy after super.onDestroy.
     */
    @Override
    public void destroy() {
        if (webView != null) {
            // The WebView is detached from its parent before destroy, since WebView.destroy
            // expects it to be out of the view tree.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            // Any Throwable from destroy is swallowed, so onDestroy still completes if the WebView
            // fails to tear down.
            try {
                webView.destroy();
            } catch (Throwable ex) {

            }
        }

    }
}
