/*
 * Hands a ViewPager a fixed list of fragments, one page per entry, and titles each page from a
 * parallel array by position.
 */
package com.melmezo.cn.view.activity.store.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The result pages of the old search Search (ZongHe, XiaoLiang).
 * TabLayout.setupWithViewPager names the tabs from getPageTitle.
 */
public class SearchAdapter extends FragmentPagerAdapter {

    /**
     * getPageTitle indexes this array by position, so the list must hold at most two fragments, in
     * the same order as these titles.
     */
    private static final String[] TITLES = {"综合", "销量"};
    private List<Fragment> fragmentList;

    public SearchAdapter(FragmentManager fm, List<Fragment> fragmentList) {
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
