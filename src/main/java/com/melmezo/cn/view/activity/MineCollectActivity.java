/*
 * Shows the user's collections in three tabs driven by a ViewPager whose adapter serves fixed
 * fragments, with a TabLayout taking its labels from the pager's page titles. Position i of the
 * pager maps to fragments[i] and titles[i].
 */
package com.melmezo.cn.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.fragment.AttentionStylistFragment;
import com.melmezo.cn.view.fragment.CaseCollectFragment;
import com.melmezo.cn.view.fragment.ComboCollectFragment;

/**
 * 我的收藏: the collected cases, the collected packages and the followed designers, one tab each.
 */
public class MineCollectActivity extends BaseActivity {
    /**
     * Order matters: index i here must match titles[i], since getPageTitle and getItem use the
     * same position.
     */
    private final Fragment[] fragments = {new CaseCollectFragment(), new ComboCollectFragment(), new AttentionStylistFragment()};
    private final int[] titles = {R.string.collect_tab_case, R.string.collect_tab_combo, R.string.collect_tab_stylist};

    @Override
    protected void setContentView() {
        setContentView(R.layout.mine_collect);
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarHeight.getStateBarHeight(this)));
    }

    @Override
    protected void initView() {
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.collect_viewpager);
        // FragmentPagerAdapter asks getItem only for a page the fragment manager doesn't already
        // hold. After recreation the restored fragments are reused, so these array entries may not
        // be the ones shown.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same instance for a position each time it is asked.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // getString resolves the resource id, so the tab labels come from the app's string
                // resources for the current locale.
                return getString(titles[position]);
            }
        });
        // all three tabs stay loaded
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        ((TabLayout) findViewById(R.id.collect_tablayout)).setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
    }
}
