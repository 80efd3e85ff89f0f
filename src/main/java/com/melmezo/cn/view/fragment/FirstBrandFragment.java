/*
 * Fetches a list of brand entries from the app service and shows them in a RecyclerView inside a
 * ScrollView, pairing neighbouring entries of the same type. onCreateView inflates the layout and
 * swaps the content for an error view when no network is found. onActivityCreated then sets up the
 * list, fetches when online and wires the error view's retry button to the same check.
 * getFirstBrand passes a successful, non-empty result to getfilter, which builds the groups and
 * installs a new FirstBrandAdapter. getFirstBrand and onDestroyView share the subscription field,
 * so only the latest request is kept.
 */
package com.melmezo.cn.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.blankj.utilcode.util.LogUtils;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.FirstBrandAdapter;
import com.melmezo.cn.models.FirstBrand;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FirstBrandFragment extends Fragment {
    private View view;
    private RecyclerView firstbrand_recycle;
    private View error;
    private ScrollView fbscroll;
    private FirstBrand.DataBean.EnterLeshopArrayBean bean1;
    /**
     * Scratch for getfilter, holding the index of the neighbour of the bean being grouped; it is
     * assigned before each read, so its starting value is never used.
     */
    private int num = 1;
    /**
     * Most recent brand request; replaced on each getFirstBrand call and cancelled in
     * onDestroyView.
     */
    private Subscription subscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.firstbrandfragment, null);
        error = view.findViewById(R.id.error);
        fbscroll = (ScrollView) view.findViewById(R.id.fbscroll);
        // Only visibility is set here. The fetch waits for onActivityCreated because getfilter
        // needs firstbrand_recycle, which is assigned there.
        boolean bool = NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance());
        if (bool) {
            fbscroll.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
        } else {
            MelmeZoApp.getToast();
            fbscroll.setVisibility(View.GONE);
            error.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        firstbrand_recycle = (RecyclerView) view.findViewById(R.id.firstbrand_recycle);
        firstbrand_recycle.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        firstbrand_recycle.setHasFixedSize(true);
        // Nested scrolling is turned off so the enclosing ScrollView does the scrolling for the
        // list.
        firstbrand_recycle.setNestedScrollingEnabled(false);

        // Offline, nothing changes here, which leaves the error view that onCreateView already
        // showed.
        boolean bool = NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance());
        if (bool) {
            fbscroll.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
            getFirstBrand();
        }
        // Retry repeats the network check: online it restores the content and fetches again,
        // offline it toasts and keeps the error view.
        error.findViewById(R.id.networkerrorbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean bool = NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance());
                if (bool) {
                    fbscroll.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                    getFirstBrand();
                } else {
                    MelmeZoApp.getToast();
                    fbscroll.setVisibility(View.GONE);
                    error.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void getFirstBrand() {

        // Results arrive on the main thread, so getfilter can set the adapter directly. Errors are
        // logged and the error view with its retry button is shown.
        if (subscription != null) {
            // Cancelling the earlier request keeps a late response from an older tap from
            // replacing the adapter after a newer one.
            subscription.unsubscribe();
        }
        subscription = RetrofitHelper.getAppService().getFirstBrand(1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FirstBrand>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.a("Cwm", e);
                        fbscroll.setVisibility(View.GONE);
                        error.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(FirstBrand firstBrand) {
                        // Any other code, or an empty list, changes nothing: no error view is
                        // shown and the current adapter stays.
                        if (firstBrand.getCode() == 200) {
                            if (firstBrand.getData().getEnterLeshopArray().size() > 0) {
                                List<FirstBrand.DataBean.EnterLeshopArrayBean> enterLeshopArray = firstBrand.getData().getEnterLeshopArray();
                                getfilter(enterLeshopArray);
                            }
                        }

                    }
                });


    }

    //类型相同的品牌两个一组，其余单独成组
    public void getfilter(List<FirstBrand.DataBean.EnterLeshopArrayBean> enterLeshopArray) {
        // Each inner list holds one or two beans in their original order. Example with type ids 3,
        // 3, 5, 3: items 0 and 1 pair up, then items 2 and 3 each stand alone, giving three
        // groups.
        List<List<FirstBrand.DataBean.EnterLeshopArrayBean>> leshopArrayBeanList = new ArrayList<>();
        // num is one index ahead of i, so each bean is compared with its neighbour. With i=0,
        // equal type ids put items 0 and 1 in one group and the loop moves on to i=2. Different
        // ids put item 0 alone and move on to i=1. The last item has no neighbour and stands alone.
        for (int i = 0; i < enterLeshopArray.size(); i++) {
            List<FirstBrand.DataBean.EnterLeshopArrayBean> e = new ArrayList<>();
            FirstBrand.DataBean.EnterLeshopArrayBean bean = enterLeshopArray.get(i);
            num = i + 1;
            bean1 = num < enterLeshopArray.size() ? enterLeshopArray.get(num) : null;
            if (bean1 != null && bean.getType().getId() == bean1.getType().getId()) {
                e.add(bean);
                e.add(bean1);
                // Skipping the neighbour here, on top of the loop's own increment, keeps a paired
                // bean from also starting a group of its own.
                i++;
                leshopArrayBeanList.add(e);
            } else {
                e.add(bean);
                leshopArrayBeanList.add(e);
            }
        }
        FirstBrandAdapter firstBrandAdapter = new FirstBrandAdapter(leshopArrayBeanList, getActivity());
        firstbrand_recycle.setAdapter(firstBrandAdapter);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops callbacks from touching fbscroll and error once the view is gone.
        // Setting the field to null keeps a later getFirstBrand from cancelling it again.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroyView();
    }

}
