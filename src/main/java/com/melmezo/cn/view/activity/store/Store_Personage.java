/*
 * Displays a store's page: a collapsing header with the logo and name, a tab bar over three pages,
 * and buttons for the cart, a category screen, search and a phone dialer. initView reads the store
 * id from the launching intent and builds the pager and listeners. When a network is available, it
 * then fetches the header data. getStoreInfo runs the request on an IO thread and fills the header
 * on the main thread. It keeps the Subscription so onDestroy can cancel the request before the
 * view bindings are released.
 */
package com.melmezo.cn.view.activity.store;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.models.Store_Msg;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.Shopping_Cart;
import com.melmezo.cn.view.activity.store.search.Search;
import com.melmezo.cn.widget.AppBarStateChangeListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Store_Personage extends BaseActivity {


    @BindView(R.id.store_image)
    ImageView storeImage;
    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.store_image2)
    ImageView storeImage2;
    @BindView(R.id.store_vp)
    ViewPager storeVp;
    @BindView(R.id.store_tab)
    TabLayout storeTab;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.setting_back)
    RelativeLayout settingBack;
    @BindView(R.id.store_search)
    EditText storeSearch;
    @BindView(R.id.store_personage_classify)
    LinearLayout storePersonageClassify;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.status_bar_fix)
    View statusBarFix;
    @BindView(R.id.floating)
    FloatingActionButton floating;

    private Unbinder bind;

    /**
     * Held only so onDestroy can cancel an in-flight request. It stays null when the network check
     * skips getStoreInfo.
     */
    private Subscription storeInfoSubscription;

    private Store_Personage_PageFragment store_personage_pageFragment;
    private List<Fragment> fragmentList;
    /**
     * Static, so it holds the id of the most recently opened store page for the whole process;
     * getStoreInfo reads it.
     */
    public static int store_Id;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Falls back to 1 when the launching intent carries no store_Id extra.
        store_Id = getIntent().getIntExtra("store_Id", 1);

        // SRC_OVER with a single-color tint list paints the button in zhuti2 in every state.
        floating.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
        floating.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.zhuti2)));

        settingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fragmentList = new ArrayList<>();
        fragmentList.add(new ZongHe());
        fragmentList.add(new XiaoLiang());
        fragmentList.add(new JiaGe());

        // setupWithViewPager below creates one tab per page, so the order of fragmentList is the
        // tab order.
        store_personage_pageFragment = new Store_Personage_PageFragment(getSupportFragmentManager(), fragmentList);
        storeVp.setAdapter(store_personage_pageFragment);
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // rebuild the fragments.
        storeVp.setOffscreenPageLimit(3);
        storeTab.setupWithViewPager(storeVp);

        //设置tab文字的颜色
        storeTab.setTabTextColors(getResources().getColor(R.color.sty_text), getResources().getColor(R.color.zhuti2));
        //设置tab指示器的颜色
        storeTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.zhuti2));

        // statusBarFix is visible only while the bar is fully collapsed; the expanded and
        // intermediate states both hide it.
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    statusBarFix.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    statusBarFix.setVisibility(View.VISIBLE);
                } else {
                    //中间状态
                    statusBarFix.setVisibility(View.GONE);
                }
            }
        });

        floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Store_Personage.this, Shopping_Cart.class));
            }
        });

        storePersonageClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Store_Personage.this, Store_Classify2.class);
                // Passes the store id on under the same key and with the same default of 1 that
                // initView used.
                intent.putExtra("store_Id", getIntent().getIntExtra("store_Id", 1));
                startActivity(intent);
            }
        });

        // Offline, the request is skipped and only a toast is shown, so the header keeps its
        // layout defaults.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            getStoreInfo();
        } else {
            MelmeZoApp.getToast();
        }

        storeImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialer prefilled with a fixed tel: URI instead of placing the call, so
                // no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


        storeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Store_Personage.this, Search.class));
            }
        });
    }

    /**
     * Requests the store by store_Id. subscribeOn moves the call to an IO thread, and observeOn
     * delivers results on the main thread, which the view updates in onNext require.
     */
    public void getStoreInfo() {
        storeInfoSubscription = RetrofitHelper.getAppService().getStoreInfo(store_Id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Store_Msg>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures surface only as a toast of the exception
                        // message.
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Store_Msg store_msg) {
                        // Only code 200 counts as success. Any other code shows the server's
                        // message and leaves the header unchanged.
                        if (store_msg.getCode() == 200) {

                            // The image address is the BASEURL preference with the relative logo
                            // path appended. A failed load shows defaultimage, and the source
                            // image is kept in the disk cache.
                            Glide.with(Store_Personage.this)
                                    .load(PreferencesManager.getString("BASEURL") + store_msg.getData().getLogoPath())
                                    .error(R.drawable.defaultimage)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(storeImage);

                            storeName.setText(store_msg.getData().getName());

                        } else {
                            MelmeZoApp.getCustomToast(store_msg.getMessage());
                        }
                    }
                });
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.store_personage);

        MelmeZoApp.getInstance().addActivity(this);

        bind = ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling first stops a late response from writing to views that bind.unbind() is about
        // to null out.
        if (storeInfoSubscription != null && !storeInfoSubscription.isUnsubscribed()) {
            storeInfoSubscription.unsubscribe();
        }
        bind.unbind();
    }
}
