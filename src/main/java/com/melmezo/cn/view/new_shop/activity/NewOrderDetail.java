/*
 * Shows one store order, fetched by the order number passed in the "OrderNo" intent extra, and
 * offers the action that fits its status. getOrderDetails() requests the order on an IO thread
 * and, back on the main thread, fills the header texts, copies each ordered product into a
 * NewCartData.DataBean list for the RedactpOrderItem adapter and picks a status label and bottom
 * bar from the numeric status. The bottom button leads to payment, to a confirm-receipt dialog
 * (showShou, then postOrderFinish(String, int), which fetches the details again on success) or to
 * a delete dialog (deleteOrderPopu, then postOrderFinish(int), which closes the screen on
 * success). The views are bound in setContentView() and released in onDestroy().
 */
package com.melmezo.cn.view.new_shop.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.Store_Order_Details_Data;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.new_shop.adapter.RedactpOrderItem;
import com.melmezo.cn.view.new_shop.data.NewCartData;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewOrderDetail extends BaseActivity {

    @BindView(R.id.setting_back)
    RelativeLayout settingBack;
    @BindView(R.id.order_No)
    TextView orderNo;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.name_phone)
    TextView namePhone;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.city_info)
    TextView cityInfo;
    @BindView(R.id.receiver_address)
    LinearLayout receiverAddress;
    @BindView(R.id.order_deatils)
    LinearLayout order_deatils;
    @BindView(R.id.order_remark)
    EditText orderRemark;
    @BindView(R.id.all_price)
    TextView allPrice;
    @BindView(R.id.order_pay)
    TextView orderPay;
    /**
     * One builder is kept and reused by both the receipt and delete dialogs; each dialog sets a
     * fresh inflated view on it before create().
     */
    private AlertDialog.Builder alertDialog;
    /**
     * Holds the dialog most recently created by showShou or deleteOrderPopu; the buttons of the
     * shown dialog dismiss whichever dialog this field holds when they are clicked.
     */
    private AlertDialog alertDialog2;
    /**
     * Rows given to the item adapter; cleared and refilled on every successful details reply so
     * that a second fetch does not repeat rows.
     */
    private List<NewCartData.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Latest order returned by the server; the button listeners read it when clicked, so they use
     * the newest reply rather than the one current when they were set.
     */
    private Store_Order_Details_Data.DataBean data;
    private Unbinder bind;
    /**
     * Only the details request is kept here, so onDestroy() can stop it; the receipt and delete
     * requests are not stored.
     */
    private Subscription orderDetailsSubscription;
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        settingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A vertical list for the ordered products; the adapter is attached later, once the
        // details arrive.
        recycler.setLayoutManager(new LinearLayoutManager(this));
