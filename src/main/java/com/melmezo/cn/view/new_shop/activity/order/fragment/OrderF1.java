/*
 * Shows one list of the logged-in user's orders, fetched from the server ten rows per page, and
 * handles the actions offered on each row. onActivityCreated sets up the swipe list and fetches
 * the first page. Pull-to-refresh resets pageNo to 1 and refetches, and load-more raises pageNo
 * and fetches the next page; both wait one second first. getOrder fills the shared data list,
 * creates the NewOrderAdapter once and afterwards only notifies it, and ends load-more when a page
 * is short or empty. Row taps lead to dialling, payment, a cancel-reason picker, refund,
 * confirm-receipt and delete dialogs, whose server calls then change or remove the matching entry
 * in data.
 */
package com.melmezo.cn.view.new_shop.activity.order.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.commonality.Screen_Adjust;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.Store_Order_Data;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.store.Store_TuiKuan;
import com.melmezo.cn.view.new_shop.activity.NewOrderDetail;
import com.melmezo.cn.view.new_shop.activity.Payment;
import com.melmezo.cn.view.new_shop.adapter.NewOrderAdapter;
import com.melmezo.cn.widget.PickerView;
import com.melmezo.cn.widget.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderF1 extends Fragment {

    Unbinder unbinder;
    private View view;
    /**
     * Rows behind the adapter; the adapter is built over this same list, so changes here show
     * after a notify call.
     */
    private List<Store_Order_Data.DataBean.OrdersBean> data = new ArrayList<>();
    /**
     * Page most recently asked for: refresh resets it to 1, load-more raises it and onPageFailed
     * steps it back.
     */
    private int pageNo = 1;
    /**
     * Page size sent to the server; the last-page check in getOrder compares against the literal
     * 10, which matches this value.
     */
    private int pageSize = 10;
    private NewOrderAdapter orderAdapter;
    /**
     * Builder shared by showShou and deleteOrderPopu; each call gives it a new view and creates a
     * new dialog from it.
     */
    private AlertDialog.Builder alertDialog;
    private AlertDialog alertDialog2;
    /**
     * Cancel reasons for the picker; initData refills it each time the cancel popup opens, and the
     * picker's selected index reads from it.
     */
    private List<String> dataList = new ArrayList<>();
    private PopupWindow sharePopWindow;
    private Screen_Adjust screen_adjust;
    @BindView(R.id.recycler)
    SwipeRecyclerView recycler;
    @BindView(R.id.all_ckeck)
    CheckBox allCkeck;
    @BindView(R.id.closing)
    TextView closing;
    @BindView(R.id.ckeck_num)
    TextView ckeckNum;
    @BindView(R.id.order_content_bottom)
    LinearLayout orderContentBottom;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the root view is kept as the anchor the cancel popup is shown
        // against.
        view = inflater.inflate(R.layout.order_content, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Load-more starts off; getOrder turns it on only after a full page of 10 rows arrives.
        recycler.setLoadMoreEnable(false);
        //设置颜色
        recycler.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.zhuti2));
        //设置布局样式
        recycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // First load clears data and fetches page pageNo, which is 1 here. Without a network only
        // the app's default toast is shown, and the list stays empty until a refresh.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            data.clear();
            if (orderAdapter != null) {
                orderAdapter.notifyDataSetChanged();
            }
            getOrder(pageNo, pageSize);
        } else {
            MelmeZoApp.getToast();
        }


        recycler.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    // After 1000 ms: back to page 1, rows cleared and the adapter notified so the
                    // list empties, spinner stopped, then page 1 is requested to refill data.
                    recycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo = 1;
                            data.clear();
                            if (orderAdapter != null) {
                                orderAdapter.notifyDataSetChanged();
                            }
                            if (recycler != null)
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
                    // After 1000 ms the next page is requested. If it fails, onPageFailed steps
                    // pageNo back, so the next load-more asks for the same page again: pageNo 2
                    // becomes 3, the request fails, pageNo returns to 2.
                    recycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            pageNo++;
                            getOrder(pageNo, pageSize);

                        }
                    }, 1000);
                } else {
                    // Without a network the loading state ends and an error is shown; pageNo is
                    // not changed, so no page is skipped.
                    recycler.complete();
                    recycler.onError("网络不太好！！！");
                    MelmeZoApp.getCustomToast("当前网络不可用");
                }
            }
        });

    }


    /**
     * Fetches one page of orders for the stored UserId; the request runs on the IO scheduler and
     * its result arrives on the main thread. The pageNo parameter hides the field, so the
     * callbacks judge the page this request asked for even if the field has moved since. Without a
     * stored UserId nothing is requested and a login prompt toast is shown.
     */
    public void getOrder(final int pageNo, int pageSize) {
        String userId = PreferencesManager.getString("UserId");
        if (EmptyUtils.isNotEmpty(userId)) {
            RetrofitHelper.getAppService().getOrder(userId, 0, pageNo, pageSize).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Store_Order_Data>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors show their message. The list is left unchanged and a failed
                            // load-more page is rolled back.
                            onPageFailed(pageNo);
                            MelmeZoApp.getCustomToast(e.getMessage());
                        }

                        @Override
                        public void onNext(Store_Order_Data store_order_data) {
                            // The views may have been unbound while the request ran; the answer is
                            // then dropped.
                            if (recycler == null) {
                                return;
                            }
                            // Any code other than 200 shows the server message, leaves the list
                            // unchanged and rolls a load-more page back.
                            if (store_order_data.getCode() == 200) {
                                List<Store_Order_Data.DataBean.OrdersBean> orders = store_order_data.getData().getOrders();
                                if (orders.size() > 0) {
                                    // Page 1 replaces the rows: a late answer is not listed twice.
                                    if (pageNo == 1) data.clear();
                                    data.addAll(orders);
                                    // A page shorter than 10 rows is the last: 23 orders come as
                                    // 10, 10 and 3, and the page of 3 marks the end. A full page
                                    // turns load-more on.
                                    if (orders.size() < 10) {
                                        recycler.onNoMore("-- end --");//设置没有加载更多
                                        recycler.stopLoadingMore();//结束loadMore
                                    } else {
                                        //设置可以继续加载
                                        recycler.setLoadMoreEnable(true);
                                    }
                                    //设置适配器
                                    if (orderAdapter == null) {
                                        // The first page that has rows creates the adapter over
                                        // data and attaches the row click handler; later pages
                                        // only notify.
                                        orderAdapter = new NewOrderAdapter(getActivity(), data, R.layout.order_content_item);
                                        recycler.setAdapter(orderAdapter);
                                        // The position passed back indexes data. Types 6 and 7,
                                        // beyond the list below, delete the order and open its
                                        // detail page.
                                        orderAdapter.setListener(new NewOrderAdapter.ItemViewClickListener() {
                                                                     @Override
                                                                     public void ClickListener(Integer position, Integer type) {

                                                                         //type 1:联系客服 2：立即付款 3：取消订单 4：退供货款 5：确认收货

                                                                         if (type == 1) {//联系客服
                                                                             // ACTION_DIAL only opens the dialler with the number
                                                                             // filled in; the user still places the call.
                                                                             Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                                                                             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                             startActivity(intent);
                                                                         } else if (type == 2) {//立即付款

                                                                             // Payment gets the order number, the total and the
                                                                             // order-type value 小订单 in a Bundle.
                                                                             Bundle bundle = new Bundle();
                                                                             bundle.putString("OrderNo", data.get(position).getOrderNo());
                                                                             bundle.putDouble("moneyTotal", data.get(position).getMoneyTotal());
                                                                             bundle.putString("orderType", "小订单");
                                                                             ActivityUtils.startActivity(bundle, getActivity(), Payment.class);

                                                                         } else if (type == 3) {//取消订单

                                                                             setCancelOrder(position);

                                                                         } else if (type == 4) {//退供货款

                                                                             Intent intent = new Intent(getActivity(), Store_TuiKuan.class);
                                                                             // The whole row object goes into preferences under
                                                                             // "data", and the intent itself carries no extras.
                                                                             PreferencesManager.putObject("data", data.get(position));
                                                                             startActivity(intent);

                                                                         } else if (type == 5) {//确认收货
                                                                             showShou(data.get(position).getOrderNo(), data.get(position).getStoreId(), position);
                                                                         } else if (type == 6) {//删除订单
                                                                             deleteOrderPopu(data.get(position).getOrderId(), position);
                                                                         } else if (type == 7) {
                                                                             Bundle bundle = new Bundle();
                                                                             bundle.putString("OrderNo", data.get(position).getOrderNo());

                                                                             ActivityUtils.startActivity(bundle, getActivity(), NewOrderDetail.class);
                                                                         }
                                                                     }
                                                                 }

                                        );
                                    } else {
                                        if (orderAdapter != null) {
                                            orderAdapter.notifyDataSetChanged();
                                        }
                                    }


                                } else {
                                    // An empty page also marks the end, for example when the
                                    // previous page held exactly 10 rows and no more orders exist.
                                    recycler.onNoMore("-- end --");//设置没有加载更多
                                    recycler.stopLoadingMore();//结束loadMore
                                }
                            } else {
                                onPageFailed(pageNo);
                                MelmeZoApp.getCustomToast(store_order_data.getMessage());
                            }
                        }
                    });
        } else {
            MelmeZoApp.getCustomToast("请您先登录");

        }
    }


    /** Steps a failed load-more page back and stops the list's refresh and load-more. */
    private void onPageFailed(int pageNum) {
        // Steps back only if no other request has moved pageNo since. If load-more set pageNo to 3
        // and page 3 fails, pageNo becomes 2. If a refresh has reset pageNo to 1 meanwhile, the
        // values differ and pageNo is left alone. A failed page 1 is never stepped back.
        if (pageNum > 1 && pageNo == pageNum) {
            pageNo = pageNum - 1;
        }
        if (recycler != null) {
            // The null check covers callbacks that arrive after the views were unbound.
            recycler.complete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Turns the refresh indicator on when the page becomes visible. The isResumed check keeps
        // recycler from being touched before the views are bound.
        if (isVisibleToUser && isResumed()) {//相当于Fragment的onResume

            recycler.setRefreshing(true);//控制SwipeRefreshLayout的显示状态
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume turns the refresh indicator on again.
        recycler.setRefreshing(true);//控制SwipeRefreshLayout的显示状态

    }

    /**
     * Opens a bottom popup with a picker of cancel reasons; confirming sends the reason at the
     * picker's selected index together with the row's order id. initData runs first so the picker
     * adapter built below reads a fresh list.
     */
    public void setCancelOrder(final int position) {

        initData();
        screen_adjust = new Screen_Adjust(getActivity());
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.cancel_order_popu, null);
        TextView cancel_text = (TextView) contentView.findViewById(R.id.cancel_text);
        final PickerView whellview = (PickerView) contentView.findViewById(R.id.whellview);

        // The popup spans the full width, is as tall as its content and takes focus.
        sharePopWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        sharePopWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.tm));

        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopWindow != null) {
                    sharePopWindow.dismiss();
                    // Dismissing first runs the dismiss listener, which restores the background,
                    // and then the cancel request is sent.
                    postOrderCancel(data.get(position).getOrderId(), dataList.get(whellview.getSelectedItemPosition()), position);
                }
            }
        });

        // The picker adapter reads dataList live, so its count and rows follow whatever initData
        // put there.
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

        sharePopWindow.setFocusable(true);
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.setContentView(contentView);
        sharePopWindow.setAnimationStyle(R.style.bottom_dialog_anim);
        sharePopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // Dims the window to alpha 0.6 while the popup is open; the dismiss listener below sets it
        // back to 1.
        screen_adjust.backgroundAlpha(0.6f);

        /**
         * 设置Popup关闭监听，当Popup关闭，背景不透明
         */
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                screen_adjust.backgroundAlpha(1f);
            }
        });
    }

    /**
     * Wraps one reason string as a picker row.
     */
    private static class Item implements PickerView.PickerItem {

        private String text;

        Item(String value) {
            text = value;
        }

        @Override
        public String getText() {
            return text;
        }
    }

    private void initData() {

        // Clearing first means reopening the popup shows the five reasons once, not repeated.
        dataList.clear();
        dataList.add("我不想买了");
        dataList.add("信息填写错误，重新拍");
        dataList.add("卖家缺货");
        dataList.add("同城见面交易");
        dataList.add("其他原因");
    }


    /**
     * Sends the cancel with the chosen reason. On code 200 the row at position gets status 9 and
     * only that item is redrawn; any other code shows the server message. The position was
     * captured when the popup opened, so it names whatever row is at that index when the answer
     * arrives.
     */
    public void postOrderCancel(int orderId, String reason, final int position) {

        RetrofitHelper.getAppService().postOrderCancel(orderId, reason).subscribeOn(Schedulers.io())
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
                            if (orderAdapter != null) {
                                data.get(position).setStatus(9);
                                orderAdapter.notifyItemChanged(position);
                            }
                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }

    /**
     * Confirm-receipt dialog: "sure" dismisses it and calls postOrderFinish with the order number
     * and store id, and "cancel" dismisses it with a toast. Each call creates a new dialog from
     * the shared builder, and alertDialog2 always refers to the latest one.
     */
    public void showShou(final String orderNo, final int store_Id, final int position) {
        if (alertDialog == null)
            alertDialog = new AlertDialog.Builder(getActivity());
        /** 设置对话框 **/
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.whether_shouhuo, null);
        TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);

        alertDialog.setView(inflate);
        alertDialog2 = alertDialog.create();
        alertDialog2.show();
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog2.dismiss();//对话框消失
                postOrderFinish(orderNo, store_Id, position);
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


    /**
     * Marks the order received on the server; on code 200 the row's status becomes 8 locally and
     * only that item is redrawn, otherwise the server message is shown.
     */
    public void postOrderFinish(String orderNo, int storeId, final int position) {

        RetrofitHelper.getAppService().postOrderFinish(orderNo, storeId).subscribeOn(Schedulers.io())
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
                            MelmeZoApp.getCustomToast("已收货");
                            data.get(position).setStatus(8);

                            if (orderAdapter != null)
                                orderAdapter.notifyItemChanged(position);

                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }

                    }
                });
    }

    /**
     * Reuses the confirm-receipt layout with its title and text replaced for deletion; "sure"
     * calls the int overload of postOrderFinish, which sends the delete request.
     */
    public void deleteOrderPopu(final int order_id, final int position) {

        if (alertDialog == null)
            alertDialog = new AlertDialog.Builder(getActivity());
        /** 设置对话框 **/
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.whether_shouhuo, null);
        TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        tv_title.setText("订单删除");
        tv_content.setText("确定删除该订单？");

        alertDialog.setView(inflate);
        alertDialog2 = alertDialog.create();
        alertDialog2.show();
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before the dialog closes; its result arrives later on the
                // main thread.
                postOrderFinish(order_id, position);
                alertDialog2.dismiss();//对话框消失
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog2.dismiss();
                MelmeZoApp.getCustomToast("取消删除");
            }
        });
    }

    /**
     * Sends postOrderDelete for order_id. On code 200 it removes the first row whose order id
     * matches, searching by id rather than by position, so rows moved by earlier removals are
     * still found, and then redraws the whole list. If no row matches, the list is only redrawn.
     */
    public void postOrderFinish(final int order_id, final int position) {

        RetrofitHelper.getAppService().postOrderDelete(order_id).subscribeOn(Schedulers.io())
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
                            MelmeZoApp.getCustomToast("该订单已删除");
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getOrderId() == order_id) {
                                    data.remove(i);
                                    break;
                                }
                            }
                            if (orderAdapter != null)
                                orderAdapter.notifyDataSetChanged();

                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }

                    }
                });
    }

}
