/*
 * Shows the store screen: a banner of images above a tab strip paging two child fragments, plus
 * buttons that open search, QR scanning and the shopping cart. onCreateView inflates and binds the
 * views and sizes a spacer to the status bar. onActivityCreated then wires up the pager, the tabs
 * and the click listeners and, when the network is up, starts a request for the banner data. That
 * request runs on an IO thread and delivers on the main thread, filling stringList with full image
 * URLs for the banner. onDestroyView cancels the request before clearing the bound views.
 */
package com.melmezo.cn.view.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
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

import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.StorePagerFragment;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.Store_Activits;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.Shopping_Cart;
import com.melmezo.cn.view.activity.store.qrcode.QrCodeActivity;
import com.melmezo.cn.view.activity.store.search.Search;
import com.melmezo.cn.widget.GlideImage;
import com.yyydjk.library.BannerLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreFragment extends Fragment {

    @BindView(R.id.qr_code_Scan)
    LinearLayout qrCodeScan;
    @BindView(R.id.store_search)
    EditText storeSearch;
    @BindView(R.id.store_title)
    RelativeLayout storeTitle;
    @BindView(R.id.store_tab)
    TabLayout storeTab;
    @BindView(R.id.store_vp)
    ViewPager storeVp;
    @BindView(R.id.status_bar_fix)
    View statusBarFix;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.coord)
    CoordinatorLayout coord;
    @BindView(R.id.floating)
    FloatingActionButton floating;
    Unbinder unbinder;
    @BindView(R.id.banner)
    BannerLayout banner;
    private StorePagerFragment storePagerFragment;
    private List<Fragment> fragmentList;
    /**
     * Handle for the banner request, kept so onDestroyView can cancel it; it stays null if the
     * network was down and no request started.
     */
    private Subscription storeSubscription;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store, null);
        unbinder = ButterKnife.bind(this, view);

        // 添加占位view
        View mStateBarFixer = view.findViewById(R.id.status_bar_fix);
        // The spacer fills the width, and its height equals the status bar height reported for
        // this activity.
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(getActivity())));

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        floating.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
        floating.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.zhuti2)));


        fragmentList = new ArrayList<>();
        fragmentList.add(new Store_Comprehensive_Ranking());
        fragmentList.add(new Store_Sell_Well());
        storePagerFragment = new StorePagerFragment(getChildFragmentManager(), fragmentList);
        storeVp.setAdapter(storePagerFragment);

        // Runs after setAdapter, so the tabs are built from an adapter that is already in place.
        storeTab.setupWithViewPager(storeVp);
        storeTab.setTabTextColors(getResources().getColor(R.color.sty_text), getResources().getColor(R.color.zhuti2));
        storeTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.zhuti2));

        floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Shopping_Cart.class));
            }
        });

        // With no network the whole coordinator content is set to GONE, and nothing in this class
        // makes it visible again later.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            coord.setVisibility(View.VISIBLE);
        } else {
            coord.setVisibility(View.GONE);
        }

        storeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Search.class));
            }
        });

        qrCodeScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), QrCodeActivity.class));
            }
        });


        if (!NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            MelmeZoApp.getToast();
        } else {
            getStore_Activits();
        }
    }

    public void getStore_Activits() {
        // subscribeOn moves the network call onto an IO thread, and observeOn brings the callbacks
        // back to the main thread, which setBanner needs because it touches views.
        storeSubscription = RetrofitHelper.getAppService().getStore_Activits()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Store_Activits>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show the throwable's message in a toast, and the banner keeps
                        // whatever it already showed.
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Store_Activits store_activits) {

                        // Only code 200 counts as success; any other code shows the server's
                        // message and leaves the banner unchanged.
                        if (store_activits.getCode() == 200){

                            List<Store_Activits.DataBean> data = store_activits.getData();

                            if (data.size()>0) {

                                // Cleared first, so a repeated request replaces the URLs instead
                                // of adding to them: with 3 items the list ends up holding exactly
                                // 3 URLs.
                                stringList.clear();

                                for (int i = 0;i<data.size();i++){
                                    // Each URL is the stored BASEURL preference with the image
                                    // path appended directly and no separator added. For example,
                                    // base "B/" and path "img/a.jpg" give "B/img/a.jpg", so one of
                                    // the two must carry the slash.
                                    stringList.add(PreferencesManager.getString("BASEURL")+data.get(i).getImgPath());
                                }

                                setBanner(banner,data);

                            }
                        }else {
                            MelmeZoApp.getCustomToast(store_activits.getMessage());
                        }
                    }
                });
    }

    /**
     * Shared between the response handler, which rebuilds it, and setBanner, which hands it to the
     * banner. It is created with the object, so it already exists even though it is declared after
     * the method that uses it.
     */
    private List<String> stringList = new ArrayList<>();

    /**
     * Takes its URLs from stringList rather than from data, so stringList must be filled before
     * this is called.
     */
    public void setBanner(BannerLayout banner,List<Store_Activits.DataBean> data){
        // 轮播图片加载
        banner.setImageLoader(new GlideImage(), true);// 定义好一个图片加载工具类就可以了
        banner.setViewUrls(stringList);
        banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes before unbinding, so a response that arrives later never runs onNext
        // against banner after it has been set to null.
        if (storeSubscription != null) {
            storeSubscription.unsubscribe();
        }
        // Clears every @BindView field; a second call would throw, because the binding drops its
        // target on the first call.
        unbinder.unbind();
    }
}
