/*
 * Shows the static common-questions layout, sizes a top spacer view to the status bar height and
 * gives the back button a handler that finishes the activity.
 */
package com.melmezo.cn.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.view.MelmeZoApp;

/**
 * 常见问题
 */

public class ProblemActivity extends BaseActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.problem);
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        // The LinearLayout params type has to match the spacer's parent; the height comes from
        // StatusBarHeight.
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this)));
    }
}
