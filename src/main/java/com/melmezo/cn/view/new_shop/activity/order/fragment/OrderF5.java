/*
 * Shows one user's orders as a paged, pull-to-refresh list, and lets each row start a follow-up
 * action: dialing, paying, cancelling, refunding, confirming receipt, deleting or opening details.
 * onActivityCreated sets up the recycler and loads page 1. The refresh and load-more listeners
 * call getOrder after a one-second delay, and each response is written into the shared data list.
 * The adapter is built once, over that same list, and its click listener sends each row action to
 * a popup, dialog or screen by a numeric type code. The action methods call the service and then
 * change data in place and tell orderAdapter to redraw, so pageNo, data and orderAdapter are state
 * shared by all the callbacks.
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

public class OrderF5 extends Fragment {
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
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Root of the inflated layout; setCancelOrder also uses it as the anchor that places the popup
     * at the bottom of the screen.
     */
    private View view;
    /**
     * Null until the first non-empty page arrives. It wraps the data list itself, so the screen is
     * updated by changing data and then calling a notify method.
     */
    private NewOrderAdapter orderAdapter;
    /**
     * The only list handed to the adapter. It is never reassigned, only cleared, appended to or
     * trimmed, so the adapter keeps reading the current rows, and click positions index straight
     * into it.
     */
    private List<Store_Order_Data.DataBean.OrdersBean> data = new ArrayList<>();
    /**
     * Page number starting at 1: refresh resets it to 1, load-more increments it, and a failed
     * request rolls it back.
     */
    private int pageNo = 1;
    /**
     * Sent with every request. The last-page test in onNext compares against the literal 10, which
     * matches this value.
     */
    private int pageSize = 10;
    //取消订单弹窗
    private PopupWindow sharePopWindow;
    /**
     * Dims the window to 0.6 alpha while the cancel popup is open; the dismiss listener restores
     * it to 1.
     */
    private Screen_Adjust screen_adjust;
    /**
     * Cancel reasons shown by the picker, refilled by initData each time. The picker's selected
     * index is read back from this list.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * One builder shared by the receive and delete dialogs; each one calls setView with its own
     * layout before create.
     */
    private AlertDialog.Builder alertDialog;
    /**
     * Always the dialog created most recently, which is the one its button listeners dismiss.
     */
    private AlertDialog alertDialog2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // the container.
        view = inflater.inflate(R.layout.order_content, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //关闭上拉加载
        recycler.setLoadMoreEnable(false);
        //设置刷新颜色
        recycler.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.zhuti2));
        //布局管理者
        recycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // If the fragment instance already holds an adapter from an earlier view, it is attached
        // to the new recycler before any reload.
        if (orderAdapter != null) {
            recycler.setAdapter(orderAdapter);
        }
        //网络请求订单数据
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            // Page 1 is loaded from scratch: the page is reset and the list is emptied and redrawn
            // first, so no old rows remain while the request runs.
            pageNo = 1;
            data.clear();
            if (orderAdapter != null) {
                orderAdapter.notifyDataSetChanged();
            }
            getOrder(pageNo, pageSize);
        } else {
            // Offline: only a toast is shown and no request is made.
            MelmeZoApp.getToast();
        }
        //给recycler设置监听事件
        recycler.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    // Refresh waits 1000 ms. The spinner is stopped with complete() before
                    // getOrder starts, so the request itself runs without a spinner.
                    recycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo = 1;
                            data.clear();
                            if (orderAdapter != null) {
                                orderAdapter.notifyDataSetChanged();
                            }
                            if (recycler != null) {
                                recycler.complete();
                            }
                            getOrder(pageNo, pageSize);
                        }
                    }, 1000);
                } else {
                    // Offline: the spinner is stopped at once so it does not keep turning.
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
                            // The page is advanced before the request. If it fails, onError undoes
                            // this: for example pageNo goes from 2 to 3, the request fails, pageNo
                            // returns to 2, and the next load-more asks for page 3 again.
                            pageNo++;
                            getOrder(pageNo, pageSize);
                        }
                    }, 1000);
                } else {
                    recycler.complete();
                    // Shows a message in the load-more footer in addition to the toast.
                    recycler.onError("网络不太好！！！");
                    MelmeZoApp.getCustomToast("当前网络不可用");
                }

            }
        });
    }

    /**
     * Sends a request only when a "UserId" is stored; otherwise it shows a login toast. The
     * parameters shadow the fields of the same name, so OrderF5.this.pageNo means the live field
     * and pageNo means the page this request asked for. The second argument sent is a fixed 8.
     */
    public void getOrder(final int pageNo, final int pageSize) {
        final String userId = PreferencesManager.getString("UserId");
        if (EmptyUtils.isNotEmpty(userId)) {
            // Runs the network call on the io scheduler and delivers results on the main thread,
            // so the callbacks can touch views and data directly.
            RetrofitHelper.getAppService()
                    .getOrder(userId, 8, pageNo, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Store_Order_Data>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The page is rolled back only if no refresh or newer load has changed
                            // the field since this request began, and never below 1. For example,
                            // if page 3 fails while the field is still 3, the field becomes 2; a
                            // failure on page 1 leaves it at 1.
                            if (OrderF5.this.pageNo == pageNo && pageNo > 1) {
                                OrderF5.this.pageNo = pageNo - 1;
                            }
                            if (recycler != null) {
                                // recycler is null once the view is destroyed, so this step is
                                // skipped then.
                                recycler.stopLoadingMore();
                            }
                            MelmeZoApp.getCustomToast(e.getMessage());
                        }

                        @Override
                        public void onNext(Store_Order_Data store_order_data) {
                            // A response that arrives after onDestroyView is dropped, because the
                            // views are unbound.
                            if (recycler == null) {
                                return;
                            }
                            // Only code 200 is treated as success; any other code shows the server
                            // message and leaves the list unchanged.
                            if (store_order_data.getCode() == 200) {
                                List<Store_Order_Data.DataBean.OrdersBean> orders = store_order_data.getData().getOrders();
                                if (orders.size() > 0) {
                                    // Page 1 replaces the rows: a late answer is not listed twice.
                                    if (pageNo == 1) data.clear();
                                    data.addAll(orders);
                                    // A page shorter than 10 rows is taken as the last one. For
                                    // example, 4 rows show the "-- end --" footer and stop
                                    // loading, while 10 rows turn load-more on.
                                    if (orders.size() < 10) {
                                        recycler.onNoMore("-- end --");
                                        recycler.stopLoadingMore();
                                    } else {
                                        recycler.setLoadMoreEnable(true);
                                    }
                                    // Only the first non-empty page creates the adapter and
                                    // installs the row listener; later pages just notify, because
                                    // the adapter already reads data.
                                    if (orderAdapter == null) {
                                        orderAdapter = new NewOrderAdapter(getActivity(), data, R.layout.order_content_item);
                                        recycler.setAdapter(orderAdapter);
                                        orderAdapter.setListener(new NewOrderAdapter.ItemViewClickListener() {
                                            @Override
                                            public void ClickListener(Integer position, Integer type) {
                                                // type is an Integer, so == 1 compares unboxed
                                                // values. ACTION_DIAL only opens the dialer with the
                                                // number filled in and does not place the call.
                                                if (type == 1) {
                                                    //拨打电话
                                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                } else if (type == 2) {
                                                    //去付款
                                                    Bundle bundle = new Bundle();
                                                    // The payment screen gets the order number, the
                                                    // total and a fixed order-type string.
                                                    bundle.putString("OrderNo", data.get(position).getOrderNo());
                                                    bundle.putDouble("moneyTotal", data.get(position).getMoneyTotal());
                                                    bundle.putString("orderType", "小订单");
                                                    ActivityUtils.startActivity(bundle, getActivity(), Payment.class);
                                                } else if (type == 3) {
                                                    //取消订单
                                                    setCancelOrder(position);
                                                } else if (type == 4) {
                                                    //退款
                                                    Intent intent = new Intent(getActivity(), Store_TuiKuan.class);
                                                    // The refund screen receives the row through
                                                    // PreferencesManager under the key "data", not
                                                    // through intent extras, so the row has to be stored
                                                    // before startActivity.
                                                    PreferencesManager.putObject("data", data.get(position));
                                                    startActivity(intent);
                                                } else if (type == 5) {
                                                    // Opens the confirm-receipt dialog, passing the
                                                    // order number, the store id and the row position.
                                                    showShou(data.get(position).getOrderNo(), data.get(position).getStoreId(), position);
                                                } else if (type == 6) {
                                                    //删除订单
                                                    deleteOrderPopu(data.get(position).getOrderId(), position);
                                                } else if (type == 7) {
                                                    //查看订单详情
                                                    Bundle bundle = new Bundle();
                                                    // The detail screen gets only the order number.
                                                    bundle.putString("OrderNo", data.get(position).getOrderNo());
                                                    ActivityUtils.startActivity(bundle, getActivity(), NewOrderDetail.class);
                                                }
                                            }
                                        });
                                    } else if (orderAdapter != null) {
                                        orderAdapter.notifyDataSetChanged();
                                    }

                                } else {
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
        // Clears the bound views; callbacks that finish later find recycler null and return early.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before the view exists; the isResumed check avoids using
        // recycler then.
        if (isVisibleToUser && isResumed()) {
            recycler.setRefreshing(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume puts the recycler into its refreshing state.
        recycler.setRefreshing(true);
    }

    //取消订单弹窗
    public void setCancelOrder(final int position) {
        // The list is cleared and refilled, so it always holds exactly five reasons with no
        // repeats, however often the popup is opened.
        initData();
        screen_adjust = new Screen_Adjust(getActivity());
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        //加载取消订单弹窗布局
        View contentView = layoutInflater.inflate(R.layout.cancel_order_popu, null);
        TextView cancel_text = (TextView) contentView.findViewById(R.id.cancel_text);
        final PickerView whellview = (PickerView) contentView.findViewById(R.id.whellview);
        sharePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        sharePopWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.tm));
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopWindow != null) {
                    sharePopWindow.dismiss();
                    // The popup is dismissed first, and then the cancel request is sent with the
                    // reason at the picker's selected index, for the row position captured when
                    // the button was tapped.
                    postOrderCancel(data.get(position).getOrderId(), dataList.get(whellview.getSelectedItemPosition()), position);
                }
            }
        });
        // The adapter reads dataList live, giving the picker five items after initData.
        PickerView.Adapter adapter = new PickerView.Adapter() {

            @Override
            public int getItemCount() {
                return dataList.size();
            }

            @Override
            public PickerView.PickerItem getItem(int position) {
                return new Item(dataList.get(position));
            }

        };
        whellview.setAdapter(adapter);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setOutsideTouchable(true);
        // Resets the same contentView that was passed to the constructor.
        sharePopWindow.setContentView(contentView);
        // 设置弹出窗体的动画效果
        sharePopWindow.setAnimationStyle(R.style.bottom_dialog_anim);
        // 在底部显示
        sharePopWindow.showAtLocation(view , Gravity.BOTTOM, 0, 0);
        // Dismissing the popup in any way, whether by the button, an outside touch or back,
        // triggers the listener below, which restores full brightness.
        screen_adjust.backgroundAlpha(0.6f);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                screen_adjust.backgroundAlpha(1f);
            }
        });
    }

    /**
     * Wraps one reason string so PickerView can show it.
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
    private void initData() {
        dataList.clear();
        dataList.add("我不想买了");
        dataList.add("信息填写错误，重新拍");
        dataList.add("卖家缺货");
        dataList.add("同城见面交易");
        dataList.add("其他原因");
    }
    //取消订单
    public void postOrderCancel(int orderId, String reason, final int position) {
        RetrofitHelper.getAppService()
                .postOrderCancel(orderId, reason)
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

    //弹窗
    public void showShou(final String orderNo, final int store_Id, final int position) {
        // The builder is created on first use and then shared with deleteOrderPopu.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getActivity());
        }
        // The same layout is used by the delete dialog, which overwrites its title and content
        // texts.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.whether_shouhuo, null);
        TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        alertDialog.setView(inflate);
        //顯示
        // alertDialog2 always points at the newest dialog, which is the one the button listeners
        // below dismiss.
        alertDialog2 = alertDialog.create();
        alertDialog2.show();
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog2.dismiss();
                // The dialog is closed before the request; the result shows up only as a toast and
                // a redraw of the row.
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

    //确认收货
    public void postOrderFinish(String orderNo, int storeId, final int position) {
        // On code 200 the row at position is set to status 8. That change is made even when the
        // adapter is null; only the redraw needs the adapter.
        RetrofitHelper.getAppService()
                .postOrderFinish(orderNo, storeId)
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
                            if (orderAdapter != null) {
                                orderAdapter.notifyItemChanged(position);
                            }
                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }

    //删除订单弹窗
    public void deleteOrderPopu(final int order_id, final int position) {
        // Same lazily created builder as in showShou.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getActivity());
        }
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.whether_shouhuo, null);
        TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        tv_title.setText("订单删除");
        tv_content.setText("确定删除该订单？");
        // The builder keeps the last view it was given, so this call replaces any earlier dialog
        // content.
        alertDialog.setView(inflate);
        //顯示
        alertDialog2 = alertDialog.create();
        alertDialog2.show();
        //确定按钮
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the two-int overload, which sends the delete request. Here the request
                // starts before the dialog is dismissed.
                postOrderFinish(order_id, position);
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

    //删除订单
    public void postOrderFinish(final int order_id, final int position) {
        // This overload sends a delete request, not a finish request; the response removes the row
        // by order id, not by position.
        RetrofitHelper.getAppService()
                .postOrderDelete(order_id)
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
                            // The row is looked up by order id when the response arrives.
                            // Removing shifts every later row up by one, so the whole
                            // list is redrawn rather than a single item.
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getOrderId() == order_id) {
                                    data.remove(i);
                                    break;
                                }
                            }
                            // If no row has the id, for example after a refresh emptied the list,
                            // nothing is removed and the list is still redrawn.
                            if (orderAdapter != null) {
                                orderAdapter.notifyDataSetChanged();
                            }
                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }
}
