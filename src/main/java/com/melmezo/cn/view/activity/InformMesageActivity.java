/*
 * Lists notification messages in a ListView backed by InformMessageAdapter, with a back button
 * that finishes the activity. The layout is applied in setContentView, and the views are looked up
 * in init through initView.
 */
package com.melmezo.cn.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melmezo.cn.R;
import com.melmezo.cn.adapter.InformMessageAdapter;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.view.MelmeZoApp;

public class InformMesageActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;

    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.informmessage);
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarHeight.getStateBarHeight(this)));
    }


    public void init() {
        listView = (ListView) findViewById(R.id.inform_listView);
        // The adapter receives only this activity as its context; the list content comes from the
        // adapter.
        listView.setAdapter(new InformMessageAdapter(this));

        RelativeLayout inform_back = (RelativeLayout) findViewById(R.id.setting_back);
        inform_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so setting_back is the only id
        // handled.
        switch (v.getId()) {
            case R.id.setting_back:
                InformMesageActivity.this.finish();
                break;
        }

    }
}
