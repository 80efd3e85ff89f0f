/*
 * Shows soft-furnishing orders as five fragment pages in a ViewPager with tabs, and decides where
 * to go on exit from the "pay" intent extra. When that extra is "支付失败" the pager opens on the
 * second page instead of the first. Leaving by the back arrow or the back key with "pay" equal to
 * "支付成功" or "支付失败" starts MainActivity and forwards that value; any other value, or none, just
 * closes the screen.
 */
package com.melmezo.cn.view.activity.store;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.EmptyUtils;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 软装订单界面
 */

public class Store_Soft_Order extends BaseActivity {

    private Unbinder bind;
    @BindView(R.id.setting_back)
    RelativeLayout settingBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private List<Fragment> fragmentList;


    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {

        settingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extra is read when the arrow is tapped, and the checks match onBackPressed
                // below.
                String pay = getIntent().getStringExtra("pay");
                if (EmptyUtils.isNotEmpty(pay)) {
                    if (pay.equals("支付成功") || pay.equals("支付失败")){
                        Intent intent = new Intent(Store_Soft_Order.this,MainActivity.class);
                        intent.putExtra("pay", pay);
                        startActivity(intent);
                        finish();
                    }else {
                        finish();
                    }
                }else {
                    finish();
                }


            }
        });

        title.setText("软装订单");

        // The order of adding fixes the page order, so index 1 is Store_Soft_Order_F2.
        fragmentList = new ArrayList<>();
        fragmentList.add(new Store_Soft_Order_F1());
        fragmentList.add(new Store_Soft_Order_F2());
        fragmentList.add(new Store_Soft_Order_F3());
        fragmentList.add(new Store_Soft_Order_F4());
        fragmentList.add(new Store_Soft_Order_F5());

        // The tab labels come from this pager adapter through setupWithViewPager below.
        Store_Soft_Order_PageFragment store_Soft_Order_PageFragment = new Store_Soft_Order_PageFragment(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(store_Soft_Order_PageFragment);

        String pay = getIntent().getStringExtra("pay");
        if (EmptyUtils.isNotEmpty(pay)){
            if (pay.equals("支付失败")) {
                // After a failed payment the pager opens on index 1, the second fragment.
                viewpager.setCurrentItem(1);
            }
        }

        // With five pages, a limit of 5 covers the largest distance between any two pages (4), so
        // every page stays created once built.
        viewpager.setOffscreenPageLimit(5);
        // The pager's adapter is already set at this point, so the tabs are built from its pages.
        tab.setupWithViewPager(viewpager);

        // The first colour is for unselected tabs and the second for the selected tab, which
        // matches the indicator colour.
        tab.setTabTextColors(getResources().getColor(R.color.countries_and_regions),getResources().getColor(R.color.zhuti2));
        tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.zhuti2));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.store_soft_order);
        MelmeZoApp.getInstance().addActivity(this);
        bind = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and already closes the screen; the MainActivity start
        // below still happens after it.
        super.onBackPressed();
        String pay = getIntent().getStringExtra("pay");
        if (EmptyUtils.isNotEmpty(pay)) {
            if (pay.equals("支付成功") || pay.equals("支付失败")){
                Intent intent = new Intent(Store_Soft_Order.this,MainActivity.class);
                intent.putExtra("pay", pay);
                startActivity(intent);
                finish();
            }else {
                finish();
            }
        }else {
            finish();
        }
    }
}
