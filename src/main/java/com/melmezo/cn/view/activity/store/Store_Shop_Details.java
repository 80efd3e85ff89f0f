/*
 * Shows one store product and turns the shopper's choices into either a cart entry or a one-item
 * order. initView reads the product id from the intent, wires the controls and starts getPrcinfo.
 * That request fills the price, description and banner, and builds the model and color tag arrays
 * from the product's variant list. The shopper picks a quantity and one model and color, either on
 * the page or in a bottom PopupWindow that setBuy opens; these choices collect in
 * storeAddCartData, and the quantity lives in shop_count, which both quantity fields share.
 * setStoreAddCartData and setStoreAddCartData2 then either post the cart JSON or call
 * getStoreInfo. getStoreInfo saves a one-item ClearingData to preferences and opens the order
 * confirmation screen; none of this does anything until the detail response has set data and the
 * tag arrays.
 */
package com.melmezo.cn.view.activity.store;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.EmptyUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.store.Store_Shop_Details_Recy_Item;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.Screen_Adjust;
import com.melmezo.cn.models.ClearingData;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.ShopCartData;
import com.melmezo.cn.models.Store_AddCart_Data;
import com.melmezo.cn.models.Store_Msg;
import com.melmezo.cn.models.Store_Shop_Details_Data;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.BroCatImageActivity;
import com.melmezo.cn.view.activity.Shopping_Cart;
import com.melmezo.cn.widget.FullScrollview;
import com.melmezo.cn.widget.FullyLinearLayoutManager;
import com.melmezo.cn.widget.GlideImage;
import com.melmezo.cn.widget.flow.FlowLayout;
import com.melmezo.cn.widget.flow.TagAdapter;
import com.melmezo.cn.widget.flow.TagFlowLayout;
import com.yyydjk.library.BannerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity's state is spread over the fields below: data, natureBean, stringListMap, strings
 * and strings2 come from the detail response, and storeAddCartData, shop_count and s1 hold what
 * the shopper has chosen so far.
 */
