/*
 * Lists the signed-in user's orders in a pull-to-refresh list that fetches pages of ten rows from
 * the server. onActivityCreated asks for page 1. The refresh and load-more callbacks each wait one
 * second, then either reset the shared pageNo field to 1 or raise it, and call getOrder. getOrder
 * appends each non-empty page to the shared data list, creates the adapter on the first such page
 * and only notifies it afterwards. A short page ends paging, a full page turns load-more on, and a
 * failed request lowers pageNo again so the same page is asked for next time.
 */
package com.melmezo.cn.view.activity.store;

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

import com.blankj.utilcode.util.EmptyUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.store.Store_Soft_Order_Item;
import com.melmezo.cn.models.Store_Order_Data;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.ShopOrderDetail;
import com.melmezo.cn.widget.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Store_Soft_Order_F5 extends Fragment {
    /**
     * Rows shown by the adapter; the list is passed to the adapter once and afterwards only
     * cleared and filled in place, each change followed by notifyDataSetChanged.
     */
    private List<Store_Order_Data.DataBean.OrdersBean> data = new ArrayList<>();
    @BindView(R.id.recycler)
    SwipeRecyclerView recycler;
    /**
     * Page of the last request, starting at 1: refresh resets it, load-more raises it, and onError
     * lowers it again.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per request; onNext tests for a short page against the literal 10, so the two
     * values go together.
     */
    private int pageSize = 10;
    private Store_Soft_Order_Item store_soft_order_item;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_soft_order_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Load-more stays off until onNext receives a full page, so scrolling to the end of a
        // short first list starts no request.
        recycler.setLoadMoreEnable(false);
        recycler.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.zhuti2));
        recycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // Without a network no request is made and only a toast appears; the list stays empty
        // until a refresh succeeds.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            getOrder(pageNo, pageSize);
        } else {
            MelmeZoApp.getToast();
        }

        recycler.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    // The reset runs one second later on the main thread. The null check drops it
                    // if onDestroyView has unbound the views in the meantime, because
                    // ButterKnife's unbind sets the bound field to null.
                    recycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (recycler == null) {
                                return;
                            }
                            // Clearing here makes the old rows vanish while page 1 loads; onNext
                            // clears again for page 1, so an answer to an earlier request cannot
                            // leave rows listed twice.
                            pageNo = 1;
                            //初始化
                            data.clear();
                            //刷新数据
                            if (store_soft_order_item != null) {
                                store_soft_order_item.notifyDataSetChanged();
                            }
                            recycler.complete();
                            getOrder(pageNo, pageSize);
                        }
                    }, 1000);
                } else {
                    recycler.complete();
                    MelmeZoApp.getCustomToast("当前网络不可用");
                }
            }

            @Override
            public void onLoadMore() {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    recycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (recycler == null) {
                                return;
                            }
                            // The field is raised before the request is sent; if the request
                            // fails, onError lowers it again, e.g. from 3 to 2, so the next
                            // load-more asks for page 3 once more.
                            pageNo++;
                            getOrder(pageNo, pageSize);
                        }
                    }, 1000);
                } else {
                    recycler.complete();
                    recycler.onError("网络不太好！！！");
                    MelmeZoApp.getCustomToast("当前网络不可用");
                }
            }
        });
    }

    public void getOrder(int pageNo, int pageSize) {
        String userId = PreferencesManager.getString("UserId");
        if (EmptyUtils.isNotEmpty(userId)) {
            // The request runs on the io scheduler and results arrive on the main thread, so the
            // callbacks can touch views. Inside them, pageNo is this method's parameter, the page
            // this request asked for, not the field, which may have changed since.
            RetrofitHelper.getAppService().getOrder(userId, 8, pageNo, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Store_Order_Data>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only pages past the first are stepped back, so the field never drops
                            // below 1.
                            if (pageNo > 1) {
                                Store_Soft_Order_F5.this.pageNo = pageNo - 1;
                            }
                            MelmeZoApp.getCustomToast(e.getMessage());
                            // A failed load-more ends, so the next scroll to the end tries again.
                            if (recycler != null) {
                                recycler.stopLoadingMore();
                            }
                        }

                        @Override
                        public void onNext(Store_Order_Data store_order_data) {
                            // The answer can arrive after onDestroyView has unbound the views; it
                            // is then dropped.
                            if (recycler == null) {
                                return;
                            }
                            if (store_order_data.getCode() == 200) {
                                List<Store_Order_Data.DataBean.OrdersBean> orders = store_order_data.getData().getOrders();
                                if (orders.size() > 0) {
                                    // Page 1 replaces the rows: a late answer is not listed twice.
                                    if (pageNo == 1) data.clear();
                                    data.addAll(orders);
                                    // Fewer than ten rows marks the last page: with 7 rows the
                                    // list shows "-- end --" and stops loading, with 10 rows
                                    // load-more is switched on so the next page can be requested.
                                    if (orders.size() < 10) {
                                        recycler.onNoMore("-- end --");
                                        recycler.stopLoadingMore();
                                    } else {
                                        recycler.setLoadMoreEnable(true);
                                    }
                                    // The first non-empty page creates the adapter over data;
                                    // every later page only notifies it.
                                    if (store_soft_order_item == null) {
                                        store_soft_order_item = new Store_Soft_Order_Item(getActivity(), data);
                                        recycler.setAdapter(store_soft_order_item);
                                    } else {
                                        store_soft_order_item.notifyDataSetChanged();
                                    }
                                    // Both click listeners are set again after every non-empty
                                    // page. The second opens the order detail screen, reading the
                                    // order number and status from data at the tapped position.
                                    store_soft_order_item.setOnClickListener(new Store_Soft_Order_Item.RelationOnClickListener() {
                                        @Override
                                        public void setOnClickListener(int position) {
                                            MelmeZoApp.getCustomToast("联系客服");
                                        }
                                    });
                                    store_soft_order_item.setOnClickListener2(new Store_Soft_Order_Item.OnClickListener2() {
                                        @Override
                                        public void setOnClickListener2(int position) {
                                            Intent intent = new Intent(getActivity(), ShopOrderDetail.class);
                                            intent.putExtra("orderNo", data.get(position).getOrderNo());
                                            intent.putExtra("status", data.get(position).getStatus());
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    // An empty page, including an empty page 1, ends paging; rows
                                    // already shown stay.
                                    recycler.onNoMore("-- end --");
                                    recycler.stopLoadingMore();
                                }
                            } else {
                                // Any code other than 200 shows the server's message and leaves
                                // the list and pageNo unchanged.
                                MelmeZoApp.getCustomToast(store_order_data.getMessage());
                            }
                        }
                    });
        } else {
            // With no stored user id no request is made, only a toast.
            MelmeZoApp.getCustomToast("请您先登录");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which the null checks in the delayed runnables
        // and in onNext test for.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This only acts when the fragment is resumed; before onCreateView has run, recycler is
        // not yet bound.
        if (isVisibleToUser && isResumed()) {
            recycler.setRefreshing(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the refresh indicator each time the fragment resumes.
        recycler.setRefreshing(true);
    }
}
