/*
 * Shows a single web page in a WebView with JavaScript on, under a spacer as tall as the status
 * bar. When the network is up, a loading layout covers the page container, and the URL is loaded
 * only from the CountDown callback. Offline, the URL is loaded at once and no loading screen is
 * shown.
 */
package com.melmezo.cn.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.melmezo.cn.R;
import com.melmezo.cn.commonality.CountDown;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.network.WebLink;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.util.StatusBarUtil;
import com.melmezo.cn.view.MelmeZoApp;

public class ActivityDetWebFragment extends Fragment {
    private View view;
    private WebView webView;
    private DataLoadingLayout mLoadingLayout;
    private CountDown countDown;
    private LinearLayout linweb;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StatusBarUtil.transparencyBar(getActivity(), R.color.black);
        // Inflating with a null parent means the root's XML layout parameters are not applied, so
        // the fragment container sizes the view instead.
        view=inflater.inflate(R.layout.activitydetweb,null);
        View mStateBarFixer = view.findViewById(R.id.status_bar_fix);
        // The spacer gets the status bar's height so the content starts below the bar made
        // transparent above.
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(getActivity())));
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Called from onActivityCreated, after onCreateView has set view, so every findViewById here
     * reads the inflated layout.
     */
    public void init(){
        webView= (WebView) view.findViewById(R.id.web);
        linweb= (LinearLayout) view.findViewById(R.id.linweb);
        mLoadingLayout= (DataLoadingLayout) view.findViewById(R.id.loading_layout);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
            mLoadingLayout.setDataView(linweb);
            mLoadingLayout.loading();
            countDown=new CountDown(2500,1000);
            countDown.start();
            countDown.SetCountDown(new CountDown.WaitLoad() {
                @Override
                public void setOnClikLinter() {
                    // The callback may fire after the view was destroyed or recreated; comparing
                    // with the stored view skips touching stale widgets.
                    if (getView() == null || getView() != view) {
                        return;
                    }
                    mLoadingLayout.loadSuccess();
                    webView.loadUrl(WebLink.ACTIVITY);
                }
            });
        }else{
            webView.loadUrl(WebLink.ACTIVITY);
        }
    }
}
