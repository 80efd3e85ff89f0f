/*
 * Shows the outcome of a withdrawal: setContentView loads the result layout, registers the screen
 * with the app and sizes a spacer to the status bar. initView then wires the back button and fills
 * two text views from the "bankName" and "usable_balance" extras.
 */
package com.melmezo.cn.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.view.MelmeZoApp;

public class WithDrawResultActivity extends BaseActivity {

    private TextView result_t4, result_t5;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        result_t4 = (TextView) findViewById(R.id.result_t4);
        result_t5 = (TextView) findViewById(R.id.result_t5);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras; each value is set only when non-empty, otherwise
        // the layout's own text stays.
        String bankName = extras.getString("bankName");
        String usable_balance = extras.getString("usable_balance");

        if (EmptyUtils.isNotEmpty(bankName)){
            result_t4.setText(bankName);
        }

        if (EmptyUtils.isNotEmpty(usable_balance)){
            result_t5.setText(usable_balance);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.withdraw_result);
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        // The spacer's height is set to the status bar height, pushing the content below the
        // status bar.
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                StatusBarHeight.getStateBarHeight(this)));
    }


}
