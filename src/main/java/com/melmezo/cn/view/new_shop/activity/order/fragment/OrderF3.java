/*
 * Shows a paged, pull-to-refresh list of the signed-in user's orders and lets the user act on each
 * row. onActivityCreated sets up the SwipeRecyclerView and loads page 1. Refresh and load-more
 * each post a delayed runnable that resets or advances pageNo and then calls getOrder, whose
 * onNext adds rows to the shared data list and builds the NewOrderAdapter on the first non-empty
 * page. Row clicks arrive through the adapter's listener with a type code that picks dialing,
 * payment, cancel, refund, confirm-receipt, delete or detail. Cancel, confirm and delete first
 * show a popup or dialog, then call the service and update data and the adapter in place.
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

public class OrderF3 extends Fragment {
    @BindView(R.id.recycler)
    SwipeRecyclerView recycler;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.ckeck_num)
    TextView ckeckNum;
    @BindView(R.id.closing)
    TextView closing;
    @BindView(R.id.all_ckeck)
    CheckBox allCkeck;
    @BindView(R.id.order_content_bottom)
    LinearLayout orderContentBottom;
    /**
     * Stays null until getOrder receives its first non-empty page, then is reused, which is why so
     * many callers check it for null.
     */
    private NewOrderAdapter orderAdapter;
    private View view;
    /**
     * Rows shared by the adapter, the click listener and every request callback; the positions
     * handed to callbacks index into this list.
     */
    private List<Store_Order_Data.DataBean.OrdersBean> data = new ArrayList<>();
    /**
     * The last page requested, counting from 1: refresh resets it to 1, load-more increments it,
     * and a failed request can roll it back.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private PopupWindow sharePopWindow;
    private Screen_Adjust screen_adjust;
    /**
     * Cancel reasons shown in the picker; initData refills it each time the cancel popup opens.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * One builder is shared by showShou and deleteOrderPopu; alertDialog2 is the dialog most
     * recently created from it, and its buttons dismiss that dialog.
     */
    private AlertDialog.Builder alertDialog;
    private AlertDialog alertDialog2;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_content, null);
        // The bound view fields are set only from here on, so the recycler is first used in
        // onActivityCreated.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recycler.setLoadMoreEnable(false);
        recycler.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.zhuti2));
        recycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // When the view is rebuilt but the fragment instance survives, the existing adapter is
        // attached to the new recycler.
        if (orderAdapter != null) {
            recycler.setAdapter(orderAdapter);
        }
        // The initial load clears data first, so a reattached adapter does not show old rows
        // before page 1 arrives.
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
                    // The work runs 1000 ms later on the UI thread; the view may be unbound by
                    // then, which the null check on recycler allows for.
                    recycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Refresh starts over from page 1 with an empty list, so getOrder
                            // fills it from the top.
                            pageNo = 1;
                            data.clear();
                            if (orderAdapter != null) {
                                orderAdapter.notifyDataSetChanged();
                            }
                            if (recycler != null) {
                                // The refresh indicator is stopped before the request is sent, so
                                // the list stays empty until onNext answers.
                                recycler.complete();
                            }
                            getOrder(pageNo, pageSize);
                        }
                    }, 1000);
                } else {
                    // Offline, the refresh indicator is stopped and a "network unavailable" toast
                    // is shown; no request is made.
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
                            // pageNo is advanced before the request. A failed request rolls it
                            // back in getOrder, so the next load-more asks for the same page.
                            pageNo++;
                            getOrder(pageNo, pageSize);
                        }
                    }, 1000);
                } else {
                    // Offline, load-more is stopped and an error footer is shown; pageNo is left
                    // unchanged.
                    recycler.complete();
                    recycler.onError("网络不太好！！！");
                    MelmeZoApp.getCustomToast("当前网络不可用");
                }
            }
        });
    }

    /**
     * 获取订单列表
     */
    public void getOrder(final int pageNo, final int pageSize) {
        // An empty or missing UserId means no one is signed in, so no request is made and the user
        // is asked to log in.
        String userId = PreferencesManager.getString("UserId");
        if (EmptyUtils.isNotEmpty(userId)) {
            // The request runs on the io scheduler and its callbacks run on the main thread, so
            // they may touch data and views directly; the constant 5 is sent unchanged along with
            // the user id and paging.
            RetrofitHelper.getAppService().getOrder(userId, 5, pageNo, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Store_Order_Data>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // The parameter hides the field, hence OrderF3.this. The rollback applies only
                    // if this call is still the latest page: if load-more moved pageNo from 2 to 3
                    // and page 3 fails, pageNo goes back to 2. A page 1 failure leaves it at 1.
                    if (pageNo > 1 && OrderF3.this.pageNo == pageNo) {
                        OrderF3.this.pageNo = pageNo - 1;
                    }
                    if (recycler != null) {
                        recycler.stopLoadingMore();
                    }
                    MelmeZoApp.getCustomToast(e.getMessage());
                }

                @Override
                public void onNext(Store_Order_Data store_order_data) {
                    // The answer may arrive after onDestroyView has unbound the recycler; in that
                    // case nothing is updated.
                    if (recycler == null) {
                        return;
                    }
                    if (store_order_data.getCode() == 200) {
                        List<Store_Order_Data.DataBean.OrdersBean> orders = store_order_data.getData().getOrders();
                        if(orders.size() > 0) {
                            // Page 1 replaces the rows: a late answer is not listed twice.
                            if (pageNo == 1) data.clear();
                            data.addAll(orders);
                            // Fewer than 10 rows marks the last page. For example, 7 rows shows
                            // the end footer and stops load-more, while exactly 10 turns load-more
                            // on, which onActivityCreated had left off.
                            if (orders.size() < 10) {
                                recycler.onNoMore("-- end --");
                                recycler.stopLoadingMore();
                            } else {
                                recycler.setLoadMoreEnable(true);
                            }
                            if (orderAdapter == null) {
                                // The adapter is given the data list itself, so later addAll,
                                // remove and setStatus calls need only a notify.
                                orderAdapter = new NewOrderAdapter(getActivity(), data, R.layout.order_content_item);
                                recycler.setAdapter(orderAdapter);
                                orderAdapter.setListener(new NewOrderAdapter.ItemViewClickListener() {
                                    @Override
                                    public void ClickListener(Integer position, Integer type) {
                                        // The type codes sent by the adapter choose the action for
                                        // the row at position.
                                        if (type == 1) {
                                            // Type 1 opens the dialer with a fixed number; only
                                            // ACTION_DIAL is used, so the user still places the
                                            // call.
                                            Intent nf = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                                            nf.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(nf);
                                        } else if (type == 2) {
                                            Bundle bundle = new Bundle();
                                            // Type 2 passes the order number and total to Payment,
                                            // marked with a fixed order type.
                                            bundle.putString("OrderNo", data.get(position).getOrderNo());
                                            bundle.putDouble("moneyTotal", data.get(position).getMoneyTotal());
                                            bundle.putString("orderType", "小订单");
                                            ActivityUtils.startActivity(bundle, getActivity(), Payment.class);
                                        } else if (type == 3) {
                                            //取消订单
                                            setCancelOrder(position);
                                        } else if (type == 4) {
                                            Intent intent = new Intent(getActivity(), Store_TuiKuan.class);
                                            // Type 4 hands the whole row to Store_TuiKuan through
                                            // PreferencesManager under the key "data", not through
                                            // the intent.
                                            PreferencesManager.putObject("data", data.get(position));
                                            startActivity(intent);
                                        } else if (type == 5) {
                                            //确认收货
                                            showShou(data.get(position).getOrderNo(), data.get(position).getStoreId(), position);
                                        } else if (type == 6) {
                                            //删除订单
                                            deleteOrderPopu(data.get(position).getOrderId(), position);
                                        } else if (type == 7) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("OrderNo", data.get(position).getOrderNo());
                                            ActivityUtils.startActivity(bundle, getActivity(), NewOrderDetail.class);
                                        }
                                    }
                                });
                            } else {
                                if (orderAdapter != null) {
                                    orderAdapter.notifyDataSetChanged();
                                }
                            }
                        }else{
                            // An empty page ends paging. If a refresh returns nothing, the list
                            // stays empty, and if no adapter exists yet, none is created.
                            recycler.onNoMore("-- end --");
                            recycler.stopLoadingMore();
                        }

                    } else {
                        // A non-200 code shows the server's message, and the list is left as it
                        // was.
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
        // Unbinding sets the bound views to null, which is why the request callbacks check
        // recycler before using it.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the view exists; the isResumed check keeps
        // recycler from being used while still null.
        if (isVisibleToUser && isResumed()) {
            recycler.setRefreshing(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is shown in its refreshing state each time the fragment resumes.
        recycler.setRefreshing(true);
    }

    public void setCancelOrder(final int position) {
        // The reasons must be filled before the picker adapter reads dataList.
        initData();
        screen_adjust = new Screen_Adjust(getActivity());
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.cancel_order_popu, null);
        TextView cancel_text = (TextView) contentView.findViewById(R.id.cancel_text);
        final PickerView whellview = (PickerView) contentView.findViewById(R.id.whellview);
        // The popup fills the width and fits its content's height; passing true makes it focusable
        // so it takes input.
        sharePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(
                R.color.tm));
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopWindow != null) {
                    sharePopWindow.dismiss();
                    // The popup is dismissed first, then the cancel is sent with the reason at the
                    // picker's selected index, for the row captured when the popup opened.
                    postOrderCancel(data.get(position).getOrderId(), dataList.get(whellview.getSelectedItemPosition()), position);
                }
            }
        });
        PickerView.Adapter mAdapter = new PickerView.Adapter() {
            @Override
            public int getItemCount() {
                return dataList.size();
            }

            @Override
            public PickerView.PickerItem getItem(int index) {
                return new Item(dataList.get(index));
            }
        };
        whellview.setAdapter(mAdapter);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.setContentView(contentView);
        sharePopWindow.setAnimationStyle(R.style.bottom_dialog_anim);
        sharePopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The screen is dimmed to 0.6, and onDismiss restores it to 1, whether the popup closes
        // from the button or from a touch outside.
        screen_adjust.backgroundAlpha(0.6f);
        sharePopWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        screen_adjust.backgroundAlpha(1f);
                    }
                });
    }

    /**
     * Wraps one reason string so PickerView can display it.
     */
    private static class Item implements PickerView.PickerItem {
        private String text;

        Item(String content) {
            text = content;
        }

        public String getText() {
            return text;
        }
    }

    private void initData() {
        // The order of these entries is the picker's order; the selected index maps straight back
        // into this list.
        dataList.clear();
        dataList.add("我不想买了");
        dataList.add("信息填写错误，重新拍");
        dataList.add("卖家缺货");
        dataList.add("同城见面交易");
        dataList.add("其他原因");
    }

    /**
     * 取消订单
     *
     * @param orderId        订单id
     * @param cancel_content 取消原因
     */
    public void postOrderCancel(final int orderId, final String cancel_content, final int position) {
        RetrofitHelper.getAppService().postOrderCancel(orderId, cancel_content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NoteAuth_Code>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MelmeZoApp.getCustomToast(e.getMessage());
            }

            @Override
            public void onNext(NoteAuth_Code noteAuth_code) {
                // On code 200, the row's status is set to 9 locally and only that row is redrawn;
                // the list is not reloaded, and the status changes only when the adapter exists.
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
     * 确认收货
     */
    public void showShou(final String orderNo, final int store_Id, final int position) {
        // The builder is reused, but each call inflates a fresh view and creates a new dialog from
        // it.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getActivity());
        }
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.whether_shouhuo, null);
        TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        alertDialog.setView(inflate);
        alertDialog2 = alertDialog.create();
        alertDialog2.show();
        // The listeners are attached after show and act on alertDialog2, which at this point is
        // the dialog just created.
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

    public void postOrderFinish(final String orderNo, int store_id, final int position) {
        RetrofitHelper.getAppService().postOrderFinish(orderNo, store_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NoteAuth_Code>() {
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
                    // On code 200, the row's status is set to 8 locally and that single row is
                    // redrawn.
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

    public void deleteOrderPopu(final int order_id, final int position) {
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
        alertDialog.setView(inflate);
        alertDialog2 = alertDialog.create();
        alertDialog2.show();
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls the two-int postOrderFinish overload, which sends postOrderDelete for
                // order_id.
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
     * Despite its name, this overload sends postOrderDelete and, on success, drops the matching
     * row from data.
     */
    public void postOrderFinish(final int order_id, final int position) {
        RetrofitHelper.getAppService().postOrderDelete(order_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NoteAuth_Code>() {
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
                    // The row is found by order id, not by position, so the right row is removed
                    // even if positions changed after the dialog opened, for example after a
                    // refresh. Only the first match is removed.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getOrderId() == order_id) {
                            data.remove(i);
                            break;
                        }
                    }
                    if (orderAdapter != null) {
                        // Every row after the removed one shifts up by one, so the whole list is
                        // redrawn.
                        orderAdapter.notifyDataSetChanged();
                    }
                } else {
                    MelmeZoApp.getCustomToast(noteAuth_code.message);
                }
            }
        });
    }
}
