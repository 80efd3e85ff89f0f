/*
 * Shows a paged, pull-to-refresh list of the stored user's orders and runs the per-row actions the
 * list offers: dialing, paying, cancelling with a chosen reason, refund, confirming receipt,
 * deleting and opening details. Pages come from Retrofit as RxJava calls that run on the io
 * scheduler and answer on the main thread. The data list belongs to the fragment and is handed by
 * reference to NewOrderAdapter, so every change to it is followed by a notify call. pageNo holds
 * the last page asked for; refresh resets it, load-more raises it, and onPageFailed steps it back.
 * Views are bound in onCreateView and released in onDestroyView, so callbacks check for a null
 * recycler.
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

public class OrderF2 extends Fragment {

    /**
     * Created lazily when the first non-empty page arrives, and null until then, which is why the
     * action callbacks check it before notifying.
     */
    private NewOrderAdapter orderAdapter;
    /**
     * Holds the ButterKnife binding made in onCreateView, released in onDestroyView.
     */
    Unbinder    unbinder;
    /**
     * Root view, kept as the anchor for the cancel popup's showAtLocation.
     */
    private View  view;
    @BindView(R.id.recycler)
    SwipeRecyclerView recycler;
    @BindView(R.id.all_ckeck)
    CheckBox allCkeck;
    @BindView(R.id.ckeck_num)
    TextView ckeckNum;
    @BindView(R.id.closing)
    TextView closing;
    @BindView(R.id.order_content_bottom)
    LinearLayout orderContentBottom;
    /**
     * Rows on screen; the adapter holds this same instance, so it is only changed in place (clear,
     * addAll, remove), never reassigned.
     */
    private List<Store_Order_Data.DataBean.OrdersBean> data = new ArrayList<>();
    /**
     * One-based number of the last page requested; onRefresh resets it to 1, onLoadMore raises it
     * before sending, and onPageFailed lowers it.
     */
    private int pageNo =1;
    private int pageSize =10;
    private PopupWindow sharePopWindow;
    private Screen_Adjust screen_adjust;
    /**
     * The builder is reused by both confirmation dialogs; alertDialog2 holds the latest dialog
     * created, and the button listeners dismiss whatever it holds when clicked.
     */
    private AlertDialog.Builder alertDialog;
    private AlertDialog alertDialog2;
    /**
     * Cancel reasons shown in the picker; initData refills it each time the popup opens, and the
     * picker's selected index reads from it.
     */
    private List<String> dataList =new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root attributes are not resolved against the
        // container.
        view = inflater.inflate(R.layout.order_content,null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Load-more stays off until a page comes back with 10 or more rows.
        recycler.setLoadMoreEnable(false);
        recycler.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.zhuti2));
        recycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // First load: clears the rows and notifies any adapter already present before asking for
        // the current pageNo.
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
                    // After a 1000 ms delay the refresh resets to page 1, empties the list, stops
                    // the spinner and only then sends the request, so the new rows land in an
                    // empty list.
                    recycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo =1;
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
                    // Offline refresh ends the spinner at once so it does not stay spinning.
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
                            // The page number is raised before the request; if that request fails,
                            // onPageFailed lowers it again, e.g. pageNo 2 becomes 3, the call
                            // fails, it returns to 2, and the next load-more asks for page 3
                            // again.
                            pageNo = pageNo + 1;
                            getOrder(pageNo, pageSize);
                        }
                    }, 1000);
                } else {
                    recycler.complete();
                    // Puts the message in the list footer as well as the toast.
                    recycler.onError("网络不太好！！！");
                    MelmeZoApp.getCustomToast("当前网络不可用");
                }
            }
        });
    }



    /**
     * Without a stored user id nothing is requested and only a toast appears; pageNum is final so
     * the callbacks know which page they answer even if pageNo moves on meanwhile.
     */
    public void getOrder(final int pageNum, int size) {
        final String userId = PreferencesManager.getString("UserId");
        if (EmptyUtils.isNotEmpty(userId)) {
            // Sends the user id, the fixed argument 4, the page number and the size.
            RetrofitHelper.getAppService().getOrder( userId,4, pageNum, size)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Store_Order_Data>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport failure: shows the exception message and undoes the page
                            // step.
                            MelmeZoApp.getCustomToast(e.getMessage());
                            onPageFailed(pageNum);
                        }

                        @Override
                        public void onNext(Store_Order_Data store_order_data) {
                            // After onDestroyView the bound recycler is null, so a reply that
                            // arrives once the view is gone is dropped.
                            if (recycler == null) {
                                return;
                            }
                            if (store_order_data.getCode() == 200) {
                                List<Store_Order_Data.DataBean.OrdersBean> orders = store_order_data.getData().getOrders();
                                // A non-empty page is appended; for page 1 the list is cleared
                                // first.
                                if (orders.size() >0) {
                                    // Page 1 replaces the rows: a late answer is not listed twice.
                                    if (pageNum == 1) data.clear();
                                    data.addAll(orders);
                                    // A page shorter than 10 rows is taken as the last one: 7 rows
                                    // show the "-- end --" footer and stop load-more, while
                                    // exactly 10 enable it. The literal 10 matches pageSize's
                                    // initial value.
                                    if (orders.size() < 10) {
                                        recycler.onNoMore("-- end --");
                                        recycler.stopLoadingMore();
                                    } else {
                                        recycler.setLoadMoreEnable(true);
                                    }
                                    // The first non-empty page builds the adapter over data and
                                    // wires the row actions; later pages only notify.
                                    if (orderAdapter == null) {
                                        orderAdapter = new NewOrderAdapter(getActivity(), data, R.layout.order_content_item);
                                        recycler.setAdapter(orderAdapter);
                                        orderAdapter.setListener(new NewOrderAdapter.ItemViewClickListener() {
                                            @Override
                                            public void ClickListener(Integer position, Integer type) {
                                                if (type == 1) {
                                                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
                                                    // FLAG_ACTIVITY_NEW_TASK is set on the dial intent.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                }else  if (type == 2){
                                                    Bundle bundle=  new Bundle();
                                                    bundle.putString("OrderNo", data.get(position).getOrderNo());
                                                    bundle.putDouble("moneyTotal", data.get(position).getMoneyTotal());
                                                    bundle.putString("orderType", "小订单");
                                                    ActivityUtils.startActivity(bundle,getActivity(), Payment.class);
                                                }else  if (type == 3){
                                                    setCancelOrder(position);
                                                }else  if (type == 4){
                                                    Intent intent = new Intent(getActivity(), Store_TuiKuan.class);
                                                    // The row is written to preferences under "data"
                                                    // before the refund activity starts, rather than
                                                    // being put in the intent.
                                                    PreferencesManager.putObject("data",data.get(position));
                                                    startActivity(intent);
                                                }else  if (type == 5){
                                                    showShou(data.get(position).getOrderNo(), data.get(position).getStoreId(), position);
                                                }else  if (type == 6){
                                                    deleteOrderPopu(data.get(position).getOrderId(), position);
                                                }else  if (type == 7){
                                                    Bundle bundle=  new Bundle();
                                                    bundle.putString("OrderNo", data.get(position).getOrderNo());
                                                    ActivityUtils.startActivity(bundle,getActivity(), NewOrderDetail.class);
                                                }
                                            }
                                        });
                                    } else {
                                        if (orderAdapter != null) {
                                            orderAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // An empty page, such as asking one past the last page, shows
                                    // the end footer; pageNo keeps that page number.
                                    recycler.onNoMore("-- end --");
                                    recycler.stopLoadingMore();
                                }

                            } else {
                                // A reply other than code 200 shows the server's message and
                                // undoes the page step just like a transport error.
                                MelmeZoApp.getCustomToast(store_order_data.getMessage());
                                onPageFailed(pageNum);
                            }
                        }
                    });

        } else {
            MelmeZoApp.getCustomToast("请您先登录");
        }
    }


    /**
     * Steps pageNo back only when the failed page is above 1 and is still the latest asked for.
     * With pageNo 4, a failure for page 4 sets it to 3, while a late failure for page 3 leaves it
     * alone. Page 1 is never stepped back.
     */
    private void onPageFailed(int pageNum) {
        if (pageNum > 1 && pageNo == pageNum) {
            pageNo = pageNum - 1;
        }
        // Indicators are stopped only while the view is still bound.
        if (recycler != null) {
            recycler.complete();
            recycler.stopLoadingMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields; the null checks on recycler in the callbacks
        // depend on that.
        unbinder.unbind();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only acts while resumed, when the bound recycler exists, and then calls
        // setRefreshing(true) on it as the page becomes visible.
        if (isVisibleToUser && this.isResumed()) {
            recycler.setRefreshing(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // setRefreshing(true) is called on every resume.
        recycler.setRefreshing(true);
    }

    /**
     * 取消订单
     */

    public void setCancelOrder(final int position) {
        // Refills the reasons before the picker adapter reads them, so the list holds the five
        // entries once rather than growing on each open.
        initData();
        screen_adjust = new Screen_Adjust(getActivity());

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.cancel_order_popu, null);
        TextView cancel_text = contentView.findViewById(R.id.cancel_text);
        final PickerView whellview = contentView.findViewById(R.id.whellview);

        // Full width, content height, focusable.
        sharePopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        sharePopWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.tm));
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopWindow != null) {
                    sharePopWindow.dismiss();
                    // Dismissing first runs the dismiss listener, which restores the dim. The
                    // request then sends the row's order id and the text at the picker's selected
                    // index, using the position captured when the popup opened.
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
            public PickerView.PickerItem getItem(int position) {
                // Each picker entry wraps the reason string at that index.
                return new Item(dataList.get(position));
            }
        };

        whellview.setAdapter(adapter);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.setContentView(contentView);
        sharePopWindow.setAnimationStyle(R.style.bottom_dialog_anim);
        // The popup is anchored to the bottom of the fragment root and the window is dimmed to
        // 0.6; the dismiss listener sets it back to 1.0.
        sharePopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        screen_adjust.backgroundAlpha(0.6f);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                screen_adjust.backgroundAlpha(1.0f);
            }
        });
    }


    private void initData() {
        dataList.clear();
        dataList.add("我不想买了");
        dataList.add("信息填写错误，重新拍");
        dataList.add("卖家缺货");
        dataList.add("同城见面交易");
        dataList.add("其他原因");
    }

    /**
     * Wraps one reason string as a PickerItem for PickerView.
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


    /**
     * On code 200 the row's status is set to 9 in place and only that row is redrawn, with no
     * refetch; this happens only when the adapter exists. Any failure ends in a toast and nothing
     * more.
     */
    public void postOrderCancel(int orderId, String msg, final int position) {
        RetrofitHelper.getAppService().postOrderCancel(orderId, msg)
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


    /**
     * Confirm-receipt dialog: a new view is inflated each time and set on the shared builder. The
     * confirm button dismisses the dialog and sends the order number and store id; the cancel
     * button only dismisses it and shows a toast.
     */
    public void showShou(final String orderNo, final int store_Id, final int position) {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getActivity());
        }
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.whether_shouhuo, null);
        TextView tv_sure = inflate.findViewById(R.id.tv_sure);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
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
     * This overload takes an order number and a store id and calls postOrderFinish on the service.
     */
    public void postOrderFinish(String orderNo, int storeId, final int position) {
        RetrofitHelper.getAppService().postOrderFinish(orderNo, storeId)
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

                            // Status 8 is written to whatever row now sits at the position
                            // captured when the dialog opened, so the list must not have shifted
                            // in between.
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


    /**
     * Reuses the receipt dialog layout and replaces its title and body text so that it asks about
     * deletion.
     */
    public void deleteOrderPopu(final int order_id, final int position) {

        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getActivity());
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.whether_shouhuo, null);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_title.setText("订单删除");
        tv_content.setText("确定删除该订单？");
        alertDialog.setView(view);
        alertDialog2 = alertDialog.create();
        alertDialog2.show();
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The int overload sends the delete request; the dialog is dismissed after the
                // call is started.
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

    /**
     * Sends postOrderDelete with the order id. On code 200 the row is removed by matching the
     * order id rather than the position, so rows that shifted since the dialog opened do not cause
     * the wrong row to be removed. Only the first match is removed, and then the whole list is
     * notified.
     */
    public  void postOrderFinish(final int order_id, final int position) {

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

                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getOrderId() == order_id) {
                                    data.remove(i);
                                    break;
                                }
                            }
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
