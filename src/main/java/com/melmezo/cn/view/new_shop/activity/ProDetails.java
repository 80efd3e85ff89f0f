/*
 * Shows one store product loaded by its id and lets the user pick a color, a size and a quantity,
 * then either post that variant to the server cart or pass it to the order screen. initView reads
 * the id and calls getPrcInfo, which fills data and builds the color and size adapters. Clicks on
 * either list go to refreshColor or refreshModel, which rewrite the integer markers on the entries
 * of data.getColors() and data.getModels() and notify every adapter built from those lists. The
 * add-cart and buy-now buttons open the setAddCart popup with isFlag; its confirm button resolves
 * the entries marked 2 into a color, a model and a natureId in onClick. refreshColor and
 * refreshModel read data without a null check, so they only run safely after a successful load,
 * which holds because their adapters are created there.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.Store_AddCart_Data;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.new_shop.adapter.ItemViewClickListener;
import com.melmezo.cn.view.new_shop.adapter.ProDetails_Color;
import com.melmezo.cn.view.new_shop.adapter.ProDetails_Color_Popu;
import com.melmezo.cn.view.new_shop.adapter.ProDetails_Model;
import com.melmezo.cn.view.new_shop.data.CollectData;
import com.melmezo.cn.view.new_shop.data.NewCartData;
import com.melmezo.cn.view.new_shop.data.ProDetailsData;
import com.melmezo.cn.view.new_shop.data.ProDetails_Data2;
import com.melmezo.cn.view.new_shop.extract.RequestData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/* 新商城 --> 商品详情 */
public class ProDetails extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.collect_image)
    ImageView collect_image;
    @BindView(R.id.product_name)
    TextView productName; //商品标题
    @BindView(R.id.product_des)
    TextView productDes; // 商品简介
    @BindView(R.id.product_price)
    TextView productPrice; //商品价格
    @BindView(R.id.discount)
    TextView discount; //商品折扣
    @BindView(R.id.hotDes)
    TextView hotDes; // 热卖简介
    @BindView(R.id.rich_text)
    TextView richText; // 富文本描述内容
    @BindView(R.id.colorRecycler)
    RecyclerView colorRecycler; //颜色
    @BindView(R.id.modelRecycler)
    RecyclerView modelRecycler; //尺码
    @BindView(R.id.collect)
    LinearLayout collect;    //收藏
    @BindView(R.id.check_cart)
    LinearLayout checkCart; //购物车
    @BindView(R.id.add_cart)
    LinearLayout addCart; //加入购物车
    @BindView(R.id.promptly_buy)
    LinearLayout promptlyBuy; //立即购买
    /**
     * Sends the favourite/unfavourite request and reports the resulting status back through a
     * click-listener callback.
     */
    private RequestData requestData;

    /**
     * Page-level color adapter; null until the product has loaded, so refreshModel checks it
     * before notifying.
     */
    private ProDetails_Color detailsColor;
    private ProDetails_Model details_model;
    /**
     * Product id from the launching intent; stays 0 when no extras were passed, because the field
     * default is 0 and Bundle.getInt also returns 0 for a missing key.
     */
    private int id;
    private Screen_Adjust screen_adjust;
    /**
     * Bottom popup for choosing the variant and quantity; rebuilt on every open and dismissed in
     * onDestroy if still showing.
     */
    private PopupWindow popupWindow;
    /**
     * Popup adapters stay null until the popup is first opened, and each open replaces them; both
     * refresh methods notify them only when they are non-null.
     */
    private ProDetails_Color_Popu details_color_popu;
    private ProDetails_Model details_model_popu;
    /**
     * Quantity field inside the popup; null before the first open, which is why the plus and minus
     * handlers check it.
     */
    private EditText number_edit;
    /**
     * Product loaded by getPrcInfo; null until a 200 response arrives, and every click handler
     * that uses it either checks for null or only becomes reachable after loading.
     */
    private ProDetailsData.DataBean data;
    /**
     * Index of the selected color, or null when none is selected; toggled by refreshColor.
     */
    private Integer colorPosition;
    /**
     * Index of the selected size, or null when none is selected; toggled by refreshModel.
     */
    private Integer modelPosition;
    /**
     * Scratch result of the last color-list or model-list lookup in refreshColor and refreshModel;
     * it keeps whatever the last scanned map returned, which may be null or an empty list when
     * nothing matched.
     */
    private List<ProDetails_Data2> proDetails_data2s;
    /**
     * Separate scratch result for refreshModel's size-to-colors lookup, so that lookup does not
     * overwrite the color lookup held in proDetails_data2s.
     */
    private List<ProDetails_Data2> proDetails_data2s2;
    private Unbinder bind;
    /**
     * Held so the product request can be cancelled in onDestroy.
     */
    private Subscription prcInfoSubscription;
    /**
     * One request object reused on every add-to-cart attempt; the handler overwrites each field it
     * sends, so values from an earlier attempt are not carried over.
     */
    private Store_AddCart_Data storeAddCartData;
    /**
     * Snapshot of the chosen variant built for the buy-now path and stored in preferences before
     * the order screen opens.
     */
    private NewCartData.DataBean dataBean;
    /**
     * True when the popup was opened by buy-now and false when it was opened by add-to-cart; it
     * selects the button label and the branch taken by the popup's confirm button.
     */
    private boolean isFlag = false;


    /**
     * Creates the helpers once per activity instance; Screen_Adjust is given this activity so it
     * can dim and restore the window behind the popup.
     */
    public ProDetails() {
        requestData = new RequestData();
        screen_adjust = new Screen_Adjust(this);
        storeAddCartData = new Store_AddCart_Data();
    }

    @Override
    protected void setContentView() {
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in the inflated layout; the returned Unbinder is released in onDestroy.
        setContentView(R.layout.prodetails);
        bind = ButterKnife.bind(this);
        MelmeZoApp.getInstance().addActivity(this);
    }

    /**
     * Relies on the views bound in setContentView, then starts the single product request that
     * fills the rest of the page.
     */
    @Override
    protected void initView() {
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        collect.setOnClickListener(this);  /// 收藏
        checkCart.setOnClickListener(this); //查看购物车
        addCart.setOnClickListener(this); // 加入购物车
        promptlyBuy.setOnClickListener(this); //立即购买

        // Sizes are laid out in a three-column grid and colors in one horizontal row; the popup
        // builds its own recyclers separately.
        modelRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getInt("id");
        }

        // Without a network connection no request is made and the page stays empty apart from the
        // toast.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            getPrcInfo(id);
        } else {
            MelmeZoApp.getToast();
        }
    }

    @Override
    protected void initData() {

    }

    /* 查询商品详情*/
    public void getPrcInfo(Integer id) {
        // The stored user id is sent as it is, even when nobody is logged in, together with the
        // product id.
        String userId = PreferencesManager.getString("UserId");
        // Network work runs on the io scheduler and callbacks come back on the main thread, so
        // onNext can update views directly.
        prcInfoSubscription = RetrofitHelper.getAppService().getPrcInfo(userId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProDetailsData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the page keeps its empty views and no retry
                        // happens.
                        LogUtils.a("Cwm", e.getMessage());
                    }

                    @Override
                    public void onNext(ProDetailsData proDetailsData) {
                        // Only code 200 fills the page; any other code shows the server's message
                        // and leaves data null.
                        if (proDetailsData.getCode() == 200) {
                            data = proDetailsData.getData();
                            // The buy quantity starts at 1 on every load; the popup field and the
                            // plus/minus buttons read and write this same value.
                            data.setProbuyNum(1);

                            /* 加载大图*/
                            Glide.with(ProDetails.this)
                                    .load(PreferencesManager.getString("BASEURL") + data.getLogoPath()).
                                    error(R.drawable.defaultimage).

                                    skipMemoryCache(false).
                                    diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
                            /* 被收藏*/
                            if (data.isCollect()) {
                                collect_image.setImageResource(R.drawable.collect);
                            } else {
                                collect_image.setImageResource(R.drawable.newuncollect);
                            }

                            productName.setText(data.getName());

                            productDes.setText(data.getDes());

                            productPrice.setText("￥" + data.getSalesPrice());
                            // The discount label is shown only when it is non-empty and is not the
                            // zero-discount text, otherwise it is removed from layout.
                            if (EmptyUtils.isNotEmpty(data.getDiscount()) && !data.getDiscount().equals("0折")) {
                                discount.setVisibility(View.VISIBLE);
                                discount.setText(data.getDiscount());
                            } else {
                                discount.setVisibility(View.GONE);
                            }

                            // Only the visibility of the hot-description view depends on whether
                            // hotDes is non-empty.
                            if (EmptyUtils.isNotEmpty(data.getHotDes())) {
                                hotDes.setVisibility(View.VISIBLE);
                            } else {
                                hotDes.setVisibility(View.GONE);
                            }

                            // Both page adapters receive the product's color and model lists, the
                            // same lists that the refresh methods mutate and that the popup
                            // adapters are built from.
                            detailsColor = new ProDetails_Color(ProDetails.this, data.getColors(), R.layout.prodetails_color_item);
                            colorRecycler.setAdapter(detailsColor);

                            details_model = new ProDetails_Model(ProDetails.this, data.getModels(), R.layout.prodetails_model_item);
                            modelRecycler.setAdapter(details_model);


                            // Each adapter passes back the clicked index as an Object, which is
                            // cast to Integer before reaching the refresh methods.
                            detailsColor.setItemViewClickListener(new ItemViewClickListener() {
                                @Override
                                public void OnClickListener(Object mPosition) {
                                    refreshColor((Integer) mPosition);
                                }
                            });

                            details_model.setItemViewClickListener(new ItemViewClickListener() {
                                @Override
                                public void OnClickListener(Object mPosition) {
                                    refreshModel((Integer) mPosition);
                                }
                            });
                        } else {
                            MelmeZoApp.getCustomToast(proDetailsData.getMessage());
                        }
                    }
                });
    }

    /* 查询颜色*/
    public void refreshColor(Integer position) {
        //重置弹框和详情颜色选择
        for (int i = 0; i < data.getColors().size(); i++) {
            // Every color marker is cleared to 0 first; the branches below then set 2 for the
            // clicked color, 1 for colors valid with the chosen size, and null when no size
            // constrains the choice.
            data.getColors().get(i).setInteger(0);
        }
        if (modelPosition != null) { //尺码已选
            List<Map<String, List<ProDetails_Data2>>> modelList = data.getModelList();

            // Takes the first map in modelList whose entry for the selected size name is a
            // non-empty list; that list holds the color, model and id combinations offered for the
            // size.
            for (int i = 0; i < modelList.size(); i++) {//////获取当前选择尺码模块
                Map<String, List<ProDetails_Data2>> map = modelList.get(i);
                proDetails_data2s = map.get(data.getModels().get(modelPosition).getModel());
                if (proDetails_data2s == null || proDetails_data2s.size() == 0) {
                    continue;
                } else {
                    break;
                }
            }

            // When no map has combinations for the size, every color keeps the 0 from the reset
            // above.
            if (proDetails_data2s == null || proDetails_data2s.size() == 0) {
                //搜索失败
            } else {
                // Collects the color names offered for the selected size so each listed color can
                // be tested against them.
                List<String> proDetails_color = new ArrayList<>();
                for (int z = 0; z < proDetails_data2s.size(); z++) {
                    proDetails_color.add(proDetails_data2s.get(z).getColor());
                }
                //模块搜索成功
                /////比对用户选定的颜色和新颜色库
                String color = data.getColors().get(position).getColor();
                
                // Example: the size S offers only red, and the colors are red and blue; clicking
                // red gives red 2 and blue 0, while clicking blue gives red 1 and blue 0, because
                // blue is not offered with S.
                for (int p = 0; p < data.getColors().size(); p++) {
                    if (!proDetails_color.contains(data.getColors().get(p).getColor())) {
                        data.getColors().get(p).setInteger(0);
                    } else {
                        if (color.equals(data.getColors().get(p).getColor())) {
                            data.getColors().get(p).setInteger(2);
                        } else {
                            data.getColors().get(p).setInteger(1);
                        }
                    }
                }
            }
        } else {
            //尺码为空
            //点击后重置弹框和详情颜色选择

            for (int i = 0; i < data.getColors().size(); i++) {
                // With no size selected there is nothing to filter against, so the clicked color
                // gets 2 and every other color goes back to null.
                if (position == i) {
                    data.getColors().get(i).setInteger(2);
                } else {
                    data.getColors().get(i).setInteger(null);
                }
            }
        }

        //本次记录
        if (colorPosition != null) {
            // Clicking the already-selected color a second time deselects it: its marker becomes
            // null and colorPosition is cleared, so the size filtering below is undone as well.
            if (colorPosition == position) {
                //重置
                data.getColors().get(position).setInteger(null);
                colorPosition = null;
            } else {
                ///刷新
                colorPosition = position;
            }
        } else {
            colorPosition = position;
        }

        // Both color adapters are notified because the page and the popup can show the same
        // markers at once.
        if (detailsColor != null) {
            detailsColor.notifyDataSetChanged();
        }
        if (details_color_popu != null) {
            details_color_popu.notifyDataSetChanged();
        }

        //更新尺码
        if (colorPosition != null) {
            // With a color selected, the sizes are narrowed to those that appear in that color's
            // combinations from colorList, again taking the first map with a non-empty list.
            List<Map<String, List<ProDetails_Data2>>> colorList = data.getColorList();

            for (int j = 0; j < colorList.size(); j++) {/////////////////////////////////获取当前选择颜色模块
                Map<String, List<ProDetails_Data2>> map = colorList.get(j);
                proDetails_data2s = map.get(data.getColors().get(position).getColor());
                if (proDetails_data2s == null || proDetails_data2s.size() == 0) {
                    continue;
                } else {
                    break;
                }
            }
            if (proDetails_data2s == null || proDetails_data2s.size() == 0) {
                //搜索失败
            } else {
                //搜索成功
                for (int j = 0; j < data.getModels().size(); j++) {
                    // All sizes are reset to 0 and then raised to 1 when some combination of the
                    // chosen color has that model, so sizes that cannot be bought with this color
                    // stay at 0.
                    data.getModels().get(j).setInteger(0);
                }

                for (int p = 0; p < data.getModels().size(); p++) {
                    for (int r = 0; r < proDetails_data2s.size(); r++) {
                        if (proDetails_data2s.get(r).getModel().equals(data.getModels().get(p).getModel())) {
                            data.getModels().get(p).setInteger(1);
                        }
                    }
                }
            }
        } else {
            // With the color deselected, every size marker returns to null, meaning that no color
            // constraint applies.
            for (int k = 0; k < data.getModels().size(); k++) {
                data.getModels().get(k).setInteger(null);
            }
        }

        if (modelPosition != null) {
            // The loops above overwrite every size marker, so the selected size is set back to 2
            // here.
            data.getModels().get(modelPosition).setInteger(2);
        }

        if (details_model != null) {
            // Both size adapters get setInteger(2) and are then notified so they redraw from the
            // updated markers.
            details_model.setInteger(2);
            details_model.notifyDataSetChanged();
        }
        if (details_model_popu != null) {
            details_model_popu.setInteger(2);
            details_model_popu.notifyDataSetChanged();
        }
    }

    /* 查询尺码*/
    public void refreshModel(Integer position) {
        // Mirror of refreshColor with the roles of size and color swapped; every size marker is
        // first cleared to 0.
        for (int i = 0; i < data.getModels().size(); i++) {
            data.getModels().get(i).setInteger(0);
        }
        //1.背景颜色变更 2.解除颜色模块
        if (colorPosition != null) {
            List<Map<String, List<ProDetails_Data2>>> colorList = data.getColorList();
            for (int j = 0; j < colorList.size(); j++) {
                Map<String, List<ProDetails_Data2>> map = colorList.get(j);////////////////////////////获取当前选择颜色模块
                // Looks up the combinations of the currently selected color, taking the first map
                // in colorList with a non-empty list for its name.
                proDetails_data2s = map.get(data.getColors().get(colorPosition).getColor());
                if (proDetails_data2s == null || proDetails_data2s.size() == 0) {
                    continue;
                } else {
                    break;
                }
            }

            if (proDetails_data2s == null || proDetails_data2s.size() == 0) {
                //搜索失败

            } else {
                List<String> proDetails_model = new ArrayList<>();
                for (int z = 0; z < proDetails_data2s.size(); z++) {
                    proDetails_model.add(proDetails_data2s.get(z).getModel());
                }
                //模块搜索成功
                //比对用户选定的尺码和新尺码库
                String model = data.getModels().get(position).getModel();
                // Example: red offers only S; clicking S gives S 2 and M 0, and clicking M gives S
                // 1 and M 0, because M is not offered with red.
                for (int p = 0; p < data.getModels().size(); p++) {
                    if (!proDetails_model.contains(data.getModels().get(p).getModel())) {
                        data.getModels().get(p).setInteger(0);
                    } else {
                        if (model.equals(data.getModels().get(p).getModel())) {
                            data.getModels().get(p).setInteger(2);
                        } else {
                            data.getModels().get(p).setInteger(1);
                        }
                    }
                }
            }

        } else {
            // With no color selected, the clicked size gets 2 and every other size goes back to
            // null.
            for (int k = 0; k < data.getModels().size(); k++) {
                if (position == k) {
                    data.getModels().get(k).setInteger(2);
                } else {
                    data.getModels().get(k).setInteger(null);
                }
            }

        }

        //2.解除颜色模块
        if (modelPosition != null) {
            // A second click on the selected size deselects it and clears modelPosition, which
            // also lifts the color filtering below.
            if (modelPosition == position) {
                //重置
                data.getModels().get(position).setInteger(null);
                modelPosition = null;
            } else {
                ///刷新
                modelPosition = position;
            }
        } else {
            modelPosition = position;
        }

        if (details_model != null) {
            details_model.notifyDataSetChanged();
        }
        if (details_model_popu != null) {
            details_model_popu.notifyDataSetChanged();
        }
        ///比对数据
        if (modelPosition != null) {
            List<Map<String, List<ProDetails_Data2>>> modelList = data.getModelList();
            for (int j = 0; j < modelList.size(); j++) {
                Map<String, List<ProDetails_Data2>> map = modelList.get(j);/////////////////////////////获取当前选择尺码模块
                // Finds the combinations of the clicked size in modelList; the index used is the
                // one just clicked, which is the same as modelPosition whenever this branch runs.
                proDetails_data2s2 = map.get(data.getModels().get(position).getModel());
                if (proDetails_data2s2 == null || proDetails_data2s2.size() == 0) {
                    continue;
                } else {
                    break;
                }
            }

            if (proDetails_data2s2 == null || proDetails_data2s2.size() == 0) {
                //搜索失败
            } else {
                // Colors are reset to 0 and then raised to 1 when the chosen size has a
                // combination in that color.
                for (int k = 0; k < data.getColors().size(); k++) {
                    data.getColors().get(k).setInteger(0);
                }

                for (int p = 0; p < data.getColors().size(); p++) {
                    for (int m = 0; m < proDetails_data2s2.size(); m++) {
                        if (proDetails_data2s2.get(m).getColor().equals(data.getColors().get(p).getColor())) {
                            data.getColors().get(p).setInteger(1);
                        }
                    }
                }
            }

        } else {
            for (int i = 0; i < data.getColors().size(); i++) {
                data.getColors().get(i).setInteger(null);
            }
        }

        // Puts back the 2 of the selected color, which the loops above overwrote.
        if (colorPosition != null) {
            data.getColors().get(colorPosition).setInteger(2);
        }

        // The color adapters are given setInteger(2) and are redrawn after the markers change.
        if (detailsColor != null) {
            detailsColor.setInteger(2);
            detailsColor.notifyDataSetChanged();
        }

        if (details_color_popu != null) {
            details_color_popu.setInteger(2);
            details_color_popu.notifyDataSetChanged();
        }
    }

    // 购物车 --> 加入购物车
    public void setAddCart(ProDetailsData.DataBean data, boolean isFlag) {
        // Builds a fresh popup each time it is called: it shows the product image, name and price,
        // a quantity field, and color and size lists that share the product's marker lists with
        // the page.
        View inflate = LayoutInflater.from(this).inflate(R.layout.prodetails_addcart
                , null);
        ImageView close_b = (ImageView) inflate.findViewById(R.id.close_b);
        ImageView picture = (ImageView) inflate.findViewById(R.id.picture);
        TextView pro_name = (TextView) inflate.findViewById(R.id.pro_name);
        TextView pro_price = (TextView) inflate.findViewById(R.id.pro_price);

        TextView model_color = (TextView) inflate.findViewById(R.id.model_color);
        RecyclerView modelRecycler = (RecyclerView) inflate.findViewById(R.id.modelRecycler);
        modelRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView colorRecycler = (RecyclerView) inflate.findViewById(R.id.colorRecycler);
        // In the popup, colors use the same three-column grid as the sizes instead of the page's
        // horizontal row.
        colorRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        LinearLayout reduce = (LinearLayout) inflate.findViewById(R.id.reduce);
        // The minus, plus and confirm views route to this activity's onClick, which handles them
        // by view id.
        reduce.setOnClickListener(this);

        number_edit = (EditText) inflate.findViewById(R.id.number_edit);
        // Shows the quantity currently stored on data, so a quantity chosen earlier is kept when
        // the popup is reopened.
        number_edit.setText("" + data.getProbuyNum());
        LinearLayout plus = (LinearLayout) inflate.findViewById(R.id.plus);
        plus.setOnClickListener(this);
        Button add_cart = (Button) inflate.findViewById(R.id.add_cart_popu);
        add_cart.setOnClickListener(this);
        // Only the label changes for buy-now; onClick reads isFlag to decide which action the
        // button takes.
        if (isFlag) {
            add_cart.setText("立即购买");
        }

        // Keeps the typed quantity in data.probuyNum; setText calls made inside the watcher fire
        // it again with the new text, which is then parsed normally.
        number_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = s.toString();
                if (EmptyUtils.isNotEmpty(s1)) {
                    // Zero and empty input are both replaced by 1. For example, typing 0 sets the
                    // text to 1, which re-enters the watcher and stores 1.
                    if (s1.equals("0")) {
                        number_edit.setText("1");
                    } else {
                        if (data != null) {
                            try {
                                // Valid text is stored as the quantity and the cursor is moved to
                                // the end of the field.
                                data.setProbuyNum(Integer.parseInt(s1));
                                number_edit.setSelection(s1.length());
                            } catch (NumberFormatException e) {
                                // Text that does not parse as an int, such as 12345678901, which
                                // is larger than the int range, is replaced by the last stored
                                // quantity.
                                number_edit.setText("" + data.getProbuyNum());
                            }
                        }
                    }
                } else {
                    number_edit.setText("1");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Glide.with(this)
                .load(PreferencesManager.getString("BASEURL") + data.getLogoPath()).
                error(R.drawable.defaultimage).
                skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                into(picture);
        pro_name.setText(data.getName());
        pro_price.setText("￥" + data.getSalesPrice());

        //弹框显示前默认选择框
        setTextView(model_color);

        // These adapters replace any made by an earlier popup, so the refresh methods always
        // notify the popup that is open now.
        details_color_popu = new ProDetails_Color_Popu(this, data.getColors(), R.layout.prodetails_model_item);
        colorRecycler.setAdapter(details_color_popu);

        details_model_popu = new ProDetails_Model(this, data.getModels(), R.layout.prodetails_model_item);
        modelRecycler.setAdapter(details_model_popu);

        // After each popup click the prompt text is recomputed from the new colorPosition and
        // modelPosition.
        details_color_popu.setItemViewClickListener(new ItemViewClickListener() {
            @Override
            public void OnClickListener(Object mPosition) {
                refreshColor((Integer) mPosition);
                setTextView(model_color);
            }
        });

        details_model_popu.setItemViewClickListener(new ItemViewClickListener() {
            @Override
            public void OnClickListener(Object mPosition) {
                refreshModel((Integer) mPosition);
                setTextView(model_color);
            }
        });

        // Closing goes through dismiss, so the dismiss listener restores the background alpha.
        close_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        //初始化窗口
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //设置宽高
        popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth() * 10 / 10);
        // Height is 85% of the display height; for example, 2000 px gives 2000 * 8.5 / 10 = 1700
        // px.
        popupWindow.setHeight((int) (getWindowManager().getDefaultDisplay().getHeight() * 8.5 / 10));
        //点击外部消失
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        //设置消息盘不遮盖
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置可以获取焦点
        popupWindow.setFocusable(true);
        //设置可以触摸弹出框以外的区域
        popupWindow.setOutsideTouchable(true);
        //动画效果
        popupWindow.setAnimationStyle(R.style.bottom_dialog_anim);
        //显示窗口
        popupWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
        // Dims the activity behind the popup to 0.6; the dismiss listener sets it back to 1,
        // whichever way the popup closes.
        screen_adjust.backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                screen_adjust.backgroundAlpha(1f);
            }
        });
    }

    ///添加到购物车
    public void postSaveShoppCart(Store_AddCart_Data data) {
        // The cart request is sent as a JSON body serialized with Gson from the filled
        // Store_AddCart_Data.
        Gson gson = new Gson();
        String s = gson.toJson(data);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), s);
        RetrofitHelper.getAppService().postSaveShoppCart(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are shown to the user as the exception message.
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                        // Code 200 shows a success toast; any other code shows the server's
                        // message.
                        if (noteAuth_code.code == 200) {
                            MelmeZoApp.getCustomToast("添加成功");
                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }

    ///弹框显示前默认选择框
    public void setTextView(TextView model_color) {
        // When both a color and a size are selected and both names are non-empty, the prompt lists
        // them; if either name is empty, the previous text is left unchanged.
        if (modelPosition != null && colorPosition != null) {
            String color = data.getColors().get(colorPosition).getColor();
            String model = data.getModels().get(modelPosition).getModel();
            if (EmptyUtils.isNotEmpty(color) && EmptyUtils.isNotEmpty(model)) {
                model_color.setText("已选:“" + model + "” “" + color + "”");
            }
        } else if (colorPosition != null) {
            String color = data.getColors().get(colorPosition).getColor();
            if (EmptyUtils.isNotEmpty(color)) {
                model_color.setText("请选择 尺码");
            }
        } else if (modelPosition != null) {
            String model = data.getModels().get(modelPosition).getModel();
            if (EmptyUtils.isNotEmpty(model)) {
                model_color.setText("请选择 颜色");
            }
        } else if (modelPosition == null && colorPosition == null) {
            model_color.setText("请选择 尺码 颜色");
        }
    }

    @Override
    public void onClick(View view) {
        // One handler serves both the page buttons and the popup's minus, plus and confirm views,
        // dispatching on view id.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.reduce: //加入购物车 -1
                if (data != null) {
                    // The quantity never goes below 1; at 1 the minus button only shows a toast.
                    int number = data.getProbuyNum();
                    if (number > 1) {
                        number--;
                        data.setProbuyNum(number);
                        if (number_edit != null) {
                            number_edit.setText("" + number);
                        }
                    } else {
                        MelmeZoApp.getCustomToast("小主，不能在少了哦！");
                    }
                }
                break;
            case R.id.plus: //加入购物车 +1
                if (data != null) {
                    // Plus has no upper bound; the new value is written to data and mirrored into
                    // the field when the popup has been built.
                    int number = data.getProbuyNum();
                    number++;
                    data.setProbuyNum(number);
                    if (number_edit != null) {
                        number_edit.setText("" + number);
                    }
                }
                break;
            case R.id.collect : // 收藏
                if (data != null) {
                    // Favouriting needs a logged-in user, detected by a non-empty stored user id.
                    if (EmptyUtils.isEmpty(PreferencesManager.getString("UserId"))) {
                        MelmeZoApp.getCustomToast("请您先登录");
                        return;
                    }
                    CollectData collectData = new CollectData();
                    collectData.setPrcId(data.getId());
                    collectData.setUserId(PreferencesManager.getString("UserId"));

                    // Status 2 is sent for a product that is already favourited and 1 for one that
                    // is not, so each click toggles the state.
                    boolean iscollected = data.isCollect();
                    if (iscollected) {
                        collectData.setStatus(2);
                    } else {
                        collectData.setStatus(1);
                    }
                    requestData.postCollect(collectData);
                    // The callback's status decides the icon: 1 marks the product as favourited, 2
                    // as not favourited, and any other value changes nothing.
                    requestData.setItemViewClickListener2(new ItemViewClickListener() {
                        @Override
                        public void OnClickListener(Object status) {
                            if ((Integer) status == 1) {
                                data.setCollect(true);
                                collect_image.setImageResource(R.drawable.collect);
                            } else if ((Integer) status == 2) {
                                data.setCollect(false);
                                collect_image.setImageResource(R.drawable.newuncollect);
                            }
                        }
                    });
                }
                break;
            case R.id.share :
                MelmeZoApp.getCustomToast("敬请期待");
                break;
            case R.id.add_cart_popu : // 弹框添加购物车
                // isFlag was set by the button that opened this popup: true for buy-now and false
                // for add-to-cart.
                if (isFlag) {// 立即购买
                    {
                        dataBean = new NewCartData.DataBean();
                        dataBean.setNumber(data.getProbuyNum());
                        dataBean.setProductlogoPath(data.getLogoPath());
                        dataBean.setProductName(data.getName());
                        dataBean.setSalesPrice(data.getSalesPrice());
                        dataBean.setStoreProductId(data.getId());

                        // The color and model are taken from the entries marked 2; if several are
                        // marked 2, the last one in the list wins.
                        List<ProDetailsData.DataBean.ColorsBean> colors = data.getColors();
                        for (int i = 0; i < colors.size(); i++) {
                            if (EmptyUtils.isNotEmpty(colors.get(i).getInteger()) && colors.get(i).getInteger() == 2) {
                                dataBean.setColor(colors.get(i).getColor());
                            }
                        }
                        List<ProDetailsData.DataBean.ColorsBean> models = data.getModels();
                        for (int i = 0; i < models.size(); i++) {
                            if (EmptyUtils.isNotEmpty(models.get(i).getInteger()) && models.get(i).getInteger() == 2) {
                                dataBean.setModel(models.get(i).getModel());
                            }
                        }

                        // The local list shadows the field, so this lookup does not disturb the
                        // state used by the refresh methods.
                        List<ProDetails_Data2> proDetails_data2s = null;
                        List<Map<String, List<ProDetails_Data2>>> colorList = data.getColorList();
                        for (int j = 0; j < colorList.size(); j++) {
                            Map<String, List<ProDetails_Data2>> map = colorList.get(j);////////////////////////////获取当前选择颜色模块
                            proDetails_data2s = map.get(dataBean.getColor());
                            if (proDetails_data2s == null || proDetails_data2s.size() == 0) {
                                continue;
                            } else {
                                break;
                            }
                        }
                        if (proDetails_data2s == null || proDetails_data2s.size() == 0) {
                        } else {
                            // natureId becomes the id of the combination whose model matches the
                            // chosen model. Example: red maps to one combination with model S and
                            // id 11, so red with S gives natureId 11.
                            for (int s = 0; s < proDetails_data2s.size(); s++) {
                                if (proDetails_data2s.get(s).getModel().equals(dataBean.getModel())) {
                                    dataBean.setNatureId(proDetails_data2s.get(s).getId());
                                }
                            }
                        }

                        // A missing color or model, or a natureId of 0, is treated as no valid
                        // variant, and the order screen is not opened.
                        if (EmptyUtils.isEmpty(dataBean.getColor()) || EmptyUtils.isEmpty(dataBean.getModel()) || dataBean.getNatureId() == 0) {
                            MelmeZoApp.getCustomToast("产品属性、数量必选");
                        } else {
                            // The previous snapshot is removed before the new one is stored under
                            // the same key, and the order screen is then started with the isFlag
                            // extra set to 商品详情.
                            PreferencesManager.remove("ProDetails_CreateOrder");
                            PreferencesManager.putObject("ProDetails_CreateOrder", dataBean);
                            Bundle bundle = new Bundle();
                            bundle.putString("isFlag", "商品详情");
                            ActivityUtils.startActivity(bundle, this, RedactpOrder.class);
                        }
                    }
                } else {
                //////////////////服务器购物车
                    storeAddCartData.userId = PreferencesManager.getString("UserId");
                    storeAddCartData.mobile = PreferencesManager.getString("phone");
                    storeAddCartData.storeId = "1";
                    storeAddCartData.type = data.getType();
                    storeAddCartData.storeProductId = data.getId() + "";
                    storeAddCartData.productName = data.getName();
                    storeAddCartData.productlogoPath = data.getLogoPath();
                    storeAddCartData.classifyName = data.getClassifyName();
                    storeAddCartData.salesPrice = data.getSalesPrice() + "";
                    storeAddCartData.note = null;
                    storeAddCartData.color = null;
                    storeAddCartData.model = null;
                    storeAddCartData.natureId = null;

                    List<ProDetailsData.DataBean.ColorsBean> colors = data.getColors();
                    for (int i = 0; i < colors.size(); i++) {
                        if (EmptyUtils.isNotEmpty(colors.get(i).getInteger()) && colors.get(i).getInteger() == 2) {
                            storeAddCartData.color = colors.get(i).getColor();
                        }
                    }
                    List<ProDetailsData.DataBean.ColorsBean> models = data.getModels();
                    for (int i = 0; i < models.size(); i++) {
                        if (EmptyUtils.isNotEmpty(models.get(i).getInteger()) && models.get(i).getInteger() == 2) {
                            storeAddCartData.model = models.get(i).getModel();
                        }
                    }
                    // The quantity is sent as a string taken from data.probuyNum.
                    storeAddCartData.number = data.getProbuyNum() + "";

                    // A null or empty color, model or number is refused here.
                    if (EmptyUtils.isEmpty(storeAddCartData.color) || EmptyUtils.isEmpty(storeAddCartData.model)
                            || EmptyUtils.isEmpty(storeAddCartData.number)) {
                        MelmeZoApp.getCustomToast("产品属性、数量必选");
                    } else {
                        List<ProDetails_Data2> proDetails_data2s = null;
                        // The same color-to-combination lookup as on the buy-now path, here
                        // resolving the natureId for the server cart.
                        List<Map<String, List<ProDetails_Data2>>> colorList = data.getColorList();
                        for (int j = 0; j < colorList.size(); j++) {
                            Map<String, List<ProDetails_Data2>> map = colorList.get(j);////////////////////////////获取当前选择颜色模块
                            proDetails_data2s = map.get(storeAddCartData.color);
                            if (proDetails_data2s == null || proDetails_data2s.size() == 0) {
                                continue;
                            } else {
                                break;
                            }
                        }

                        if (proDetails_data2s == null || proDetails_data2s.size() == 0) {
                        } else {
                            for (int s = 0; s < proDetails_data2s.size(); s++) {
                                if (proDetails_data2s.get(s).getModel().equals(storeAddCartData.model)) {
                                    storeAddCartData.natureId = proDetails_data2s.get(s).getId();
                                }
                            }

                        }
                        // When no combination matches the chosen color and model, natureId stays
                        // null and the request is not sent.
                        if (EmptyUtils.isEmpty(storeAddCartData.natureId)) {
                            MelmeZoApp.getCustomToast("产品属性、数量必选");
                        } else {
                            postSaveShoppCart(storeAddCartData);////添加购物车
                        }
                    }
                }
                break;
            case R.id.check_cart: // 查看购物车
                // The cart screen opens only for a logged-in user.
                if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                    ActivityUtils.startActivity(this, NewCart.class);
                }else{
                    MelmeZoApp.getCustomToast("请您先登录");
                }

                break;
            case R.id.add_cart:
                // Both add-to-cart and buy-now require a logged-in user and a loaded product
                // before the popup opens; they differ only in the isFlag they pass.
                if (EmptyUtils.isEmpty(PreferencesManager.getString("UserId"))) {
                    MelmeZoApp.getCustomToast("请您先登录");
                    return;
                }
                if (data != null) {
                    isFlag = false;
                    setAddCart(data, isFlag);
                }
                break;
            case R.id.promptly_buy:
                if (EmptyUtils.isEmpty(PreferencesManager.getString("UserId"))) {
                    MelmeZoApp.getCustomToast("请您先登录");
                    return;
                }
                if (data != null) {
                    isFlag = true;
                    setAddCart(data, isFlag);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the product request so its callback cannot touch views after this activity is
        // gone.
        if (prcInfoSubscription != null) {
            prcInfoSubscription.unsubscribe();
        }
        // A popup still showing while its activity is destroyed would leak its window, so it is
        // dismissed first.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
        // Releases the ButterKnife bindings after the base class has finished its own teardown.
        bind.unbind();
    }
}
