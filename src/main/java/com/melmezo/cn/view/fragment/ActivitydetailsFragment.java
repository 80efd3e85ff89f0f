/*
 * Shows one image for an activity, taking the activity id from the host's intent. Online, a
 * CountDown callback runs getActivityInfo, which caches the first image path under "AcIndo" and
 * loads it with Glide. Offline, the cached path is loaded instead. The request's Subscription is
 * kept so that onDestroyView can cancel it.
 */
package com.melmezo.cn.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.commonality.CountDown;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.ActivityInfo;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActivitydetailsFragment extends Fragment {
    private View view;
    private DataLoadingLayout mLoadingLayout;
    private ImageView contract_image;
    private CountDown countDown;
    private Subscription activityInfoSubscription;

    @Override
    public void onDestroyView() {
        // Unsubscribing before the view goes away stops a late response from calling loadSuccess
        // or Glide on destroyed views; the null check covers a view destroyed before the request
        // started.
        if (activityInfoSubscription != null) {
            activityInfoSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.activitydetails,null);
        View mStateBarFixer = view.findViewById(R.id.status_bar_fix);
        // The spacer sits in a RelativeLayout here, so its params use that class; it is sized to
        // the status bar height.
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(getActivity())));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLoadingLayout= (DataLoadingLayout) view.findViewById(R.id.loading_layout);
        contract_image= (ImageView) view.findViewById(R.id.contract_image);
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
            // contract_image is bound as the data view, so the loading layout hides it until
            // loadSuccess or loadError.
            mLoadingLayout.setDataView(contract_image);
            mLoadingLayout.loading();
            countDown=new CountDown(1000,1000);
            countDown.start();
            countDown.SetCountDown(new CountDown.WaitLoad() {
                @Override
                public void setOnClikLinter() {
                    getActivityInfo();
                }
            });
        }else {
            // Offline, only the cached path is used: no loading state is shown, and Glide falls
            // back to defaultimage when the load fails.
            String acIndo=PreferencesManager.getString("AcIndo");
            // The full URL is the stored "BASEURL" plus the cached path; the SOURCE disk strategy
            // keeps the original download in Glide's disk cache.
            Glide.with(getActivity()).load(PreferencesManager.getString("BASEURL")+acIndo).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.defaultimage).into(contract_image);
        }
    }

    /**
     * 获取活动正文基本信息
     */
    public void getActivityInfo(){
        // The activity is the one the host screen was opened for. Only the first entry of the
        // image list is used; with an empty list nothing is cached or shown.
        if (getActivity() == null) return;
        // getIntExtra yields 0 when the host intent carries no "activity_id".
        activityInfoSubscription = RetrofitHelper.getAppService().getActivityInfo(getActivity().getIntent().getIntExtra("activity_id", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActivityInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingLayout.loadError("数据加载失败");
                    }

                    @Override
                    public void onNext(ActivityInfo activityInfo) {
                        // loadSuccess runs before the empty-list check, so an activity with no
                        // images still ends the loading state, leaving the image view empty.
                        mLoadingLayout.loadSuccess();
                        if (activityInfo.getData().getActivity().getActvityImgList().isEmpty()) return;
                        PreferencesManager.putString("AcIndo", activityInfo.getData().getActivity().getActvityImgList().get(0).getImage());
                        Glide.with(getActivity()).load(PreferencesManager.getString("BASEURL")+ activityInfo.getData().getActivity().getActvityImgList().get(0).getImage()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.defaultimage).into(contract_image);
                    }
                });
    }
}
