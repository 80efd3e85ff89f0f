package com.melmezo.cn.view.activity.store;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a store's home page Store_Personage (ZongHe, XiaoLiang, JiaGe: list type 1/2/3).
 * TabLayout.setupWithViewPager names the tabs from getPageTitle.
 */
public class Store_Personage_PageFragment extends FragmentPagerAdapter {

    private static final String[] TITLES = {"综合", "销量", "价格"};
    private List<Fragment> fragmentList;

    public Store_Personage_PageFragment(FragmentManager fm, List<Fragment> fragmentList) {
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
