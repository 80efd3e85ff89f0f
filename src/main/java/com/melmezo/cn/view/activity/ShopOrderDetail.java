/*
 * Shows one shop order's details, fetched by order number, and lets the buyer pay for it while it
 * is still unpaid. The order number and an initial status come from the launching intent.
 * getOrderDetails fills the views and stores the response in the data field. setPay, setPayData
 * and postOrderPay read that field to build a payment request, then hand the server's reply to the
 * Pay helper. When Pay reports success, the screen reloads the details and reports the payment
 * through postOrderUpstatus. The details are loaded again whenever the activity restarts.
 */
package com.melmezo.cn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.EmptyUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.store.Shop_Order_Details_Recy_Item;
import com.melmezo.cn.commonality.Pay;
import com.melmezo.cn.commonality.Screen_Adjust;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.OrderPayData;
import com.melmezo.cn.models.PayData;
import com.melmezo.cn.models.Store_Order_Details_Data;
import com.melmezo.cn.models.WeixinInfo;
import com.melmezo.cn.models.ZhifubaoInfo;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.util.StatusBarUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.store.Store_TuiKuan;
import com.melmezo.cn.widget.FullyLinearLayoutManager;
import com.melmezo.cn.widget.im.CircleImageView;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopOrderDetail extends Activity {

    @BindView(R.id.shr)
    TextView shr;
    @BindView(R.id.sh_adress)
    TextView shAdress;
    @BindView(R.id.sh_phone)
    TextView shPhone;
    @BindView(R.id.shdz_image)
    ImageView shdzImage;
    @BindView(R.id.default_address)
    TextView defaultAddress;


    @BindView(R.id.r1)
    RelativeLayout r1;
    @BindView(R.id.wait_payment)
    TextView waitPayment;
    @BindView(R.id.remaining_time)
    TextView remainingTime;
    @BindView(R.id.xian1)
    TextView xian1;
    @BindView(R.id.xian2)
    TextView xian2;
    @BindView(R.id.maijiaf)
    TextView maijiaf;
    @BindView(R.id.shangjiaf)
    TextView shangjiaf;
    @BindView(R.id.jiaoyi_finish)
    TextView jiaoyiFinish;
    @BindView(R.id.quan1)
    ImageView quan1;
    @BindView(R.id.quan2)
    ImageView quan2;
    @BindView(R.id.quan3)
    ImageView quan3;


    @BindView(R.id.store_head)
    CircleImageView storeHead;
    @BindView(R.id.store_name)
    TextView storeName;

    @BindView(R.id.shipping_amount)
    TextView shippingAmount;
    @BindView(R.id.youhuiquan)
    TextView youhuiquan;
    @BindView(R.id.shifukuan)
    TextView shifukuan;
    @BindView(R.id.order_num)
    TextView orderNum;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.combo_details_name)
    TextView comboDetailsName;
    @BindView(R.id.bbs_edit)
    EditText bbsEdit;
    @BindView(R.id.bbs_text)
    TextView bbsText;
    @BindView(R.id.tequanhuiyuan)
    TextView tequanhuiyuan;
    @BindView(R.id.combo_details_share)
    ImageView comboDetailsShare;


    @BindView(R.id.setting_back)
    RelativeLayout settingBack;
    @BindView(R.id.setting_ispush)
    SwitchButton settingIspush;
    @BindView(R.id.r)
    RelativeLayout r;
    @BindView(R.id.payment_order)
    RelativeLayout paymentOrder;
    @BindView(R.id.fullscrollview)
    ScrollView fullscrollview;

    @BindView(R.id.shop_orderdetail_r1)
    RelativeLayout shopOrderdetailR1;
    @BindView(R.id.shop_orderdetail_image1)
    ImageView shopOrderdetailImage1;
    @BindView(R.id.shop_orderdetail_t1)
    TextView shopOrderdetailT1;
    @BindView(R.id.shop_orderdetail_line1)
    TextView shopOrderdetailLine1;
    @BindView(R.id.shop_orderdetail_r2)
    RelativeLayout shopOrderdetailR2;
    @BindView(R.id.shop_orderdetail_r3)
    RelativeLayout shopOrderdetailR3;

    @BindView(R.id.shop_orderdetail_line2)
    TextView shopOrderdetailLine2;
    @BindView(R.id.shop_orderdetail_r4)
    RelativeLayout shopOrderdetailR4;
    @BindView(R.id.shop_orderdetail_r5)
    RelativeLayout shopOrderdetailR5;
    @BindView(R.id.shop_orderdetail_r6)
    RelativeLayout shopOrderdetailR6;
    @BindView(R.id.shop_orderdetail_r7)
    RelativeLayout shopOrderdetailR7;
    @BindView(R.id.shop_orderdetail_r8)
    RelativeLayout shopOrderdetailR8;
    @BindView(R.id.shop_orderdetail_r9)
    RelativeLayout shopOrderdetailR9;
    @BindView(R.id.shop_orderdetail_yhq)
    ImageView shopOrderdetailYhq;
    @BindView(R.id.shop_orderdetail_all_price)
    TextView shopOrderdetailAllPrice;
    @BindView(R.id.shop_orderdetail_all_freight)
    TextView shopOrderdetailAllFreight;
    @BindView(R.id.line)
    LinearLayout line;

    /**
     * Holds the binding made in setContentView; onDestroy releases it, so the views must not be
     * touched after that.
     */
    private Unbinder bind;

    /**
     * Replaced with a new adapter on each successful details response that has at least one item.
     */
    private Shop_Order_Details_Recy_Item detailsRecyItem;

    @BindView(R.id.shop_orderdetail_recy)
    RecyclerView shopOrderdetailRecy;
    @BindView(R.id.store_r)
    RelativeLayout storeR;
    @BindView(R.id.pay_btn)
    Button payBtn;


    /**
     * Read once from the intent and reused for every details reload, including the reloads in
     * onRestart and after a successful payment.
     */
    private String orderNo;

    /**
     * Stays null until setPay runs for the first time; each later call replaces it with a newly
     * built popup.
     */
    private PopupWindow sharePopWindow;
    private Screen_Adjust screen_adjust;
    /**
     * Intent value, used only to decide the pay button's visibility at start-up; the server's
     * status in getOrderDetails is a separate local variable.
     */
    private int status;
    /**
     * One instance is reused for every payment attempt; setPayData overwrites all of its fields
     * before each request.
     */
    private OrderPayData orderPayData = new OrderPayData();
    /**
     * Bound to this activity for its whole life; its result listener is set in initView and its
     * event bus is registered and unregistered around each payment.
     */
    private Pay pay = new Pay(this);
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Null until the first details response with code 200; setPay returns early while it is null.
     */
    private Store_Order_Details_Data.DataBean data;
    /**
     * Kept so a new details request can cancel the one still in flight, and so onDestroy can
     * cancel it.
     */
    private Subscription orderDetailsSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Makes the status bar transparent, then switches it to light mode, before the layout is
        // inflated.
        StatusBarUtil.transparencyBar(this,0);
        StatusBarUtil.StatusBarLightMode(this);
        setContentView();

        ButterKnife.bind(this);

        // initView reads the intent and may start a network request, so it runs only after the
        // views are bound.
        initView();
        initData();
    }

    protected void initData() {
    }

    protected void initView() {

        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra gives null, which is passed to getOrderDetails unchanged.
        orderNo = getIntent().getStringExtra("orderNo");
        status = getIntent().getIntExtra("status", 0);

        // Only statuses 4 and 6 show the pay button. For example, status 6 makes it visible, while
        // a missing extra defaults to 0 and hides it.
        if (status == 4 || status == 6) {
            payBtn.setVisibility(View.VISIBLE);
        } else {
            payBtn.setVisibility(View.GONE);
        }

        paymentOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ShopOrderDetail.this, Store_TuiKuan.class);

                // Puts the current order into preferences under the key "data" before starting the
                // next screen; this is still null if no details have loaded yet.
                PreferencesManager.putObject("data",data);
                startActivity(intent);
            }
        });

        shopOrderdetailRecy.setLayoutManager(new FullyLinearLayoutManager(this));
        // With nested scrolling off, the outer ScrollView handles the scrolling and the list moves
        // with the page.
        shopOrderdetailRecy.setNestedScrollingEnabled(false);

        // Posted so that it runs after layout, which puts the page back at the top once the list
        // and other content are measured.
        fullscrollview.post(new Runnable() {
            public void run() {
                fullscrollview.scrollTo(0, 0);
            }
        });
        // With no network, only a toast is shown and nothing loads until the activity restarts,
        // which triggers onRestart.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            getOrderDetails(orderNo);

        } else {
            MelmeZoApp.getToast();
        }
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPay();
            }
        });
        // Pay calls this with a result text and a pay status once a payment attempt ends.
        pay.setPaymentOnClickListener(new Pay.PaymentOnClickListener() {
            @Override
            public void setOnClickListener(String result, int paystatus) {
                // Unregisters on every result, pairing with the RegisterEventBus call made when
                // the server accepted the payment request.
                pay.uRegisterEventBus();
                // Only an exact match with the success text does anything; any other result is
                // dropped without a message.
                if (result.equals("支付成功")) {
                    // The reload, button hiding and dismissal happen only while the payment popup
                    // is still open.
                    if (sharePopWindow.isShowing()) {
                        getOrderDetails(orderNo);
                        payBtn.setVisibility(View.GONE);
                        sharePopWindow.dismiss();
                    }
                    // Runs on every success, even when the popup was already closed, and forwards
                    // Pay's status value unchanged.
                    postOrderUpstatus(data.getOrderNo(),paystatus);

                }

            }
        });

    }


    /**
     * Builds and shows a bottom payment sheet showing the order total and two payment rows. Each
     * row picks a payWay value and calls setPayData.
     */
    public void setPay() {
        // Nothing can be paid before the details have loaded.
        if (data == null) {
            return;
        }
        //用于弹窗时调暗当前页面背景
        screen_adjust = new Screen_Adjust(this);
        //引入window窗口窗体
        View contentView = LayoutInflater.from(this).inflate(R.layout.store_payment_popu, null);
        //返回按钮和支付方式按钮
        RelativeLayout backButton = (RelativeLayout) contentView.findViewById(R.id.setting_back);
        RelativeLayout store_payment_r4 = (RelativeLayout) contentView.findViewById(R.id.store_payment_r4);
        RelativeLayout store_payment_r5 = (RelativeLayout) contentView.findViewById(R.id.store_payment_r5);
        TextView store_payment_t2 = (TextView) contentView.findViewById(R.id.store_payment_t2);
        // The amount is the raw moneyTotal from the details response, shown after a currency sign
        // and a space.
        store_payment_t2.setText("￥ "+data.getMoneyTotal());
        // The final true makes the popup focusable, so it takes key events and touches.
        sharePopWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT
                , FrameLayout.LayoutParams.WRAP_CONTENT, true);
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        //关闭弹窗
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopWindow != null) {
                    sharePopWindow.dismiss();
                }
            }
        });
        store_payment_r4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The r4 row sends payWay 2.
                setPayData(2);
            }
        });
        store_payment_r5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The r5 row sends payWay 1.
                setPayData(1);
            }
        });


        sharePopWindow.setFocusable(true);
        // Together with focus, lets a tap outside close the popup, which then runs the dismiss
        // listener below.
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.setContentView(contentView);
        //由下向上弹出
        sharePopWindow.setAnimationStyle(R.style.bottom_dialog_anim);
        // Inflates a new copy of the page layout to use as the anchor for showAtLocation.
        View view = LayoutInflater.from(this).inflate(R.layout.shop_orderdetail, null);
        sharePopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Dims the page to 60% opacity; the dismiss listener sets it back to full whenever the
        // popup closes, whether by the back row, an outside tap or a successful payment.
        screen_adjust.backgroundAlpha(0.6f);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                screen_adjust.backgroundAlpha(1f);
            }
        });
    }

    /**
     * Copies the order id, total and order number from data into the shared orderPayData, sets
     * payWay from i, and sends the request only when a user id is stored. Without a user id it
     * shows a login prompt and sends nothing.
     */
    private void setPayData(int i) {

        orderPayData.id = data.getOrderId();
        orderPayData.moneyReal = data.getMoneyTotal();
        orderPayData.orderNo = data.getOrderNo();
        orderPayData.payWay=i;
        if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
            orderPayData.userId = PreferencesManager.getString("UserId");
            postOrderPay(orderPayData);
        } else {
            MelmeZoApp.getCustomToast("请先登录");
        }
    }


    /**
     * Sends the order as a JSON body on an IO thread and handles the reply on the main thread. A
     * code other than 200 shows the server message. A network error shows the exception message.
     */
    public void postOrderPay(OrderPayData orderPayData) {
        Gson gson = new Gson();
        String s = gson.toJson(orderPayData);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        RetrofitHelper.getAppService().postOrderPay(body).subscribeOn(Schedulers.io())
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
                            // Registered before either payment call, so Pay can receive the
                            // result. The listener in initView unregisters it again.
                            pay.RegisterEventBus();
                            // The reply type picks the branch: type 1 passes only the sign to
                            // zhifubaoPay, and type 2 fills every WeixinInfo field. Any other type
                            // starts no payment, but the bus stays registered.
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
                                // Sets the app-wide pay_Type to 4 before weixinPay is called; this
                                // happens only in the type 2 branch.
                                MelmeZoApp.pay_Type=4;
                                pay.weixinPay(weixinInfo);
                            }
                        } else {
                            MelmeZoApp.getCustomToast(payData.getMessage());

                        }

                    }
                });
    }


    /**
     * Reloads the details each time the user comes back to this screen, for example after
     * returning from the refund screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getOrderDetails(orderNo);

    }

    /**
     * Loads the order with the given id and redraws the page, but only when a user id is stored;
     * otherwise it shows a login toast. Any earlier request is cancelled first, so an older
     * response cannot overwrite a newer one.
     */
    public void getOrderDetails(String id) {
        String userId = PreferencesManager.getString("UserId");
        if (EmptyUtils.isNotEmpty(userId)) {

            if (orderDetailsSubscription != null) {
                orderDetailsSubscription.unsubscribe();
            }
            orderDetailsSubscription = RetrofitHelper.getAppService().getOrderDetails(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Store_Order_Details_Data>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            MelmeZoApp.getCustomToast(e.getMessage());
                        }

                        // getDrawable(int) on a Context needs API 21, which the progress-marker
                        // updates below call.
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void onNext(Store_Order_Details_Data store_order_details_data) {
                            if (store_order_details_data.getCode() == 200) {

                                // Stored before any view is updated, so setPay and the refund row
                                // see the latest order.
                                data = store_order_details_data.getData();
                                // This local shadows the status field, so the server value never
                                // changes the intent status or the pay button's visibility.
                                int status = store_order_details_data.getData().getStatus();
                                // Each branch sets the header image, the status text and the
                                // visibility of r3, r4 and r1. Statuses outside the listed values
                                // leave these views as they were.
                                if (status == 4 || status == 6) {//待买家付款
                                    r1.setVisibility(View.GONE);
                                    Glide.with(ShopOrderDetail.this).load(R.drawable.wait_buy_pay).error(R.drawable.defaulthead).into(shopOrderdetailImage1);
                                    waitPayment.setText("等待买家付款");
                                    shopOrderdetailR3.setVisibility(View.VISIBLE);
                                    shopOrderdetailR4.setVisibility(View.VISIBLE);
                                    r1.setVisibility(View.GONE);


                                } else if (status == 5) {   // 待卖家发货
                                    r1.setVisibility(View.VISIBLE);
                                    Glide.with(ShopOrderDetail.this).load(R.drawable.wait_seller_fahuo).error(R.drawable.defaulthead).into(shopOrderdetailImage1);
                                    waitPayment.setText("等待卖家发货");
                                    shopOrderdetailR3.setVisibility(View.VISIBLE);
                                    shopOrderdetailR4.setVisibility(View.VISIBLE);
                                    r1.setVisibility(View.VISIBLE);

                                } else if (status == 7) {   // 待买家收货
                                    r1.setVisibility(View.GONE);
                                    Glide.with(ShopOrderDetail.this).load(R.drawable.buy_yet_pay).error(R.drawable.defaulthead).into(shopOrderdetailImage1);
                                    waitPayment.setText("等待收货");
                                    shopOrderdetailR3.setVisibility(View.VISIBLE);
                                    shopOrderdetailR4.setVisibility(View.VISIBLE);
                                    r1.setVisibility(View.GONE);

                                } else if (status == 8) {   // 交易成功
                                    r1.setVisibility(View.VISIBLE);
                                    Glide.with(ShopOrderDetail.this).load(R.drawable.jiao_yi_finish).error(R.drawable.defaulthead).into(shopOrderdetailImage1);
                                    waitPayment.setText("交易成功");
                                    shopOrderdetailR3.setVisibility(View.VISIBLE);
                                    shopOrderdetailR4.setVisibility(View.VISIBLE);
                                    r1.setVisibility(View.VISIBLE);

                                } else if (status == 9) {   // 已取消
                                    r1.setVisibility(View.GONE);
                                    Glide.with(ShopOrderDetail.this).load(R.drawable.jiao_yi_finish).error(R.drawable.defaulthead).into(shopOrderdetailImage1);
                                    waitPayment.setText("已取消");
                                    shopOrderdetailR3.setVisibility(View.GONE);
                                    shopOrderdetailR4.setVisibility(View.GONE);
                                    r1.setVisibility(View.GONE);

                                } else if (status == 12) {  //退款中
                                    r1.setVisibility(View.GONE);
                                    Glide.with(ShopOrderDetail.this).load(R.drawable.tuikuanz).error(R.drawable.defaulthead).into(shopOrderdetailImage1);
                                    waitPayment.setText("退款中");
                                    shopOrderdetailR3.setVisibility(View.GONE);
                                    shopOrderdetailR4.setVisibility(View.GONE);
                                    r1.setVisibility(View.GONE);

                                } else if (status == 15) {  //交易关闭
                                    r1.setVisibility(View.GONE);
                                    Glide.with(ShopOrderDetail.this).load(R.drawable.jiao_yi_finish).error(R.drawable.defaulthead).into(shopOrderdetailImage1);
                                    waitPayment.setText("交易关闭");
                                    shopOrderdetailR3.setVisibility(View.GONE);
                                    shopOrderdetailR4.setVisibility(View.GONE);
                                    r1.setVisibility(View.GONE);

                                } else if (status == 13) {  //卖家同意退款
                                    r1.setVisibility(View.GONE);
                                    Glide.with(ShopOrderDetail.this).load(R.drawable.apply_for_money).error(R.drawable.defaulthead).into(shopOrderdetailImage1);
                                    waitPayment.setText("同意退款");
                                    shopOrderdetailR3.setVisibility(View.GONE);
                                    shopOrderdetailR4.setVisibility(View.GONE);
                                    r1.setVisibility(View.GONE);

                                } else if (status == 14) {  //卖家拒绝退款
                                    r1.setVisibility(View.GONE);
                                    Glide.with(ShopOrderDetail.this).load(R.drawable.apply_for_money).error(R.drawable.defaulthead).into(shopOrderdetailImage1);
                                    waitPayment.setText("拒绝退款");
                                    shopOrderdetailR3.setVisibility(View.GONE);
                                    shopOrderdetailR4.setVisibility(View.GONE);
                                    r1.setVisibility(View.GONE);

                                }

                                // The progress markers fill in step by step: 5 colours the first
                                // step, 7 the first two, 8 all three. The shown code never sets
                                // them back for other statuses.
                                if (status == 5) {//待卖家发货
                                    maijiaf.setTextColor(getResources().getColor(R.color.yanse1));
                                    xian1.setBackgroundColor(getResources().getColor(R.color.yanse1));
                                    quan1.setImageDrawable(getDrawable(R.drawable.roundness7));

                                } else if (status == 7) {// 待买家收货
                                    maijiaf.setTextColor(getResources().getColor(R.color.yanse1));
                                    shangjiaf.setTextColor(getResources().getColor(R.color.yanse1));
                                    xian1.setBackgroundColor(getResources().getColor(R.color.yanse1));
                                    xian2.setBackgroundColor(getResources().getColor(R.color.yanse1));
                                    quan1.setImageDrawable(getDrawable(R.drawable.roundness7));
                                    quan2.setImageDrawable(getDrawable(R.drawable.roundness7));
                                } else if (status == 8) {    //交易成功
                                    maijiaf.setTextColor(getResources().getColor(R.color.yanse1));
                                    shangjiaf.setTextColor(getResources().getColor(R.color.yanse1));
                                    jiaoyiFinish.setTextColor(getResources().getColor(R.color.yanse1));
                                    xian1.setBackgroundColor(getResources().getColor(R.color.yanse1));
                                    xian2.setBackgroundColor(getResources().getColor(R.color.yanse1));
                                    quan1.setImageDrawable(getDrawable(R.drawable.roundness7));
                                    quan2.setImageDrawable(getDrawable(R.drawable.roundness7));
                                    quan3.setImageDrawable(getDrawable(R.drawable.roundness7));
                                }
                                // Shows the consignee, the joined base and detail address, and the
                                // phone number; the address object is used without a null check.
                                Store_Order_Details_Data.DataBean.AddressBean address = store_order_details_data.getData().getAddress();
                                shr.setText("收货人：" + address.getConsignee());
                                shAdress.setText("收货地址：" + address.getAdrBase() + address.getAdrInfo());
                                shPhone.setText(address.getMobile());
                                // The logo URL is the BASEURL preference followed by the server's
                                // relative logo path. Glide keeps the source image in its disk
                                // cache and falls back to the default head image on error.
                                String logoUrl = PreferencesManager.getString("BASEURL") + store_order_details_data.getData().getStoreLogo();
                                Glide.with(ShopOrderDetail.this).load(logoUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .error(R.drawable.defaulthead).into(storeHead);
                                storeName.setText(store_order_details_data.getData().getStoreName());
                                List<Store_Order_Details_Data.DataBean.OrderPrcsBean> orderPrcs = store_order_details_data.getData().getOrderPrcs();
                                // With an empty list no adapter is set, so a list drawn by an
                                // earlier response stays on screen.
                                if (orderPrcs.size() > 0) {
                                    detailsRecyItem = new Shop_Order_Details_Recy_Item(ShopOrderDetail.this, orderPrcs);
                                    shopOrderdetailRecy.setAdapter(detailsRecyItem);

                                }
                                // The coupon line is always shown as ￥0, whatever the server
                                // returns.
                                youhuiquan.setText("￥0");
                                // The amount paid shows moneyTotal, the same value setPay shows
                                // and setPayData sends.
                                shifukuan.setText("￥" + store_order_details_data.getData().getMoneyTotal());
                                orderNum.setText(store_order_details_data.getData().getOrderNo());
                                orderTime.setText(store_order_details_data.getData().getCreatTime());
                            } else {
                                MelmeZoApp.getCustomToast(store_order_details_data.getMessage());
                            }

                        }
                    });


        } else {
            MelmeZoApp.getCustomToast("请您先登录");
        }
    }

    /**
     * Inflates the layout, adds this activity to the app's activity list and keeps the Unbinder
     * that onDestroy uses.
     */
    protected void setContentView() {

        setContentView(R.layout.shop_orderdetail);
        MelmeZoApp.getInstance().addActivity(ShopOrderDetail.this);
        bind = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending details request stops its callback from writing to views after
        // they are unbound.
        if (orderDetailsSubscription != null) {
            orderDetailsSubscription.unsubscribe();
        }
        bind.unbind();
    }

    /**
     * Reports the payment to the server with the order number, Pay's status value and a fixed
     * third argument of 2. The reply is checked only for errors, and nothing on the page changes
     * either way.
     */
    public void postOrderUpstatus(String orderNumber, int pay_type) {
        RetrofitHelper.getAppService().postOrderUpstatus(orderNumber,pay_type,2).subscribeOn(Schedulers.io())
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
                        // A non-200 code shows the server message; a successful reply shows
                        // nothing.
                        if(noteAuth_code.code!=200){
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }

}
