/*
 * Shows the page at HomeComDetActivity.url in a WebView with JavaScript on and DOM storage off.
 * When the network is available, a DataLoadingLayout puts linweb into a loading state, and the
 * page loads only when the CountDown callback fires, which also ends the loading state. Offline,
 * the URL loads at once with no loading state.
 */
package com.melmezo.cn.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.melmezo.cn.R;
import com.melmezo.cn.commonality.CountDown;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.HomeComDetActivity;

public class HomeComdetWeb extends Fragment {
    private View view;
    private WebView webView;
    private LinearLayout linweb;
    private DataLoadingLayout mLoadingLayout;
    private CountDown countDown;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.homecomdetweb, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webView = (WebView) view.findViewById(R.id.web);
        linweb = (LinearLayout) view.findViewById(R.id.linweb);
        mLoadingLayout = (DataLoadingLayout) view.findViewById(R.id.loading_layout);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(false);
        settings.setJavaScriptEnabled(true);
        // Pages may open windows from JavaScript without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance());
        if (networkAvailable){
            mLoadingLayout.setDataView(linweb);
            mLoadingLayout.loading();
            countDown = new CountDown(2500, 1000);
            countDown.start();
            countDown.SetCountDown(new CountDown.WaitLoad() {
                @Override
                public void setOnClikLinter() {
                    // The callback can fire after the fragment's view is destroyed, and returning
                    // then keeps it from touching the old loading layout and WebView.
                    if (getView() == null) {
                        return;
                    }
                    mLoadingLayout.loadSuccess();
                    webView.loadUrl(HomeComDetActivity.url);
                }
            });
        }else{
            webView.loadUrl(HomeComDetActivity.url);
        }

    }
}
