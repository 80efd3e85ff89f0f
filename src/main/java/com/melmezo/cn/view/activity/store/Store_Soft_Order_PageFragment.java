/*
 * Serves a fixed list of order fragments to a ViewPager, one page per entry. Each page's tab title
 * is taken from a parallel array by position.
 */
package com.melmezo.cn.view.activity.store;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of Store_Soft_Order (Store_Soft_Order_F1..F5, order status 0/4/5/7/8).
 * TabLayout.setupWithViewPager names the tabs from getPageTitle.
 */
public class Store_Soft_Order_PageFragment extends FragmentPagerAdapter {

    /**
     * Indexed by page position, so the fragment list must have no more than five entries, in the
     * same order as these titles.
     */
    private static final String[] TITLES = {"全部", "待付款", "待发货", "待收货", "已完成"};
    private List<Fragment> fragmentList;

    public Store_Soft_Order_PageFragment(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
