/*
 * Shows one tab of a paged order list and lets the user act on each order. onActivityCreated sets
 * up the swipe list and loads page 1; refresh and load-more call getOrder after a one-second
 * delay, and getOrder merges each page into the shared data list that the adapter displays. Row
 * clicks pass an action type that opens another screen, dials a phone number, or opens a cancel
 * picker or a confirm dialog. Those dialogs post a request and then patch or remove the matching
 * entry in data. pageNo is shared by the list callbacks and onPageFailed, which steps it back when
 * a later page fails.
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

public class OrderF4 extends Fragment {
    /**
     * The one list the adapter is built over. Every load, cancel, receipt and delete changes this
     * same instance, so it is never swapped for a new list.
     */
    private List<Store_Order_Data.DataBean.OrdersBean> data = new ArrayList<>();
    private NewOrderAdapter orderAdapter;
    /**
     * pageNo is the last page requested. It is raised before a load-more request and stepped back
     * by onPageFailed, so it can run ahead of the pages held in data while a request is in flight.
     * pageSize stays 10.
     */
    private int pageNo = 1, pageSize = 10;
    private View view;
    private PopupWindow sharePopWindow;
    /**
     * Cancel reasons shown in the picker. The picker adapter reads the list by index, and the
     * selected entry's text is sent as the cancel cause.
     */
    private List<String> dataList = new ArrayList<>();
    private Screen_Adjust screen_adjust;
    /**
     * One builder serves both confirm dialogs. alertDialog2 holds whichever dialog was created
     * last, and the button handlers dismiss the dialog held in that field when clicked.
     */
    private AlertDialog.Builder alertDialog;
    private AlertDialog alertDialog2;
    @BindView(R.id.recycler)
    SwipeRecyclerView recycler;
    @BindView(R.id.order_content_bottom)
    LinearLayout orderContentBottom;
    @BindView(R.id.all_ckeck)
    CheckBox allCkeck;
    @BindView(R.id.ckeck_num)
    TextView ckeckNum;
    @BindView(R.id.closing)
    TextView closing;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_content, null);
        // Binding has to happen here because onActivityCreated uses recycler straight away.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Load-more stays off until getOrder receives a full page, so a short or empty first list
        // never offers another page.
        recycler.setLoadMoreEnable(false);
        recycler.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.zhuti2));
        recycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // With a network, the list is emptied and page pageNo is requested. Without one, only a
        // toast appears and the list stays empty.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            //网络可用
            data.clear();
            if (orderAdapter != null)
                orderAdapter.notifyDataSetChanged();
            getOrder(pageNo, pageSize);
        } else {
            //网络不可用
            MelmeZoApp.getToast();
        }
        recycler.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    //网络可用
                    recycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo = 1;
                            data.clear();
                            if (orderAdapter != null)
                                orderAdapter.notifyDataSetChanged();
                            if (recycler != null) recycler.complete();
                            getOrder(pageNo, pageSize);
                        }
                    }, 1000);
                } else {
                    //网络不可用
                    recycler.complete();
                    MelmeZoApp.getCustomToast("当前网络不可用");
                }
            }

            @Override
            public void onLoadMore() {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    //网络可用
                    recycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo++;
                            getOrder(pageNo, pageSize);
                        }
                    }, 1000);
                } else {
                    //网络不可用
                    recycler.complete();
                    recycler.onError("网络不太好！！！");
                    MelmeZoApp.getCustomToast("当前网络不可用");
                }
            }
        });
    }

    /**
     * The pageNo parameter shadows the field, so the callbacks see the page that was requested,
     * not the field's later value. The request runs on the io scheduler and every callback runs on
     * the main thread, so data and the adapter are only touched there. Without a stored user id no
     * request is made, and only the login prompt toast appears.
     */
    public void getOrder(final int pageNo, final int pageSize) {
        String userId = PreferencesManager.getString("UserId");
        if (EmptyUtils.isNotEmpty(userId)) {
            RetrofitHelper.getAppService().getOrder(userId, 7, pageNo, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Store_Order_Data>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network or parse error takes the same path as a non-200 answer:
                            // the page is rolled back and the list indicators stop.
                            onPageFailed(pageNo);
                            MelmeZoApp.getCustomToast(e.getMessage());
                        }

                        @Override
                        public void onNext(Store_Order_Data store_order_data) {
                            // Once onDestroyView has unbound the views, recycler is null and a
                            // late answer is dropped.
                            if (recycler == null) {
                                return;
                            }
                            // Any code other than 200 shows the server message. The list is
                            // unchanged and a load-more page is rolled back.
                            if (store_order_data.getCode() == 200) {
                                List<Store_Order_Data.DataBean.OrdersBean> orders = store_order_data.getData().getOrders();
                                if (orders.size() > 0) {
                                    // Page 1 replaces the rows: a late answer is not listed twice.
                                    if (pageNo == 1) data.clear();
                                    data.addAll(orders);
                                    // A page shorter than 10 rows counts as the last one. Example:
                                    // 23 orders arrive as pages of 10, 10 and 3. The first two
                                    // pages turn load-more on, and the third shows "-- end --" and
                                    // stops load-more.
                                    if (orders.size() < 10) {
                                        recycler.onNoMore("-- end --");
                                        recycler.stopLoadingMore();
                                    } else {
                                        recycler.setLoadMoreEnable(true);
                                    }
                                    // The adapter is built once, over data itself, on the first
                                    // non-empty page; later pages only notify it. The click
                                    // listener reads data at click time, so a position always
                                    // refers to the current list.
                                    if (orderAdapter == null) {
                                        orderAdapter = new NewOrderAdapter(getActivity(), data, R.layout.order_content_item);
                                        recycler.setAdapter(orderAdapter);
                                        orderAdapter.setListener(new NewOrderAdapter.ItemViewClickListener() {
                                            @Override
                                            public void ClickListener(Integer position, Integer type) {
                                                if (type == 1) {
                                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                } else if (type == 2) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("OrderNo", data.get(position).getOrderNo());
                                                    bundle.putDouble("moneyTotal", data.get(position).getMoneyTotal());
                                                    bundle.putString("orderType", "小订单");
                                                    ActivityUtils.startActivity(bundle, getActivity(), Payment.class);

                                                } else if (type == 3) {
                                                    setCancelOrder(position);
                                                } else if (type == 4) {
                                                    Intent intent = new Intent(getActivity(), Store_TuiKuan.class);
                                                    // The row object goes into preferences under the key
                                                    // "data", not into the intent extras.
                                                    PreferencesManager.putObject("data", data.get(position));
                                                    startActivity(intent);
                                                } else if (type == 5) {
                                                    showShou(data.get(position).getOrderNo(), data.get(position).getStoreId(), position);
                                                } else if (type == 6) {
                                                    deleteOrderPopu(data.get(position).getOrderId(), position);
                                                } else if (type == 7) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("OrderNo", data.get(position).getOrderNo());
                                                    ActivityUtils.startActivity(bundle, getActivity(), NewOrderDetail.class);
                                                }

                                            }
                                        });
                                    } else if (orderAdapter != null) {
                                        orderAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty page ends paging. Data was already emptied for page
                                    // 1 by the refresh or the first load, so an empty first page
                                    // leaves no rows.
                                    recycler.onNoMore("-- end --");
                                    recycler.stopLoadingMore();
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
        // A failed page is stepped back only if it is above 1 and still equals pageNo. Example:
        // page 3 fails while pageNo is 3, so pageNo becomes 2. If a refresh has already reset
        // pageNo to 1, it stays at 1. A failed page 1 never moves it.
        if (pageNum > 1 && pageNo == pageNum) {
            pageNo = pageNum - 1;
        }
        if (recycler != null) {
            recycler.complete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound view fields. Callbacks that arrive after this see recycler as
        // null.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed ensures recycler has been bound. A tab that becomes visible before it resumes
        // gets its refresh indicator from onResume instead.
        if (isVisibleToUser && isResumed()) {
            recycler.setRefreshing(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume turns on the refresh indicator, including a return from a screen that a row
        // action started.
        recycler.setRefreshing(true);
    }

    public void setCancelOrder(final int position) {
        // initData refills the reasons each time, so the picker lists the same five entries
        // however often the popup opens.
        initData();
        screen_adjust = new Screen_Adjust(getActivity());
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.cancel_order_popu, null);
        TextView cancel_text = (TextView) contentView.findViewById(R.id.cancel_text);
        final PickerView whellview = (PickerView) contentView.findViewById(R.id.whellview);
        // 设置按钮的点击事件
        sharePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup is given a background so that setOutsideTouchable below can close it on an
        // outside tap.
        sharePopWindow
                .setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.tm));
        cancel_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {// 隐藏
                if (sharePopWindow != null) {
                    sharePopWindow.dismiss();
                    // Dismissing first runs the dismiss listener, which restores the background.
                    // Then the selected reason and the order id at position are posted. position
                    // is the index captured when the popup opened.
                    postOrderCancel(data.get(position).getOrderId(), dataList.get(whellview.getSelectedItemPosition()), position);
                }
            }
        });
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
        // The window is dimmed to 0.6 while the popup is open. The dismiss listener restores 1.0
        // however the popup closes: by button, outside tap or back.
        screen_adjust.backgroundAlpha(0.6F);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                screen_adjust.backgroundAlpha(1.0F);
            }
        });
    }

    /**
     * The list is cleared before the five reasons are added, so repeated calls never duplicate
     * them.
     */
    private void initData() {
        dataList.clear();
        dataList.add("我不想买了");
        dataList.add("信息填写错误，重新拍");
        dataList.add("卖家缺货");
        dataList.add("同城见面交易");
        dataList.add("其他原因");
    }

    public void postOrderCancel(int order_id, String cause, final int position) {
        RetrofitHelper.getAppService().postOrderCancel(order_id, cause)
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
                        // On success the row at position is set to status 9 and only that row is
                        // redrawn. Without an adapter the row is left unchanged. position is used
                        // as it stands, so it refers to whatever order sits there when the answer
                        // arrives.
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
     * Each call inflates a fresh confirm view on the shared builder. Confirming dismisses the
     * dialog and posts receipt for the order number and store id; cancelling only shows a toast.
     */
    public void showShou(final String orderNo, final int store_Id, final int position) {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getActivity());
        }
        LayoutInflater factory = LayoutInflater.from(getActivity());
        View inflate = factory.inflate(R.layout.whether_shouhuo, null);
        TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        alertDialog.setView(inflate);
        alertDialog2 = alertDialog.create();
        alertDialog2.show();
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog2.dismiss();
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
     * On success the row at position gets status 8 whether or not the adapter exists. Only the
     * redraw depends on the adapter.
     */
    public void postOrderFinish(String orderNo, int store_Id, final int position) {
        RetrofitHelper.getAppService().postOrderFinish(orderNo, store_Id)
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
     * The receipt confirm layout is reused here with its title and message replaced. Confirming
     * calls the two-int overload of postOrderFinish, which sends the delete request.
     */
    public void deleteOrderPopu(final int order_id, final int position) {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getActivity());
        }
        LayoutInflater factory = LayoutInflater.from(getActivity());
        View inflate = factory.inflate(R.layout.whether_shouhuo, null);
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
                //删除
                postOrderFinish(order_id, position);
                // The request is sent before the dialog closes. Its answer arrives later on the
                // main thread, so this order does not change the result.
                alertDialog2.dismiss();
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
     * On success the row is found by order id rather than by position, so the right row is removed
     * even if the list changed after the dialog opened. Only the first match is removed, and the
     * whole list is then redrawn.
     */
    public void postOrderFinish(final int order_id, final int position) {
        RetrofitHelper.getAppService().postOrderDelete(order_id)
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
                            MelmeZoApp.getCustomToast("该订单已删除");
                            //刷新数据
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

    /**
     * Wraps one reason string so PickerView can show it through getText.
     */
    private static class Item implements PickerView.PickerItem {
        Item(String itemText) {
            text = itemText;
        }

        public String getText() {
            return text;
        }

        private String text;
    }
}
