/*
 * Shows the signed-in user's cart and lets the user select lines, see their total, delete them,
 * change their quantities and change their variants, and then pass the selected lines on to order
 * creation. postNewCart fills data, the list that every handler works on, and binds it to a
 * NewCartItem adapter. That adapter calls back into checkGroup, doIncrease and doDecrease and into
 * two row click listeners. Quantity edits stay local until edit mode is left, when postEditNum
 * sends every line; deletions go through postDelShoppcart and drop rows only after the server
 * answers 200. Tapping a row's attribute area runs getPrcInfo, which opens the setAddCart popup;
 * refreshColor and refreshModel keep colour and model picks consistent through proDetailsdata,
 * colorPosition and modelPosition. The popup's confirm button saves the new variant and refetches
 * the cart.
 */
package com.melmezo.cn.view.new_shop.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.Screen_Adjust;
import com.melmezo.cn.models.Compile_ShopCart;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.Store_AddCart_Data;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.new_shop.adapter.ItemViewClickListener;
import com.melmezo.cn.view.new_shop.adapter.NewCartItem;
import com.melmezo.cn.view.new_shop.adapter.ProDetails_Color_Popu;
import com.melmezo.cn.view.new_shop.adapter.ProDetails_Model;
import com.melmezo.cn.view.new_shop.data.EditNum;
import com.melmezo.cn.view.new_shop.data.NewCartData;
import com.melmezo.cn.view.new_shop.data.ProDetailsData;
import com.melmezo.cn.view.new_shop.data.ProDetails_Data2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The adapter reports row checkbox changes through CheckInterface (checkGroup) and quantity
 * buttons through ModifyCountInterface (doIncrease, doDecrease). postNewCart registers this
 * activity as both, and it is also the click listener for its own views and for the popup's
 * buttons.
 */
