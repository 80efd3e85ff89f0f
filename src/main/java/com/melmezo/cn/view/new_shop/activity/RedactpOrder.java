/*
 * Shows the order confirmation page. It loads the goods from a stored preference object chosen by
 * the "isFlag" extra, lists them, totals their price and fetches the user's addresses to pick one.
 * The chosen address id is kept in shouHuo_ID, and onRestart may replace it from the static
 * conDataBean. A pay tap runs onClick, then setPayData, which checks login, address and goods and
 * builds the order body. It then calls postInsert, which sends the order and opens the payment
 * page with the returned order number.
 */
package com.melmezo.cn.view.new_shop.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.google.gson.Gson;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.models.ConsigneeList;
import com.melmezo.cn.models.Shop_OrderPayData;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.store.Store_Add_Address;
import com.melmezo.cn.view.activity.store.Store_ShouHuo;
import com.melmezo.cn.view.new_shop.adapter.RedactpOrderItem;
import com.melmezo.cn.view.new_shop.data.NewCartData;
import com.melmezo.cn.view.new_shop.data.PayData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单确认页面
 */
public class RedactpOrder extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.setting_back )
    RelativeLayout  settingBack ;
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
    @BindView(R.id.order_remark)
    EditText orderRemark;
    @BindView(R.id.all_price)
    TextView allPrice;
    @BindView(R.id.order_pay)
    TextView orderPay;
    @BindView(R.id.not_receiver_address)
    LinearLayout notReceiverAddress;
    /**
     * Rebuilt on each pay tap; it carries the total and the store orders that postInsert sends.
     */
    private Shop_OrderPayData shopOrderPayData;
    /**
     * dataBeanList  商品列表
     */
    private List<NewCartData.DataBean> dataBeanList = new ArrayList<>();
    /**
     * newCartData  总data
     */
    private NewCartData newCartData;
    /**
     * shouHuo_ID  地址ID
     */
    private Integer shouHuo_ID = 0;
    /**
     * Static, so the address list can hand its pick to this page; each new page clears it in
     * initView, so a pick does not outlive its checkout. onRestart uses it
     * only when address, base, consignee and mobile are all non-empty; otherwise the address list
     * is fetched again.
     */
    public static ConsigneeList.DataBean conDataBean = new ConsigneeList.DataBean();
    /**
     * 订单ID
     */
    private String ordderId = null;
    /**
     * Returned by ButterKnife.bind in setContentView and released in onDestroy, after which every
     * bound view field is null.
     */
    private Unbinder bind;
    /**
     * Holds only the address request, so onDestroy can cancel it.
     */
    private Subscription consigneeSubscription;
    /**
     * Builder shared by both add-address prompts; each prompt sets a fresh view on it and creates
     * a new dialog from it.
     */
    private AlertDialog.Builder alertDialog;
    /**
     * Used only for the single item handed over by the product details path.
     */
    private NewCartData.DataBean dataBean;

    @Override
    protected void initData() {
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initView() {
        // An address picked for an earlier checkout is not this one's.
        conDataBean = null;
        settingBack.setOnClickListener(this);
        receiverAddress.setOnClickListener(this);
        notReceiverAddress.setOnClickListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        orderPay.setOnClickListener(this);
        // Without extras or a non-empty isFlag, no goods, total or address are loaded.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String isFlag = extras.getString("isFlag");
            if (EmptyUtils.isNotEmpty(isFlag)) {
                // A fresh holder each time; the cart branch replaces it with the stored object.
                newCartData = new NewCartData();
                //清空没用的购物车数据
                dataBeanList.clear();
                // Product details hands over one item, which is wrapped into a one-entry list so
                // the rest of the page treats it like a cart.
                if (isFlag.equals("商品详情")) {
                    dataBean = null;
                    dataBean = new NewCartData.DataBean();
                    // The new instance only supplies the class for the typed preference lookup.
                    dataBean = PreferencesManager.getObject("ProDetails_CreateOrder", dataBean.getClass());
                    dataBeanList.add(dataBean);
                    newCartData.setData(dataBeanList);
                } else if (isFlag.equals("购物车")) {
                    // The cart hands over the whole stored object; dataBeanList then points at its
                    // data list, so both names refer to the same items.
                    newCartData = PreferencesManager.getObject("NewCart_CreateOrder", newCartData.getClass());
                    dataBeanList = newCartData.getData();
                }
                // With no items there is no adapter and the price label keeps its layout text, but
                // addresses are still fetched.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    RedactpOrderItem orderItem = new RedactpOrderItem(this, dataBeanList, (R.layout.newshop_redactporder_item));
                    recycler.setAdapter(orderItem);
                    //计算商品价格
                    countPrice();
                }
                //获取地址
                getConsignee();
            }
        }
    }

    /**
     * 获取收货人地址
     */
    public void getConsignee() {
        // Without a stored user id no request is sent and only a login prompt is shown.
        String userId = PreferencesManager.getString("UserId");
        if (EmptyUtils.isNotEmpty(userId)){
            // The request runs on the IO scheduler and the answer is delivered on the main thread,
            // where the views are touched.
            consigneeSubscription = RetrofitHelper.getAppService().getConsignee(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ConsigneeList>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network and parsing failures show the throwable's message as a
                            // toast.
                            MelmeZoApp.getCustomToast(e.getMessage());
                        }

                        @Override
                        public void onNext(ConsigneeList consigneeList) {
                            // Any other code shows the server's message and leaves the address
                            // views as they are.
                            if (consigneeList.getCode() == 200) {
                                List<ConsigneeList.DataBean> data = consigneeList.getData();
                                // An empty list hides the address block, shows the add-address
                                // block and prompts to add an address.
                                if (data.size() == 0) {
                                    receiverAddress.setVisibility(View.GONE);
                                    notReceiverAddress.setVisibility(View.VISIBLE);
                                    //提示去添加地址
                                    if (alertDialog == null) {
                                        // Created once and reused by the prompt in setPayData as
                                        // well.
                                        alertDialog = new AlertDialog.Builder(RedactpOrder.this);
                                    }
                                    View inflate = LayoutInflater.from(RedactpOrder.this).inflate(R.layout.maiden_address, null);
                                    TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
                                    TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
                                    alertDialog.setView(inflate);
                                    // The final local shadows the builder field so the two click
                                    // listeners can dismiss this exact dialog.
                                    final AlertDialog alertDialog = RedactpOrder.this.alertDialog.create();
                                    alertDialog.show();
                                    tv_sure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //添加地址
                                            alertDialog.dismiss();
                                            Intent intent = new Intent(RedactpOrder.this, Store_Add_Address.class);
                                            // Tagged with the Store_Affirm_Order extra, as every
                                            // address link on this page is.
                                            intent.putExtra("Store_Affirm_Order", "Store_Affirm_Order");
                                            startActivity(intent);
                                        }
                                    });
                                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                            MelmeZoApp.getCustomToast("请先添加收货地址");
                                        }
                                    });
                                } else {
                                    receiverAddress.setVisibility(View.VISIBLE);
                                    notReceiverAddress.setVisibility(View.GONE);
                                    namePhone.setText(data.get(0).getConsignee() + " " + data.get(0).getMobile());
                                    city.setText(data.get(0).getAdrBase());
                                    cityInfo.setText(data.get(0).getAdrInfo());
                                    // The first address is the fallback. The loop then overrides
                                    // it with any entry whose ifdefault is 1, and if several are,
                                    // the last one wins. Example: ids 5 (ifdefault 0) and 9
                                    // (ifdefault 1) leave shouHuo_ID at 9 and show the second
                                    // address.
                                    shouHuo_ID = data.get(0).getId();
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).getIfdefault() == 1) {
                                            shouHuo_ID = data.get(i).getId();
                                            namePhone.setText(data.get(i).getConsignee() + " " + data.get(i).getMobile());
                                            city.setText(data.get(i).getAdrBase());
                                            cityInfo.setText(data.get(i).getAdrInfo());
                                        }
                                    }
                                }
                            } else {
                                MelmeZoApp.getCustomToast(consigneeList.getMessage());
                            }
                        }
                    });
        }else {
            MelmeZoApp.getCustomToast("请您先登录");
        }

    }

    /**
     * 确认无误，创建订单
     */
    public void postInsert(final Shop_OrderPayData shopOrderPayData) {

        // Only the store orders are serialized to JSON; the total goes as its own parameter.
        Gson gson = new Gson();
        String s = gson.toJson(shopOrderPayData.storeOrders);
        RetrofitHelper.getAppService().postInsert(shopOrderPayData.realMoneyTotal, s)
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
                            // On code 200 the data field is the order number, kept in ordderId and
                            // passed on with the total.
                            ordderId = payData.getData();
                            Bundle bundle = new Bundle();
                            bundle.putString("OrderNo", ordderId); //存入订单号
                            bundle.putDouble("moneyTotal", shopOrderPayData.realMoneyTotal); //存入支付的金额
                            bundle.putString("orderType", "大订单");
                            ActivityUtils.startActivity(bundle, RedactpOrder.this, Payment.class);
                        } else {
                            MelmeZoApp.getCustomToast(payData.getMessage());
                        }
                    }
                });
    }

    /**
     * 计算总价格
     */
    public String countPrice() {
        // Sums salesPrice times number over every item; with no items the total is 0 and the label
        // shows ￥0.00. Example: 2 at 19.90 plus 1 at 5.50 gives 45.30.
        double count = 0;
        if (dataBeanList != null && dataBeanList.size() > 0) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                double salesPrice = dataBeanList.get(i).getSalesPrice();
                int number = dataBeanList.get(i).getNumber();
                double price = salesPrice * number;
                count += price;
            }
        }
        // The label uses the device locale's symbols, so on some locales it shows a comma as the
        // decimal mark.
        allPrice.setText("￥" + new DecimalFormat("0.00").format(count));
        // The returned text uses English symbols so that Double.parseDouble in onClick can read
        // it. A comma decimal mark would make that parse throw.
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(count);
    }

    /**
     * 加载内容视图
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.newshop_redactp_order);
        MelmeZoApp.getInstance().addActivity(this);
        // 这里绑定并返回一个Unbinder对象, 允许你在后期进行解绑
        bind = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // An address answer still on its way is not delivered to the unbound views.
        if (consigneeSubscription != null) {
            consigneeSubscription.unsubscribe();
        }
        super.onDestroy();
        // Bound fields are null after this, so nothing may touch the views afterwards.
        bind.unbind();
    }

    /**
     * 复写生命周期
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on return from the address pages. A pick with all four text fields filled replaces
        // the shown address and id without a request.
        if (conDataBean != null &&
                EmptyUtils.isNotEmpty(conDataBean.getAdrInfo()) &&
                EmptyUtils.isNotEmpty(conDataBean.getAdrBase()) &&
                EmptyUtils.isNotEmpty(conDataBean.getConsignee()) &&
                EmptyUtils.isNotEmpty(conDataBean.getMobile())) {
            shouHuo_ID = conDataBean.getId();
            namePhone.setText(conDataBean.getConsignee() + " " + conDataBean.getMobile());
            city.setText(conDataBean.getAdrBase());
            cityInfo.setText(conDataBean.getAdrInfo());
        } else {
            // With no usable pick the list is fetched again, which reselects the first or default
            // address, for example after one was just added.
            getConsignee();
        }
    }

    /**
     * 控件创建监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_back:
                finish();
                break;
            case R.id.receiver_address:
                //点击收货地址   跳转到收货人页面
                Intent intent = new Intent(RedactpOrder.this, Store_ShouHuo.class);
                intent.putExtra("Store_Affirm_Order", "Store_Affirm_Order");
                startActivity(intent);
                break;
            case R.id.order_pay:
                // A new pay object per tap, so nothing from an earlier attempt carries over.
                shopOrderPayData = new Shop_OrderPayData();
                // countPrice also refreshes the label; its English-formatted text parses to the
                // two-decimal total, e.g. "45.30" becomes 45.3.
                shopOrderPayData.realMoneyTotal = Double.parseDouble(countPrice());
                setPayData(shopOrderPayData);
                break;
            case R.id.not_receiver_address:
                //点击添加收获地址
                Intent intent2 = new Intent(RedactpOrder.this, Store_Add_Address.class);
                intent2.putExtra("Store_Affirm_Order", "Store_Affirm_Order");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * 设置支付参数
     */
    public void setPayData(final Shop_OrderPayData shopOrderPayData) {
        //1：判断登录
        String userId = PreferencesManager.getString("UserId");
        // Checks run in order: login, then an address id above 0, then at least one item. Each
        // failure only shows a prompt or dialog and sends nothing.
        if (EmptyUtils.isNotEmpty(userId)){
            //2：判断地址是否空
            if (shouHuo_ID>0){
                //3:判断商品是否空
                if (newCartData != null && newCartData.getData() != null && newCartData.getData().size()>0){
                    List<Shop_OrderPayData.StoreOrder> storeOrderList = new ArrayList<>();
                    Shop_OrderPayData.StoreOrder storeOrder = new Shop_OrderPayData.StoreOrder();
                    storeOrder.userId = userId;
                    storeOrder.message = orderRemark.getText().toString().trim();
                    storeOrder.addressId = shouHuo_ID;
                    // The store id is fixed at 1 for the order and for every line.
                    storeOrder.storeId = 1;
                    //订单详情
                    List<Shop_OrderPayData.StoreOrder.StoreOrderPrc> storeOrderPrcList = new ArrayList<>();
                    double count = 0;
                    // Each item becomes one order line with its count, product id, nature id and a
                    // line total of number times salesPrice, which is also added to the order
                    // total.
                    for (int i = 0; i < newCartData.getData().size(); i++) {
                        Shop_OrderPayData.StoreOrder.StoreOrderPrc storeOrderPrc = new Shop_OrderPayData.StoreOrder.StoreOrderPrc();
                        storeOrderPrc.num = newCartData.getData().get(i).getNumber();
                        storeOrderPrc.prcId = newCartData.getData().get(i).getStoreProductId();
                        storeOrderPrc.prcNatureId = newCartData.getData().get(i).getNatureId();
                        storeOrderPrc.storeId = 1;
                        int number = newCartData.getData().get(i).getNumber();
                        double salesPrice = newCartData.getData().get(i).getSalesPrice();
                        double i1 = number * salesPrice;
                        storeOrderPrc.totalFee = i1;
                        count += i1;
                        storeOrderPrcList.add(storeOrderPrc);
                    }
                    storeOrder.orderPrcs = storeOrderPrcList;
                    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                    // Formatting then parsing rounds to two decimals: 3 items at 0.1 sum to
                    // 0.30000000000000004, format to "0.30" and parse back as 0.3. The same
                    // rounded value fills both totals.
                    storeOrder.moneyTotal = Double.parseDouble(df.format(count));
                    storeOrder.moneyReal = Double.parseDouble(df.format(count));
                    storeOrderList.add(storeOrder);
                    shopOrderPayData.storeOrders = storeOrderList;
                    // The page moves on to payment only if the server answers with code 200.
                    postInsert(shopOrderPayData);
                }else {
                    MelmeZoApp.getCustomToast("请您先选择商品再付款");
                }
            }else {
                // No address id yet: shows the same add-address prompt as an empty address list,
                // with the same two actions.
                if (alertDialog == null) {
                    alertDialog = new AlertDialog.Builder(this);
                }
                View inflate = LayoutInflater.from(this).inflate(R.layout.maiden_address, null);
                TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
                TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
                alertDialog.setView(inflate);
                final AlertDialog alertDialog = this.alertDialog.create();
                alertDialog.show();
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //添加地址
                        alertDialog.dismiss();
                        Intent intent = new Intent(RedactpOrder.this, Store_Add_Address.class);
                        intent.putExtra("Store_Affirm_Order", "Store_Affirm_Order");
                        startActivity(intent);
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        MelmeZoApp.getCustomToast("请先添加收货地址");
                    }
                });
            }
        }else {
            MelmeZoApp.getCustomToast("请先登录");
        }
    }
}
