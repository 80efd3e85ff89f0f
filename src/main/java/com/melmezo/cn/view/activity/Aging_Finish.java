/*
 * Shows a titled web page passed in the intent extras, with in-page back navigation and a share
 * button. setContentView inflates the layout and binds the views. initView then configures the
 * WebView and reads the extras; when online it shows the loading layout until CountDown's callback
 * loads finish_uri. The WebView client records each link the page follows in shareUrl, and the
 * share button takes its title, text and image from that URL or from the extras. onDestroy cancels
 * the countdown, tears down the WebView and unbinds.
 */
package com.melmezo.cn.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.EmptyUtils;
import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.CountDown;
import com.melmezo.cn.commonality.Share;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;

public class Aging_Finish extends BaseActivity {
    private Unbinder bind;

    @BindView(R.id.setting_back)
    RelativeLayout settingBack;
    @BindView(R.id.about_us_r1)
    RelativeLayout aboutUsR1;
    @BindView(R.id.mine_t2)
    TextView mineT2;
    @BindView(R.id.web)
    WebView webView;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.loading_layout)
    DataLoadingLayout loadingLayout;

    @BindView(R.id.status_bar_fix)
    View statusBarFix;
    @BindView(R.id.combo_details_share)
    ImageView comboDetailsShare;
    @BindView(R.id.rr)
    RelativeLayout rr;
    /**
     * finish_uri is the page loaded first, and content is the text for a plain share. shareUrl
     * tracks the page being shown for sharing and is reset to finish_uri on every back step.
     */
    private String finish_uri;
    private String shareUrl;
    private String content;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Back first steps through the WebView's history, and finishes the activity only when
        // there is nothing to go back to.
        settingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    shareUrl=finish_uri;
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//增加可读性
        settings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        // This client is replaced by mClient once extras are present, so it stays in effect only
        // when the intent carries none.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            final String finish = extras.getString("finish");//题目
             finish_uri = extras.getString("finish_uri");
            // isFlag, false when absent, selects URL-based sharing. When it is set, shareUrl
            // starts as finish_uri.
            final boolean isFlag = extras.getBoolean("isFlag");
            if (EmptyUtils.isNotEmpty(isFlag)){
                if (isFlag)
                    shareUrl=finish_uri;
            }
            content = extras.getString("content");
            if (EmptyUtils.isNotEmpty(finish)) {
                title.setText(finish);
            }


            // mClient takes over link handling from here, so each link the page follows is
            // recorded in shareUrl.
            webView.setWebViewClient(mClient);
            if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                loadingLayout.setDataView(webView);
                loadingLayout.loading();
                // The page load waits for CountDown's callback, which ends the loading view and
                // loads finish_uri only when it is non-empty.
                countDown = new CountDown(2500, 1000);
                countDown.start();
                countDown.SetCountDown(new CountDown.WaitLoad() {
                    @Override
                    public void setOnClikLinter() {
                        loadingLayout.loadSuccess();
                        if (EmptyUtils.isNotEmpty(finish_uri))
                            webView.loadUrl(finish_uri);
                    }
                });
            } else {
                // Offline, the loading view is dismissed and finish_uri is loaded at once, with no
                // empty check.
                loadingLayout.loadSuccess();
                webView.loadUrl(finish_uri);
            }
            comboDetailsShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View inflate = LayoutInflater.from(Aging_Finish.this).inflate(R.layout.combo_details, null);
                    Share share = new Share(inflate
                            , Aging_Finish.this);
                    if (EmptyUtils.isNotEmpty(isFlag) && isFlag){
                        // URLs containing "zxtopic" share the page and title from the extras, like
                        // a plain share, and only when content is non-empty.
                        if (shareUrl.contains("zxtopic")){//直访链接

                            if (EmptyUtils.isNotEmpty(content))
                                share.setShare(finish_uri,finish,content,null);//普通分享

                        }else if (shareUrl.contains("topicdetail")){//收藏图片链接
                            // topicdetail links carry the share fields in the URL. For
                            // "p?id=1&t=Title&c=Body&imgUrl=pic" the title is "Title", the text
                            // "Body" and the image "pic". Fewer than three &-parts, or no
                            // "imgUrl=", ends the share with nothing sent.
                            String[] url_one = shareUrl.split("&");
                            String[] url_img = shareUrl.split("imgUrl=");
                            if (url_one.length < 3 || url_img.length < 2)
                                return;
                            String[] url_t = url_one[1].split("=");
                            String[] url_c = url_one[2].split("=");

                            // A third part such as "c=" splits into one element, so the text is
                            // shared as null. Any other length shares nothing.
                            if (url_c.length==2){
                                share.setShare(shareUrl,url_t[1],url_c[1],url_img[1]);
                            }else if (url_c.length==1){
                                share.setShare(shareUrl,url_t[1],null,url_img[1]);
                            }
                        }
                    }else {
                        if (EmptyUtils.isNotEmpty(content))
                            share.setShare(finish_uri,finish,content,null);//普通分享
                    }

                }
            });
        }
    }

    /**
     * Returning false lets the WebView load the link itself, after shareUrl has recorded it.
     */
    private WebViewClient mClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            shareUrl = url;
            return false;
        }
    };
    private CountDown countDown;

    @Override
    protected void setContentView() {
        setContentView(R.layout.aging_finish);
        // Hides the navigation bar in immersive mode through the window attributes.
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 隐藏导航栏，沉浸模式
        attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(attributes);
        // ButterKnife binding comes after setContentView, because each bound id is looked up in
        // that inflated layout.
        MelmeZoApp.getInstance().addActivity(this);
        //初始化黄油刀
        bind = ButterKnife.bind(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,StatusBarHeight.getStateBarHeight(this)));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled before the WebView is torn down below.
        if (countDown != null) {
            countDown.cancel();
        }
        // WebView teardown runs before unbind, which nulls webView.
        destroy();
        //解绑黄油刀
        bind.unbind();
    }

    @Override
    public void destroy() {
        if (webView != null) {
            // The WebView is detached from its parent before it is destroyed. Any Throwable from
            // destroy is swallowed, so onDestroy still reaches unbind.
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
                webView.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back steps through the page history just as the on-screen back does, and
        // consumes the event. With no history, default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() ) {
            shareUrl=finish_uri;
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
