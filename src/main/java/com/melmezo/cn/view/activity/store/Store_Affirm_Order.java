/*
 * Shows a checkout screen for cart items handed over through preferences, lets the user pick a
 * delivery address and takes payment. initView reads the stored ClearingData entry once, fills the
 * product list, asks the server for addresses and sums the total. The pay button opens a bottom
 * popup whose two rows call setPayData with payment type 2 or 1. setPayData builds one StoreOrder
 * per store and, while orderNo is unset, creates the order through postInsert, which saves orderNo
 * and chains into postSecond for payment parameters. The Pay callback then either confirms through
 * postOrderUpstatus or opens Store_Soft_Order with the failure text.
 */
package com.melmezo.cn.view.activity.store;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.melmezo.cn.adapter.ShopOrderDetailAdapter;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.Pay;
import com.melmezo.cn.commonality.Screen_Adjust;
import com.melmezo.cn.models.ClearingData;
import com.melmezo.cn.models.ConsigneeList;
import com.melmezo.cn.models.MessageEvent2;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.PayData;
import com.melmezo.cn.models.ShopCartData;
import com.melmezo.cn.models.Shop_OrderPayData;
import com.melmezo.cn.models.WeixinInfo;
import com.melmezo.cn.models.ZhifubaoInfo;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.widget.FullyLinearLayoutManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers itself with EventBus in initView and unregisters in onDestroy, so address events only
 * arrive while the screen exists.
 */
public class Store_Affirm_Order extends BaseActivity {
    private Unbinder bind;
    private ShopOrderDetailAdapter shopOrderDetailAdapter;
    /**
     * Server order number saved by postInsert; once set, later payment attempts skip order
     * creation and go straight to postSecond, and postOrderUpstatus and Store_Soft_Order both
     * receive it.
     */
    private String orderNo;
    /**
     * Address id chosen by getConsignee; it stays 0 until addresses load, and setPayData treats
     * any value not above 0 as having no address.
     */
    private int shouHuo_ID;
    /**
     * Unrounded cart total from allPrice, appended as a raw double to the payment popup's price
     * text.
     */
    private double zje;
    /**
     * Replaced in initView by the preferences entry, which may be null; the pay button later
     * refreshes its list from the adapter so edits made in the list reach setPayData.
     */
    private ClearingData clearingData = new ClearingData();
    /**
     * Request body reused across attempts: allPrice sets realMoneyTotal once, and setPayData
     * replaces storeOrders on every call.
     */
    private Shop_OrderPayData shop_orderPayData = new Shop_OrderPayData();
    @BindView(R.id.setting_back)
    RelativeLayout settingBack;
    @BindView(R.id.combo_details_name)
    TextView comboDetailsName;
    @BindView(R.id.combo_details_share)
    ImageView comboDetailsShare;
    @BindView(R.id.shop_orderdetail_r1)
    RelativeLayout shopOrderdetailR1;
    @BindView(R.id.shdz_image)
    ImageView shdzImage;
    @BindView(R.id.shr)
    TextView shr;
    @BindView(R.id.sh_adress)
    TextView shAdress;
    @BindView(R.id.shou_phone)
    TextView shouPhone;
    @BindView(R.id.shop_orderdetail_r6)
    RelativeLayout shopOrderdetailR6;
    @BindView(R.id.tianjia)
    TextView tianjia;
    @BindView(R.id.shop_orderdetail_r8)
    RelativeLayout shopOrderdetailR8;
    @BindView(R.id.shop_orderdetail_r5)
    RelativeLayout shopOrderdetailR5;
    @BindView(R.id.shop_orderdetail_line1)
    TextView shopOrderdetailLine1;
    @BindView(R.id.shop_orderdetail_recy)
    RecyclerView shopOrderdetailRecy;
    @BindView(R.id.shop_orderdetail_line2)
    TextView shopOrderdetailLine2;
    @BindView(R.id.shop_orderdetail_all_price)
    TextView shopOrderdetailAllPrice;
    @BindView(R.id.shop_orderdetail_all_freight)
    TextView shopOrderdetailAllFreight;
    @BindView(R.id.pay_btn)
    Button payBtn;
    private Screen_Adjust screen_adjust;
    private PopupWindow sharePopWindow;
    /**
     * One builder serves both no-address dialogs; each use sets a new inflated view and creates a
     * fresh dialog from it.
     */
    private AlertDialog.Builder alertDialog;
    /**
     * Built with this activity when the field initialises; its listener is set in initView and its
     * EventBus registration is switched on in postSecond and off in the listener.
     */
    private Pay pay = new Pay(this);

