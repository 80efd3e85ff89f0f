/*
 * Shows one group of store orders for the logged-in user as a paged list and lets the user confirm
 * receipt of an order. getOrder fetches a page on an IO thread and appends it to data on the main
 * thread. It moves the shared pageNo cursor back when a later page fails or returns a non-200
 * code. A receipt click opens showShou's confirmation dialog, and confirming calls
 * postOrderFinish; on success, that row's status is set to 8 and only that row is redrawn.
 * onDestroyView drops the adapter, rows and cursor, so a recreated view starts again from page 1
 * with a new adapter.
 */
package com.melmezo.cn.view.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.EmptyUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.store.Store_Soft_Order_Item;
import com.melmezo.cn.models.NoteAuth_Code;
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

public class Store_Soft_Order_F4 extends Fragment{
	Unbinder unbinder;
	@BindView(R.id.recycler)
	SwipeRecyclerView recycler;
	private Store_Soft_Order_Item store_soft_order_item;
	private List<Store_Order_Data.DataBean.OrdersBean> data = new ArrayList<>();
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * The builder is created on first use and then reused; each showShou call gives it a fresh
	 * view and builds a new dialog from it.
	 */
	private AlertDialog.Builder alertDialog;//创建dialog浮框
	private AlertDialog alertDialog2;//创建dialog浮框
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
		recycler.setLoadMoreEnable(false);
		//设置刷新时动画的颜色，可以设置4个
		recycler.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.zhuti2));
		recycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
		// The first page loads without the refresh gesture; with no network, nothing is fetched.
		if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
			getOrder(pageNo, pageSize);
		} else {
			MelmeZoApp.getToast();
		}
		recycler.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
			@Override
			public void onRefresh() {
				if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
					recycler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (recycler == null) {
								return;
							}
							// Resetting to page 1 and clearing first makes the next response
							// replace the rows instead of appending after old ones.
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
							// If this page fails or returns a non-200 code, getOrder steps the
							// cursor back, so 3 returns to 2 and the next load-more asks for page
							// 3 again.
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
		// The pageNo parameter is the page requested and shadows the field; the callbacks write
		// the cursor only through Store_Soft_Order_F4.this.
		String userId = PreferencesManager.getString("UserId");
		if (EmptyUtils.isNotEmpty(userId)) {
			// The value 7 is passed as given, together with the user id and paging values; results
			// come back on the main thread so views can be updated.
			RetrofitHelper.getAppService().getOrder(userId, 7, pageNo, pageSize)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<Store_Order_Data>() {
						@Override
						public void onCompleted() {
						}
						@Override
						public void onError(Throwable e) {
							if (pageNo > 1) {
								Store_Soft_Order_F4.this.pageNo = pageNo - 1;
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
									// A page of fewer than 10 rows ends paging, for example 4
									// rows; exactly 10 enables load-more so the next page is
									// requested.
									if (orders.size() < 10) {
										recycler.onNoMore("-- end --");
										recycler.stopLoadingMore();
									} else {
										recycler.setLoadMoreEnable(true);
									}
									// The adapter is built once, and later pages just notify it,
									// since it wraps this same data list.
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
									// The receipt handler passes the row's order number, store id
									// and position, so a later success can update that exact row.
									store_soft_order_item.setOnClickListener(new Store_Soft_Order_Item.ShouHuoOnClickListener() {
										@Override
										public void setOnClickListener(int p) {
											showShou(data.get(p).getOrderNo(),data.get(p).getStoreId(),p);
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
									recycler.onNoMore("-- end --");
									recycler.stopLoadingMore();
								}
							} else {
								// Unlike the F3 list, a non-200 reply also rolls back a later
								// page, so page 2 failing leaves the cursor at 1.
								if (pageNo > 1) {
									Store_Soft_Order_F4.this.pageNo = pageNo - 1;
								}
								MelmeZoApp.getCustomToast(store_order_data.getMessage());
							}
						}
					});
		} else {
			MelmeZoApp.getCustomToast("请您先登录");
		}
	}
	//打开提示框
	public void showShou(String orderNo,int store_Id,int p) {
		//先得到构造器
		if (alertDialog == null) {
			// The builder is bound to the activity present at its first use.
			alertDialog = new AlertDialog.Builder(getActivity());
		}
		// A new layout is inflated on every call, so each dialog gets its own buttons and
		// listeners.
		View alertDialog_view = LayoutInflater.from(getActivity()).inflate(R.layout.whether_shouhuo, null);
		TextView tv_sure = (TextView) alertDialog_view.findViewById(R.id.tv_sure);
		TextView tv_cancel = (TextView) alertDialog_view.findViewById(R.id.tv_cancel);
		//设置对话框布局
		alertDialog.setView(alertDialog_view);
		if (alertDialog2 != null) {
			alertDialog2 = null;
		}
		// Each call replaces alertDialog2, and the buttons below dismiss whichever dialog this
		// field holds when clicked.
		alertDialog2 = alertDialog.create();//创建对话框
		alertDialog2.show();//显示对话框
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog2.dismiss();
				// The dialog is closed before the request, so a second tap cannot start another
				// request from the same dialog.
				postOrderFinish(orderNo,store_Id,p);
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog2.dismiss();
				MelmeZoApp.getCustomToast("取消收货");
			}
		});
	}
	//收货
	public void postOrderFinish(String orderNo,int storeId,int p){
		// This runs on an IO thread and its result is delivered on the main thread; a failed
		// request only shows the error message.
		RetrofitHelper.getAppService().postOrderFinish(orderNo,storeId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<NoteAuth_Code>() {
					@Override
					public void onCompleted() {
					}
					@Override
					public void onError(Throwable e) {
						MelmeZoApp.getCustomToast(e.getMessage());
					}
					@Override
					public void onNext(NoteAuth_Code noteAuth_code) {
						if (noteAuth_code.code==200){
							MelmeZoApp.getCustomToast("已收货");
							// Only the one row at position p is changed and redrawn, so the list
							// stays in place without a refresh.
							if (store_soft_order_item != null) {
								data.get(p).setStatus(8);
							    store_soft_order_item.notifyItemChanged(p);
							}
						}else {
							MelmeZoApp.getCustomToast(noteAuth_code.message);
						}
					}
				});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		// Dropping the adapter and rows makes the next view build a new adapter on its new
		// recycler, starting again from page 1.
		store_soft_order_item = null;
		data.clear();
		pageNo = 1;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 懒加载，确保初始化的时候加入这句代码
		if (isVisibleToUser && isResumed()) {
			// The list enters its refreshing state only when the fragment is both resumed and
			// shown, such as when it becomes the visible page.
			recycler.setRefreshing(true);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		recycler.setRefreshing(true);
	}
}
