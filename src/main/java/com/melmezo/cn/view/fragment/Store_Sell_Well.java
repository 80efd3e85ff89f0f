/*
 * Shows a paged, pull-to-refresh list of stores from the same service call and target type as
 * Store_Comprehensive_Ranking, but with the ranking flag 2. onActivityCreated configures the
 * SwipeRecyclerView, requests page 1 and installs refresh and load-more handlers, each of which
 * calls getStoreData after a one-second delay. Results arrive on the main thread and are appended
 * to dataBeanList, which the adapter shares, while pageNo is stepped back on failure. Unlike the
 * ranking fragment, onActivityCreated attaches no adapter, so the adapter is attached only when
 * onNext first creates it. onDestroyView nulls sellWellRecycler, which the delayed tasks and the
 * subscriber check.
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

public class Store_Sell_Well extends Fragment {
    @BindView(R.id.sell_well_recycler)
    SwipeRecyclerView sellWellRecycler;
    /**
     * Shared with the adapter as the same list object: refresh empties it, each page appends to
     * it, and the adapter is only notified.
     */
    private List<StoreFragmentData.DataBean.RestStoreBeansBean> dataBeanList = new ArrayList<>();
    /**
     * Null until a page with at least one store arrives; it is then created once and reused.
     */
    private Store_Recycler_Item store_recycler_item;
    Unbinder unbinder;
    /**
     * Page most recently requested; load-more raises it ahead of the request and onError lowers it
     * again, but not below 1.
     */
    private int pageNo = 1;
    /**
     * Sent to the server as the page size and compared in onNext against the number of stores
     * returned.
     */
    private int pageSize = 10;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_sell_well, null);
        // Must run before onActivityCreated, which uses sellWellRecycler right away.
        unbinder=ButterKnife.bind( this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sellWellRecycler.setRefreshEnable(true);
        // Load-more remains off until a full page arrives.
        sellWellRecycler.setLoadMoreEnable(false);
        sellWellRecycler.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.zhuti2));
        sellWellRecycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no network only a toast is shown; the listeners are still set, so a later
        // pull-to-refresh can load the first page.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {

            getStoreData("软装", pageNo, pageSize);
        }else {
            MelmeZoApp.getToast();
        }
        sellWellRecycler.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    // The task runs a second later, and the view may have been unbound by then,
                    // which is why the null check comes first.
                    sellWellRecycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (sellWellRecycler == null) {
                                return;
                            }
                            // The counter is reset and the list cleared and notified before page 1
                            // is requested, so the new page fills an empty list.
                            pageNo = 1;
                            dataBeanList.clear();
                            if (store_recycler_item != null) {
                                store_recycler_item.notifyDataSetChanged();
                            }
                            // Stops the refresh indicator without waiting for the response.
                            sellWellRecycler.complete();
                            getStoreData("软装", pageNo, pageSize);
                        }
                    }, 1000);
                }else {
                    sellWellRecycler.complete();
                    MelmeZoApp.getCustomToast("当前网络不可用");
                }
            }
            @Override
            public void onLoadMore() {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    // Example: after pages 1 and 2, the task raises pageNo to 3 and fetches page
                    // 3.
                    sellWellRecycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (sellWellRecycler == null) {
                                return;
                            }
                            // The page is bumped before the request and is stepped back on
                            // failure.
                            pageNo += 1;
                            getStoreData("软装", pageNo, pageSize);
                        }
                    }, 1000);
                }
                else {
                    // Without a network the footer shows an error state and pageNo stays
                    // unchanged.
                    sellWellRecycler.complete();
                    sellWellRecycler.onError("网络不太好！！！");
                    MelmeZoApp.getCustomToast("当前网络不可用");
                }
            }
        });


    }

    /**
     * The parameters shadow the pageNo and pageSize fields, so onError reaches the field through
     * Store_Sell_Well.this. The trailing 2 is what separates this request from the ranking
     * fragment's request, which passes 1.
     */
    public void getStoreData(String targetType,int pageNo,int pageSize) {
        // The call runs on the IO scheduler and its callbacks are delivered on the main thread, so
        // they can update views directly.
        RetrofitHelper.getAppService().getStoreData(targetType, pageNo, pageSize,2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StoreFragmentData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the message is shown and a load-more page is stepped back;
                        // the list is unchanged.
                        if (Store_Sell_Well.this.pageNo > 1) {
                            Store_Sell_Well.this.pageNo -= 1;
                        }
                        // pageNo is corrected before this check, so the counter stays right even
                        // without a view. Example: a failed request for page 4 leaves pageNo at 3,
                        // and the next load-more asks for page 4 again.
                        if (sellWellRecycler == null) {
                            return;
                        }
                        sellWellRecycler.stopLoadingMore();
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(StoreFragmentData storeFragmentData) {
                        if (sellWellRecycler == null) {
                            return;
                        }
                        // Any code other than 200 only shows the server's message, and the list
                        // stays as it was.
                        if (storeFragmentData.getCode() == 200) {
                            List<StoreFragmentData.DataBean.RestStoreBeansBean> data = storeFragmentData.getData().getRestStoreBeans();
                            // An empty page changes neither the list nor the adapter, and ends
                            // paging.
                            if (data.size()>0) {
                                for (int i = 0; i <data.size() ; i++) {
                                    // Stores with an empty product array are left out, so fewer
                                    // stores than data.size() may be added.
                                    if (data.get(i).getProductArray().size()>0) {
                                        dataBeanList.add(storeFragmentData.getData().getRestStoreBeans().get(i));
                                    }
                                }

                                // The adapter and its listeners are created a single time, on the
                                // first non-empty page; later pages notify it.
                                if (store_recycler_item==null) {

                                    store_recycler_item=new Store_Recycler_Item(getActivity(),dataBeanList);
                                    sellWellRecycler.setAdapter(store_recycler_item);

                                    store_recycler_item.setOnClickListener(new Store_Recycler_Item.OnClickListener() {
                                        @Override
                                        public void setOnClickListener(int p) {
                                            Intent intent=new Intent(getActivity(), Store_Personage.class);
                                            // p is a position in dataBeanList, and the id of the
                                            // store there is sent as store_Id.
                                            intent.putExtra("store_Id",dataBeanList.get(p).getId());
                                            startActivity(intent);
                                        }
                                    });
                                    store_recycler_item.setOnClickListener2(new Store_Recycler_Item.OnClickListener2() {
                                        @Override
                                        public void setOnClickListener(int p) {
                                            Intent intent=new Intent(getActivity(), Store_Shop_Details.class);
                                            // The int from the adapter goes out unchanged as
                                            // ProductId, with no lookup in dataBeanList.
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
                                    // The full-page test counts every returned store, including
                                    // those filtered out. Example: with pageSize 10, a page of 10
                                    // with 2 empty stores adds 8 and keeps load-more on, while a
                                    // page of 4 ends paging.
                                    sellWellRecycler.setLoadMoreEnable(true);
                                    sellWellRecycler.stopLoadingMore();
                                } else {
                                    sellWellRecycler.onNoMore("-- end --");
                                    sellWellRecycler.stopLoadingMore();
                                }
                            } else {
                                // An empty first page also ends here, leaving the adapter
                                // uncreated.
                                sellWellRecycler.onNoMore("-- end --");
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
        // Unbinding sets sellWellRecycler to null, which the delayed tasks and the subscriber
        // callbacks check before using it.
        unbinder.unbind();
    }
}
