/*
 * Lists activities in a two-column grid with banner images, loaded from the network when it is
 * available and from cached copies otherwise. Online, a CountDown callback starts getActiviList,
 * which caches its result and passes it to getBanner. getBanner caches the banner, turns it into
 * full image URLs and hands both lists to setAdapter. Offline, the cached "ActivityData" and
 * "Banner" objects written by those two requests rebuild the same grid, and a tap on the error
 * view retries the online path. Both requests drive one loading layout, so a failure in either one
 * shows the load error.
 */
package com.melmezo.cn.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.ActivityFragmentAdapter;
import com.melmezo.cn.commonality.CountDown;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.ActivityData;
import com.melmezo.cn.models.Banner;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.ActiveDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActivityFragment extends Fragment {
    private View view;
    private RecyclerView recyclerView;
    private ActivityFragmentAdapter activityFragmentAdapter;
    private DataLoadingLayout mLoadingLayout;
    private View errorView;
    private SwipeRefreshLayout refreshLayout;
    private CountDown countDown;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.activityfragment,null);
        View mStateBarFixer = view.findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(getActivity())));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLoadingLayout= (DataLoadingLayout) view.findViewById(R.id.loading_layout);
        errorView=view.findViewById(R.id.error);
        recyclerView= (RecyclerView) view.findViewById(R.id.acticity_recyclerview);
        refreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.zhuti));
        // Pull-to-refresh requests nothing; it only stops the spinner after 2000 ms and leaves the
        // current grid unchanged.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        // Bound here so that later loading(), loadSuccess() and loadError() calls switch
        // refreshLayout between its states.
        mLoadingLayout.setDataView(refreshLayout);
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
            mLoadingLayout.loading();
            // On the network path the request is not sent directly but from the registered
            // CountDown callback, while the loading state is shown.
            countDown=new CountDown(1000,1000);
            countDown.start();
            countDown.SetCountDown(new CountDown.WaitLoad() {
                @Override
                public void setOnClikLinter() {
                    getActiviList();
                }
            });
        }else {
            MelmeZoApp.getToast();
            // The offline path reads the objects stored under these keys by the last successful
            // getActiviList and getBanner responses; the null check below handles a missing copy.
            final ActivityData activityData=PreferencesManager.getObject("ActivityData",ActivityData.class);
            Banner banner=PreferencesManager.getObject("Banner",Banner.class);
            final List<String> stringList=new ArrayList<>();
            // With either cached object missing, both the loading layout and the list are hidden.
            if (activityData==null||banner==null){
                mLoadingLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
            }else {
                // The grid is built only when both cached lists are non-empty; otherwise no
                // adapter is set. For example, 3 banner images with paths p1, p2, p3 yield
                // BASEURL+p1, BASEURL+p2, BASEURL+p3.
                if (banner.getData().getBannerImgs().size()>0&&activityData.getData().getActivityArray().size()>0){
                    for (int i = 0;i<banner.getData().getBannerImgs().size();i++){
                        stringList.add(PreferencesManager.getString("BASEURL")+banner.getData().getBannerImgs().get(i).getImagePath());
                    }
                    setAdapter(activityData.getData().getActivityArray(),stringList);
                }
            }
            // This retry listener is attached only on the offline path. With the network back, it
            // rebinds refreshLayout, shows it and repeats the online sequence with a fresh
            // CountDown. Still offline, it shows the toast and hides both views again.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
                        mLoadingLayout.setDataView(refreshLayout);
                        errorView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        mLoadingLayout.loading();
                        countDown=new CountDown(1000,1000);
                        countDown.start();
                        countDown.SetCountDown(new CountDown.WaitLoad() {
                            @Override
                            public void setOnClikLinter() {
                                getActiviList();
                            }
                        });
                    }else {
                        MelmeZoApp.getToast();
                        mLoadingLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 获取活动列表
     */
    public void getActiviList(){
        // Requests with the fixed arguments 1 and 10 on the io scheduler and delivers on the main
        // thread, because the callbacks touch views. On success the response is cached before
        // getBanner runs, so the offline path can find it later.
        RetrofitHelper.getAppService().getActiviList(1,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActivityData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingLayout.loadError("数据加载失败");
                    }

                    @Override
                    public void onNext(ActivityData activityData) {
                        PreferencesManager.putObject("ActivityData",activityData);
                        getBanner(activityData.getData().getActivityArray());
                    }
                });
    }

    /**
     * 获取轮播图
     */
    public void getBanner(final List<ActivityData.DataBean.ActivityArrayBean> activityArrayBeen){
        // The activity list is passed in rather than stored in a field, so the grid always pairs
        // the banner with the list from the request that led to it.
        RetrofitHelper.getAppService().getBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Banner>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.a("Cwm",e);
                        mLoadingLayout.loadError("数据加载失败");
                    }

                    @Override
                    public void onNext(Banner banner) {
                        // Only here does the loading screen end, after both requests have
                        // delivered. If either request fails, the screen says the load failed.
                        mLoadingLayout.loadSuccess();
                        PreferencesManager.putObject("Banner",banner);
                        List<String> stringList=new ArrayList<>();
                        // Each banner path gets the stored "BASEURL" string as a prefix, and the
                        // URLs keep the banner's order.
                        for (int i = 0;i<banner.getData().getBannerImgs().size();i++){
                            stringList.add(PreferencesManager.getString("BASEURL")+banner.getData().getBannerImgs().get(i).getImagePath());
                        }
                        setAdapter(activityArrayBeen,stringList);
                    }
                });
    }
    /**
     * Builds a new adapter and layout manager on each call, replacing any previous grid; both
     * getBanner and the offline path call it.
     */
    public void setAdapter(final List<ActivityData.DataBean.ActivityArrayBean> activityArrayBeen, List<String> stringList){
        activityFragmentAdapter=new ActivityFragmentAdapter(getActivity(),activityArrayBeen,stringList);
        recyclerView.setAdapter(activityFragmentAdapter);
        // With 2 spans, the adapter decides for each position whether an item fills one column or
        // the whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        layoutManager.setSpanSizeLookup( new GridLayoutManager.SpanSizeLookup(){
            @Override
            public int getSpanSize(int position) {
                return activityFragmentAdapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        activityFragmentAdapter.setItemOnClickListener(new ActivityFragmentAdapter.ItemOnClickListener() {
            @Override
            public void setOnClickListener(int position) {
                // Adapter positions are one ahead of indices in activityArrayBeen, so position 3
                // reads element 2. State 1 opens the details screen with the item's fields as
                // extras, state 2 shows an "ended" message and state 0 a "coming soon" message;
                // other states do nothing.
                if (activityArrayBeen.get(position-1).getState()==1){
                    Intent intent=new Intent(getActivity(), ActiveDetailsActivity.class);
                    intent.putExtra("urlpath",activityArrayBeen.get(position-1).getUrlPath());
                    intent.putExtra("des",activityArrayBeen.get(position-1).getDes());
                    intent.putExtra("title",activityArrayBeen.get(position-1).getTitle());
                    intent.putExtra("apath",activityArrayBeen.get(position-1).getImage());
                    intent.putExtra("activity_id",activityArrayBeen.get(position-1).getId());
                    startActivity(intent);
                }else if (activityArrayBeen.get(position-1).getState()==2){
                    MelmeZoApp.getCustomToast("该活动已经结束");
                }else if (activityArrayBeen.get(position-1).getState()==0){
                    MelmeZoApp.getCustomToast("敬请期待");
                }
            }
        });
    }
}
