/*
 * Shows a paged, pull-to-refresh list of stores fetched from the app service with a fixed target
 * type and the ranking flag 1. onActivityCreated sets up the SwipeRecyclerView, sends the first
 * request and installs refresh and load-more handlers, both of which call getStoreData after a
 * one-second delay. getStoreData runs the call on an IO thread and handles the result on the main
 * thread: it appends to the dataBeanList that backs the adapter and corrects the pageNo field on
 * failure. onDestroyView unbinds the view, which nulls the recycler field that the delayed tasks
 * and the subscriber check before touching it.
 */
package com.melmezo.cn.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melmezo.cn.R;
import com.melmezo.cn.adapter.store.Store_Recycler_Item;
import com.melmezo.cn.models.StoreFragmentData;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.store.Store_Personage;
import com.melmezo.cn.view.activity.store.Store_Shop_Details;
import com.melmezo.cn.widget.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Store_Comprehensive_Ranking extends Fragment {
    @BindView(R.id.com_ranking_recycler)
    SwipeRecyclerView comRankingRecycler;
    /**
     * The adapter is built over this same list object, so refresh clears it and each page appends
     * to it; the adapter only needs notifying and is never replaced.
     */
    private List<StoreFragmentData.DataBean.RestStoreBeansBean> dataBeanList = new ArrayList<>();
    /**
     * Stays null until the first non-empty page arrives, and onDestroyView does not clear it, so
     * onActivityCreated can reattach it to a recreated view.
     */
    private Store_Recycler_Item store_recycler_item;


    /**
     * Page most recently requested, starting at 1; load-more raises it before the request and
     * onError lowers it again, but never below 1.
     */
    private int pageNo = 1;
    /**
     * Sent to the server as the page size and also used in onNext as the size of a full page.
     */
    private int pageSize = 10;


    /**
     * Returned by ButterKnife.bind and used in onDestroyView to null the bound recycler field.
     */
    Unbinder unbinder;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_comprehensive_ranking, null);
        // Binding has to happen here, before onActivityCreated dereferences comRankingRecycler.
        unbinder=ButterKnife.bind( this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        comRankingRecycler.setRefreshEnable(true);
        // Load-more stays off until a full page arrives.
        comRankingRecycler.setLoadMoreEnable(false);
        comRankingRecycler.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.zhuti2));
        comRankingRecycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // Reattaches an adapter kept from an earlier view, because onNext calls setAdapter only
        // when it first creates the adapter.
        if (store_recycler_item != null) {
            comRankingRecycler.setAdapter(store_recycler_item);
        }
        // With no network only a toast is shown and no request is sent; the listeners below are
        // still installed, so a later pull-to-refresh can retry.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {

            getStoreData("软装", pageNo, pageSize);
        }else {
            MelmeZoApp.getToast();
        }
        comRankingRecycler.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    // The task runs a second later on the view's handler, by which time the view
                    // may have been unbound, hence the null check inside.
                    comRankingRecycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (comRankingRecycler == null) {
                                return;
                            }
                            // The page counter is reset, the list emptied and the adapter notified
                            // before page 1 is requested, so the response appends to an empty
                            // list.
                            pageNo = 1;
                            dataBeanList.clear();
                            if (store_recycler_item != null) {
                                store_recycler_item.notifyDataSetChanged();
                            }
                            // Stops the refresh indicator at once rather than when the response
                            // arrives.
                            comRankingRecycler.complete();
                            getStoreData("软装", pageNo, pageSize);
                        }
                    }, 1000);
                }else {
                    comRankingRecycler.complete();
                    MelmeZoApp.getCustomToast("当前网络不可用");
                }
            }
            @Override
            public void onLoadMore() {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    // Example: with pages 1 and 2 loaded, the task raises pageNo to 3 and requests
                    // page 3.
                    comRankingRecycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (comRankingRecycler == null) {
                                return;
                            }
                            // The page advances before the request and is stepped back if the
                            // request fails.
                            pageNo += 1;
                            getStoreData("软装", pageNo, pageSize);
                        }
                    }, 1000);
                }
                else {
                    // With no network the load-more footer shows an error state and pageNo stays
                    // as it was.
                    comRankingRecycler.complete();
                    comRankingRecycler.onError("网络不太好！！！");
                    MelmeZoApp.getCustomToast("当前网络不可用");
                }
            }
        });

    }

    /**
     * The pageNo and pageSize parameters shadow the fields of the same names, so the callbacks
     * reach the field through Store_Comprehensive_Ranking.this. The trailing 1 in the service call
     * is the only difference from the request Store_Sell_Well sends, which passes 2.
     */
    public void getStoreData(String targetType,int pageNo,int pageSize) {
        // The request runs on the IO scheduler and every callback is delivered on the Android main
        // thread, so the callbacks can touch views directly.
        RetrofitHelper.getAppService().getStoreData(targetType, pageNo, pageSize,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StoreFragmentData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure shows the exception message and steps a load-more page back;
                        // the list stays as it was.
                        if (Store_Comprehensive_Ranking.this.pageNo > 1) {
                            Store_Comprehensive_Ranking.this.pageNo -= 1;
                        }
                        // pageNo is corrected before this check, so the counter stays right even
                        // when the view is gone. Example: if the request for page 3 fails, pageNo
                        // falls back to 2 and the next load-more asks for page 3 again.
                        if (comRankingRecycler == null) {
                            return;
                        }
                        comRankingRecycler.stopLoadingMore();
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(StoreFragmentData storeFragmentData) {
                        if (comRankingRecycler == null) {
                            return;
                        }
                        // Only code 200 counts as success; any other code shows the server's
                        // message and leaves the list unchanged.
                        if (storeFragmentData.getCode() == 200) {
                            List<StoreFragmentData.DataBean.RestStoreBeansBean> data = storeFragmentData.getData().getRestStoreBeans();
                            // An empty page leaves the list and the adapter untouched, and ends
                            // paging.
                            if (data.size()>0) {
                                for (int i = 0; i <data.size() ; i++) {
                                    // Stores with an empty product array are skipped, so fewer
                                    // than data.size() items may be appended.
                                    if (data.get(i).getProductArray().size()>0) {
                                        dataBeanList.add(storeFragmentData.getData().getRestStoreBeans().get(i));
                                    }
                                }

                                // The adapter and both click listeners are set up once, on the
                                // first non-empty page; later pages notify it.
                                if (store_recycler_item==null) {

                                    store_recycler_item=new Store_Recycler_Item(getActivity(),dataBeanList);
                                    comRankingRecycler.setAdapter(store_recycler_item);

                                    store_recycler_item.setOnClickListener(new Store_Recycler_Item.OnClickListener() {
                                        @Override
                                        public void setOnClickListener(int p) {
                                            Intent intent=new Intent(getActivity(), Store_Personage.class);
                                            // p indexes dataBeanList, so the value sent as
                                            // store_Id is the id of the store at that position.
                                            intent.putExtra("store_Id",dataBeanList.get(p).getId());
                                            startActivity(intent);
                                        }
                                    });
                                    store_recycler_item.setOnClickListener2(new Store_Recycler_Item.OnClickListener2() {
                                        @Override
                                        public void setOnClickListener(int p) {
                                            Intent intent=new Intent(getActivity(), Store_Shop_Details.class);
                                            // Unlike the first listener, this one passes the int
                                            // from the adapter unchanged as ProductId and does not
                                            // look it up in dataBeanList.
                                            intent.putExtra("ProductId",p);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    store_recycler_item.notifyDataSetChanged();
                                }

                                // A full page means the next one may hold more stores, so
                                // load-more stays on; a shorter page is the last.
                                if (data.size() >= pageSize) {
                                    // The test uses the unfiltered count. Example: with pageSize
                                    // 10, a response of 10 stores of which 3 have no products adds
                                    // 7 and still leaves load-more on, while a response of 6 ends
                                    // paging.
                                    comRankingRecycler.setLoadMoreEnable(true);
                                    comRankingRecycler.stopLoadingMore();
                                } else {
                                    comRankingRecycler.onNoMore("-- end --");
                                    comRankingRecycler.stopLoadingMore();
                                }
                            } else {
                                // An empty first page also lands here, so the adapter is never
                                // created and nothing is attached.
                                comRankingRecycler.onNoMore("-- end --");
                            }
                        } else {
                            MelmeZoApp.getCustomToast(storeFragmentData.getMessage());
                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls comRankingRecycler through the binding class, and that null is what the
        // delayed tasks and the subscriber callbacks check for.
        unbinder.unbind();
    }
}
