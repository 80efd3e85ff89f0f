package com.melmezo.cn.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.view.MelmeZoApp;

/**
 * Hot activities. The layout holds ActivityFragment, which loads and shows the list; this screen
 * adds the back button and the retry button of the error view.
 */
public class ActivityPage extends BaseActivity {
    @BindView(R.id.homefragment_r1)
    RelativeLayout homefragmentR1;
    @BindView(R.id.acticity_recyclerview)
    RecyclerView acticityRecyclerview;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.loading_layout)
    DataLoadingLayout loadingLayout;
    @BindView(R.id.status_bar_fix)
    View statusBarFix;
    @BindView(R.id.networkerrorbtn)
    Button networkerrorbtn;
    @BindView(R.id.setting_back)
    RelativeLayout settingBack;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activitypage);
        MelmeZoApp.getInstance().addActivity(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        settingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment's retry listener sits on the error view that holds this button.
        networkerrorbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((View) networkerrorbtn.getParent()).performClick();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
