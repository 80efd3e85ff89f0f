/*
 * Shows the message centre, which has one entry row that opens InformMesageActivity and a back
 * button that finishes the activity. This activity handles both clicks through its own onClick,
 * which it registers in init after setContentView has applied the layout.
 */
package com.melmezo.cn.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.view.MelmeZoApp;

public class MessageCentreActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.homemessage);
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarHeight.getStateBarHeight(this)));
    }

    public void init() {

        // homeMessage_r1 is the only entry row wired here; tapping it opens the notification list.
        RelativeLayout homeMessage_r1 = (RelativeLayout) findViewById(R.id.homeMessage_r1);
        homeMessage_r1.setOnClickListener(this);

        RelativeLayout messagecentre_back = (RelativeLayout) findViewById(R.id.setting_back);
        messagecentre_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Clicks are dispatched by view id, so any other view would need both a listener
        // registration in init and a case here.
        switch (v.getId()) {
            case R.id.setting_back:
                MessageCentreActivity.this.finish();
                break;
            case R.id.homeMessage_r1:
                ActivityUtils.startActivity(MessageCentreActivity.this, InformMesageActivity.class);
                break;

        }
    }
}
