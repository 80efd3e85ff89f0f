/*
 * Shows the signed-in user's store orders as a paged, pull-to-refresh list, and lets each row be
 * paid, cancelled or opened in detail. Pages come from getOrder and are appended to the shared
 * data list that the row adapter draws from; pageNo tracks the last page asked for and is rolled
 * back when a request fails. Paying runs from setPay's chooser popup through setPayData and
 * postOrderPay into the Pay helper. Pay's callback then reports the outcome, which triggers
 * postOrderUpstatus and a reload from page 1. Cancelling runs from a reason picker popup through
 * postOrderCancel, which updates only the affected row in place.
 */
package com.melmezo.cn.view.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.EmptyUtils;
import com.google.gson.Gson;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.store.Store_Soft_Order_Item;
import com.melmezo.cn.commonality.Pay;
import com.melmezo.cn.commonality.Screen_Adjust;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.OrderPayData;
import com.melmezo.cn.models.PayData;
import com.melmezo.cn.models.Store_Order_Data;
import com.melmezo.cn.models.WeixinInfo;
import com.melmezo.cn.models.ZhifubaoInfo;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.ShopOrderDetail;
import com.melmezo.cn.widget.PickerView;
import com.melmezo.cn.widget.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Store_Soft_Order_F2 extends Fragment {
    private View view;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; after unbind the
     * bound recycler field is null, which is why the delayed and network callbacks check it before
     * touching the view.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler)
    SwipeRecyclerView recycler;
    /**
     * Cancel reasons shown in the picker; setCancelOrder refills it through initData each time,
     * and the picker's selected index is read back from this same list.
     */
    private List<String> dataList = new ArrayList<>();
    private Screen_Adjust screen_adjust;
    private PopupWindow sharePopWindow;
    /**
     * One instance reused for every payment; setPayData overwrites all its fields before each
     * postOrderPay, so values from an earlier order do not carry over.
     */
    private OrderPayData orderPayData = new OrderPayData();
    private Store_Soft_Order_Item store_soft_order_item;
    /**
     * Rows of every loaded page in display order, handed to the row adapter when it is first
     * created; each change here is followed by a notify call so the list redraws.
     */
    private List<Store_Order_Data.DataBean.OrdersBean> data = new ArrayList<>();
    /**
     * Page last requested, starting at 1; refresh and a successful status update reset it,
     * load-more raises it, and a failed request lowers it again.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private Pay pay;
    /**
     * Row index of the order whose Pay button was tapped last; the Pay callback reads it to find
     * which order to mark as paid.
     */
    private int pay_type;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.store_soft_order_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        // Created once per view; its result listener is attached in onActivityCreated, so it must
        // exist before that runs.
        pay = new Pay(getContext());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Load-more stays off until a page arrives with at least 10 rows, which turns it on in
        // getOrder.
        recycler.setLoadMoreEnable(false);
        recycler.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.zhuti2));
        recycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // The first page is fetched only when the network is up; otherwise the app's generic toast
        // is shown and the list stays empty until a refresh.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            getOrder(pageNo, pageSize);
        } else {
            MelmeZoApp.getToast();
        }
        recycler.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    // The reload runs after a one-second delay, and the view may have been
                    // destroyed by then, so the null check stops work on an unbound recycler.
                    recycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (recycler == null) {
                                return;
                            }
                            // Resetting to page 1 and emptying the rows before the request means
                            // the reply from getOrder starts a fresh list instead of appending to
                            // the old one.
                            pageNo = 1;
                            data.clear();
                            if (store_soft_order_item != null) {
                                store_soft_order_item.notifyDataSetChanged();
                            }
                            // The refresh spinner is stopped here, before the request is sent, so
                            // the spinner does not wait for the reply.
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
                            // The field moves forward before the request, e.g. from 2 to 3; if
                            // page 3 fails, getOrder's error handler sets it back to 2 so the next
                            // scroll asks for page 3 again.
                            pageNo++;
                            getOrder(pageNo, pageSize);
                        }
                    }, 1000);
                } else {
                    // Without a network the footer is put into its error state and the spinner
                    // stopped, and pageNo is left unchanged.
                    recycler.complete();
                    recycler.onError("网络不太好！！！");
                    MelmeZoApp.getCustomToast("当前网络不可用");
                }
            }
        });
        pay.setPaymentOnClickListener(new Pay.PaymentOnClickListener() {
            @Override
            public void setOnClickListener(String order, int pay_type) {

                // The event bus is registered just before a payment starts in postOrderPay and
                // released here on every result, successful or not.
                pay.uRegisterEventBus();
                // Only the success text reported by Pay leads to a status update; any other result
                // just ends the payment.
                if (order.equals("支付成功")) {
                    // The row index comes from the pay_type field stored when the Pay button was
                    // tapped, while the callback's own pay_type argument is what gets sent to the
                    // server.
                    postOrderUpstatus(data.get(Store_Soft_Order_F2.this.pay_type).getOrderNo(),pay_type);
                }

            }
        });
    }
    /**
     * Fetches one page of orders for the stored user and merges it into data on the main thread;
     * pageNo is the page asked for and is captured for rollback, while the count check below uses
     * a fixed 10.
     */
    public void getOrder(int pageNo, final int pageSize){
        String userId = PreferencesManager.getString("UserId");
        if (EmptyUtils.isNotEmpty(userId)) {
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // so the callbacks can touch the adapter and the recycler directly.
            RetrofitHelper.getAppService().getOrder(userId,4,pageNo,pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Store_Order_Data>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only pages after the first are rolled back: a failed page 3 sets the
                            // field to 2, while a failed page 1 leaves it at 1.
                            if (pageNo > 1) {
                                Store_Soft_Order_F2.this.pageNo = pageNo - 1;
                            }
                            MelmeZoApp.getCustomToast(e.getMessage());
                            // A failed load-more ends, so the next scroll to the end tries again.
                            if (recycler != null) {
                                recycler.stopLoadingMore();
                            }
                        }

                        @Override
                        public void onNext(Store_Order_Data store_order_data) {
                            // A reply that arrives after onDestroyView is dropped, since the
                            // recycler has already been unbound by then.
                            if (recycler == null) {
                                return;
                            }
                            // Any code other than 200 shows the server message and changes nothing
                            // in the list.
                            if (store_order_data.getCode() == 200) {
                                List<Store_Order_Data.DataBean.OrdersBean> orders = store_order_data.getData().getOrders();
                                if (orders.size() > 0) {
                                    // Page 1 replaces the rows: a late answer is not listed twice.
                                    if (pageNo == 1) data.clear();
                                    data.addAll(orders);
                                    // A short page ends paging: 7 rows show the end footer and
                                    // stop load-more, while exactly 10 rows switch load-more on
                                    // for the next page.
                                    if (orders.size() < 10) {
                                        recycler.onNoMore("-- end --");
                                        recycler.stopLoadingMore();
                                    } else {
                                        recycler.setLoadMoreEnable(true);
                                    }
                                    // The adapter is created once, on the first non-empty page,
                                    // and gets the data list itself; later pages only notify it of
                                    // the change.
                                    if (store_soft_order_item == null) {
                                        store_soft_order_item = new Store_Soft_Order_Item(getActivity(),data);
                                        recycler.setAdapter(store_soft_order_item);
                                    }else {
                                        store_soft_order_item.notifyDataSetChanged();
                                    }
                                    // All four row listeners are set again on every successful
                                    // page, so each one reads the current data list by position.
                                    store_soft_order_item.setOnClickListener(new Store_Soft_Order_Item.RelationOnClickListener() {
                                        @Override
                                        public void setOnClickListener(int p) {
                                            MelmeZoApp.getCustomToast("联系客服");
                                        }
                                    });
                                    store_soft_order_item.setOnClickListener(new Store_Soft_Order_Item.CancelOnClickListener() {
                                        @Override
                                        public void setOnClickListener(int p) {
                                            setCancelOrder(p);
                                        }
                                    });
                                    store_soft_order_item.setOnClickListener(new Store_Soft_Order_Item.PaymentOnClickListener() {
                                        @Override
                                        public void setOnClickListener(int p) {
                                            // The tapped row is remembered before the chooser
                                            // opens, because the Pay callback only arrives later
                                            // and does not say which row it belongs to.
                                            pay_type = p;
                                            setPay(p);
                                        }
                                    });
                                    store_soft_order_item.setOnClickListener2(new Store_Soft_Order_Item.OnClickListener2() {
                                        @Override
                                        public void setOnClickListener2(int p) {
                                            // The detail screen receives the order number and
                                            // current status of the tapped row.
                                            Intent intent = new Intent(getActivity(), ShopOrderDetail.class);
                                            intent.putExtra("orderNo", data.get(p).getOrderNo());
                                            intent.putExtra("status", data.get(p).getStatus());
                                            startActivity(intent);
                                        }
                                    });

                                } else {
                                    // An empty page adds no rows and shows the end footer.
                                    recycler.onNoMore("-- end --");
                                    recycler.stopLoadingMore();
                                }

                            } else {
                                MelmeZoApp.getCustomToast(store_order_data.getMessage());
                            }
                        }
                    });
        }else {
            // Without a stored user id no request is made and only a sign-in toast is shown.
            MelmeZoApp.getCustomToast("请您先登录");
        }
    }
    /**
     * Opens a bottom popup showing the total of row p and two payment rows; choosing one dismisses
     * the popup and hands row p to setPayData with that payment way.
     */
    public void setPay(int p){
        screen_adjust = new Screen_Adjust(getActivity());
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.store_payment_popu, null);
        RelativeLayout setting_back = contentView.findViewById(R.id.setting_back);
        RelativeLayout store_payment_r4 = contentView.findViewById(R.id.store_payment_r4);
        RelativeLayout store_payment_r5 = contentView.findViewById(R.id.store_payment_r5);
        TextView store_payment_t2 = contentView.findViewById(R.id.store_payment_t2);
        store_payment_t2.setText("￥ " + data.get(p).getMoneyTotal());
        // The popup is created focusable, which together with the outside-touch setting lets a tap
        // outside dismiss it.
        sharePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopWindow != null) {
                    sharePopWindow.dismiss();
                }
            }
        });

        // This row sends payWay 2 and the other sends payWay 1; postOrderPay later branches on the
        // type value the server returns.
        store_payment_r4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
                setPayData(2,p);
            }
        });
        store_payment_r5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
                setPayData(1,p);
            }
        });

        // 点击其他地方消失
        sharePopWindow.setFocusable(true);
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.setContentView(contentView);
        sharePopWindow.setAnimationStyle(R.style.bottom_dialog_anim);
        // 显示在最底层
        sharePopWindow.showAtLocation(view,
                Gravity.BOTTOM, 0, 0);
        // The screen behind the popup is dimmed to 0.6 alpha, and the dismiss listener restores it
        // to 1 however the popup is closed.
        screen_adjust.backgroundAlpha(0.6f);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                screen_adjust.backgroundAlpha(1f);
            }
        });

    }
    /**
     * Copies id, total and order number of row pay into the shared orderPayData, then posts it
     * only when a user id is stored; otherwise nothing is sent.
     */
    private void setPayData(int payWay,int pay) {
        orderPayData.id = data.get(pay).getOrderId();
        orderPayData.moneyReal = data.get(pay).getMoneyTotal();
        orderPayData.orderNo =  data.get(pay).getOrderNo();
        orderPayData.payWay = payWay;
        if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
            orderPayData.userId = PreferencesManager.getString("UserId");
            postOrderPay(orderPayData);
        } else {
            MelmeZoApp.getCustomToast("请先登录");
        }
    }
    /**
     * Serialises the payment request to JSON with Gson, posts it, and on a 200 reply starts the
     * payment SDK that matches the type returned by the server.
     */
    public void postOrderPay(OrderPayData orderPayData){
        Gson gson = new Gson();
        String s = gson.toJson(orderPayData);
        RequestBody orderBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        RetrofitHelper.getAppService().postOrderPay(orderBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(PayData payData) {
                        if (payData.getCode() == 200) {
                            // The bus is registered before the SDK call so the result can reach
                            // the Pay listener set in onActivityCreated, which releases it again.
                            pay.RegisterEventBus();
                            // Type 1 needs only the sign string, while type 2 builds the full set
                            // of fields from the reply; any other type starts no payment, though
                            // the bus stays registered.
                            if (payData.getData().getType() == 1) {
                                ZhifubaoInfo zhifubaoInfo = new ZhifubaoInfo();
                                zhifubaoInfo.orderInfo = payData.getData().getSign();
                                pay.zhifubaoPay(zhifubaoInfo);
                            } else if (payData.getData().getType() == 2) {
                                WeixinInfo weixinInfo = new WeixinInfo();
                                weixinInfo.appid = payData.getData().getAppid();
                                weixinInfo.packageinfo = payData.getData().getWechat_package();
                                weixinInfo.noncestr = payData.getData().getNoncestr();
                                weixinInfo.partnerid = payData.getData().getPartnerid();
                                weixinInfo.sign = payData.getData().getSign();
                                weixinInfo.timestamp = payData.getData().getTimestamp();
                                weixinInfo.prepayid = payData.getData().getPrepayid();
                                MelmeZoApp.pay_Type = 3;
                                pay.weixinPay(weixinInfo);
                            }
                        } else {
                            MelmeZoApp.getCustomToast(payData.getMessage());
                        }
                    }
                });
    }
    /**
     * Opens a bottom popup with a reason picker for row p; tapping the confirm text dismisses it
     * and cancels the order with the reason at the picker's selected position.
     */
    public void setCancelOrder(int p) {
        // The reasons are loaded before the picker adapter is built, since getItemCount and
        // getItem read dataList directly.
        initData();
        screen_adjust = new Screen_Adjust(getActivity());
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.cancel_order_popu, null);
        TextView cancel_text = contentView.findViewById(R.id.cancel_text);
        PickerView whellview = contentView.findViewById(R.id.whellview);
        sharePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.tm));
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopWindow != null) {
                    sharePopWindow.dismiss();
                    // The picker's selected index is used directly as an index into dataList, so
                    // both must come from the same initData call.
                    postOrderCancel(data.get(p).getOrderId(),dataList.get(whellview.getSelectedItemPosition()),p);
                }

            }
        });
        //加载数据
        PickerView.Adapter adapter = new PickerView.Adapter() {
            @Override
            public int getItemCount() {
                return dataList.size();
            }

            @Override
            public PickerView.PickerItem getItem(int index) {
                return new Item(dataList.get(index));
            }
        };
        whellview.setAdapter(adapter);
        // 点击其他地方消失
        sharePopWindow.setFocusable(true);
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.setContentView(contentView);
        sharePopWindow.setAnimationStyle(R.style.bottom_dialog_anim);
        // 显示在最底层
        sharePopWindow.showAtLocation(view,
                Gravity.BOTTOM, 0, 0);
        screen_adjust.backgroundAlpha(0.6f);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                screen_adjust.backgroundAlpha(1f);
            }
        });
    }

    /**
     * The list is cleared before adding, so opening the cancel popup several times still gives
     * exactly five reasons.
     */
    private void initData() {
        dataList.clear();
        dataList.add("我不想买了");
        dataList.add("信息填写错误，重新拍");
        dataList.add("卖家缺货");
        dataList.add("同城见面交易");
        dataList.add("其他原因");
    }

    /**
     * 取消订单接口
     */
    public void postOrderCancel(int orderId,String s,int p){
        // Sends the order id and chosen reason; on success row p is updated in place instead of
        // reloading the pages.
        RetrofitHelper.getAppService().postOrderCancel(orderId, s)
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
                        if (noteAuth_code.code == 200) {
                            MelmeZoApp.getCustomToast("取消成功");
                            if (store_soft_order_item != null) {
                                // The status is changed locally to 9 and only that row is redrawn;
                                // the row keeps its position in the list.
                                data.get(p).setStatus(9);
                                store_soft_order_item.notifyItemChanged(p);
                            }
                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }
    /**
     * Reports the paid order to the server with the pay type from Pay's callback; on success the
     * list is reloaded from page 1 so the row shows the new status.
     */
    public void postOrderUpstatus(String s,int pay_type){
        RetrofitHelper.getAppService().postOrderUpstatus(s,pay_type,2)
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
                        if (noteAuth_code.code == 200) {
                            // Same reset as a pull-to-refresh, but without the one-second delay.
                            pageNo = 1;
                            data.clear();
                            if (store_soft_order_item != null) {
                                store_soft_order_item.notifyDataSetChanged();
                            }
                            getOrder(pageNo, pageSize);
                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The recycler is touched only when the fragment is also resumed, since this hint can
        // arrive before onCreateView has bound the view.
        if (isVisibleToUser && isResumed()) {
            recycler.setRefreshing(true);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The refresh indicator is switched on each time the fragment resumes.
        recycler.setRefreshing(true);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound views are released here, so any callback that arrives later must check recycler
        // for null.
        unbinder.unbind();
    }
    /**
     * Wraps one reason string so the PickerView adapter can show it as an item.
     */
    private static class Item implements PickerView.PickerItem {

        private String text;
        Item(String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }
    }
}
