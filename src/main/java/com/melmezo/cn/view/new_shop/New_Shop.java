/*
 * Hosts the shop's top bar and four paged child fragments. onCreateView binds the views, sizes a
 * spacer to the status bar height and registers with EventBus. onActivityCreated builds the pages,
 * ties the tabs to the pager and wires the search, scan and cart taps. onDestroyView unregisters
 * and unbinds, so TabData events reach the pager only between those two calls.
 */
package com.melmezo.cn.view.new_shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.EmptyUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.store.qrcode.QrCodeActivity;
import com.melmezo.cn.view.new_shop.activity.NewCart;
import com.melmezo.cn.view.new_shop.activity.search.NewSearch;
import com.melmezo.cn.view.new_shop.data.TabData;
import com.melmezo.cn.view.new_shop.fragment.Class;
import com.melmezo.cn.view.new_shop.fragment.Recommend;
import com.melmezo.cn.view.new_shop.fragment.Space;
import com.melmezo.cn.view.new_shop.fragment.Style;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shop tab: search box, scan and cart entries above four pages (recommend, style, space,
 * category). A TabData from a category page switches to page tab_Id + 1.
 */
public class New_Shop extends Fragment {

    @BindView(R.id.status_bar_fix)
    View statusBarFix;
    @BindView(R.id.qr_code_Scan)
    LinearLayout qrCodeScan;
    @BindView(R.id.store_search)
    EditText storeSearch;
    @BindView(R.id.line_cart)
    LinearLayout lineCart;
    @BindView(R.id.store_title)
    RelativeLayout storeTitle;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    Unbinder unbinder;

    /**
     * The titles are matched to fragmentList by index, so both must hold the same four entries in
     * the same order. getPageTitle throws for any position past the end of this array.
     */
    private String[] titles = {"推荐", "风格", "空间", "品类"};
    private List<Fragment> fragmentList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root drops any layout params the root element declares for a
        // parent.
        View view = inflater.inflate(R.layout.new_shop, null);
        unbinder = ButterKnife.bind(this, view);
        // The spacer takes the full width and a height of getStateBarHeight, which pushes the
        // title bar down by that amount.
        statusBarFix.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(getActivity())));
        // Pairs with the unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so a new view must not register again without that unregister.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is cleared first so a second onActivityCreated rebuilds four pages instead of
        // appending four more.
        fragmentList.clear();
        fragmentList.add(new Recommend());
        fragmentList.add(new Style());
        fragmentList.add(new Space());
        fragmentList.add(new Class());
        // The child fragment manager nests the pages inside this fragment. FragmentPagerAdapter
        // calls getItem only for positions the manager does not already hold.
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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
                return titles[position];
            }
        });
        // setupWithViewPager creates one tab per page from getPageTitle and keeps tab selection
        // and the current page in step.
        tablayout.setupWithViewPager(viewpager);
        // The first colour is for unselected tabs, the second for the selected tab, matching the
        // indicator below.
        tablayout.setTabTextColors(getResources().getColor(R.color.countries_and_regions), getResources().getColor(R.color.zhuti2));
        tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.zhuti2));

        storeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NewSearch.class));
            }
        });
        qrCodeScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), QrCodeActivity.class));
            }
        });
        lineCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart opens only when a non-empty UserId is stored. A missing or empty one
                // shows the login toast instead.
                if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                    startActivity(new Intent(getActivity(), NewCart.class));
                } else {
                    MelmeZoApp.getCustomToast("请您先登录");
                }
            }
        });
    }

    /**
     * tab_Id 0/1/2 is style/space/category, pages 1/2/3; a TabData without an id changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TabData(TabData tabData) {
        // The null check on viewpager drops events that arrive after unbind has cleared the bound
        // fields. For example, tab_Id 1 selects page 2.
        if (tabData.getTab_Id() != null && viewpager != null) {
            viewpager.setCurrentItem(tabData.getTab_Id() + 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding means no event can arrive after the fields are cleared.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
