/*
 * Shows a brand page whose content is a FirstBrandFragment, with a subscribe button that sends an
 * order request through Pop_Up. init wires the back button and the subscribe click, and then adds
 * the fragment into firstbrand_fl. What the click does depends on the network and on whether a
 * UserId is stored in preferences.
 */
package com.melmezo.cn.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.EmptyUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.Pop_Up;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.OrderModels;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.fragment.FirstBrandFragment;

public class FirstBrandActivity extends BaseActivity {
    private Pop_Up pop_up;
    private OrderModels orderModels;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.firstbrand);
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

        // Pop_Up is given a separately inflated copy of the firstbrand layout, not the view
        // already set as this activity's content.
        View view = LayoutInflater.from(FirstBrandActivity.this).inflate(R.layout.firstbrand, null);
        pop_up = new Pop_Up(FirstBrandActivity.this, view);
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstBrandActivity.this.finish();
            }
        });

        RelativeLayout subscribe = (RelativeLayout) findViewById(R.id.subscribe);
        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the click only shows the toast. When online with a stored UserId,
                // an OrderModels filled from the stored newName and phone, with type 11 and
                // userType 3, goes to postLoginOrder. When online without one, reserve(0, 0) is
                // called instead.
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                        orderModels = new OrderModels();
                        orderModels.nickname = PreferencesManager.getString("newName");
                        orderModels.mobile = PreferencesManager.getString("phone");
                        orderModels.type = 11;
                        orderModels.userType = 3;
                        pop_up.postLoginOrder(orderModels);
                    } else {
                        pop_up.reserve(0, 0);
                    }
                } else {
                    MelmeZoApp.getToast();
                }
            }
        });
        // The fragment is added into firstbrand_fl after the click handlers are set, unless one
        // was restored there.
        if (getSupportFragmentManager().findFragmentById(R.id.firstbrand_fl) == null) {
            FirstBrandFragment fragment = new FirstBrandFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.firstbrand_fl, fragment)
                    .commit();
        }
    }

}
