package com.melmezo.cn.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.melmezo.cn.util.StatusBarUtil;

/**
 * Base of the app's screens: a transparent status bar with dark icons, then the subclass sets its
 * layout, finds its views and loads its data, in that order.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this, 0);
        StatusBarUtil.StatusBarLightMode(this);
        setContentView();
        initView();
        initData();
    }

    protected abstract void setContentView();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Releases what a screen holds (web views); the screens that need it call it themselves.
     */
    public void destroy() {
    }
}
