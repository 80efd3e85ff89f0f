/*
 * Shows one group of store orders for the logged-in user as a paged list with pull-to-refresh and
 * load-more. Each load goes through getOrder, which fetches a page on an IO thread and appends its
 * rows to the shared data list on the main thread. The adapter is built on the first non-empty
 * page and is only notified after that. The pageNo field is the paging cursor: refresh resets it
 * to 1, load-more advances it, and a failed request steps it back.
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

public class Store_Soft_Order_F3 extends Fragment{
	Unbinder unbinder;
	@BindView(R.id.recycler)
	SwipeRecyclerView recycler;
	private Store_Soft_Order_Item store_soft_order_item;
	/**
	 * The adapter is built around this list, so clearing or appending here and then notifying is
	 * what changes the rows; clicks index into it by position.
	 */
	private List<Store_Order_Data.DataBean.OrdersBean> data = new ArrayList<>();
	private int pageNo = 1;
	private int pageSize = 10;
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
		// Load-more stays off until a page of 10 or more rows arrives, so an empty or short first
		// page never asks for more.
		recycler.setLoadMoreEnable(false);
		//设置刷新时动画的颜色，可以设置4个
		recycler.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.zhuti2));
		recycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
		if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
			getOrder(pageNo, pageSize);
		} else {
			MelmeZoApp.getToast();
		}
		recycler.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
			@Override
			public void onRefresh() {
				if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
					// The fragment may be gone after the 1000 ms delay, so the view is
					// null-checked before use.
					recycler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (recycler == null) {
								return;
							}
							// Clearing before the request empties the screen at once, and page 1
							// makes getOrder replace the rows rather than append.
							pageNo = 1;
							//刷新清空
							data.clear();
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
							// The cursor is advanced before the request; if it fails, onError
							// steps it back, so 3 becomes 2 and the next load-more asks for page 3
							// again.
							pageNo = pageNo + 1;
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
	/**
	 * 查看软件商店订单列表
	 */
	public void getOrder(int pageNo, int pageSize) {
		// The pageNo parameter shadows the field, so the callbacks test the page that was
		// requested and write the cursor through Store_Soft_Order_F3.this. Without a stored
		// UserId, no request is made.
		String userId = PreferencesManager.getString("UserId");
		if (EmptyUtils.isNotEmpty(userId)) {
			RetrofitHelper.getAppService().getOrder(userId, 5, pageNo, pageSize)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<Store_Order_Data>() {
						@Override
						public void onCompleted() {
						}
						@Override
						public void onError(Throwable e) {
							// Only later pages are rolled back; a failed page 1 leaves the cursor
							// at 1.
							if (pageNo > 1) {
								Store_Soft_Order_F3.this.pageNo = pageNo - 1;
							}
							MelmeZoApp.getCustomToast(e.getMessage());
							// A failed load-more ends, so the next scroll to the end tries again.
							if (recycler != null) {
								recycler.stopLoadingMore();
							}
						}
						@Override
						public void onNext(Store_Order_Data store_order_data) {
							if (recycler == null) {
								return;
							}
							if (store_order_data.getCode() == 200) {
								List<Store_Order_Data.DataBean.OrdersBean> orders = store_order_data.getData().getOrders();
								if (orders.size() > 0) {
									// Page 1 replaces the rows: a late answer is not listed twice.
									if (pageNo == 1) data.clear();
									data.addAll(orders);
									// A page of fewer than 10 rows counts as the last one: 7 rows
									// ends paging, while exactly 10 turns load-more on. The limit
									// is the literal 10, not pageSize.
									if (orders.size() < 10) {
										recycler.onNoMore("-- end --");
										recycler.stopLoadingMore();
									} else {
										recycler.setLoadMoreEnable(true);
									}
									// The adapter is created once; later pages only notify it,
									// since it already holds this same list.
									if(store_soft_order_item==null) {
										store_soft_order_item = new Store_Soft_Order_Item(getActivity(), data);
										recycler.setAdapter(store_soft_order_item);
									}else{
										store_soft_order_item.notifyDataSetChanged();
									}
									store_soft_order_item.setOnClickListener(new Store_Soft_Order_Item.RelationOnClickListener() {
										@Override
										public void setOnClickListener(int p) {
											MelmeZoApp.getCustomToast("联系客服");
										}
									});
									store_soft_order_item.setOnClickListener2(new Store_Soft_Order_Item.OnClickListener2() {
										@Override
										public void setOnClickListener2(int p) {
                                            Intent intent = new Intent(getActivity(), ShopOrderDetail.class);
                                            intent.putExtra("orderNo", data.get(p).getOrderNo());
                                            intent.putExtra("status", data.get(p).getStatus());
                                            startActivity(intent);
										}
									});
								} else {
									// An empty page, including an empty first page, ends paging
									// and leaves the adapter untouched.
									recycler.onNoMore("-- end --");
									recycler.stopLoadingMore();
								}
							} else {
								MelmeZoApp.getCustomToast(store_order_data.getMessage());
							}
						}
					});
		} else {
			MelmeZoApp.getCustomToast("请您先登录");
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding sets recycler to null, and the delayed and network callbacks check for that.
		unbinder.unbind();
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 懒加载，确保初始化的时候加入这句代码
		if (isVisibleToUser && isResumed()) {
			recycler.setRefreshing(true);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		recycler.setRefreshing(true);
	}
}
