/*
 * Shows the user's orders as five swipeable tab pages and uses the intent's "pay" extra both to
 * choose the opening page and to decide where leaving goes. setContentView inflates the layout,
 * registers the activity with the app object and binds the views. initView then wires the back
 * button, builds the pages and links the tabs to the pager. The back button and the system back
 * key use the same check: a "pay" value of 支付成功 or 支付失败 opens MainActivity carrying that value,
 * and any other value, or none, just finishes.
 */
package com.melmezo.cn.view.new_shop.activity.order;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.EmptyUtils;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.MainActivity;
import com.melmezo.cn.view.new_shop.activity.order.fragment.OrderF1;
import com.melmezo.cn.view.new_shop.activity.order.fragment.OrderF2;
import com.melmezo.cn.view.new_shop.activity.order.fragment.OrderF3;
import com.melmezo.cn.view.new_shop.activity.order.fragment.OrderF4;
import com.melmezo.cn.view.new_shop.activity.order.fragment.OrderF5;

import java.util.ArrayList;
import java.util.List;

public class NewOrder extends BaseActivity {

    @BindView(R.id.setting_back)
    RelativeLayout settingBack;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private Unbinder bind;

    private List<Fragment> fragmentList;

    @Override
    protected void setContentView() {

        setContentView(R.layout.new_order);

        MelmeZoApp.getInstance().addActivity(this);

        // Binding must follow setContentView so the bound views exist; the Unbinder is kept so
        // onDestroy can release them.
        bind = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    @Override
    protected void initView() {
        settingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra is read at click time from the intent that started this activity, so
                // it matches the value used to pick the opening page.
                String pay = getIntent().getStringExtra("pay");
                if (EmptyUtils.isNotEmpty(pay)) {
                    if (pay.equals("支付成功") || pay.equals("支付失败")) {
                        Intent intent = new Intent(NewOrder.this, MainActivity.class);
                        intent.putExtra("pay", pay);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }

            }
        });
        // Pages are added in tab order, so list index equals tab index.
        fragmentList = new ArrayList<>();

        fragmentList.add(new OrderF1());
        fragmentList.add(new OrderF2());
        fragmentList.add(new OrderF3());
        fragmentList.add(new OrderF4());
        fragmentList.add(new OrderF5());

        NewOrder_FragmentAdapter adapter = new NewOrder_FragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(adapter);
        String pay = getIntent().getStringExtra("pay");

        if (EmptyUtils.isNotEmpty(pay)) {
            if (pay.equals("支付失败")) {
                // Index 1 is the second tab, OrderF2, so a failed payment opens there instead of
                // on the first tab.
                viewpager.setCurrentItem(1);
            }
        }
        // A limit of 5 with five pages keeps every page alive once created, so switching tabs does
        // not rebuild a page or drop its loaded rows.
        viewpager.setOffscreenPageLimit(5);
        //将TabLayout和ViewPager关联起来
        tablayout.setupWithViewPager(viewpager);
        // Unselected tab text uses sty_text3; the selected tab's text and its indicator both use
        // zhuti2.
        tablayout.setTabTextColors(getResources().getColor(R.color.sty_text3), getResources().getColor(R.color.zhuti2));
        tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.zhuti2));


    }

    @Override
    protected void initData() {

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same routing as the back button: a success or failure result goes on to MainActivity
        // with the same "pay" value.
        String pay = getIntent().getStringExtra("pay");
        if (EmptyUtils.isNotEmpty(pay)) {
            if (pay.equals("支付成功") || pay.equals("支付失败")) {
                Intent intent = new Intent(NewOrder.this, MainActivity.class);
                intent.putExtra("pay", pay);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }

    }
}