public class Store_Shop_Details extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.store_shop_details_t1)
    TextView storeShopDetailsT1;
    @BindView(R.id.store_shop_details_r1)
    LinearLayout storeShopDetailsR1;
    @BindView(R.id.banner)
    BannerLayout banner;
    @BindView(R.id.store_shop_details_line1)
    TextView storeShopDetailsLine1;
    @BindView(R.id.item_store_head)
    ImageView itemStoreHead;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.homefragment_r1)
    RelativeLayout homefragmentR1;
    @BindView(R.id.fullScrollview)
    FullScrollview fullScrollview;
    @BindView(R.id.item_store_name)
    TextView itemStoreName;
    @BindView(R.id.item_store_sales_volume)
    TextView itemStoreSalesVolume;
    @BindView(R.id.item_store_shop_count)
    TextView itemStoreShopCount;
    @BindView(R.id.enter_store)
    RelativeLayout enterStore;
    @BindView(R.id.store_shop_details_line2)
    TextView storeShopDetailsLine2;
    @BindView(R.id.store_shop_details_r2)
    LinearLayout storeShopDetailsR2;
    @BindView(R.id.store_shop_details_line3)
    TextView storeShopDetailsLine3;
    @BindView(R.id.store_shop_details_r3)
    LinearLayout storeShopDetailsR3;
    @BindView(R.id.store_shop_details_price)
    TextView storeShopDetailsPrice;
    @BindView(R.id.store_shop_details_line4)
    TextView storeShopDetailsLine4;
    @BindView(R.id.store_shop_details_referral2)
    TextView storeShopDetailsReferral2;
    @BindView(R.id.store_shop_details_referral1)
    TextView storeShopDetailsReferral1;
    @BindView(R.id.store_shop_details_r4)
    RelativeLayout storeShopDetailsR4;
    @BindView(R.id.promptly_buy)
    LinearLayout promptlyBuy;
    @BindView(R.id.store_shop_details_r5)
    RelativeLayout storeShopDetailsR5;
    @BindView(R.id.store_shop_details_line5)
    TextView storeShopDetailsLine5;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.store_shop_details_r6)
    RelativeLayout storeShopDetailsR6;
    @BindView(R.id.ret)
    RelativeLayout ret;
    @BindView(R.id.add_cart)
    LinearLayout addCart;
    @BindView(R.id.floating)
    FloatingActionButton floating;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.id_flowlayout2)
    TagFlowLayout idFlowlayout2;
    /**
     * A new popup is built by every setBuy call and kept here so the close button (fork) can
     * dismiss the current one.
     */
    private PopupWindow sharePopWindow;
    /**
     * The popup's quantity field, null until setBuy first runs; the on-page plus and minus buttons
     * check it for null before writing the new count into it.
     */
    private EditText add_standard_num1;
    //流式布局
    private TagFlowLayout tagFlowLayout1, tagFlowLayout2;
    /**
     * Product id from the "ProductId" intent extra, 1 when the extra is absent; only getPrcinfo
     * uses it.
     */
    private int productId;
    /**
     * Scroll distance in pixels over which the title bar fades in; for example y = 200 gives scale
     * 0.5 and alpha 127.
     */
    private int imageHeight = 400;
    private LayoutInflater mInflater;
    /**
     * Product detail from the last response with code 200, null before that. setBuy and the
     * enter-store click check for null; the setStoreAddCartData methods read it only after a model
     * and color have been chosen from tags that were built from it.
     */
    private Store_Shop_Details_Data.DataBean data;
    /**
     * strings holds the model names (the keys of stringListMap). strings2 holds colors: first
     * every distinct color of the product, then, after a model is picked, only that model's
     * colors.
     */
    private String[] strings, strings2;
    /**
     * Variant entries (model, color, id, stock number) from the response, added with addAll;
     * stock() and the natureId lookups search this list.
     */
    private List<Store_Shop_Details_Data.DataBean.NatureBean> natureBean = new ArrayList<>();
    private Unbinder bind;
    private Subscription prcinfoSubscription;
    /**
     * Maps each model to its distinct colors, in the order they first appear in the response;
     * filled in getPrcinfo and read when a model tag is picked and by setString.
     */
    private Map<String, List<String>> stringListMap = new HashMap<>();
    /**
     * The order being built. Model and color tags set model, color and natureId, the buttons set
     * number, and the setStoreAddCartData methods fill in user, product and store fields before it
     * is posted as JSON.
     */
    private Store_AddCart_Data storeAddCartData = new Store_AddCart_Data();
    /**
     * Current quantity, shared by the on-page and popup fields. The text watchers set it to the
     * typed value when that is positive and to 1 otherwise; the plus and minus buttons change it
     * by one.
     */
    private int shop_count = 1;
    /**
     * shop_count as text; its length is used to put the cursor after the number.
     */
    private String s1 = shop_count + "";
    private Screen_Adjust screen_adjust;
    @BindView(R.id.add_standard_num1)
    EditText addStandardNum1;
    /**
     * Wrapper whose list is saved to preferences under "ClearingData" just before the order
     * confirmation screen opens.
     */
    private ClearingData clearingData = new ClearingData();
    private String store_Logo;
    private String store_Name;
    @BindView(R.id.add_standard_color1)
    TextView addStandardColor1;
    @BindView(R.id.jian_image)
    ImageView jianImage;
    @BindView(R.id.jia_image)
    ImageView jiaImage;

    /**
     * Views must be bound here, before initView touches them; the activity is also registered with
     * the application object, and the binding is released in onDestroy.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.store_shop_details);
        MelmeZoApp.getInstance().addActivity(this);
        bind = ButterKnife.bind(this);
    }

    /**
     * Runs the one-time setup: reads the intent, starts the detail request and attaches every
     * listener on the page. The request's result is delivered on the main thread after this method
     * returns, so mInflater is set before any tag view is inflated.
     */
    @Override
    protected void initView() {
        // The text is set before the watcher below is attached, so this write does not go through
        // it.
        addStandardNum1.setText("1");
        //接收上个页面传过来的值
        Intent intent = getIntent();
        int ProductId = intent.getIntExtra("ProductId", 1);
        productId = ProductId;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        floating.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
        floating.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.zhuti2)));
        // With no network the page stays empty and data stays null, so the cart and buy buttons
        // end in setBuy, which returns early.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            getPrcinfo(productId);
        } else {
            MelmeZoApp.getToast();
        }
        //获取布局填充对象
        mInflater = LayoutInflater.from(this);
        //设置recycler
        recycler.setLayoutManager(new FullyLinearLayoutManager(this));
        recycler.setAdapter(new Store_Shop_Details_Recy_Item(this));
        //进店
        enterStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Store_Shop_Details.this, Store_Personage.class);
                // Before the detail response arrives there is no store id to send, and the store
                // page opens without the "store_Id" extra.
                if (data != null) {
                    intent.putExtra("store_Id", data.getStoreId());
                }
                startActivity(intent);
            }
        });
        //进入购物车
        floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Store_Shop_Details.this, Shopping_Cart.class));
            }
        });
        //自定义ScrollView
        fullScrollview.setScrollViewListener(new FullScrollview.ScrollViewListener() {
            @Override
            public void onScrollChanged(FullScrollview scrollView, int x, int y,
                                        int oldx, int oldy) {
                // Three scroll ranges: at the top the title and bar are fully transparent; between
                // 0 and imageHeight both fade in together; past imageHeight they are opaque and
                // text2 appears. For example y = 100 gives scale 0.25 and alpha 63.
                if (y <= 0) {
                    //设置标题的背景颜色
                    text.setTextColor(Color.argb(0, 144, 151, 166));
                    text2.setVisibility(View.GONE);
                    homefragmentR1.setBackgroundColor(Color.argb(0, 0xe3, 0x1d, 0x1a));
                } else if (y > 0 && y <= imageHeight) {
                    // The cast to float matters: plain int division would give 0 for every y below
                    // imageHeight, and the bar would stay clear until the very end.
                    float scale = (float) y / imageHeight;
                    float alpha = (255 * scale);
                    text2.setVisibility(View.GONE);
                    //设置文字颜色
                    text.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                    homefragmentR1.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    text2.setVisibility(View.VISIBLE);
                    text.setTextColor(Color.argb(255, 0, 0, 0));
                    homefragmentR1.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }
        });
        //加入购物车逻辑
        addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the on-page quantity. A count of 0 can still be in the field, because the
                // watcher resets shop_count to 1 for "0" but leaves the text as it is.
                String number = addStandardNum1.getText().toString().trim();
                // A number of zero or less (such as "00") is refused with the toast; nothing is
                // sent.
                if (Integer.parseInt(number) <= 0) {
                    MelmeZoApp.getCustomToast("商品数量不能为0");
                    return;
                } else {
                    storeAddCartData.number = number;
                }
                // setStoreAddCartData2 adds to the cart directly when a model and color are
                // already chosen; otherwise it opens the popup with this label, so the popup's
                // button does the same action.
                setStoreAddCartData2("加入购物车");
            }
        });
        //立即购买逻辑
        promptlyBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same check as the cart button; the "下一步" label makes setStoreAddCartData2 go to
                // getStoreInfo and the order screen instead of posting to the cart.
                String number = addStandardNum1.getText().toString().trim();
                if (Integer.parseInt(number) <= 0) {
                    MelmeZoApp.getCustomToast("商品数量不能为0");
                    return;
                } else {
                    storeAddCartData.number = number;
                }
                setStoreAddCartData2("下一步");
            }
        });
        // Puts the cursor after the initial "1" so typing appends to it.
        int length = addStandardNum1.length();
        addStandardNum1.setSelection(length);
        //商品数量输入监听
        addStandardNum1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is replaced by "1". That setText runs this watcher again with "1",
                // which sets shop_count to 1 a second time and moves the cursor behind it.
                if (s.toString().length() > 0) {
                    String s2 = s.toString();
                    int i = Integer.parseInt(s2);
                    if (i > 0) {
                        shop_count = i;
                    } else {
                        shop_count = 1;
                    }
                } else {
                    shop_count = 1;
                    addStandardNum1.setText("1");
                }
                // s1 is refreshed on each edit so the cursor moves behind the count; for "12" it
                // goes to position 2.
                s1 = shop_count + "";
                addStandardNum1.setSelection(s1.length());
            }
        });
        //加入购物车加按钮逻辑
        jiaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper limit. Each setText below fires its field's watcher, which
                // parses the same value back into shop_count.
                shop_count = shop_count + 1;
                if (add_standard_num1 != null) {
                    add_standard_num1.setText(shop_count + "");
                }
                addStandardNum1.setText(shop_count + "");
            }
        });
        //加入购物车减按钮逻辑
        jianImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 is the floor; at 1 the click only shows a toast, so the count never drops
                // below 1 through these buttons.
                if (shop_count > 1) {
                    shop_count = shop_count - 1;
                    if (add_standard_num1 != null) {
                        add_standard_num1.setText(shop_count + "");
                    }
                    addStandardNum1.setText(shop_count + "");
                } else {
                    MelmeZoApp.getCustomToast("商品不能再减少了哦！");
                }
            }
        });
    }

    /**
     * Nothing to do here; all loading starts from initView.
     */
    @Override
    protected void initData() {
    }

    //请求获取商品详情
    public void getPrcinfo(int ProductId) {
        prcinfoSubscription = RetrofitHelper.getAppService().getPrcinfo(ProductId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Store_Shop_Details_Data>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Store_Shop_Details_Data store_shop_details_data) {
                        if (store_shop_details_data.getCode() == 200) {
                            data = store_shop_details_data.getData();
                            //设置商品售价
                            storeShopDetailsPrice.setText("￥" + data.getSalesPrice());
                            //描述详情
                            storeShopDetailsReferral2.setText(data.getDes());
                            //弹窗商品属性值
                            List<Store_Shop_Details_Data.DataBean.NatureBean> nature = data.getNature();
                            List<Store_Shop_Details_Data.DataBean.PImgBean> pImg = data.getPImg();
                            List<String> bannerImgsBeanList = new ArrayList<>();
                            //设置轮播
                            if (pImg.size() > 0) {
                                for (int i = 0; i < pImg.size(); i++) {
                                    bannerImgsBeanList.add(PreferencesManager.getString("BASEURL") + pImg.get(i).getImgPath());
                                }
                            } else {
                                bannerImgsBeanList.add(PreferencesManager.getString("BASEURL") + data.getLogoPath());
                            }
                            setBanner(bannerImgsBeanList);
                            // Entries are appended, not replaced, so the stock sums and natureId
                            // lookups see everything added since the activity opened.
                            natureBean.addAll(nature);
                            if (nature.size() > 0) {
                                List<String> s1 = new ArrayList<>();
                                // Distinct non-empty colors go into a HashSet, so strings2 follows
                                // the set's iteration order, not the response order; an entry with
                                // an empty color is left out of this first list.
                                Set<String> set = new HashSet<>();
                                if (natureBean.size() > 0) {
                                    for (int x = 0; x < natureBean.size(); x++) {
                                        if (EmptyUtils.isNotEmpty(natureBean.get(x).getColor())) {
                                            set.add(natureBean.get(x).getColor());
                                        }
                                    }
                                }
                                strings2 = new String[set.size()];
                                for (String string : set) {
                                    s1.add(string);
                                }
                                for (int i = 0; i < s1.size(); i++) {
                                    strings2[i] = s1.get(i);
                                }
                                // Groups colors under their model without repeats. For example,
                                // (A,red), (A,blue), (B,red), (A,red) gives A to [red, blue] and B
                                // to [red].
                                for (int i = 0; i < nature.size(); i++) {
                                    List<String> stringList = new ArrayList<>();
                                    if (stringListMap.containsKey(nature.get(i).getModel())) {
                                        List<String> stringList1 = stringListMap.get(nature.get(i).getModel());
                                        if (!stringList1.contains(nature.get(i).getColor())) {
                                            stringList1.add(nature.get(i).getColor());
                                        }
                                        stringListMap.put(nature.get(i).getModel(), stringList1);
                                    } else {
                                        if (!stringList.contains(nature.get(i).getColor())) {
                                            stringList.add(nature.get(i).getColor());
                                        }
                                        stringListMap.put(nature.get(i).getModel(), stringList);
                                    }
                                }
                                //标准数组
                                Set<String> strings1 = stringListMap.keySet();
                                strings = new String[strings1.size()];
                                List<String> s = new ArrayList<>();
                                for (String string : strings1) {
                                    s.add(string);
                                }
                                for (int i = 0; i < s.size(); i++) {
                                    strings[i] = s.get(i);
                                }
                            }
                            //设置流式布局
                            setIdFlowlayout();
                            setIdFlowlayout2();
                        } else {
                            MelmeZoApp.getCustomToast(store_shop_details_data.getMessage());
                        }
                    }
                });
    }


    //设置轮播
    public void setBanner(final List<String> bannerImgsBeanList) {

        // Each call replaces the image list. One image hides the indicator and stops auto play,
        // since there is nothing to cycle through.
        banner.setImageLoader(new GlideImage(), true);
        banner.setViewUrls(bannerImgsBeanList);

        if (bannerImgsBeanList.size() == 1) {
            banner.isShow(false);
            banner.setAutoPlay(false);
        } else {
            banner.isShow(true);
            banner.setAutoPlay(true);
        }
        // A tap saves the whole URL list under "SetCheckImage" and passes the tapped index as
        // extra "i" to the full-size viewer.
        banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //点击大图查看
                PreferencesManager.putObject("SetCheckImage", bannerImgsBeanList);
                //点击跳转至查看大图
                Intent intent = new Intent(Store_Shop_Details.this, BroCatImageActivity.class);
                intent.putExtra("i", position);
                startActivity(intent);
            }
        });

    }

    //选择商品属性弹窗
    public void setBuy(String stn) {
        if (data == null) {
            return;
        }
        //设置数组的值
        setString();
        // A new Screen_Adjust is made on each open; it dims the window to 0.6 below and restores 1
        // when the popup is dismissed.
        screen_adjust = new Screen_Adjust(this);
        //引入窗口配置文件
        View contentView = LayoutInflater.from(Store_Shop_Details.this).inflate(R.layout.add_cart_popu, null);
        //获取界面数据
        ImageView s_image = (ImageView) contentView.findViewById(R.id.shop_image);
        RelativeLayout fork = (RelativeLayout) contentView.findViewById(R.id.fork);
        TextView s_price = (TextView) contentView.findViewById(R.id.price);
        TextView s_referral = (TextView) contentView.findViewById(R.id.name);
        Button cart_btn = (Button) contentView.findViewById(R.id.cart_btn);
        ImageView jia_image = (ImageView) contentView.findViewById(R.id.jia_image);
        ImageView jian_image = (ImageView) contentView.findViewById(R.id.jian_image);
        add_standard_num1 = (EditText) contentView.findViewById(R.id.add_standard_num1);
        // The popup starts from the shared count, so a quantity set on the page carries over.
        add_standard_num1.setText(shop_count + "");
        int length = s1.length();
        add_standard_num1.setSelection(length);
        //弹窗商品数量输入监听
        add_standard_num1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    String s2 = s.toString();
                    int i = Integer.parseInt(s2);
                    if (i > 0) {
                        shop_count = i;
                    } else {
                        shop_count = 1;
                    }
                } else {
                    shop_count = 1;
                    add_standard_num1.setText("1");
                }
                s1 = shop_count + "";
                add_standard_num1.setSelection(s1.length());
            }
        });
        //设置按钮文字
        cart_btn.setText(stn);
        //设置数据
        s_price.setText("￥" + data.getSalesPrice());
        s_referral.setText(data.getName());
        // Logo from the "BASEURL" prefix plus the product's logo path, with a default image on
        // error and the original source kept in the disk cache.
        Glide.with(this).load(PreferencesManager.getString("BASEURL") + data.getLogoPath())
                .error(R.drawable.defaultimage)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(s_image);
        //对话框商品加号逻辑
        jia_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shop_count = shop_count + 1;
                add_standard_num1.setText(shop_count + "");
                addStandardNum1.setText(shop_count + "");
            }
        });
        //对话框商品减号逻辑
        jian_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shop_count > 1) {
                    shop_count = shop_count - 1;
                    add_standard_num1.setText(shop_count + "");
                    addStandardNum1.setText(shop_count + "");
                } else {
                    MelmeZoApp.getCustomToast("商品不能再减少了哦！");
                }
            }
        });
        //流式标准
        tagFlowLayout1 = (TagFlowLayout) contentView.findViewById(R.id.id_flowlayout);
        //流式颜色
        tagFlowLayout2 = (TagFlowLayout) contentView.findViewById(R.id.id_flowlayout2);
        //使用PopupWindow展示商品属性选择
        sharePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置背景透明度
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.tm));
        //弹窗关闭按钮功能
        fork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePopWindow != null) {
                    sharePopWindow.dismiss();
                }
            }
        });
        // Uses setStoreAddCartData rather than setStoreAddCartData2. A missing model or color
        // therefore shows a "choose attributes" toast instead of opening another popup.
        cart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = add_standard_num1.getText().toString().trim();
                if (Integer.parseInt(number) <= 0) {
                    MelmeZoApp.getCustomToast("商品数量不能为0");
                    return;
                } else {
                    storeAddCartData.number = number;
                }
                setStoreAddCartData(stn);
            }
        });
        //流式布局
        setTagFlowLayout1();
        setTagFlowLayout2();
        //设置可以获取焦点
        sharePopWindow.setFocusable(true);
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.setContentView(contentView);
        //设置弹窗的样式
        sharePopWindow.setAnimationStyle(R.style.bottom_dialog_anim);
        //设置弹窗的位置
        View view = LayoutInflater.from(Store_Shop_Details.this).inflate(R.layout.store_shop_details, null);
        sharePopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //弹出Popupwindow时，背景变半透明
        screen_adjust.backgroundAlpha(0.6f);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置Popupwindow退出时背景颜色恢复1f
                screen_adjust.backgroundAlpha(1f);
            }
        });
    }

    /**
     * Completes and sends the order from the popup's button. It needs non-empty model, color and
     * number, and a saved "UserId" and "phone", otherwise it shows the matching toast. It then
     * copies the product fields from data. With a store id of 0 or less it stops without any
     * message; otherwise the add-to-cart label posts the data and any other label goes through
     * getStoreInfo.
     */
    public void setStoreAddCartData(String stn) {
        if (EmptyUtils.isNotEmpty(storeAddCartData)) {
            String model = storeAddCartData.model;
            String color = storeAddCartData.color;
            String number = storeAddCartData.number;
            if (EmptyUtils.isNotEmpty(model) && EmptyUtils.isNotEmpty(color) && EmptyUtils.isNotEmpty(number)) {
                String userId = PreferencesManager.getString("UserId");
                String phone = PreferencesManager.getString("phone");
                if (EmptyUtils.isNotEmpty(userId) && EmptyUtils.isNotEmpty(phone)) {
                    storeAddCartData.userId = userId;
                    storeAddCartData.mobile = phone;
                    storeAddCartData.productlogoPath = data.getLogoPath();
                    storeAddCartData.productName = data.getName();
                    storeAddCartData.classifyName = data.getClassifyName();
                    storeAddCartData.salesPrice = "" + data.getSalesPrice();
                    storeAddCartData.storeProductId = "" + data.getId();
                    storeAddCartData.type = data.getType();
                    if (data.getStoreId() > 0) {
                        storeAddCartData.storeId = "" + data.getStoreId();
                        if (stn.equals("加入购物车")) {
                            postSaveShoppCart(storeAddCartData);
                        } else {
                            getStoreInfo();
                        }
                    }
                } else {
                    MelmeZoApp.getCustomToast("请先去登录");
                }
            } else {
                MelmeZoApp.getCustomToast("请先选择商品属性");
            }
        }
    }

    /**
     * The same checks and field filling as setStoreAddCartData, used by the page's own buttons.
     * The one difference: when model, color or number is missing it opens the popup with the same
     * label instead of showing a toast. natureId is not checked by either method.
     */
    public void setStoreAddCartData2(String stn) {
        if (EmptyUtils.isNotEmpty(storeAddCartData)) {
            String model = storeAddCartData.model;
            String color = storeAddCartData.color;
            String number = storeAddCartData.number;
            if (EmptyUtils.isNotEmpty(model) && EmptyUtils.isNotEmpty(color) && EmptyUtils.isNotEmpty(number)) {
                String userId = PreferencesManager.getString("UserId");
                String phone = PreferencesManager.getString("phone");
                if (EmptyUtils.isNotEmpty(userId) && EmptyUtils.isNotEmpty(phone)) {
                    storeAddCartData.userId = userId;
                    storeAddCartData.mobile = phone;
                    storeAddCartData.productlogoPath = data.getLogoPath();
                    storeAddCartData.productName = data.getName();
                    storeAddCartData.classifyName = data.getClassifyName();
                    storeAddCartData.salesPrice = "" + data.getSalesPrice();
                    storeAddCartData.storeProductId = "" + data.getId();
                    storeAddCartData.type = data.getType();
                    if (data.getStoreId() > 0) {
                        storeAddCartData.storeId = "" + data.getStoreId();
                        if (stn.equals("加入购物车")) {
                            postSaveShoppCart(storeAddCartData);
                        } else {
                            getStoreInfo();
                        }
                    }
                } else {
                    MelmeZoApp.getCustomToast("请先去登录");
                }
            } else {
                setBuy(stn);
            }
        }
    }

    //请求加入购物车
    public void postSaveShoppCart(Store_AddCart_Data s) {
        String json = new Gson().toJson(s);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        RetrofitHelper.getAppService().postSaveShoppCart(body)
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
                            MelmeZoApp.getCustomToast("添加成功");
                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }

    //标准定义
    public void setIdFlowlayout() {
        //标准适配器
        TagAdapter tagAdapter = new TagAdapter<String>(strings) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flow_tv,
                        idFlowlayout, false);
                tv.setText(s);
                // A model tag is greyed when none of its variants is in stock.
                int number = stock(s, null);
                if (number == 0) {
                    tv.setBackgroundResource(R.drawable.meihuo_bg);
                    tv.setTextColor(getResources().getColor(R.color.yanse7));
                }
                return tv;
            }

            //已经选中的tag
            @Override
            public boolean setSelected(int position, String s) {
                //只有用户可以通过手动点击实现改变
                return "null".equals(s);
            }
        };
        idFlowlayout.setAdapter(tagAdapter);
        idFlowlayout.setMaxSelectCount(1);
        idFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int selectPosSet) {
                // Picking a model narrows strings2 to that model's colors and clears the chosen
                // color, so a color from an earlier model cannot stay attached. Until a color is
                // picked, natureId holds the last entry with this model.
                storeAddCartData.model = strings[selectPosSet];
                List<String> stringList = stringListMap.get(strings[selectPosSet]);
                // strings comes from the map's keys, so this lookup finds a list for every tag
                // shown.
                if (stringList.size() > 0) {
                    strings2 = new String[stringList.size()];
                    for (int i = 0; i < stringList.size(); i++) {
                        strings2[i] = stringList.get(i);
                    }
                    if (natureBean.size() > 0) {
                        for (int i = 0; i < natureBean.size(); i++) {
                            if (natureBean.get(i).getModel().equals(strings[selectPosSet])) {
                                storeAddCartData.natureId = natureBean.get(i).getId();
                            }
                        }
                    }
                    storeAddCartData.color = null;
                    setIdFlowlayout2();
                }
            }

        });
    }

    //颜色定义
    public void setIdFlowlayout2() {
        //颜色适配器
        TagAdapter tagAdapter2 = new TagAdapter<String>(strings2) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flow_tv,
                        idFlowlayout2, false);
                // For example, with model A chosen and entries (A,red,0) and (A,blue,3), red is
                // greyed and blue is not.
                int number = stock(storeAddCartData.model, s);
                if (number == 0) {
                    tv.setBackgroundResource(R.drawable.meihuo_bg);
                    tv.setTextColor(getResources().getColor(R.color.yanse7));
                }
                tv.setText(s);
                return tv;
            }

            //已经选中的tag
            @Override
            public boolean setSelected(int position, String s) {
                //只有用户可以通过手动点击实现改变
                return "null".equals(s);
            }
        };
        idFlowlayout2.setAdapter(tagAdapter2);
        idFlowlayout2.setMaxSelectCount(1);
        idFlowlayout2.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int selectPosSet) {
                // natureId is the entry with the chosen model and this color; with no such pair it
                // is cleared, and the server refuses the add.
                storeAddCartData.color = strings2[selectPosSet];
                // Searching the whole list means the last matching entry wins when the response
                // repeats a model and color pair.
                storeAddCartData.natureId = null;
                if (natureBean.size() > 0) {
                    for (int i = 0; i < natureBean.size(); i++) {
                        if (TextUtils.equals(natureBean.get(i).getColor(), strings2[selectPosSet]) && TextUtils.equals(natureBean.get(i).getModel(), storeAddCartData.model)) {
                            storeAddCartData.natureId = natureBean.get(i).getId();
                        }
                    }
                }
            }
        });
    }

    /**
     * The popup's model row. It works like setIdFlowlayout but fills tagFlowLayout1 and rebuilds
     * the popup's color row, and it also makes out-of-stock tags not focusable.
     */
    public void setTagFlowLayout1() {
        //标准适配器
        TagAdapter tagAdapter1 = new TagAdapter<String>(strings) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flow_tv,
                        tagFlowLayout1, false);
                int number = stock(s, null);
                if (number == 0) {
                    tv.setBackgroundResource(R.drawable.meihuo_bg);
                    tv.setTextColor(getResources().getColor(R.color.yanse7));
                    tv.setFocusable(false);
                }
                tv.setText(s);
                return tv;
            }

            //已经选中的tag
            @Override
            public boolean setSelected(int position, String s) {
                return "null".equals(s);
            }
        };
        tagFlowLayout1.setAdapter(tagAdapter1);
        tagFlowLayout1.setMaxSelectCount(1);
        tagFlowLayout1.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int selectPosSet) {
                storeAddCartData.model = strings[selectPosSet];
                List<String> stringList = stringListMap.get(strings[selectPosSet]);
                if (stringList.size() > 0) {
                    strings2 = new String[stringList.size()];
                    for (int i = 0; i < stringList.size(); i++) {
                        strings2[i] = stringList.get(i);
                    }
                    if (natureBean.size() > 0) {
                        for (int i = 0; i < natureBean.size(); i++) {
                            if (natureBean.get(i).getModel().equals(strings[selectPosSet])) {
                                storeAddCartData.natureId = natureBean.get(i).getId();
                            }
                        }
                    }
                    storeAddCartData.color = null;
                    // Rebuilds only the popup's color row; the on-page color row keeps its old
                    // list until a model is picked there.
                    setTagFlowLayout2();
                }
            }
        });
    }

    /**
     * The popup's color row. It works like setIdFlowlayout2, with stock measured against the model
     * currently held in storeAddCartData.
     */
    public void setTagFlowLayout2() {
        //颜色适配器
        TagAdapter tagAdapter21 = new TagAdapter<String>(strings2) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flow_tv,
                        tagFlowLayout2, false);
                int number = stock(storeAddCartData.model, s);
                if (number == 0) {
                    tv.setBackgroundResource(R.drawable.meihuo_bg);
                    tv.setTextColor(getResources().getColor(R.color.yanse7));
                    tv.setFocusable(false);
                }
                tv.setText(s);
                return tv;
            }

            //已经选中的tag
            @Override
            public boolean setSelected(int position, String s) {
                return "null".equals(s);
            }
        };
        tagFlowLayout2.setAdapter(tagAdapter21);
        tagFlowLayout2.setMaxSelectCount(1);
        tagFlowLayout2.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int selectPosSet) {
                // Same matching as the on-page color row: natureId is cleared, then set from the
                // last entry whose model and color both match.
                storeAddCartData.color = strings2[selectPosSet];
                storeAddCartData.natureId = null;
                if (natureBean.size() > 0) {
                    for (int i = 0; i < natureBean.size(); i++) {
                        if (TextUtils.equals(natureBean.get(i).getColor(), strings2[selectPosSet]) && TextUtils.equals(natureBean.get(i).getModel(), storeAddCartData.model)) {
                            storeAddCartData.natureId = natureBean.get(i).getId();
                        }
                    }
                }
            }
        });
    }

    /**
     * Stock of a tag: the numbers of the variants with this model and color added up (null
     * matches any), so a tag is greyed only when none of its variants is in stock.
     */
    private int stock(String model, String color) {
        int number = 0;
        for (Store_Shop_Details_Data.DataBean.NatureBean nature : natureBean) {
            // Example: with entries (A,red,2), (A,blue,0) and (B,red,5), stock("A", null) is 2,
            // stock(null, "red") is 7 and stock("A", "blue") is 0, so only the A and blue tag is
            // greyed.
            if ((model == null || model.equals(nature.getModel())) && (color == null || color.equals(nature.getColor()))) {
                number += nature.getNumber();
            }
        }
        return number;
    }

    //集合转数组封装
    public void setString() {
        List<String> s = new ArrayList<>();

        Set<String> set = new HashSet<>();
        if (natureBean.size() > 0) {
            for (int x = 0; x < natureBean.size(); x++) {
                if (EmptyUtils.isNotEmpty(natureBean.get(x).getColor())) {
                    set.add(natureBean.get(x).getColor());
                }
            }
        }
        strings2 = new String[set.size()];
        for (String string : set) {
            s.add(string);
        }
        for (int i = 0; i < s.size(); i++) {
            strings2[i] = s.get(i);
        }
        //标准数组
        Set<String> strings1 = stringListMap.keySet();
        strings = new String[strings1.size()];
        List<String> s1 = new ArrayList<>();
        for (String string : strings1) {
            s1.add(string);
        }
        for (int i = 0; i < s1.size(); i++) {
            strings[i] = s1.get(i);
        }
    }

    /**
     * Looks up the product's store for the buy-now path. On code 200 with a non-empty store logo,
     * it builds a one-store, one-product order from data and storeAddCartData; an empty logo ends
     * the path silently.
     */
    public void getStoreInfo() {
        RetrofitHelper.getAppService().getStoreInfo(data.getStoreId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Store_Msg>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Store_Msg store_msg) {
                        if (store_msg.getCode() == 200) {
                            store_Logo = store_msg.getData().getLogoPath();
                            store_Name = store_msg.getData().getName();
                            if (EmptyUtils.isNotEmpty(store_Logo)) {
                                ShopCartData.DataBean.ProductBeanBean productBeanBean = new ShopCartData.DataBean.ProductBeanBean();
                                // natureId starts from the product's own value and is replaced
                                // below by the id of the variant whose color and model match the
                                // current choice, if one exists.
                                productBeanBean.setNatureId(data.getNatureId());
                                // number was set from a field that passed the positive check, so
                                // it parses to the chosen quantity.
                                if (EmptyUtils.isNotEmpty(storeAddCartData.number)) {
                                    int i = Integer.parseInt(storeAddCartData.number);
                                    productBeanBean.setNumber(i);
                                }
                                productBeanBean.setStoreProductId(data.getId());
                                productBeanBean.setSalesPrice(data.getSalesPrice());
                                productBeanBean.setProductName(data.getName());
                                productBeanBean.setProductlogoPath(data.getLogoPath());
                                productBeanBean.setClassifyName(data.getClassifyName());
                                productBeanBean.setColor(storeAddCartData.color);
                                productBeanBean.setModel(storeAddCartData.model);
                                List<Store_Shop_Details_Data.DataBean.NatureBean> nature = data.getNature();
                                // Only a product with at least one variant entry reaches the order
                                // screen; with an empty variant list nothing is saved and nothing
                                // opens.
                                if (nature.size() > 0) {
                                    for (int i = 0; i < nature.size(); i++) {
                                        if (nature.get(i).getColor().equals(storeAddCartData.color) && nature.get(i).getModel().equals(storeAddCartData.model)) {
                                            productBeanBean.setNatureId(nature.get(i).getId());
                                        }
                                    }
                                    List<ShopCartData.DataBean.ProductBeanBean> productBeanBeanList = new ArrayList<>();
                                    productBeanBeanList.add(productBeanBean);
                                    List<ShopCartData.DataBean> dataBeanList = new ArrayList<>();
                                    ShopCartData.DataBean dataBean = new ShopCartData.DataBean();
                                    dataBean.setStoreName(store_Name);
                                    dataBean.setStoreLogoPath(store_Logo);
                                    dataBean.setStoreId(store_msg.getData().getId());
                                    dataBean.setProductBean(productBeanBeanList);
                                    dataBeanList.add(dataBean);
                                    // The single product is wrapped in a single store entry, and
                                    // the list is saved under "ClearingData" before the order
                                    // confirmation screen is started.
                                    clearingData.clearingData = dataBeanList;
                                    PreferencesManager.putObject("ClearingData", clearingData);
                                    startActivity(new Intent(Store_Shop_Details.this, Store_Affirm_Order.class));
                                }
                            }
                        } else {
                            MelmeZoApp.getCustomToast(store_msg.getMessage());
                        }
                    }
                });
    }

    /**
     * Only the detail request's Subscription is kept, so it is the only request cancelled here;
     * the view binding from setContentView is released afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (prcinfoSubscription != null) {
            prcinfoSubscription.unsubscribe();
        }
        bind.unbind();
    }
}
