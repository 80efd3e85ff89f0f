/*
 * Feeds a FragmentPagerAdapter a fixed fragment list and two fixed tab titles. Page i shows
 * fragment i with title TITLES[i], and titles are looked up by the same index, so the list should
 * hold no more than two fragments.
 */
package com.melmezo.cn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the old store tab StoreFragment (Store_Comprehensive_Ranking, Store_Sell_Well).
 * TabLayout.setupWithViewPager names the tabs from getPageTitle.
 */
public class StorePagerFragment extends FragmentPagerAdapter {

    private static final String[] TITLES = {"综合排名", "销量"};
    private List<Fragment> fragmentList;

    public StorePagerFragment(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when the FragmentManager has no fragment for
        // it yet, and the instances from the list are returned as they are.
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