public class NewCart extends BaseActivity implements View.OnClickListener,
        NewCartItem.CheckInterface, NewCartItem.ModifyCountInterface {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.compile)
    TextView compile;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.all_ckeck)
    CheckBox allCkeck;
    @BindView(R.id.ckeck_num)
    TextView ckeckNum;
    @BindView(R.id.closing)
    TextView closing;
    @BindView(R.id.all_price)
    TextView all_price;
    @BindView(R.id.delete_btn)
    TextView delete_btn;
    private NewCartItem cartItem;
    /**
     * Cart lines from the last successful fetch. It is null before the first reply and while a
     * refetch is pending, and an empty list when the server returns no lines, so most handlers
     * check both null and size.
     */
    private List<NewCartData.DataBean> data;
    /**
     * True in normal mode, with checkout and total shown; false in edit mode, with the delete
     * button shown. The compile button flips it and onRestart resets it to true.
     */
    private boolean isFlag = true;
    private Unbinder bind;
    /**
     * Only the latest cart request is held, so onDestroy can cancel it.
     */
    private Subscription cartSubscription;
    /**
     * Reused for every delete; its user fields and userProduct list are overwritten before each
     * send.
     */
    private Compile_ShopCart complieShopCart = new Compile_ShopCart();
    private List<NewCartData.DataBean> checkedLines;
    private NewCartData newCartData;
    /**
     * Details of the product whose variant popup is open, set by getPrcInfo. Its colour and model
     * entries carry the selection flags that refreshColor, refreshModel and the confirm button
     * read and write.
     */
    private ProDetailsData.DataBean proDetailsdata;
    /**
     * Quantity field of the most recently built popup, null until setAddCart first runs.
     */
    private EditText number_edit;
    private ProDetails_Color_Popu details_color_popu;
    private ProDetails_Model details_model_popu;
    /**
     * Index into proDetailsdata's models of the current pick, null when no model is picked.
     */
    private Integer modelPosition;
    /**
     * Index into proDetailsdata's colours of the current pick, null when no colour is picked.
     */
    private Integer colorPosition;
    /**
     * Scratch lists of the variants offered for one colour or model, filled by the lookups in
     * refreshColor and refreshModel.
     */
    private List<ProDetails_Data2> proDetails_data2s;
    private List<ProDetails_Data2> proDetails_data2s2;
    private PopupWindow popupWindow;
    private Screen_Adjust screen_adjust = new Screen_Adjust(this);
    private Store_AddCart_Data storeAddCartData = new Store_AddCart_Data();
    /**
     * natureId of the cart line whose popup was opened. The confirm button sends it as oldNatureId
     * and sends nothing while it is still 0.
     */
    private Integer oldNatureId = 0;
    /**
     * Indexes into data of the lines sent in the last delete request, in ascending order.
     */
    private List<Integer> deletedPositions;
    private List<Compile_ShopCart.UserProduct> complieShopCart_User;
    private List<Compile_ShopCart.UserProduct.ProductBean> deletedProducts;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        back.setOnClickListener(this);
        closing.setOnClickListener(this);
        compile.setOnClickListener(this);
        delete_btn.setOnClickListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The first fetch runs only when there is a network and a stored user id; otherwise data
        // stays null and every button shows its empty-cart message.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId")))
                postNewCart(false);
        } else
            MelmeZoApp.getToast();
        // Select-all copies the box's new state into every line, sets the footer label to
        // all-selected or to a count of zero, redraws all rows and recomputes the total. With no
        // lines it only shows a message.
        allCkeck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && data.size() != 0) {
                    if (allCkeck.isChecked()) {
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setIsaBoolean(allCkeck.isChecked());
                        }
                        ckeckNum.setText("全选");
                        allCkeck.setBackgroundDrawable(getResources().getDrawable(R.drawable.cart_checked));
                    } else {
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setIsaBoolean(allCkeck.isChecked());
                        }
                        ckeckNum.setText("已选(0)");
                        allCkeck.setBackgroundDrawable(getResources().getDrawable(R.drawable.cart_unchecked));
                    }
                    if (cartItem != null)
                        cartItem.notifyDataSetChanged();
                    countPrice();
                } else
                    MelmeZoApp.getCustomToast("请先去选择商品");
            }
        });
    }

    /**
     * 进入购物车
     */
    public void postNewCart(final boolean isFlag) {
        // Asks for the cart of the stored user id and phone with a fixed type string, working on
        // the io scheduler and delivering on the main thread. The isFlag parameter shadows the
        // field and only decides whether the new adapter starts in edit display: true after a
        // saved variant change, false otherwise. Errors are ignored, leaving data as it was.
        cartSubscription = RetrofitHelper.getAppService().postNewCart(PreferencesManager.getString("UserId"), PreferencesManager.getString
                ("phone"), "软装")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<NewCartData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(NewCartData newCartData) {
                        if (newCartData.getCode() == 200) {
                            // Replaces data with the server's line objects, so the old objects and
                            // their selection flags are discarded, and a new adapter is built each
                            // time over the new list.
                            data = newCartData.getData();
                            if (data.size() > 0) {
                                recycler.setVisibility(View.VISIBLE);
                                cartItem = new NewCartItem(NewCart.this, data, R.layout.new_cart_item);
                                recycler.setAdapter(cartItem);
                                cartItem.setCheckInterface(NewCart.this);
                                cartItem.setModifyCountInterface(NewCart.this);
                                // The adapter's display mode follows the parameter, not the isFlag
                                // field.
                                if (isFlag)
                                    cartItem.isShow(true);
                                else
                                    cartItem.isShow(false);
                                cartItem.setIntegerItemViewClickListener(new ItemViewClickListener<Integer>() {
                                    @Override
                                    public void OnClickListener(Integer position) {
                                        // Before fetching details, the line's natureId is
                                        // remembered so the confirm button can tell the server
                                        // which variant is being replaced. The line's colour,
                                        // model and count are passed along so the popup opens on
                                        // the current choice.
                                        oldNatureId = data.get(position).getNatureId();
                                        getPrcInfo(data.get(position).getStoreProductId(),
                                                data.get(position).getColor(),
                                                data.get(position).getModel(),
                                                data.get(position).getNumber());
                                    }
                                });
                                cartItem.setItemViewClickListener(new ItemViewClickListener<Integer>() {
                                    @Override
                                    public void OnClickListener(Integer position) {
                                        Bundle bundle = new Bundle();
                                        // A row tap opens the product detail screen with the
                                        // line's storeProductId under the key "id".
                                        bundle.putInt("id", data.get(position).getStoreProductId());
                                        ActivityUtils.startActivity(bundle, NewCart.this, ProDetails.class);
                                    }
                                });
                            } else {
                                // The list is hidden but data stays an empty list, so the size
                                // checks in the handlers still show the empty-cart message.
                                recycler.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            recycler.setVisibility(View.INVISIBLE);
                            // On a non-200 code, data keeps its previous value while the rows are
                            // hidden; after onRestart or a save, that value is null.
                            MelmeZoApp.getCustomToast(newCartData.getMessage());
                        }
                    }
                });
    }

    /**
     * Returning to this screen resets selection and edit mode, then refetches the cart, since it
     * may have changed on another screen. data is nulled and the rows hidden first, so taps
     * before the reply hit the empty-cart guards.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                allCkeck.setBackgroundDrawable(getResources().getDrawable(R.drawable.cart_unchecked));
                compile.setText("编辑");
                isFlag = true;
                allCkeck.setChecked(false);
                all_price.setText("￥ 0.00");
                ckeckNum.setText("已选(0)");
                closing.setVisibility(View.VISIBLE);
                delete_btn.setVisibility(View.GONE);
                all_price.setVisibility(View.VISIBLE);
                data = null;
                recycler.setVisibility(View.INVISIBLE);
                postNewCart(false);
            }
        } else
            MelmeZoApp.getToast();
    }

    @Override
    public void onClick(View v) {
        // Handles the cart screen's buttons and also the popup's minus, plus and confirm buttons,
        // because setAddCart registers this listener on them.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.compile:
                // Edit mode can be entered only with at least one line. The adapter switches to
                // edit display and the total is hidden.
                if (isFlag) {
                    if (data != null && data.size() != 0) {
                        isFlag = false;
                        compile.setText("完成");
                        closing.setVisibility(View.GONE);
                        delete_btn.setVisibility(View.VISIBLE);
                        all_price.setVisibility(View.GONE);
                        if (cartItem != null)
                            cartItem.isShow(true);
                    } else
                        MelmeZoApp.getCustomToast("请先去选择商品");
                } else {
                    isFlag = true;
                    compile.setText("编辑");
                    // Leaving edit mode is the only place where local quantity changes from
                    // doIncrease and doDecrease reach the server. Every line, checked or not, is
                    // sent with its natureId, number and storeProductId under store id 1. When
                    // data is null the array sent is empty.
                    EditNum editNum = new EditNum();
                    editNum.userId = PreferencesManager.getString("UserId");
                    editNum.mobile = PreferencesManager.getString("phone");
                    editNum.storeId = 1;
                    List<EditNum.ProIdArray> proIdArrays = new ArrayList<>();
                    if (data != null && data.size() > 0)
                        for (int i = 0; i < data.size(); i++) {
                            EditNum.ProIdArray proIdArry = new EditNum.ProIdArray();
                            proIdArry.natureId = data.get(i).getNatureId();
                            proIdArry.number = data.get(i).getNumber();
                            proIdArry.storeProductId = data.get(i).getStoreProductId();
                            proIdArrays.add(proIdArry);
                        }
                    editNum.proIdArray = proIdArrays;
                    postEditNum(editNum);
                    closing.setVisibility(View.VISIBLE);
                    delete_btn.setVisibility(View.GONE);
                    all_price.setVisibility(View.VISIBLE);
                    if (cartItem != null)
                        cartItem.isShow(false);
                    // The total is recomputed because quantities may have changed while it was
                    // hidden.
                    countPrice();
                }
                break;
            case R.id.closing:
                if (data != null && data.size() != 0) {
                    // Collects the checked lines in list order; with none checked, a message is
                    // shown and nothing is stored.
                    checkedLines = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isaBoolean())
                            checkedLines.add(data.get(i));
                    }
                    if (checkedLines.size() == 0) {
                        MelmeZoApp.getCustomToast("请选择所购买商品");
                        break;
                    }
                    newCartData = new NewCartData();
                    newCartData.setData(checkedLines);
                    // The previous entry is removed before the new one is written. The bundle
                    // carries only a source marker string, so the lines themselves travel through
                    // this preferences key.
                    PreferencesManager.remove("NewCart_CreateOrder");
                    PreferencesManager.putObject("NewCart_CreateOrder", newCartData);
                    Bundle bundle = new Bundle();
                    bundle.putString("isFlag", "购物车");
                    ActivityUtils.startActivity(bundle, NewCart.this, RedactpOrder.class);
                } else
                    MelmeZoApp.getCustomToast("请先去选择商品");
                break;
            // Deletes the checked lines. deletedPositions is filled in the same pass as
            // deletedProducts and in ascending order. After a 200 reply the callback can therefore
            // drop exactly the rows that were sent.
            case R.id.delete_btn:
                if (data != null && data.size() > 0) {
                    complieShopCart.userId = PreferencesManager.getString("UserId");
                    complieShopCart.mobile = PreferencesManager.getString("phone");
                    complieShopCart.type = "软装";
                    complieShopCart_User = new ArrayList<>();
                    Compile_ShopCart.UserProduct compile_shopCart = new Compile_ShopCart.UserProduct();
                    // All deleted lines go under one userProduct entry with store id 1 and no
                    // store logo or name.
                    compile_shopCart.storeId = 1;
                    compile_shopCart.storeLogoPath = null;
                    compile_shopCart.storeName = null;
                    complieShopCart_User.add(compile_shopCart);
                    deletedProducts = new ArrayList<>();
                    deletedPositions = new ArrayList<>();
                    if (data != null && data.size() > 0)
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).isaBoolean()) {
                                deletedPositions.add(i);
                                NewCartData.DataBean dataBean = data.get(i);
                                Compile_ShopCart.UserProduct.ProductBean product = new Compile_ShopCart.UserProduct.ProductBean();
                                product.natureId = dataBean.getNatureId();
                                product.storeProductId = dataBean.getStoreProductId();
                                product.productName = dataBean.getProductName();
                                product.productlogoPath = dataBean.getProductlogoPath();
                                product.color = dataBean.getColor();
                                product.model = dataBean.getModel();
                                product.number = dataBean.getNumber();
                                product.classifyName = null;
                                product.salesPrice = dataBean.getSalesPrice();
                                product.note = null;
                                deletedProducts.add(product);
                            }
                        }
                    // With nothing checked the request is not sent.
                    if (deletedProducts.size() == 0) {
                        MelmeZoApp.getCustomToast("请先选择删除的商品");
                        break;
                    }
                    compile_shopCart.productBean = deletedProducts;
                    complieShopCart.userProduct = complieShopCart_User;
                    postDelShoppcart(complieShopCart);
                } else
                    MelmeZoApp.getCustomToast("请先去选择商品");
                break;
            case R.id.reduce:
                if (data != null) {
                    // Steps the popup quantity down, never below 1, then writes it into the field.
                    // That setText also runs the TextWatcher from setAddCart, which stores the
                    // same value again.
                    int i = proDetailsdata.getProbuyNum();
                    if (i > 1) {
                        i--;
                        proDetailsdata.setProbuyNum(i);
                        if (number_edit != null) {
                            number_edit.setText(i + "");
                        }
                    } else
                        MelmeZoApp.getCustomToast("小主，不能在少了哦！");
                }
                break;
            case R.id.plus:
                if (data != null) {
                    // There is no upper bound: each tap adds one to the stored quantity.
                    int i = proDetailsdata.getProbuyNum();
                    i++;
                    proDetailsdata.setProbuyNum(i);
                    if (number_edit != null) {
                        number_edit.setText(i + "");
                    }
                }
                break;
            case R.id.add_cart_popu:
                // Builds the save request from the popup's product. Store id, product id, price
                // and quantity are sent as strings.
                storeAddCartData.userId = PreferencesManager.getString("UserId");
                storeAddCartData.mobile = PreferencesManager.getString("phone");
                storeAddCartData.storeId = "1";
                storeAddCartData.type = proDetailsdata.getType();
                storeAddCartData.storeProductId = proDetailsdata.getId() + "";
                storeAddCartData.productName = proDetailsdata.getName();
                storeAddCartData.productlogoPath = proDetailsdata.getLogoPath();
                storeAddCartData.classifyName = proDetailsdata.getClassifyName();
                storeAddCartData.salesPrice = proDetailsdata.getSalesPrice() + "";
                storeAddCartData.note = null;
                // The request object is kept between saves: the last choice is cleared first, so
                // a popup without a colour or model does not send it again.
                storeAddCartData.color = null;
                storeAddCartData.model = null;
                storeAddCartData.natureId = null;
                // The picked colour and model are the entries whose flag is 2. If several carry 2
                // the last one wins, and with none picked the field stays null.
                List<ProDetailsData.DataBean.ColorsBean> colors = proDetailsdata.getColors();
                for (int i = 0; i < colors.size(); i++) {
                    if (EmptyUtils.isNotEmpty(colors.get(i).getInteger())
                            && colors.get(i).getInteger() == 2) {
                        storeAddCartData.color = colors.get(i).getColor();
                    }
                }
                List<ProDetailsData.DataBean.ColorsBean> models = proDetailsdata.getModels();
                for (int i = 0; i < models.size(); i++) {
                    if (EmptyUtils.isNotEmpty(models.get(i).getInteger())
                            && models.get(i).getInteger() == 2) {
                        storeAddCartData.model = models.get(i).getModel();
                    }
                }
                // The quantity comes from probuyNum, which the watcher and the minus and plus
                // buttons keep equal to the field.
                storeAddCartData.number = proDetailsdata.getProbuyNum() + "";
                // Rejects a picked colour, model or quantity that is an empty string; a null
                // colour or model passes this check.
                if ((storeAddCartData.color != null && EmptyUtils.isEmpty(storeAddCartData.color)) ||
                        (storeAddCartData.model != null && EmptyUtils.isEmpty(storeAddCartData.model)) ||
                        (storeAddCartData.number != null && EmptyUtils.isEmpty(storeAddCartData.number))) {
                    MelmeZoApp.getCustomToast("产品属性、数量必选");
                    break;
                }
                // The variant id comes from the first colorList map holding a non-empty list for
                // the picked colour, then from the entry in that list whose model equals the
                // picked one. For example, colour Red mapping to variants S (id 11) and M (id 12)
                // with model M picked gives natureId 12. This local list shadows the field of the
                // same name.
                List<ProDetails_Data2> proDetails_data2s = null;
                List<Map<String, List<ProDetails_Data2>>> colorList = proDetailsdata.getColorList();
                for (int i = 0; i < colorList.size(); i++) {
                    Map<String, List<ProDetails_Data2>> stringListMap = colorList.get(i);
                    proDetails_data2s = stringListMap.get(storeAddCartData.color);
                    if (proDetails_data2s != null && proDetails_data2s.size() > 0)
                        break;
                }
                if (proDetails_data2s != null && proDetails_data2s.size() > 0) {
                    for (int i = 0; i < proDetails_data2s.size(); i++) {
                        if (proDetails_data2s.get(i).getModel().equals(storeAddCartData.model))
                            storeAddCartData.natureId = proDetails_data2s.get(i).getId();
                    }
                }
                // No matching variant means the choice cannot be saved.
                if (EmptyUtils.isEmpty(storeAddCartData.natureId)) {
                    MelmeZoApp.getCustomToast("产品属性、数量必选");
                    break;
                }
                // Nothing is sent while oldNatureId is still 0, that is, before a row's attribute
                // area has been tapped.
                if (oldNatureId > 0) {
                    storeAddCartData.oldNatureId = oldNatureId;
                    postSaveShoppCart(storeAddCartData);
                }
                break;
        }
    }

    /**
     * 删除购物车商品
     *
     * @param compileShopCart
     */
    public void postDelShoppcart(Compile_ShopCart compileShopCart) {
        // Serialises the request with Gson and posts it as a UTF-8 JSON body; the reply arrives on
        // the main thread.
        String s = new Gson().toJson(compileShopCart);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                s);
        RetrofitHelper.getAppService().postDelShoppcart(requestBody)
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
                            MelmeZoApp.getCustomToast("删除成功");
                            // Rows are removed only on code 200 and only by the indexes recorded
                            // when the request was built, so a selection change while waiting does
                            // not change what is dropped.
                            if (deletedPositions != null && deletedPositions.size() > 0) {
                                // 从后往前删除，避免下标移位
                                for (int i = deletedPositions.size() - 1; i >= 0; i--) {
                                    if (data != null && data.size() > 0) {
                                        // The index is unboxed to int so that List.remove(int)
                                        // removes by position; passing the boxed Integer would
                                        // call remove(Object) and search for an equal element
                                        // instead. With recorded indexes [1, 3] in five rows, 3 is
                                        // removed first and then 1, leaving the rows that were at
                                        // 0, 2 and 4.
                                        int integer = deletedPositions.get(i);
                                        data.remove(integer);
                                    }
                                }
                                // After removal no line is checked, so the select-all box and
                                // counter are reset. The adapter is redrawn as a whole because
                                // several rows may have gone.
                                allCkeck.setChecked(false);
                                ckeckNum.setText("已选(0)");
                                allCkeck.setBackgroundDrawable(getResources().
                                        getDrawable(R.drawable.cart_unchecked));
                                if (cartItem != null)
                                    cartItem.notifyDataSetChanged();
                            }
                        } else {
                            // Any other code shows the server message and leaves data untouched.
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }

    /**
     * 编辑购物车商品数量
     *
     * @param editNum
     */
    public void postEditNum(EditNum editNum) {
        // Posts the request the same way as deletion. The reply only shows a message, and local
        // quantities are kept whatever the result.
        String s = new Gson().toJson(editNum);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                s);
        RetrofitHelper.getAppService().postEditNum(requestBody)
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
                            MelmeZoApp.getCustomToast("编辑成功");
                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }

    @Override
    protected void setContentView() {
        // ButterKnife binding must follow setContentView so the annotated views exist. The
        // activity also registers itself with the application object.
        setContentView(R.layout.new_cart);
        MelmeZoApp.getInstance().addActivity(this);
        bind = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // A cart answer still on its way is not delivered to the unbound views.
        if (cartSubscription != null) {
            cartSubscription.unsubscribe();
        }
        super.onDestroy();
        // Views are unbound only after super.onDestroy has run.
        bind.unbind();
    }

    /**
     * 统计操作
     * <p/>
     * 1.先清空全局计价数据
     * <p/>
     * 2.遍历所有子元素 只要是被选中状态的 就进行相关的计算操作
     * <p/>
     * 3.给textView填充数据
     */

    public void countPrice() {
        // Sums price times quantity over checked lines only and shows the result with two
        // decimals. For example, checked lines at 19.9 × 2 and 5.0 × 1 give 44.8, shown as
        // "￥44.80"; a null or empty list shows "￥0.00".
        double totalPrice = 0.00;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isaBoolean()) {
                    double salesPrice = data.get(i).getSalesPrice();
                    int number = data.get(i).getNumber();
                    double multiply = salesPrice * number;
                    totalPrice += multiply;
                }
            }
        }
        all_price.setText("￥" + new DecimalFormat("0.00").format(totalPrice));// 显示格式化
        // 小数点后两位
    }

    @Override
    public void checkGroup(int position, boolean isChecked) {
        // The adapter reports one row's checkbox. The flag is stored, the row is redrawn, and the
        // checked count decides the footer: with three lines, three checked sets select-all and
        // its label, while two checked clears it and shows a count of 2.
        data.get(position).setIsaBoolean(isChecked);
        if (cartItem != null) {
            cartItem.notifyItemChanged(position, data.size());
        }
        Integer num = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isaBoolean())
                num += 1;
        }
        if (data.size() == num) {
            allCkeck.setChecked(true);
            allCkeck.setBackgroundDrawable(getResources().getDrawable(R.drawable.cart_checked));
            ckeckNum.setText("全选");
        } else {
            allCkeck.setChecked(false);
            allCkeck.setBackgroundDrawable(getResources().getDrawable(R.drawable.cart_unchecked));
            ckeckNum.setText("已选(" + num + ")");
        }
        countPrice();
    }

    @Override
    public void doIncrease(int position, boolean isChecked) {
        if (data != null && data.size() > 0) {
            // Raises the line's quantity by one locally, with no upper bound. The server sees the
            // change only when edit mode is left, and the total is not recomputed here.
            int num = data.get(position).getNumber();
            num++;
            data.get(position).setNumber(num);
            if (cartItem != null)
                cartItem.notifyItemChanged(position, data.size());
        }
    }

    @Override
    public void doDecrease(int position, boolean isChecked) {
        if (data != null && data.size() > 0) {
            int num = data.get(position).getNumber();
            // Lowers the quantity but never below 1; at 1 only a message is shown.
            if (num > 1) {
                num--;
                data.get(position).setNumber(num);
                if (cartItem != null)
                    cartItem.notifyItemChanged(position, data.size());
            } else
                MelmeZoApp.getCustomToast("小主，不能在少了哦！");
        }
    }

    /**
     * 加入购物车
     *
     * @param data
     */
    public void setAddCart(ProDetailsData.DataBean data) {
        // Builds and shows the variant popup for the given product. The parameter data shadows the
        // cart list field, so every use of data in this method, the TextWatcher included, refers
        // to the product. When called from getPrcInfo, proDetailsdata, colorPosition and
        // modelPosition already match this product.
        View view = LayoutInflater.from(this).inflate(R.layout.prodetails_addcart, null, false);
        ImageView close_b = view.findViewById(R.id.close_b);
        ImageView picture = view.findViewById(R.id.picture);
        TextView pro_name = view.findViewById(R.id.pro_name);
        TextView pro_price = view.findViewById(R.id.pro_price);
        TextView model_color = view.findViewById(R.id.model_color);
        RecyclerView modelRecycler = view.findViewById(R.id.modelRecycler);
        modelRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView colorRecycler = view.findViewById(R.id.colorRecycler);
        colorRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        LinearLayout reduce = view.findViewById(R.id.reduce);
        reduce.setOnClickListener(this);
        // Kept in a field so the minus and plus cases in onClick can update it.
        number_edit = view.findViewById(R.id.number_edit);
        number_edit.setText(data.getProbuyNum() + "");
        LinearLayout plus = view.findViewById(R.id.plus);
        plus.setOnClickListener(this);
        Button add_cart = view.findViewById(R.id.add_cart_popu);
        add_cart.setOnClickListener(this);
        add_cart.setText("确定");
        // Keeps the field a positive whole number. An empty field or "0" becomes "1", text that
        // does not parse as an int (for example more than ten digits) reverts to the stored
        // quantity, and any other value is stored with the caret moved to its end. Each setText
        // here runs this watcher again with the replacement text, so "0" leads to 1 being stored.
        number_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = s.toString();
                if (EmptyUtils.isNotEmpty(s1))
                    if (s1.equals("0")) {
                        number_edit.setText("1");
                    } else {
                        if (data != null) {
                            try {
                                data.setProbuyNum(Integer.parseInt(s1));
                                number_edit.setSelection(s1.length());
                            } catch (NumberFormatException e) {
                                number_edit.setText("" + data.getProbuyNum());
                            }
                        }
                    }
                else {
                    number_edit.setText("1");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The image URL is the stored base URL followed by the product's logo path; a failed load
        // shows the default image.
        Glide.with(this)
                .load(PreferencesManager.getString("BASEURL") + data.getLogoPath())
                .error(R.drawable.defaultimage)//加载失败图
                .skipMemoryCache(false)//缓存至内存
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//磁盘缓存源资源
                .into(picture);
        pro_name.setText(data.getName());
        pro_price.setText("￥" + data.getSalesPrice());
        // The label starts from the picks made in getPrcInfo.
        setTextView(model_color);
        details_color_popu = new ProDetails_Color_Popu(this, data.getColors(),
                R.layout.prodetails_model_item);
        colorRecycler.setAdapter(details_color_popu);
        details_model_popu = new ProDetails_Model(this, data.getModels(), R.layout.prodetails_model_item);
        modelRecycler.setAdapter(details_model_popu);
        // Each tap updates the flags of both lists through refreshColor or refreshModel, then
        // rewrites the label.
        details_color_popu.setItemViewClickListener(new ItemViewClickListener() {
            @Override
            public void OnClickListener(Object position) {
                refreshColor((Integer) position);
                setTextView(model_color);
            }
        });
        details_model_popu.setItemViewClickListener(new ItemViewClickListener() {
            @Override
            public void OnClickListener(Object position) {
                refreshModel((Integer) position);
                setTextView(model_color);
            }
        });
        close_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        // The popup spans the full display width and 85% of its height; on a 1920-pixel-high
        // display that is 1632 pixels.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth() * 10 / 10);
        popupWindow.setHeight((int) (getWindowManager().getDefaultDisplay().getHeight() * 8.5 / 10));
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.bottom_dialog_anim);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The activity background is dimmed to 0.6 while the popup shows; the dismiss listener
        // restores it.
        screen_adjust.backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当popupwindow关闭时恢复屏幕透明度
                screen_adjust.backgroundAlpha(1f);
            }
        });
    }

    /**
     * Writes the selection label from colorPosition and modelPosition. Both set shows the picked
     * model and colour, one set asks for the other, and neither set asks for both. When a picked
     * name is empty the label is left as it was.
     */
    public void setTextView(TextView model_color) {
        if (modelPosition != null && colorPosition != null) {
            String color = proDetailsdata.getColors().get(colorPosition).getColor();
            String model = proDetailsdata.getModels().get(modelPosition).getModel();
            if (EmptyUtils.isNotEmpty(color) && EmptyUtils.isNotEmpty(model))
                model_color.setText("已选:“" + model + "” “" + color + "”");
        } else if (colorPosition != null) {
            String color = proDetailsdata.getColors().get(colorPosition).getColor();
            if (EmptyUtils.isNotEmpty(color))
                model_color.setText("请选择 尺码");
        } else if (modelPosition != null) {
            String model = proDetailsdata.getModels().get(modelPosition).getModel();
            if (EmptyUtils.isNotEmpty(model))
                model_color.setText("请选择 颜色");
        } else if (modelPosition == null && colorPosition == null) {
            model_color.setText("请选择 尺码 颜色");
        }
    }

    /**
     * 获取商品型号、属性
     *
     * @param id 商品id
     */
    public void getPrcInfo(final Integer id, final String color, final String model, final Integer number) {
        // Fetches the product's details for the stored user; an error is only logged, so no popup
        // appears.
        String userId = PreferencesManager.getString("UserId");
        RetrofitHelper.getAppService().getPrcInfo(userId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProDetailsData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.a("Cwm", e.getMessage());
                    }

                    @Override
                    public void onNext(ProDetailsData proDetailsData) {
                        // Marks the cart line's current color and model as picked (2) and points
                        // colorPosition and modelPosition at them before the popup is built.
                        // setTextView and refreshColor/refreshModel then start from the existing
                        // choice, and an axis the product does not list stays unpicked. The popup
                        // quantity starts at the line's count.
                        if (proDetailsData.getCode() == 200) {
                            proDetailsdata = proDetailsData.getData();
                            colorPosition = null;
                            modelPosition = null;
                            for (int i = 0; i < proDetailsdata.getColors().size(); i++) {
                                if (proDetailsdata.getColors().get(i).getColor().equals(color)) {
                                    proDetailsdata.getColors().get(i).setInteger(2);
                                    colorPosition = i;
                                }
                            }
                            for (int i = 0; i < proDetailsdata.getModels().size(); i++) {
                                if (proDetailsdata.getModels().get(i).getModel().equals(model)) {
                                    proDetailsdata.getModels().get(i).setInteger(2);
                                    modelPosition = i;
                                }
                            }
                            proDetailsdata.setProbuyNum(number);
                            setAddCart(proDetailsData.getData());
                        } else
                            MelmeZoApp.getCustomToast(proDetailsData.getMessage());
                    }
                });
    }

    /**
     * @param position RecyclerView选择的位置
     */
    public void refreshColor(Integer position) {
        // Recomputes the colour and model flags after a colour tap. Within this class, 2 marks the
        // pick, 1 an entry offered together with the other axis's pick, 0 an entry not offered,
        // and null an axis with no restriction.
        for (int i = 0; i < proDetailsdata.getColors().size(); i++) {
            proDetailsdata.getColors().get(i).setInteger(0);
        }
        // With a model picked, the colours offered with it come from the first modelList map
        // holding that model. The tapped colour gets 2, other offered colours get 1 and the rest
        // get 0. For example, with colours Red and Blue and model M offered only in Blue, tapping
        // Blue marks Blue 2 and Red 0.
        if (modelPosition != null) {
            List<Map<String, List<ProDetails_Data2>>> modelList = proDetailsdata.getModelList();
            for (int i = 0; i < modelList.size(); i++) {
                Map<String, List<ProDetails_Data2>> stringListMap = modelList.get(i);
                proDetails_data2s = stringListMap.get(proDetailsdata.getModels().get(modelPosition).getModel());
                if (proDetails_data2s != null && proDetails_data2s.size() > 0)
                    break;
            }
            if (proDetails_data2s != null && proDetails_data2s.size() > 0) {
                List<String> colors = new ArrayList<>();
                for (int i = 0; i < proDetails_data2s.size(); i++) {
                    colors.add(proDetails_data2s.get(i).getColor());
                }
                String color = proDetailsdata.getColors().get(position).getColor();
                for (int i = 0; i < proDetailsdata.getColors().size(); i++) {
                    if (colors.contains(proDetailsdata.getColors().get(i).getColor())) {
                        if (color.equals(proDetailsdata.getColors().get(i).getColor()))
                            proDetailsdata.getColors().get(i).setInteger(2);
                        else
                            proDetailsdata.getColors().get(i).setInteger(1);
                    } else {
                        proDetailsdata.getColors().get(i).setInteger(0);
                    }
                }
            }
        } else {
            // With no model picked every colour is open: the tapped colour gets 2 and the others
            // get null.
            for (int i = 0; i < proDetailsdata.getColors().size(); i++) {
                if (position == i)
                    proDetailsdata.getColors().get(i).setInteger(2);
                else
                    proDetailsdata.getColors().get(i).setInteger(null);
            }
        }
        // A second tap on the picked colour clears its flag and colorPosition; otherwise the
        // tapped index becomes the pick.
        if (colorPosition != null && colorPosition == position) {
            proDetailsdata.getColors().get(position).setInteger(null);
            colorPosition = null;
        } else {
            colorPosition = position;
        }
        if (details_color_popu != null) {
            details_color_popu.notifyDataSetChanged();
        }
        // The models offered in the picked colour come from colorList: all models are reset to 0,
        // then those listed are set to 1. Continuing the example, Blue offering S and M marks both
        // 1, and the picked M is then set back to 2.
        if (colorPosition != null) {
            List<Map<String, List<ProDetails_Data2>>> colorList = proDetailsdata.getColorList();
            for (int i = 0; i < colorList.size(); i++) {
                Map<String, List<ProDetails_Data2>> stringListMap = colorList.get(i);
                proDetails_data2s = stringListMap.get(proDetailsdata.getColors().get(position).getColor());
                if (proDetails_data2s != null && proDetails_data2s.size() > 0)
                    break;
            }
            if (proDetails_data2s != null && proDetails_data2s.size() > 0) {
                for (int i = 0; i < proDetailsdata.getModels().size(); i++) {
                    proDetailsdata.getModels().get(i).setInteger(0);
                }
                for (int i = 0; i < proDetailsdata.getModels().size(); i++) {
                    for (int j = 0; j < proDetails_data2s.size(); j++) {
                        if (proDetails_data2s.get(j).getModel().equals(proDetailsdata.getModels().get(i).getModel()))
                            proDetailsdata.getModels().get(i).setInteger(1);
                    }
                }
            }
        } else {
            // With no colour picked, no model is restricted.
            for (int i = 0; i < proDetailsdata.getModels().size(); i++) {
                proDetailsdata.getModels().get(i).setInteger(null);
            }
        }
        if (modelPosition != null) {
            proDetailsdata.getModels().get(modelPosition).setInteger(2);
        }
        if (details_model_popu != null) {
            details_model_popu.setInteger(2);
            details_model_popu.notifyDataSetChanged();
        }
    }

    /**
     * @param position RecyclerView选择的位置
     */
    public void refreshModel(Integer position) {
        // Mirrors refreshColor for a model tap. Models are flagged against the picked colour, a
        // second tap on the picked model deselects it, colours are reflagged from the modelList
        // entry of the new pick, and the picked colour is set back to 2.
        for (int i = 0; i < proDetailsdata.getModels().size(); i++) {
            proDetailsdata.getModels().get(i).setInteger(0);
        }
        // For example, with colour Red picked and Red offering only S, tapping S marks S 2 and M
        // 0.
        if (colorPosition != null) {
            List<Map<String, List<ProDetails_Data2>>> colorList = proDetailsdata.getColorList();
            for (int i = 0; i < colorList.size(); i++) {
                Map<String, List<ProDetails_Data2>> stringListMap = colorList.get(i);
                proDetails_data2s = stringListMap.get(proDetailsdata.getColors().get(colorPosition).getColor());
                if (proDetails_data2s != null && proDetails_data2s.size() > 0)
                    break;
            }
            if (proDetails_data2s != null && proDetails_data2s.size() > 0) {
                List<String> models = new ArrayList<>();
                for (int i = 0; i < proDetails_data2s.size(); i++) {
                    models.add(proDetails_data2s.get(i).getModel());
                }
                String model = proDetailsdata.getModels().get(position).getModel();
                for (int i = 0; i < proDetailsdata.getModels().size(); i++) {
                    if (models.contains(proDetailsdata.getModels().get(i).getModel())) {
                        if (model.equals(proDetailsdata.getModels().get(i).getModel()))
                            proDetailsdata.getModels().get(i).setInteger(2);
                        else
                            proDetailsdata.getModels().get(i).setInteger(1);
                    } else {
                        proDetailsdata.getModels().get(i).setInteger(0);
                    }
                }
            }
        } else {
            for (int i = 0; i < proDetailsdata.getModels().size(); i++) {
                if (position == i)
                    proDetailsdata.getModels().get(i).setInteger(2);
                else
                    proDetailsdata.getModels().get(i).setInteger(null);
            }
        }
        // A second tap on the picked model clears its flag and modelPosition.
        if (modelPosition != null && modelPosition == position) {
            proDetailsdata.getModels().get(position).setInteger(null);
            modelPosition = null;
        } else {
            modelPosition = position;
        }
        if (details_model_popu != null) {
            details_model_popu.notifyDataSetChanged();
        }
        // This lookup stores into proDetails_data2s2. For example, picking model S, offered in Red
        // and Blue, marks both colours 1 before the picked colour is set back to 2.
        if (modelPosition != null) {
            List<Map<String, List<ProDetails_Data2>>> modelList = proDetailsdata.getModelList();
            for (int i = 0; i < modelList.size(); i++) {
                Map<String, List<ProDetails_Data2>> stringListMap = modelList.get(i);
                proDetails_data2s2 = stringListMap.get(proDetailsdata.getModels().get(position).getModel());
                if (proDetails_data2s2 != null && proDetails_data2s2.size() > 0)
                    break;
            }
            if (proDetails_data2s2 != null && proDetails_data2s2.size() > 0) {
                for (int i = 0; i < proDetailsdata.getColors().size(); i++) {
                    proDetailsdata.getColors().get(i).setInteger(0);
                }
                for (int i = 0; i < proDetailsdata.getColors().size(); i++) {
                    for (int j = 0; j < proDetails_data2s2.size(); j++) {
                        if (proDetails_data2s2.get(j).getColor().equals(proDetailsdata.getColors().get(i).getColor()))
                            proDetailsdata.getColors().get(i).setInteger(1);
                    }
                }
            }
        } else {
            for (int i = 0; i < proDetailsdata.getColors().size(); i++) {
                proDetailsdata.getColors().get(i).setInteger(null);
            }
        }
        if (colorPosition != null) {
            proDetailsdata.getColors().get(colorPosition).setInteger(2);
        }
        if (details_color_popu != null) {
            details_color_popu.setInteger(2);
            details_color_popu.notifyDataSetChanged();
        }
    }

    /**
     * 编辑购物车  保存商品
     *
     * @param storeAddCartData
     */
    public void postSaveShoppCart(Store_AddCart_Data storeAddCartData) {
        // Sends the reused request object as JSON, with oldNatureId set just before the call.
        String s = new Gson().toJson(storeAddCartData);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                s);
        RetrofitHelper.getAppService().postSaveShoppCart(requestBody)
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
                        // A saved variant change refetches the whole cart and shows it in edit
                        // mode, since the line's natureId has changed. data is nulled and the
                        // rows hidden until the reply arrives.
                        if (noteAuth_code.code == 200) {
                            MelmeZoApp.getCustomToast("修改成功");
                            data = null;
                            recycler.setVisibility(View.INVISIBLE);
                            postNewCart(true);
                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }
}