// 设置焦点不能编辑
        orderRemark.setFocusable(false);
        orderRemark.setFocusableInTouchMode(false);
        // Without a network the details are not requested and only the app's generic toast
        // appears, leaving the screen with its layout defaults.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {

            getOrderDetails(getIntent().getExtras().getString("OrderNo"));
        } else {
            MelmeZoApp.getToast();
        }
    }

    /**
     * 获取订单详情数据
     */
    public void getOrderDetails(String id) {
        String userId = PreferencesManager.getString("UserId");
        // The stored user id only decides whether the request is made; the request itself sends
        // just the order number.
        if (EmptyUtils.isNotEmpty(userId)) {
            // Each call replaces the stored subscription, so after a confirmed receipt triggers a
            // second fetch only that newer request can be cancelled in onDestroy().
            orderDetailsSubscription = RetrofitHelper.getAppService().getOrderDetails(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Store_Order_Details_Data>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            MelmeZoApp.getCustomToast(e.getMessage());
                        }

                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void onNext(Store_Order_Details_Data store_order_details_data) {
                            // Only code 200 fills the screen; any other code shows the server's
                            // message and leaves the views as they were.
                            if (store_order_details_data.getCode() == 200) {
                                data = store_order_details_data.getData();
                                int status = store_order_details_data.getData().getStatus();
                                // An empty remark shows the hint "无" instead of text, since the
                                // field is read-only here.
                                if (EmptyUtils.isNotEmpty(data.getMessage())) {
                                    orderRemark.setText(data.getMessage());
                                } else {
                                    orderRemark.setHint("无");
                                }
                                orderNo.setText("订单编号：" + data.getOrderNo());
                                namePhone.setText(data.getAddress().getConsignee() + " " + data.getAddress().getMobile());
                                city.setText(data.getAddress().getAdrBase());
                                cityInfo.setText(data.getAddress().getAdrInfo());
                                orderPrice.setText("付款总额：" + data.getMoneyTotal());
                                allPrice.setText("￥" + data.getMoneyTotal());
                                dataBeanList.clear();

                                // Each server item becomes one cart row with the same count,
                                // nature id, product id, price, title, colour, model and logo; for
                                // example two items yield two rows, and zero items leave the list
                                // empty.
                                if (data.getOrderPrcs().size() > 0) {
                                    for (int i = 0; i < data.getOrderPrcs().size(); i++) {
                                        Store_Order_Details_Data.DataBean.OrderPrcsBean orderPrcsBean = data.getOrderPrcs().get(i);
                                        NewCartData.DataBean dataBean = new NewCartData.DataBean();
                                        dataBean.setNumber(orderPrcsBean.getNum());
                                        dataBean.setNatureId(orderPrcsBean.getNatureId());
                                        dataBean.setStoreProductId(orderPrcsBean.getPrcId());
                                        dataBean.setSalesPrice(orderPrcsBean.getSalesPrice());
                                        dataBean.setProductName(orderPrcsBean.getTitle());
                                        dataBean.setColor(orderPrcsBean.getColor());
                                        dataBean.setModel(orderPrcsBean.getModel());
                                        dataBean.setProductlogoPath(orderPrcsBean.getPrcLogo());
                                        dataBeanList.add(dataBean);
                                    }
                                }

                                // A new adapter is built on every reply over the same list
                                // instance.
                                RedactpOrderItem orderItem = new RedactpOrderItem(NewOrderDetail.this, dataBeanList, R.layout.newshop_redactporder_item);
                                recycler.setAdapter(orderItem);
                                // Status 4 or 6 is labelled pending payment and shows the bar; the
                                // button opens Payment with the order number, the total as a
                                // double and the order type string. Statuses not named in this
                                // chain (for example 11) change neither the label nor the bar.
                                if (status==4||status==6){
                                    orderStatus.setText("待支付");
                                    order_deatils.setVisibility(View.VISIBLE);
                                    orderPay.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("OrderNo", data.getOrderNo());
                                            bundle.putDouble("moneyTotal", data.getMoneyTotal());
                                            bundle.putString("orderType", "小订单");
                                            ActivityUtils.startActivity(bundle, NewOrderDetail.this, Payment.class);

                                        }
                                    });

                                }else if (status==5){
                                    orderStatus.setText("待发货");
                                    order_deatils.setVisibility(View.GONE);

                                }else if (status==7){
                                    orderStatus.setText("待收货");
                                    order_deatils.setVisibility(View.VISIBLE);
                                    allPrice.setVisibility(View.INVISIBLE);
                                    orderPay.setText("确认收货");
                                    orderPay.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showShou(data.getOrderNo(),data.getStoreId());
                                        }
                                    });
                                }else if (status==8){
                                    orderStatus.setText("交易完成");
                                    order_deatils.setVisibility(View.GONE);


                                }else if (status==9){
                                    orderStatus.setText("交易关闭");
                                    order_deatils.setVisibility(View.VISIBLE);
                                    allPrice.setVisibility(View.INVISIBLE);
                                    orderPay.setText("删除");
                                    orderPay.setBackgroundColor(getResources().getColor(R.color.yanse9));
                                    orderPay.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            deleteOrderPopu(data.getOrderId());
                                        }
                                    });
                                }else if (status==10){
                                    orderStatus.setText("交易关闭");
                                    order_deatils.setVisibility(View.VISIBLE);
                                    order_deatils.setVisibility(View.VISIBLE);
                                    allPrice.setVisibility(View.INVISIBLE);
                                    orderPay.setText("删除");
                                    orderPay.setBackgroundColor(getResources().getColor(R.color.yanse9));
                                    orderPay.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            deleteOrderPopu(data.getOrderId());
                                        }
                                    });
                                }else if (status==12){
                                    orderStatus.setText("申请退款中");
                                    order_deatils.setVisibility(View.GONE);

                                }else if (status==15){
                                    orderStatus.setText("交易关闭");
                                    order_deatils.setVisibility(View.GONE);
                                }

                            } else {
                                MelmeZoApp.getCustomToast(store_order_details_data.getMessage());
                            }

                        }

                    });
        } else {
            // With no stored user id the details are never requested and the user is asked to log
            // in.
            MelmeZoApp.getCustomToast("请您先登录");
        }

    }

    /**
     * Builds the confirm-receipt dialog from the whether_shouhuo layout; confirming dismisses it
     * and posts the receipt for this order and store, cancelling only dismisses it and shows a
     * toast.
     */
    public void showShou(String orderNo,int store_Id) {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this);
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.whether_shouhuo, null);
        final TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        final TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        alertDialog.setView(inflate);
        // The earlier dialog is not dismissed; the field is simply overwritten.
        alertDialog2 = alertDialog.create();
        alertDialog2.show();
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog2.dismiss();
                postOrderFinish(orderNo,store_Id);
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
     * Reports the order as received; on code 200 it marks the local order as status 8 and, if a
     * network is available, fetches the details again so the labels and buttons are rebuilt from
     * the server's answer. Any other code or an error shows a message and leaves the screen
     * unchanged.
     */
    public void postOrderFinish(String orderNo,int storeId) {
        RetrofitHelper.getAppService().postOrderFinish(orderNo,storeId).subscribeOn(Schedulers.io())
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
                            data.setStatus(8);
                            if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                                getOrderDetails(getIntent().getExtras().getString("OrderNo"));
                            } else {
                                MelmeZoApp.getToast();
                            }
                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }

                });

    }
    /**
     * Reuses the receipt dialog layout but overwrites its title and content texts to ask about
     * deleting the order.
     */
    public void deleteOrderPopu(int order_id) {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this);
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.whether_shouhuo, null);
        final TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        final TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        final TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        final TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        tv_title.setText("订单删除");
        tv_content.setText("确定删除该订单？");
        alertDialog.setView(inflate);
        alertDialog2 = alertDialog.create();
        alertDialog2.show();
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls the int overload, which sends a delete request, not a receipt; the
                // dialog is dismissed right after the request is started.
                postOrderFinish(order_id);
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
     * Sends the delete request for the order id; on code 200 it shows a toast and closes this
     * screen, otherwise the server's message is shown and the screen stays open.
     */
    public void postOrderFinish(int order_id) {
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
                            finish();
                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }

                });

    }
    /**
     * The layout must be set before ButterKnife.bind(), because binding looks up the views in the
     * content that is now showing; initView() uses these bound fields.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.new_order_detail);
        // Registers this activity with MelmeZoApp.
        MelmeZoApp.getInstance().addActivity(this);
        bind = ButterKnife.bind(this);

    }
    @Override
    protected void onDestroy() {
        // A details answer still on its way is not delivered to the unbound views.
        if (orderDetailsSubscription != null) {
            orderDetailsSubscription.unsubscribe();
        }
        // The views are released only after the parent's onDestroy() returns; calling unbind a
        // second time would throw from the binding class.
        super.onDestroy();
        bind.unbind();
    }
}
