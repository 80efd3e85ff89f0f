/*
 * Serves a caller-supplied fragment list as pager pages and names them from a fixed title array at
 * the same index.
 */
package com.melmezo.cn.view.new_shop.activity.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of NewOrder (OrderF1..F5, order status 0/4/5/7/8). TabLayout.setupWithViewPager names
 * the tabs from getPageTitle.
 */
public class NewOrder_FragmentAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"全部", "待付款", "待发货", "待收货", "已完成"};
    /**
     * The caller's list is kept by reference, so its size and order decide the pages.
     */
    private List<Fragment> fragmentList;

    public NewOrder_FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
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
        // TITLES has five entries, so a list longer than five throws when a sixth title is asked
        // for.
        return TITLES[position];
    }
}