    @Override
    protected void setContentView() {
        setContentView(R.layout.store_affirm_order);
        MelmeZoApp.getInstance().addActivity(this);
        // Binding must follow setContentView so the ids resolve; the returned Unbinder is released
        // in onDestroy.
        bind = ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Lets onShowMessageEvent receive MessageEvent2 on the main thread to reload addresses.
        EventBus.getDefault().register(this);

        // getObject can give null when nothing was stored, hence the nested checks; only a
        // non-empty list creates the adapter, so shopOrderDetailAdapter may stay null.
        clearingData = PreferencesManager.getObject("ClearingData", clearingData.getClass());
        if (clearingData != null) {
            if (clearingData.clearingData != null) {
                if (clearingData.clearingData.size() > 0) {
                    shopOrderDetailAdapter = new ShopOrderDetailAdapter(Store_Affirm_Order.this, clearingData.clearingData);
                    shopOrderdetailRecy.setAdapter(shopOrderDetailAdapter);
                    shopOrderdetailRecy.setLayoutManager(new FullyLinearLayoutManager(Store_Affirm_Order.this));
                }
            }
        }
        // Removing the entry right after reading makes it a one-shot handoff: a recreated screen
        // finds nothing stored.
        PreferencesManager.remove("ClearingData");
        settingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Fills the address row asynchronously; until it answers, shouHuo_ID is 0 and paying shows
        // the add-address dialog.
        getConsignee();


        shopOrderdetailR5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Store_Affirm_Order.this, Store_ShouHuo.class);
                // The extra only marks which screen opened Store_ShouHuo.
                intent.putExtra("Store_Affirm_Order", "Store_Affirm_Order");
                startActivity(intent);
            }
        });

        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopOrderDetailAdapter != null) {
                    // Copies the adapter's current list back so setPayData sends what the list now
                    // holds.
                    clearingData.clearingData = shopOrderDetailAdapter.getData();
                }
                setPay();

            }
        });

        // Runs after clearingData is read, so the total covers the same stores the list shows.
        allPrice();

        pay.setPaymentOnClickListener(new Pay.PaymentOnClickListener() {
            @Override
            public void setOnClickListener(String result, int type) {
                // Only the exact literal compared here counts as success; any other result,
                // including null or empty, takes the failure path below.
                if (EmptyUtils.isNotEmpty(result)) {
                    if (result.equals("支付成功")) {
                        pay.uRegisterEventBus();
                        postOrderUpstatus(type);
                        // Returning skips the failure path; the success path leaves navigation to
                        // postOrderUpstatus.
                        return;
                    }
                }
                // On failure the screen opens Store_Soft_Order with the failure text, drops the
                // Pay event registration and closes itself.
                Intent intent = new Intent(Store_Affirm_Order.this, Store_Soft_Order.class);
                intent.putExtra("pay", "支付失败");
                startActivity(intent);
                pay.uRegisterEventBus();
                finish();
            }
        });

    }

    /**
     * payType comes from the popup rows as 2 or 1 and is passed to the server unchanged. Checks
     * run in order: a non-empty user id, then an address id above 0, then at least one store; each
     * failed check shows a toast or the add-address dialog instead of calling the server.
     */
    public void setPayData(int payType) {

        // Falls back to an empty list so a missing cart ends in the select-goods toast instead of
        // a null access.
        List<ShopCartData.DataBean> clearing = clearingData != null && clearingData.clearingData != null ? clearingData.clearingData : new ArrayList<ShopCartData.DataBean>();

        String userId = PreferencesManager.getString("UserId");
        if (EmptyUtils.isNotEmpty(userId)) {
            if (shouHuo_ID > 0) {

                if (clearing.size() > 0) {

                    List<Shop_OrderPayData.StoreOrder> storeOrderList = new ArrayList<>();

                    // Each store becomes one StoreOrder carrying user, message, address and its
                    // own product lines; count sums that store's lines only.
                    for (int i = 0; i < clearing.size(); i++) {
                        double count = 0d;
                        Shop_OrderPayData.StoreOrder storeOrder = new Shop_OrderPayData.StoreOrder();
                        storeOrder.userId = userId;
                        storeOrder.message = clearing.get(i).getBbs();
                        storeOrder.addressId = shouHuo_ID;
                        storeOrder.storeId = clearing.get(i).getStoreId();
                        List<Shop_OrderPayData.StoreOrder.StoreOrderPrc> storeOrderPrcList = new ArrayList<>();

                        List<ShopCartData.DataBean.ProductBeanBean> productBean = clearing.get(i).getProductBean();
                        if (productBean.size() > 0) {
                            for (int j = 0; j < productBean.size(); j++) {
                                Shop_OrderPayData.StoreOrder.StoreOrderPrc storeOrderPrc = new Shop_OrderPayData.StoreOrder.StoreOrderPrc();
                                storeOrderPrc.num = productBean.get(j).getNumber();
                                storeOrderPrc.prcId = productBean.get(j).getStoreProductId();
                                storeOrderPrc.prcNatureId = productBean.get(j).getNatureId();
                                storeOrderPrc.storeId = clearing.get(i).getStoreId();
                                int number = productBean.get(j).getNumber();
                                double salesPrice = productBean.get(j).getSalesPrice();
                                // Example: 3 items at 0.1 give 0.30000000000000004 in double
                                // arithmetic, which the rounding below turns into 0.3.
                                double fee = number * salesPrice;
                                storeOrderPrc.totalFee = fee;

                                count = count + fee;
                                storeOrderPrcList.add(storeOrderPrc);
                            }
                        }
                        storeOrder.orderPrcs = storeOrderPrcList;
                        // Locale.ENGLISH keeps '.' as the decimal separator so Double.parseDouble
                        // can read the formatted text; with a comma separator it would throw
                        // NumberFormatException. Example: 59.699999999999996 formats as "59.70"
                        // and parses to 59.7.
                        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                        storeOrder.moneyTotal = Double.parseDouble(df.format(count));
                        // moneyReal is the same rounded sum as moneyTotal; no discount or freight
                        // is applied here.
                        storeOrder.moneyReal = Double.parseDouble(df.format(count));
                        storeOrderList.add(storeOrder);

                    }
                    shop_orderPayData.storeOrders = storeOrderList;
                    // once the orders are placed, a further choice pays those orders
                    if (EmptyUtils.isNotEmpty(orderNo)) {
                        // Reuses the stored orderNo, so the storeOrders just built are not sent
                        // again.
                        postSecond(payType);
                    } else {
                        postInsert(shop_orderPayData, payType);
                    }
                } else {
                    MelmeZoApp.getCustomToast("请您先选择商品再付款");
                }

            } else {
                // With no address loaded, a dialog offers to open Store_Add_Address or shows a
                // toast on cancel.
                if (alertDialog == null) {
                    alertDialog = new AlertDialog.Builder(Store_Affirm_Order.this);
                }
                LayoutInflater inflater = LayoutInflater.from(Store_Affirm_Order.this);
                View inflate = inflater.inflate(R.layout.maiden_address, null);
                TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
                TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
                alertDialog.setView(inflate);
                // A new dialog is created on each call, so repeated taps can stack dialogs from
                // the shared builder.
                final AlertDialog alertDialog1 = alertDialog.create();
                alertDialog1.show();

                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog1.dismiss();
                        Intent intent = new Intent(Store_Affirm_Order.this, Store_Add_Address.class);
                        intent.putExtra("Store_Affirm_Order", "Store_Affirm_Order");
                        startActivity(intent);
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog1.dismiss();
                        MelmeZoApp.getCustomToast("请先添加收货地址");
                    }
                });

            }
        } else {

            MelmeZoApp.getCustomToast("请先登录");
        }
    }

    /**
     * Sums number times salesPrice over every product of every store. Example: 2 at 10.5 plus 1 at
     * 3 gives 24.0, shown as "24.00"; zje and realMoneyTotal keep the unrounded value. This
     * DecimalFormat uses the default locale, but its output is only displayed, never parsed.
     */
    private void allPrice() {
        double count = 0d;
        if (clearingData != null) {
            if (clearingData.clearingData.size() > 0) {
                for (int i = 0; i < clearingData.clearingData.size(); i++) {
                    List<ShopCartData.DataBean.ProductBeanBean> productBean = clearingData.clearingData.get(i).getProductBean();
                    for (int j = 0; j < productBean.size(); j++) {
                        double salesPrice = productBean.get(j).getSalesPrice();

                        int number = productBean.get(j).getNumber();
                        double price = salesPrice * number;
                        count += price;
                    }
                }
                zje = count;
                shop_orderPayData.realMoneyTotal = count;
                DecimalFormat df = new DecimalFormat("0.00");
                shopOrderdetailAllPrice.setText("合计：￥" + df.format(count));
            }
        }
    }


    /**
     * Builds a fresh payment popup on every pay click; the two payment rows call setPayData, and
     * the popup itself stays open while requests run.
     */
    public void setPay() {

        screen_adjust = new Screen_Adjust(Store_Affirm_Order.this);
        View contentView = LayoutInflater.from(Store_Affirm_Order.this).inflate(R.layout.store_payment_popu, null);
        RelativeLayout settingBackView = (RelativeLayout) contentView.findViewById(R.id.setting_back);
        RelativeLayout store_payment_r4 = (RelativeLayout) contentView.findViewById(R.id.store_payment_r4);
        RelativeLayout store_payment_r5 = (RelativeLayout) contentView.findViewById(R.id.store_payment_r5);
        TextView store_payment_t2 = (TextView) contentView.findViewById(R.id.store_payment_t2);
        store_payment_t2.setText("￥ " + zje);

        // The last argument makes the popup focusable, so back presses and outside touches dismiss
        // it.
        sharePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));

        settingBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopWindow != null) {
                    sharePopWindow.dismiss();
                }
            }
        });

        store_payment_r4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row r4 requests payment type 2, which postSecond handles with the WeixinInfo
                // branch.
                setPayData(2);
            }
        });
        store_payment_r5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row r5 requests payment type 1, which postSecond handles with the ZhifubaoInfo
                // branch.
                setPayData(1);
            }
        });

        sharePopWindow.setFocusable(true);// 取得焦点
        sharePopWindow.setOutsideTouchable(true);//设置非PopupWindow区域可触摸，默认为false
        sharePopWindow.setContentView(contentView);
        sharePopWindow.setAnimationStyle(R.style.bottom_dialog_anim);

        View view = LayoutInflater.from(Store_Affirm_Order.this).inflate(R.layout.store_affirm_order, null);

        sharePopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Dims the screen to 0.6 alpha while the popup shows; the dismiss listener restores 1.0.
        screen_adjust.backgroundAlpha(0.6F);

        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                screen_adjust.backgroundAlpha(1.0F);

            }
        });

    }

    /**
     * Sends the unrounded realMoneyTotal and the store orders as JSON; on code 200 the response
     * data becomes orderNo and payment continues in postSecond with the same type. Errors and
     * other codes only toast, leaving orderNo unset. The response type is the PayData class from
     * the new_shop package, not the imported one.
     */
    public void postInsert(Shop_OrderPayData shop_orderPayData, final int payType) {
        RetrofitHelper.getAppService().postInsert(shop_orderPayData.realMoneyTotal, new Gson().toJson(shop_orderPayData.storeOrders))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<com.melmezo.cn.view.new_shop.data.PayData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(com.melmezo.cn.view.new_shop.data.PayData payData) {
                        if (payData.getCode() == 200) {
                            orderNo = payData.getData();
                            postSecond(payType);
                        } else {
                            MelmeZoApp.getCustomToast(payData.getMessage());
                        }
                    }
                });
    }

    /**
     * Asks the server for payment parameters for orderNo and payType; on code 200 it hands them to
     * Pay, otherwise it shows the server message.
     */
    public void postSecond(final int payType) {
        RetrofitHelper.getAppService().postSecond(orderNo, payType)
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
                            // Pay's EventBus registration is switched on before launching payment;
                            // the listener in initView switches it off on both outcomes.
                            pay.RegisterEventBus();
                            // Type 1 passes only the signed string as orderInfo; any other type
                            // fills every WeixinInfo field from the same response.
                            if (payType == 1) {
                                ZhifubaoInfo zhifubaoInfo = new ZhifubaoInfo();
                                zhifubaoInfo.orderInfo = payData.getData().getSign();
                                pay.zhifubaoPay(zhifubaoInfo);
                            } else {
                                WeixinInfo weixinInfo = new WeixinInfo();
                                weixinInfo.appid = payData.getData().getAppid();
                                weixinInfo.packageinfo = payData.getData().getWechat_package();
                                weixinInfo.noncestr = payData.getData().getNoncestr();
                                weixinInfo.partnerid = payData.getData().getPartnerid();
                                weixinInfo.sign = payData.getData().getSign();
                                weixinInfo.timestamp = payData.getData().getTimestamp();
                                weixinInfo.prepayid = payData.getData().getPrepayid();
                                MelmeZoApp.pay_Type = 1;
                                pay.weixinPay(weixinInfo);
                            }
                        } else {
                            MelmeZoApp.getCustomToast(payData.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads the user's addresses and shows the first one, then lets any address flagged ifdefault
     * == 1 replace it. Example: addresses A, B(default), C show B; if several are flagged, the
     * last flagged one wins.
     */
    public void getConsignee() {

        String userId = PreferencesManager.getString("UserId");

        if (EmptyUtils.isNotEmpty(userId)) {
            RetrofitHelper.getAppService().getConsignee(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ConsigneeList>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            MelmeZoApp.getCustomToast(e.getMessage());
                        }

                        @Override
                        public void onNext(ConsigneeList consigneeList) {

                            if (consigneeList.getCode() == 200) {

                                List<ConsigneeList.DataBean> data = consigneeList.getData();

                                // An empty list hides the address row, shows the add-address row
                                // and opens the same prompt dialog as setPayData.
                                if (data.size() == 0) {
                                    shopOrderdetailR6.setVisibility(View.GONE);
                                    shopOrderdetailR8.setVisibility(View.VISIBLE);
                                    if (alertDialog == null) {
                                        alertDialog = new AlertDialog.Builder(Store_Affirm_Order.this);
                                    }
                                    LayoutInflater inflater = LayoutInflater.from(Store_Affirm_Order.this);
                                    View inflate = inflater.inflate(R.layout.maiden_address, null);
                                    TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
                                    TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
                                    alertDialog.setView(inflate);
                                    final AlertDialog alertDialog1 = alertDialog.create();
                                    alertDialog1.show();

                                    tv_sure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog1.dismiss();
                                            Intent intent = new Intent(Store_Affirm_Order.this, Store_Add_Address.class);
                                            intent.putExtra("Store_Affirm_Order", "Store_Affirm_Order");
                                            startActivity(intent);
                                        }
                                    });
                                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog1.dismiss();
                                            MelmeZoApp.getCustomToast("请先添加收货地址");
                                        }
                                    });
                                } else {
                                    shopOrderdetailR6.setVisibility(View.VISIBLE);
                                    shopOrderdetailR8.setVisibility(View.GONE);

                                    shr.setText("收货人：" + data.get(0).getConsignee());
                                    shAdress.setText("收货地址：" + data.get(0).getAdrBase() + data.get(0).getAdrInfo());
                                    shouPhone.setText(data.get(0).getMobile());
                                    // Setting shouHuo_ID here is what lets setPayData pass its
                                    // address check.
                                    shouHuo_ID = data.get(0).getId();

                                    // the default address, if any, overrides the first one
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).getIfdefault() == 1) {
                                            shouHuo_ID = data.get(i).getId();
                                            shr.setText("收货人：" + data.get(i).getConsignee());
                                            shAdress.setText("收货地址：" + data.get(i).getAdrBase() + data.get(i).getAdrInfo());
                                            shouPhone.setText(data.get(i).getMobile());
                                        }
                                    }

                                }
                            } else {
                                MelmeZoApp.getCustomToast(consigneeList.getMessage());
                            }
                        }
                    });
        } else {
            MelmeZoApp.getCustomToast("请您先登录");
        }

    }

    /**
     * Reloads the address list whenever a MessageEvent2 arrives and the network is up; otherwise
     * only a generic toast is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent2 messageEvent) {
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            getConsignee();
        } else {
            MelmeZoApp.getToast();
        }

    }

    /**
     * Reports payment for orderNo with the pay type from the Pay callback and a fixed third
     * argument of 1. On code 200 it opens Store_Soft_Order with orderNo and the success text and
     * closes this screen; otherwise the screen stays open with a toast.
     */
    public void postOrderUpstatus(int pay_type) {

        RetrofitHelper.getAppService().postOrderUpstatus(orderNo, pay_type, 1)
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
                            Intent intent = new Intent(Store_Affirm_Order.this, Store_Soft_Order.class);
                            intent.putExtra("orderNo", orderNo);
                            intent.putExtra("pay", "支付成功");
                            startActivity(intent);
                            finish();
                        }else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Dismissing first keeps the popup window from staying attached to a destroyed activity.
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
        super.onDestroy();
        // Clears the bound views and stops EventBus delivery; both were set up in setContentView
        // and initView.
        bind.unbind();
        EventBus.getDefault().unregister(this);
    }

}
