/*
 * Shows the signed-in user's cart as a list of stores, each holding products, and lets the user
 * check items, change quantities, delete them and go to checkout. getShopCart posts the saved
 * UserId and phone to the server. On success it replaces the shared data list and builds a new
 * adapter, wiring one listener for each kind of row action. Every listener and button then reads
 * or changes that same list, where an aBoolean flag on each store and each product marks what is
 * checked. countPrice totals the checked lines, deleteShop and deleteShop2 build delete requests
 * from the flags, the edit toggle uploads every quantity when edit mode ends, and the settle
 * button copies the checked items into preferences for the order screen.
 */
package com.melmezo.cn.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.EmptyUtils;
import com.google.gson.Gson;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.Shopping_Cart_Adapter;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.ClearingData;
import com.melmezo.cn.models.Compile_ShopCart;
import com.melmezo.cn.models.GetShopCartGson;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.ShopCartData;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.store.Store_Affirm_Order;
import com.melmezo.cn.view.activity.store.Store_Shop_Details;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Shopping_Cart extends BaseActivity {


    /**
     * Views are injected by ButterKnife.bind in setContentView. They stay null until then and
     * again after unbind in onDestroy.
     */
    @BindView(R.id.setting_back)
    RelativeLayout settingBack;
    @BindView(R.id.shopp_cart_compile)
    TextView shoppCartCompile;
    @BindView(R.id.remove_recyclerview)
    RecyclerView removeRecyclerview;
    @BindView(R.id.about_us_r1)
    RelativeLayout aboutUsR1;
    @BindView(R.id.mine_t2)
    TextView mineT2;
    @BindView(R.id.shopping_cart_rl)
    RelativeLayout shoppingCartRl;
    @BindView(R.id.shopping_cart_rl2)
    RelativeLayout shoppingCartRl2;
    @BindView(R.id.check_all_image)
    CheckBox checkAllImage;
    @BindView(R.id.all_price)
    TextView allPrice;
    @BindView(R.id.delete_btn)
    Button deleteBtn;
    @BindView(R.id.settle_accounts_btn)
    Button settleAccountsBtn;

    /**
     * Handle returned by ButterKnife.bind; onDestroy uses it to release the injected views.
     */
    private Unbinder bind;
    /**
     * Replaced by a new instance on every successful non-empty load. Every listener below is
     * attached to that newest instance.
     */
    private Shopping_Cart_Adapter shopping_cart_adapter;
    /**
     * Cart as last returned by the server: stores, each with its products. It is null until the
     * first successful load. All selection flags, quantities and local removals are made directly
     * on these objects.
     */
    private List<ShopCartData.DataBean> data;
    /**
     * Reused output of the settle button. It is cleared on each press, so it only ever holds the
     * current selection.
     */
    private List<ShopCartData.DataBean> clearingData = new ArrayList<>();
    /**
     * True while the cart is in edit mode, where the delete button replaces the total and the
     * settle button.
     */
    private boolean isCompile;
    @BindView(R.id.status_bar_fix)
    View statusBarFix;

    /**
     * Left empty; the first load is started from initView.
     */
    @Override
    protected void initData() {

    }

    /**
     * Request object shared by the edit toggle, deleteShop and deleteShop2. Each fills in fresh
     * userId, mobile, type and a new userProduct list before sending, so nothing from an earlier
     * request carries over.
     */
    private Compile_ShopCart compileShopCart;

    /**
     * Reloads the cart each time the user comes back to this screen, for example from checkout or
     * product details, so server-side changes show up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            // Mode "删除" keeps an empty result quiet: the list is hidden without the "cart is
            // empty" toast.
            getShopCart("删除");
        } else {
            MelmeZoApp.getToast();
        }
    }

    /**
     * Wires the header, the edit toggle, the check-all box and the delete and settle buttons, and
     * starts the first cart load when the network is available and login data exists.
     */
    @Override
    protected void initView() {
        settingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Turning off change animations stops rows from cross-fading on every notifyItemChanged
        // call made when a checkbox flips.
        removeRecyclerview.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) removeRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);

        shoppCartCompile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle flips isCompile. Entering edit mode hides the total and the settle
                // button and shows the delete button. Leaving edit mode does the reverse and is
                // the only place in this class where quantities are sent to the server.
                if (!isCompile) {
                    isCompile = true;
                    shoppCartCompile.setText("完成");
                    allPrice.setVisibility(View.GONE);
                    settleAccountsBtn.setVisibility(View.GONE);
                    deleteBtn.setVisibility(View.VISIBLE);
                    if (shopping_cart_adapter != null) {
                        // Passes the edit state to the adapter, which decides how rows look in
                        // each mode.
                        shopping_cart_adapter.setaBoolean(true);
                    }
                } else {
                    isCompile = false;
                    shoppCartCompile.setText("编辑");
                    allPrice.setVisibility(View.VISIBLE);
                    settleAccountsBtn.setVisibility(View.VISIBLE);
                    deleteBtn.setVisibility(View.GONE);
                    if (shopping_cart_adapter != null) {
                        shopping_cart_adapter.setaBoolean(false);
                    }
                    if (compileShopCart != null) {
                        compileShopCart = null;
                    }
                    // A new request is built each time edit mode ends. It carries every store and
                    // every product, checked or not, with its current number, so quantity changes
                    // made by the add and reduce buttons reach the server here.
                    compileShopCart = new Compile_ShopCart();
                    compileShopCart.userId = PreferencesManager.getString("UserId");
                    compileShopCart.mobile = PreferencesManager.getString("phone");
                    compileShopCart.type = "软装";
                    List<Compile_ShopCart.UserProduct> userProductList = new ArrayList<>();
                    compileShopCart.userProduct = userProductList;
                    // With no cart loaded or an empty cart, no request is sent. Only the mode and
                    // button swap takes place.
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            ShopCartData.DataBean dataBean = data.get(i);
                            Compile_ShopCart.UserProduct userProduct = new Compile_ShopCart.UserProduct();
                            userProduct.storeId = dataBean.getStoreId();
                            userProduct.storeLogoPath = dataBean.getStoreLogoPath();
                            userProduct.storeName = dataBean.getStoreName();
                            userProduct.type = "软装";
                            List<Compile_ShopCart.UserProduct.ProductBean> productBeanList = new ArrayList<>();
                            List<ShopCartData.DataBean.ProductBeanBean> productBean = dataBean.getProductBean();
                            for (int j = 0; j < productBean.size(); j++) {
                                Compile_ShopCart.UserProduct.ProductBean productBean1 = new Compile_ShopCart.UserProduct.ProductBean();
                                productBean1.storeProductId = productBean.get(j).getStoreProductId();
                                productBean1.natureId = productBean.get(j).getNatureId();
                                productBean1.classifyName = productBean.get(j).getClassifyName();
                                productBean1.color = productBean.get(j).getColor();
                                productBean1.model = productBean.get(j).getModel();
                                productBean1.number = productBean.get(j).getNumber();
                                productBean1.productlogoPath = productBean.get(j).getProductlogoPath();
                                productBean1.productName = productBean.get(j).getProductName();
                                productBean1.salesPrice = productBean.get(j).getSalesPrice();
                                productBeanList.add(productBean1);
                            }
                            userProduct.productBean = productBeanList;
                            userProductList.add(userProduct);
                        }
                        // Sent once after all stores are copied. For example, a cart of 2 stores
                        // with 3 and 1 products produces 2 userProduct entries holding 3 and 1
                        // products.
                        postEditShoppcart(compileShopCart);
                    }
                }
            }
        });
        // 请求服务器获取购物车数据
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            // Credentials saved by the login flow. Either one missing or empty counts as not
            // logged in.
            String string = PreferencesManager.getString("UserId");
            String phone = PreferencesManager.getString("phone");
            // This early return also skips attaching the check-all, delete and settle listeners
            // below, so those buttons do nothing on this screen until it is created again.
            if (!EmptyUtils.isNotEmpty(string) || !EmptyUtils.isNotEmpty(phone)) {
                removeRecyclerview.setVisibility(View.GONE);
                shoppingCartRl.setVisibility(View.GONE);
                MelmeZoApp.getCustomToast("请先去登录");
                return;
            }
            removeRecyclerview.setVisibility(View.VISIBLE);
            shoppingCartRl.setVisibility(View.VISIBLE);
            // The mode "sjj" only matters for the empty-cart case in getShopCart. Any value other
            // than "删除" shows the "cart is empty" toast.
            getShopCart("sjj");
        } else {
            // Offline, the list is hidden and a toast is shown, but the code does not return, so
            // the remaining listeners are still attached.
            removeRecyclerview.setVisibility(View.GONE);
            shoppingCartRl.setVisibility(View.GONE);
            MelmeZoApp.getToast();
        }

        // Applies one checked state to every store and every product. getShopCart also calls
        // setChecked(false) after each load, which runs this listener only if the box was checked
        // before.
        checkAllImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The box is drawn by swapping its background drawable, so the checked image
                    // and the stored state must be changed together.
                    checkAllImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.check));
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setaBoolean(isChecked);
                            List<ShopCartData.DataBean.ProductBeanBean> productBean = data.get(i).getProductBean();
                            for (int j = 0; j < productBean.size(); j++) {
                                productBean.get(j).setaBoolean(isChecked);
                            }
                        }

                    }
                } else {
                    checkAllImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.uncheck));
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setaBoolean(isChecked);
                            List<ShopCartData.DataBean.ProductBeanBean> productBean = data.get(i).getProductBean();
                            for (int j = 0; j < productBean.size(); j++) {
                                productBean.get(j).setaBoolean(isChecked);
                            }
                        }
                    }
                }
                // RecyclerView throws an IllegalStateException if it is notified while it is
                // computing a layout. While the list is scrolling or laying out, both the refresh
                // and the new total are skipped; the flags are already set and show on the next
                // redraw.
                if (shopping_cart_adapter != null
                        && removeRecyclerview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                        && !removeRecyclerview.isComputingLayout()) {
                    shopping_cart_adapter.notifyDataSetChanged();
                    countPrice();
                }

            }
        });

        // Deletes every checked product in one request; see deleteShop.
        deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteShop();
            }
        });

        // Collects the checked items into clearingData, saves them and opens the order
        // confirmation screen. With data still null nothing happens, not even a toast.
        settleAccountsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Emptied first so a second press does not add the same stores again.
                clearingData.clear();
                if (data != null) {
                    if (data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            // A fresh bean is made for each store. It is only kept when that store
                            // is partly selected.
                            ShopCartData.DataBean dataBean = new ShopCartData.DataBean();
                            // A store whose own flag is set has all of its products checked (both
                            // listeners keep it that way), so the original bean is passed as is.
                            // For example, store A with 3 of 3 checked is added directly.
                            if (data.get(i).isaBoolean()) {
                                dataBean = data.get(i);
                                clearingData.add(dataBean);
                            } else {
                                // A partly checked store is rebuilt with copies of its checked
                                // products only. For example, store B with products 1 and 3 of 3
                                // checked becomes a new bean holding those two copies with the
                                // store's id, logo and name. A store with nothing checked adds
                                // nothing.
                                List<ShopCartData.DataBean.ProductBeanBean> productBean = data.get(i).getProductBean();
                                List<ShopCartData.DataBean.ProductBeanBean> p = new ArrayList<>();
                                int num = 0;
                                for (int j = 0; j < productBean.size(); j++) {
                                    if (productBean.get(j).isaBoolean()) {
                                        num++;
                                        ShopCartData.DataBean.ProductBeanBean pro = new ShopCartData.DataBean.ProductBeanBean();
                                        pro.setNumber(productBean.get(j).getNumber());
                                        pro.setClassifyName(productBean.get(j).getClassifyName());
                                        pro.setColor(productBean.get(j).getColor());
                                        pro.setModel(productBean.get(j).getModel());
                                        pro.setProductlogoPath(productBean.get(j).getProductlogoPath());
                                        pro.setProductName(productBean.get(j).getProductName());
                                        pro.setSalesPrice(productBean.get(j).getSalesPrice());
                                        pro.setStoreProductId(productBean.get(j).getStoreProductId());
                                        pro.setNatureId(productBean.get(j).getNatureId());
                                        pro.setaBoolean(productBean.get(j).isaBoolean());
                                        p.add(pro);
                                    }
                                }
                                if (p.size() > 0) {
                                    dataBean.setProductBean(p);
                                }

                                // num and p.size() both count the checked products, so a store is
                                // added exactly when it got a product list above.
                                if (num > 0) {
                                    dataBean.setStoreId(data.get(i).getStoreId());
                                    dataBean.setStoreLogoPath(data.get(i).getStoreLogoPath());
                                    dataBean.setStoreName(data.get(i).getStoreName());
                                    clearingData.add(dataBean);
                                }
                            }
                        }
                        if (clearingData.size() > 0) {
                            ClearingData clearingData1 = new ClearingData();
                            clearingData1.clearingData = clearingData;
                            // The selection reaches Store_Affirm_Order only through this
                            // preferences entry. That screen reads it under the key
                            // "ClearingData", so the key must match on both sides.
                            PreferencesManager.putObject("ClearingData", clearingData1);
                            startActivity(new Intent(Shopping_Cart.this, Store_Affirm_Order.class));
                        } else {
                            // Stores exist but none of their products are checked.
                            MelmeZoApp.getCustomToast("请先选择商品！");
                        }
                    } else {
                        // The server returned an empty cart.
                        MelmeZoApp.getCustomToast("购物车空空如也，快去添加吧");
                    }

                }
            }
        });
    }

    /**
     * 把修改数量后的商品信息上传服务器
     */
    public void postEditShoppcart(Compile_ShopCart compileShopCart) {
        // 把Bean转成json串
        String json = new Gson().toJson(compileShopCart);

        // The body is sent as raw JSON serialized by Gson from the request object's public fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // The call runs on an IO thread and its result arrives on the main thread, so the toasts
        // can be shown directly.
        RetrofitHelper.getAppService()
                .postEditShoppcart(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures show the exception message; no retry is
                        // made.
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                        // 200 is the success code; any other code shows the server's message. The
                        // local cart is not reloaded either way.
                        if (noteAuth_code.code == 200) {
                            MelmeZoApp.getCustomToast("修改成功");
                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }

                    }
                });

    }

    /**
     * 把要删除的商品信息上传服务器
     */
    public void postDelShoppcart(Compile_ShopCart compileShopCart, final String mode) {
        // 把Bean转成json串
        String json = new Gson().toJson(compileShopCart);

        // Same JSON body shape as postEditShoppcart. Only the endpoint and the handling after
        // success differ.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        RetrofitHelper.getAppService()
                .postDelShoppcart(requestBody)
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
                        // On failure, the server message is shown and the cart is not reloaded.
                        // Any products already removed locally by the row delete listener stay
                        // hidden until the next load.
                        if (noteAuth_code.code == 200) {
                            // The mode picks what follows a success. "删除" reloads quietly. "多选"
                            // shows the success toast and then reloads with mode "", so an emptied
                            // cart also shows the "cart is empty" toast. "单项" only shows the
                            // success toast, because the row delete listener has already removed
                            // the product locally.
                            if (mode.equals("删除")) {
                                getShopCart("删除");
                            } else {
                                MelmeZoApp.getCustomToast("删除成功");
                            }

                            if (mode.equals("多选")) {
                                getShopCart("");
                            }
                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }

                    }
                });

    }

    /**
     * 从服务器获取购物车商品信息
     */
    public void getShopCart(final String mode) {
        // Request body holding the saved userId, the mobile number and the fixed type "软装"; the
        // server answers with the cart grouped by store.
        GetShopCartGson getShopCartGson = new GetShopCartGson();
        String string = PreferencesManager.getString("UserId");
        String phone = PreferencesManager.getString("phone");
        // Without both saved values, no request is made and only the login toast is shown.
        if (EmptyUtils.isNotEmpty(string) && EmptyUtils.isNotEmpty(phone)) {
            getShopCartGson.userId = string;
            getShopCartGson.mobile = phone;
            getShopCartGson.type = "软装";
            // 把Bean转成json串
            String json = new Gson().toJson(getShopCartGson);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
            RetrofitHelper.getAppService()
                    .getShopCart(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ShopCartData>() {


                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            MelmeZoApp.getCustomToast(e.getMessage());
                        }

                        @Override
                        public void onNext(ShopCartData shopCartData) {
                            // Any code other than 200 leaves data and the adapter unchanged and
                            // shows the server's message.
                            if (shopCartData.getCode() == 200) {
                                // The new list replaces the old one, so every flag and quantity
                                // changed locally is dropped in favour of the server's state.
                                data = shopCartData.getData();
                                // The null check covers a response that arrives after onDestroy
                                // has unbound the views. Clearing the box and recomputing resets
                                // the label to the new data's checked total.
                                if (checkAllImage != null) {
                                    checkAllImage.setChecked(false);
                                    countPrice();
                                }
                                // The adapter and all six listeners are rebuilt only for a
                                // non-empty cart. An empty result leaves the previous adapter
                                // attached but hides the list.
                                if (data.size() > 0) {
                                    // The adapter gets this same data list, so changes made by the
                                    // listeners below show after a notify call without copying
                                    // anything.
                                    shopping_cart_adapter = new Shopping_Cart_Adapter(Shopping_Cart.this, data);

                                    if (removeRecyclerview != null) {
                                        removeRecyclerview.setVisibility(View.VISIBLE);
                                        removeRecyclerview.setAdapter(shopping_cart_adapter);
                                    }

                                    // Store checkbox: p is the store index and b its new state,
                                    // which is copied to every product of that store. For example,
                                    // checking a store with 3 products sets all 3 and adds them to
                                    // the total.
                                    shopping_cart_adapter.setOnClickListener(new Shopping_Cart_Adapter.StoreOnClickListener() {
                                        @Override
                                        public void setOnClickListener(int p, boolean b) {
                                            List<ShopCartData.DataBean.ProductBeanBean> productBean = data.get(p).getProductBean();
                                            if (b) {

                                                data.get(p).setaBoolean(true);
                                                for (int i = 0; i < productBean.size(); i++) {
                                                    productBean.get(i).setaBoolean(true);
                                                }

                                            } else {

                                                data.get(p).setaBoolean(false);
                                                for (int i = 0; i < productBean.size(); i++) {
                                                    productBean.get(i).setaBoolean(false);
                                                }

                                            }
                                            // Same guard as the check-all box. Here the total is
                                            // recomputed only when the row refresh runs.
                                            if (removeRecyclerview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE &&
                                                    !removeRecyclerview.isComputingLayout()) {
                                                shopping_cart_adapter.notifyItemChanged(p);
                                                countPrice();
                                            }
                                        }
                                    });
                                    shopping_cart_adapter.setOnClickListener(new Shopping_Cart_Adapter.SHopOnClickListener() {
                                        @Override
                                        public void setOnClickListener(int p, boolean b, int storePosition) {

                                            // p is the product index and storePosition the store index.
                                            // The store flag follows its products: 3 of 3 checked
                                            // gives true, 2 of 3 gives false. Unlike the row
                                            // refresh above it, countPrice here runs even when the
                                            // refresh is skipped.
                                            List<ShopCartData.DataBean.ProductBeanBean> productBean = data.get(storePosition).getProductBean();
                                            // The product flag is set first, so the count below
                                            // already includes this change.
                                            if (b) {
                                                productBean.get(p).setaBoolean(true);
                                            } else {
                                                productBean.get(p).setaBoolean(false);
                                            }
                                            int num = 0;
                                            for (int i = 0; i < productBean.size(); i++) {
                                                if (productBean.get(i).isaBoolean()) {
                                                    num++;
                                                }
                                            }
                                            if (productBean.size() == num) {
                                                data.get(storePosition).setaBoolean(true);
                                            } else {
                                                data.get(storePosition).setaBoolean(false);
                                            }
                                            if (removeRecyclerview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE &&
                                                    !removeRecyclerview.isComputingLayout()) {
                                                shopping_cart_adapter.notifyItemChanged(storePosition);
                                            }
                                            countPrice();
                                        }
                                    });
                                    // Plus button: raises product p of store storePosition by one,
                                    // for example from 2 to 3. Only the local number changes; it
                                    // reaches the server when edit mode is left.
                                    shopping_cart_adapter.setOnClickListener(new Shopping_Cart_Adapter.AddOnClickListener() {
                                        @Override
                                        public void setOnClickListener(int p, Shopping_Cart_Adapter.ItemViewHolder itemViewHolder, int storePosition) {
                                            List<ShopCartData.DataBean.ProductBeanBean> productBean = data.get(storePosition).getProductBean();
                                            // Reads the same object that productBean.get(p)
                                            // returns, so the increase is written back to the
                                            // shared data.
                                            int num = data.get(storePosition).getProductBean().get(p).getNumber();
                                            num++;
                                            productBean.get(p).setNumber(num);
                                            itemViewHolder.notifyItemChanged(p);
                                        }
                                    });

                                    // Minus button: lowers the quantity by one but never below 1.
                                    // For example, 2 becomes 1, and at 1 a toast is shown instead.
                                    shopping_cart_adapter.setOnClickListener(new Shopping_Cart_Adapter.ReduceOnClickListener() {
                                        @Override
                                        public void setOnClickListener(int p, Shopping_Cart_Adapter.ItemViewHolder itemViewHolder, int storePosition) {
                                            List<ShopCartData.DataBean.ProductBeanBean> productBean = data.get(storePosition).getProductBean();
                                            int num = data.get(storePosition).getProductBean().get(p).getNumber();
                                            if (num > 1) {
                                                num--;
                                                productBean.get(p).setNumber(num);
                                                itemViewHolder.notifyItemChanged(p);
                                            } else {
                                                MelmeZoApp.getCustomToast("商品不能再减少了哦！");
                                            }
                                        }
                                    });

                                    // Removing one product: deleteShop2 sends product p of that
                                    // store alone. If the store is left with no products it is
                                    // dropped too, which shifts the positions of later stores, so
                                    // the whole list is refreshed rather than one item.
                                    shopping_cart_adapter.setOnClickListener(new Shopping_Cart_Adapter.DeleteOnClickListener() {
                                        @Override
                                        public void setOnClickListener(int p, int storePosition) {
                                            // Guards against an empty cart, where
                                            // data.get(storePosition) would throw.
                                            if (data.size() > 0) {

                                                List<ShopCartData.DataBean.ProductBeanBean> productBean = data.get(storePosition).getProductBean();
                                                if (productBean.size() > 0) {
                                                    // The request is built before the local removal,
                                                    // because deleteShop2 reads product p from data.
                                                    // Removing it first would send the product that
                                                    // moved into that index.
                                                    deleteShop2(storePosition, p);
                                                    productBean.remove(p);
                                                    if (productBean.size() == 0) {
                                                        data.remove(storePosition);
                                                    }
                                                    // The list is changed before the server answers, and
                                                    // deleteShop2's "单项" mode does not reload, so this
                                                    // local removal is what the user sees.
                                                    shopping_cart_adapter.notifyDataSetChanged();
                                                    countPrice();
                                                }


                                            }

                                        }
                                    });
                                    // Product row tap: opens the product page, passing that
                                    // product's storeProductId as the "ProductId" extra.
                                    shopping_cart_adapter.setOnClickListener(new Shopping_Cart_Adapter.ShopDetailsOnClickListener() {
                                        @Override
                                        public void setOnClickListener(int p, int storePosition) {
                                            Intent intent = new Intent(Shopping_Cart.this, Store_Shop_Details.class);
                                            intent.putExtra("ProductId", data.get(storePosition).getProductBean().get(p).getStoreProductId());
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    // An empty cart hides the list in either case; the mode only
                                    // decides whether the "cart is empty" toast appears. Reloads
                                    // from onRestart or after a single delete pass "删除" and stay
                                    // quiet.
                                    if (mode.equals("删除")) {
                                        if (removeRecyclerview != null) {
                                            removeRecyclerview.setVisibility(View.INVISIBLE);
                                        }

                                    } else {
                                        MelmeZoApp.getCustomToast("购物车空空如也，快去添加吧");
                                    }
                                    // INVISIBLE keeps the list's layout space, unlike the GONE
                                    // used in initView.
                                    if (removeRecyclerview != null) {
                                        removeRecyclerview.setVisibility(View.INVISIBLE);
                                    }
                                }
                            } else {
                                MelmeZoApp.getCustomToast(shopCartData.getMessage());
                            }
                        }
                    });
        } else {
            // The same login check as in initView. This branch is reached when a reload starts
            // after the saved credentials have been removed.
            MelmeZoApp.getCustomToast("请先去登录");
        }

    }

    /**
     * Builds one delete request from the checked flags across every store and sends it with mode
     * "多选". For example, checking 1 product in store A and 2 in store B sends those 3 products.
     * Nothing is removed locally; the reload after success brings the list up to date.
     */
    public void deleteShop() {
        if (compileShopCart == null) {
            compileShopCart = new Compile_ShopCart();
        }
        compileShopCart.userId = PreferencesManager.getString("UserId");
        compileShopCart.mobile = PreferencesManager.getString("phone");
        compileShopCart.type = "软装";
        // A fresh list each call, so stores from an earlier request are not sent again.
        List<Compile_ShopCart.UserProduct> userProductList = new ArrayList<>();
        compileShopCart.userProduct = userProductList;
        // With no cart loaded, or an empty one, no request is sent and no message is shown.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                ShopCartData.DataBean dataBean = data.get(i);
                Compile_ShopCart.UserProduct userProduct = new Compile_ShopCart.UserProduct();
                userProduct.storeId = dataBean.getStoreId();
                userProduct.storeLogoPath = dataBean.getStoreLogoPath();
                userProduct.storeName = dataBean.getStoreName();
                userProduct.type = "软装";
                List<Compile_ShopCart.UserProduct.ProductBean> productBeanList = new ArrayList<>();
                List<ShopCartData.DataBean.ProductBeanBean> productBean = dataBean.getProductBean();
                // Every store is added even when none of its products are checked; such a store
                // goes out with an empty product list.
                for (int j = 0; j < productBean.size(); j++) {
                    if (productBean.get(j).isaBoolean()) {
                        Compile_ShopCart.UserProduct.ProductBean productBean1 = new Compile_ShopCart.UserProduct.ProductBean();
                        productBean1.storeProductId = productBean.get(j).getStoreProductId();
                        productBean1.classifyName = productBean.get(j).getClassifyName();
                        productBean1.color = productBean.get(j).getColor();
                        productBean1.model = productBean.get(j).getModel();
                        productBean1.number = productBean.get(j).getNumber();
                        productBean1.productlogoPath = productBean.get(j).getProductlogoPath();
                        productBean1.productName = productBean.get(j).getProductName();
                        productBean1.salesPrice = productBean.get(j).getSalesPrice();
                        productBeanList.add(productBean1);

                    }
                }
                userProduct.productBean = productBeanList;
                userProductList.add(userProduct);
            }
            postDelShoppcart(compileShopCart, "多选");

        }
    }

    /**
     * p is a store index and item the index of the product in it; only that product is sent. The
     * request goes out with mode "单项", which only shows a success toast and does not reload the
     * cart.
     */
    public void deleteShop2(int p, int item) {

        // Reuses the shared request object but replaces its fields and store list, so nothing from
        // an earlier delete is carried over.
        if (compileShopCart == null) {
            compileShopCart = new Compile_ShopCart();
        }
        compileShopCart.userId = PreferencesManager.getString("UserId");
        compileShopCart.mobile = PreferencesManager.getString("phone");
        compileShopCart.type = "软装";
        List<Compile_ShopCart.UserProduct> userProductList = new ArrayList<>();
        compileShopCart.userProduct = userProductList;
        // The index p must be within data; the caller reads data.get(storePosition) before
        // calling, which keeps it in range.
        if (data.size() > 0) {
            ShopCartData.DataBean dataBean = data.get(p);
            Compile_ShopCart.UserProduct userProduct = new Compile_ShopCart.UserProduct();
            userProduct.storeId = dataBean.getStoreId();
            userProduct.storeLogoPath = dataBean.getStoreLogoPath();
            userProduct.storeName = dataBean.getStoreName();
            userProduct.type = "软装";
            List<Compile_ShopCart.UserProduct.ProductBean> productBeanList = new ArrayList<>();
            List<ShopCartData.DataBean.ProductBeanBean> productBean = dataBean.getProductBean();
            // The loop only acts when j equals item. The store entry is added together with that
            // single product, so an item index past the end leaves userProduct empty and the
            // request is still sent.
            if (productBean.size() > 0) {
                for (int j = 0; j < productBean.size(); j++) {
                    if (j != item) {
                        continue;
                    }
                    Compile_ShopCart.UserProduct.ProductBean productBean1 = new Compile_ShopCart.UserProduct.ProductBean();
                    productBean1.storeProductId = productBean.get(j).getStoreProductId();
                    productBean1.classifyName = productBean.get(j).getClassifyName();
                    productBean1.color = productBean.get(j).getColor();
                    productBean1.model = productBean.get(j).getModel();
                    productBean1.number = productBean.get(j).getNumber();
                    productBean1.productlogoPath = productBean.get(j).getProductlogoPath();
                    productBean1.productName = productBean.get(j).getProductName();
                    productBean1.salesPrice = productBean.get(j).getSalesPrice();
                    productBeanList.add(productBean1);
                    userProduct.productBean = productBeanList;
                    userProductList.add(userProduct);

                }
            }
            postDelShoppcart(compileShopCart, "单项");


        }
    }

    /**
     * 计算所选中商品的价格之和
     */
    public void countPrice() {
        // Sums salesPrice × number over checked products only. For example, 12.5 × 2 plus 3.0 × 1
        // gives 28.0, shown as "合计：28.0". The sum is kept in decimal, so no rounding tails appear.
        BigDecimal count = BigDecimal.valueOf(0.0);
        // With no products checked, the loop adds nothing and the label reads "合计：0.0", the plain
        // string of BigDecimal.valueOf(0.0).
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                List<ShopCartData.DataBean.ProductBeanBean> productBean = data.get(i).getProductBean();
                for (int j = 0; j < productBean.size(); j++) {
                    if (productBean.get(j).isaBoolean()) {
                        double salesPrice = productBean.get(j).getSalesPrice();
                        int number = productBean.get(j).getNumber();
                        // BigDecimal.valueOf(double) starts from the double's shortest decimal
                        // string, so a price of 0.1 is taken as exactly 0.1 before multiplying.
                        BigDecimal price = BigDecimal.valueOf(salesPrice).multiply(BigDecimal.valueOf(number));
                        count = count.add(price);
                    }
                }

            }


        }
        // toPlainString keeps the sum out of exponent notation; the scale comes from the prices,
        // so 25 is shown as 25.0.
        allPrice.setText("合计：" + count.toPlainString());
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.shopping_cart);
        MelmeZoApp.getInstance().addActivity(this);
        bind = ButterKnife.bind(this);
        // The spacer view is sized to the status bar's height so content starts below it. Its
        // LayoutParams type assumes a LinearLayout parent.
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this)));
    }

    /**
     * The views are released after the activity shuts down. Requests still in flight can call back
     * later, which is why the callbacks in getShopCart check the views for null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }
}
