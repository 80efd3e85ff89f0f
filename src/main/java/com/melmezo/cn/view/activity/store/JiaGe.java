/*
 * Shows a store's products in a two-column grid, loaded page by page from the app's service, and
 * puts a chosen product into the shopping cart through a bottom popup. onActivityCreated starts
 * the first load. The swipe listener's refresh and load-more handlers set the shared fields type
 * and pageNO before they call getStorePrclistData, and its onNext uses type to build, replace or
 * extend the list. Tapping an item builds model and color tables from its nature list and opens
 * setBuy; the tag selections fill storeAddCartData, which the cart button sends through
 * setStoreAddCartData and postSaveShoppCart. onDestroyView cancels the list request and unbinds
 * the views.
 */
package com.melmezo.cn.view.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.melmezo.cn.commonality.Screen_Adjust;
import com.melmezo.cn.models.EnterStoreData;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.Store_AddCart_Data;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.widget.SwipeRecyclerView;
import com.melmezo.cn.widget.flow.FlowLayout;
import com.melmezo.cn.widget.flow.TagAdapter;
import com.melmezo.cn.widget.flow.TagFlowLayout;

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

public class JiaGe extends Fragment {
    @BindView(R.id.recycler)
    SwipeRecyclerView recycler;
    Unbinder unbinder;
    /**
     * Advanced before every load-more request and set back to 1 when a refresh succeeds.
     */
    private int pageNO = 1;
    /**
     * Only the latest list request is kept, because each call overwrites it; onDestroyView cancels
     * this one.
     */
    private Subscription subscription;
    private int pageSize = 10;
    /**
     * The adapter is built on this same list, so clearing or extending it and then calling
     * notifyDataSetChanged updates the grid.
     */
    private List<EnterStoreData.DataBean.PrcListBean> prcListBeanList = new ArrayList<>();
    private StorePersonage_Item2 storePersonage_item;
    /**
     * Starts at 0, so the first response creates the adapter. After that it is only ever set to 1
     * or 2.
     */
    private int type;
    private PopupWindow sharePopWindow;
    private TagFlowLayout tagFlowLayout1,tagFlowLayout2;
    /**
     * Tag labels: strings holds the models of the last tapped item and strings2 its colors.
     * strings2 is rebuilt again whenever a model is chosen.
     */
    private String[] strings,strings2;
    private LayoutInflater mInflater;
    /**
     * Maps each model of the last tapped item to its distinct non-empty colors, in first-seen
     * order.
     */
    private Map<String, List<String>> stringListMap = new HashMap<>();
    /**
     * Replaced by a new object on every item tap, so a model, color or number picked for an
     * earlier product does not carry over.
     */
    private Store_AddCart_Data storeAddCartData = new Store_AddCart_Data();
    private Screen_Adjust screen_adjust;
    /**
     * Shared by every popup and never reset, so a new popup opens with the last quantity used.
     */
    private int shop_count = 1;//添加数量默认为１
    /**
     * Copy of the tapped item's nature list, used by the tag listeners to find the matching
     * natureId.
     */
    private List<EnterStoreData.DataBean.PrcListBean.NatureBean> natureBean = new ArrayList<>();
    /**
     * Text form of shop_count; only its length is used, to put the cursor after the number.
     */
    private String s1 = shop_count + "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_personage_fragment, null);
        // Kept for inflating the tag views in setTagFlowLayout1 and setTagFlowLayout2.
        mInflater = inflater;
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both swipe actions stay off until a response with items turns them on in onNext.
        recycler.setRefreshEnable(false);
        recycler.setLoadMoreEnable(false);
        recycler.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.zhuti2));
        recycler.getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 2));
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            // The store id comes from the host activity's "store_Id" extra, or 1 if it is missing.
            // type is still 0 here, so this response creates the adapter.
            getStorePrclistData(getActivity().getIntent().getIntExtra("store_Id", 1), 3, pageNO, pageSize);
        } else {
            // Without a network only a toast appears; the grid stays empty and both swipe actions
            // stay off.
            MelmeZoApp.getToast();
        }

        recycler.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.zhuti2));

        recycler.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    // The request is sent after a one-second delay.
                    recycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The page may have closed during the delay; its store id is gone then.
                            if (getActivity() == null) {
                                return;
                            }
                            // Refresh reloads the first page, load-more fetches the next one.
                            // type tells onNext where the results go: 1 replaces the list, 2
                            // appends them.
                            type = 1;
                            // Page 1 is asked for directly; pageNO goes back to 1 only if the
                            // response has items.
                            getStorePrclistData(getActivity().getIntent().getIntExtra("store_Id", 1), 3, 1, pageSize);
                        }
                    }, 1000);
                } else {
                    // complete() stops the spinner here, since no request will arrive to stop it.
                    recycler.complete();
                    MelmeZoApp.getToast();
                }
            }

            @Override
            public void onLoadMore() {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    recycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The page may have closed during the delay; its store id is gone then.
                            if (getActivity() == null) {
                                return;
                            }
                            // The page number advances before the request; on error onError takes
                            // it back. Example: pageNO 3 becomes 4, and a failed request sets it
                            // to 3 again.
                            pageNO = pageNO + 1;
                            type = 2;
                            getStorePrclistData(getActivity().getIntent().getIntExtra("store_Id", 1), 3, pageNO, pageSize);
                        }
                    }, 1000);
                } else {
                    recycler.complete();
                    MelmeZoApp.getToast();
                }
            }
        });

    }

    /**
     * Fetches one page. Where it goes depends on the field type: 0 (the initial load) creates the
     * adapter, 1 replaces the list, 2 appends.
     */
    public void getStorePrclistData(int storeId, int listType, int pageNo, int pageSize) {
        // recycler is null once the views are unbound, so a delayed refresh that runs later sends
        // no request.
        if (recycler == null) return;
        subscription = RetrofitHelper.getAppService().getStorePrclistData(storeId, listType, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EnterStoreData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the spinner. Only a load-more has advanced the page, so only type
                        // 2 takes it back.
                        recycler.complete();
                        if (type == 2) {
                            pageNO = pageNO - 1;
                        }
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(EnterStoreData enterStoreData) {
                        recycler.complete();
                        // Any code other than 200 shows the server's message and leaves the list
                        // unchanged.
                        if (enterStoreData.getCode() == 200) {
                            List<EnterStoreData.DataBean.PrcListBean> prcList = enterStoreData.getData().getPrcList();
                            if (prcList.size() > 0) {
                                recycler.setRefreshEnable(true);
                                recycler.setLoadMoreEnable(true);
                                if (type == 1) {
                                    // The first page replaces the items already shown.
                                    pageNO = 1;
                                    prcListBeanList.clear();
                                    prcListBeanList.addAll(enterStoreData.getData().getPrcList());
                                    if (storePersonage_item != null) {
                                        storePersonage_item.notifyDataSetChanged();
                                    }
                                } else if (type == 2) {
                                    prcListBeanList.addAll(enterStoreData.getData().getPrcList());
                                    if (storePersonage_item != null) {
                                        storePersonage_item.notifyDataSetChanged();
                                    }
                                } else {
                                    prcListBeanList.addAll(enterStoreData.getData().getPrcList());
                                    storePersonage_item = new StorePersonage_Item2(getActivity(), prcListBeanList);
                                    recycler.setAdapter(storePersonage_item);
                                }

                                // This checks the whole list, not the page. Example: a first page
                                // of 7 items gives 7 < 10, so refresh is turned off and load-more
                                // stopped. With 10 items and then a page of 3, the total is 13 and
                                // both stay on.
                                if (prcListBeanList.size() >= 10) {
                                    recycler.setRefreshEnable(true);
                                    recycler.setLoadMoreEnable(true);
                                } else {
                                    recycler.setRefreshEnable(false);
                                    recycler.stopLoadingMore();
                                }

                                // Both item listeners are set again after each response with
                                // items, replacing the earlier ones.
                                storePersonage_item.setOnClickListener(new StorePersonage_Item2.OnClickListener() {
                                    @Override
                                    public void setOnClickListener(int position) {
                                        List<EnterStoreData.DataBean.PrcListBean.NatureBean> nature = prcListBeanList.get(position).getNature();
                                        natureBean.clear();
                                        natureBean.addAll(nature);
                                        storeAddCartData = new Store_AddCart_Data();
                                        // An item with an empty nature list opens no popup.
                                        if (nature.size() > 0) {
                                            List<String> s1 = new ArrayList<>();
                                            // The distinct non-empty colors of all natures fill
                                            // the color row shown before any model is picked.
                                            // HashSet order decides the order of the tags.
                                            Set<String> set = new HashSet<>();
                                            if (nature.size() > 0) {
                                                for (int i = 0; i < nature.size(); i++) {
                                                    if (EmptyUtils.isNotEmpty(nature.get(i).getColor())) {
                                                        set.add(nature.get(i).getColor());
                                                    }
                                                }
                                            }

                                            strings2 = new String[set.size()];
                                            for (String str : set) {
                                                s1.add(str);
                                            }
                                            for (int j = 0; j < s1.size(); j++) {
                                                strings2[j] = s1.get(j);
                                            }
                                            // Example: natures (A, red), (A, blue), (A, red), (B,
                                            // "") give A → [red, blue] and B → []. A model with no
                                            // color still gets a key, so it appears as a model
                                            // tag.
                                            stringListMap.clear();
                                            for (int j = 0; j < nature.size(); j++) {
                                                List<String> stringList = new ArrayList<>();
                                                if (stringListMap.containsKey(nature.get(j).getModel())) {
                                                    List<String> stringList1 = stringListMap.get(nature.get(j).getModel());
                                                    if (EmptyUtils.isNotEmpty(nature.get(j).getColor()) && !stringList1.contains(nature.get(j).getColor())) {
                                                        stringList1.add(nature.get(j).getColor());
                                                    }
                                                    stringListMap.put(nature.get(j).getModel(), stringList1);
                                                } else {
                                                    if (EmptyUtils.isNotEmpty(nature.get(j).getColor()) && !stringList.contains(nature.get(j).getColor())) {
                                                        stringList.add(nature.get(j).getColor());
                                                    }
                                                    stringListMap.put(nature.get(j).getModel(), stringList);
                                                }
                                            }
                                            // Model tags follow the HashMap's key order.
                                            Set<String> strings1 = stringListMap.keySet();
                                            strings = new String[strings1.size()];
                                            List<String> s = new ArrayList<>();
                                            for (String str : strings1) {
                                                s.add(str);
                                            }
                                            for (int j = 0; j < s.size(); j++) {
                                                strings[j] = s.get(j);
                                            }
                                        setBuy(position);
                                        }
                                    }
                                });
                                storePersonage_item.setOnClickListener2(new StorePersonage_Item2.OnClickListener2() {
                                    @Override
                                    public void setOnClickListener(int position) {
                                        // The "ProductId" extra carries the int that the adapter
                                        // passes to this callback.
                                        Intent intent = new Intent(getActivity(), Store_Shop_Details.class);
                                        intent.putExtra("ProductId", position);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                recycler.onNoMore("-- end --");
                                recycler.complete();
                                recycler.setRefreshEnable(false);
                                recycler.stopLoadingMore();
                            }
                        } else {
                            MelmeZoApp.getCustomToast(enterStoreData.getMessage());
                        }
                    }
                });
    }

    public void setBuy(final int position) {
        // Dims the window to 0.6 while the popup is shown; the dismiss listener restores it to 1.
        screen_adjust = new Screen_Adjust(getActivity());
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.add_cart_popu, null);
        ImageView image = (ImageView) contentView.findViewById(R.id.shop_image);
        RelativeLayout fork = (RelativeLayout) contentView.findViewById(R.id.fork);
        TextView qian = (TextView) contentView.findViewById(R.id.price);
        TextView name = (TextView) contentView.findViewById(R.id.name);
        Button cart_btn = (Button) contentView.findViewById(R.id.cart_btn);
        ImageView jia_image = (ImageView) contentView.findViewById(R.id.jia_image);
        ImageView jian_image = (ImageView) contentView.findViewById(R.id.jian_image);
        final EditText add_standard_num1 = (EditText) contentView.findViewById(R.id.add_standard_num1);
        add_standard_num1.setText(shop_count + "");
        add_standard_num1.setSelection(s1.length());
        add_standard_num1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text "0" sets shop_count to 1 but leaves "0" in the field, and the cart button
                // then refuses it. Empty text is replaced by "1", which calls this watcher again
                // and gives 1. Integer.parseInt throws on text that is not a number or does not
                // fit an int.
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
                // This puts the cursor at the end only when the text has no leading zeros.
                // Example: for "007", s1 is "7", so the cursor lands after the first character.
                add_standard_num1.setSelection(s1.length());
            }
        });
        cart_btn.setText("加入购物车");
        qian.setText("￥" + prcListBeanList.get(position).getSalesPrice());
        name.setText(prcListBeanList.get(position).getTitle());
        // The image URL is the stored "BASEURL" preference followed by the item's logo path; the
        // default image is shown if loading fails.
        Glide.with(this)
                .load(PreferencesManager.getString("BASEURL") + prcListBeanList.get(position).getLogoPath())
                .error(R.drawable.defaultimage)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(image);
        jia_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper limit. setText runs the watcher, which stores the same value.
                shop_count = shop_count + 1;
                add_standard_num1.setText(shop_count + "");
            }
        });
        jian_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops at 1 and shows a toast instead.
                if (shop_count > 1) {
                    shop_count = shop_count - 1;
                    add_standard_num1.setText(shop_count + "");
                } else {
                    MelmeZoApp.getCustomToast("商品不能再减少了哦！");
                }
            }
        });
        tagFlowLayout1 = (TagFlowLayout) contentView.findViewById(R.id.id_flowlayout);
        tagFlowLayout2 = (TagFlowLayout) contentView.findViewById(R.id.id_flowlayout2);
        // The popup is full width, as tall as its content, and focusable so the quantity field can
        // take input.
        sharePopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.tm));
        fork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopWindow != null) {
                    sharePopWindow.dismiss();
                }
            }
        });
        cart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = add_standard_num1.getText().toString().trim();
                // A number of zero or less (such as "00") is refused. Any other trimmed text is
                // stored as the number.
                if (Integer.parseInt(trim) <= 0) {
                    MelmeZoApp.getCustomToast("商品数量不能为0");
                    return;
                } else {
                    storeAddCartData.number = trim;
                }

                setStoreAddCartData(position);
            }
        });
        // Fills both tag rows from the arrays built in the item click handler; the color row
        // starts with every color of the item.
        setTagFlowLayout1();
        setTagFlowLayout2();
        sharePopWindow.setFocusable(true);
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.setContentView(contentView);
        sharePopWindow.setAnimationStyle(R.style.bottom_dialog_anim);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.store_personage_fragment, null);
        sharePopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        screen_adjust.backgroundAlpha(0.6f);
        // Closing the popup in any way, by the close button or by an outside touch, restores full
        // window brightness.
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                screen_adjust.backgroundAlpha(1f);
            }
        });
    }

    public void setTagFlowLayout1() {
        tagFlowLayout1.setAdapter(new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flow_tv,
                        tagFlowLayout1, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                // A tag starts selected only when its text is the literal string "null".
                return "null".equals(s);
            }
        });
        // Only one model can be selected at a time.
        tagFlowLayout1.setMaxSelectCount(1);
        tagFlowLayout1.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int selectPosSet) {
                // Stores the model, fills the color row with only that model's colors and clears
                // the chosen color, so a color must be picked again. natureId becomes the id of
                // the last nature with this model. A model with no colors is stored, but the color
                // row and natureId stay as they were.
                storeAddCartData.model = strings[selectPosSet];
                List<String> stringList = stringListMap.get(strings[selectPosSet]);
                if (stringList.size() > 0) {
                    strings2 = new String[stringList.size()];
                    for (int j = 0; j < stringList.size(); j++) {
                        strings2[j] = stringList.get(j);
                    }
                    if (natureBean.size() > 0) {
                        for (int j = 0; j < natureBean.size(); j++) {
                            if (natureBean.get(j).getModel().equals(strings[selectPosSet])) {
                                storeAddCartData.natureId = natureBean.get(j).getId();
                            }
                        }
                    }
                    storeAddCartData.color = null;
                    setTagFlowLayout2();
                }
            }
        });
    }

    public void setTagFlowLayout2() {
        tagFlowLayout2.setAdapter(new TagAdapter<String>(strings2) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flow_tv,
                        tagFlowLayout2, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                return "null".equals(s);
            }
        });
        tagFlowLayout2.setMaxSelectCount(1);
        tagFlowLayout2.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int selectPosSet) {
                // natureId is reset and then set to the last nature that matches both this color
                // and the chosen model. With no model chosen, the model is null, the equals check
                // fails, and natureId stays null.
                storeAddCartData.color = strings2[selectPosSet];
                storeAddCartData.natureId = null;
                if (natureBean.size() > 0) {
                    for (int j = 0; j < natureBean.size(); j++) {
                        if (strings2[selectPosSet].equals(natureBean.get(j).getColor()) && natureBean.get(j).getModel().equals(storeAddCartData.model)) {
                            storeAddCartData.natureId = natureBean.get(j).getId();
                        }
                    }
                }
            }
        });
    }

    public void setStoreAddCartData(int position) {
        // The add goes ahead only when model, color and number are all set and a user id and phone
        // are stored in the preferences; natureId is not checked. Example: a chosen model with no
        // color shows the "choose product attributes" toast and sends nothing.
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
                    // The product fields are copied from the tapped item just before sending, so
                    // they always match the popup's item.
                    storeAddCartData.productlogoPath = prcListBeanList.get(position).getLogoPath();
                    storeAddCartData.productName = prcListBeanList.get(position).getTitle();
                    storeAddCartData.classifyName = prcListBeanList.get(position).getClassify();
                    storeAddCartData.salesPrice = prcListBeanList.get(position).getSalesPrice() + "";
                    storeAddCartData.storeProductId = prcListBeanList.get(position).getPrc_id() + "";
                    storeAddCartData.type = prcListBeanList.get(position).getType();
                    storeAddCartData.storeId = prcListBeanList.get(position).getStoreId() + "";
                    postSaveShoppCart(storeAddCartData);
                } else {
                    MelmeZoApp.getCustomToast("请先去登录");
                }
            } else {
                MelmeZoApp.getCustomToast("请先选择商品属性");
            }
        }
    }

    //加入购物车
    public void postSaveShoppCart(Store_AddCart_Data cartData) {
        // Gson leaves null fields such as an unset natureId out of the JSON by default.
        Gson gson = new Gson();
        String json = gson.toJson(cartData);//json格式
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        // This request is not stored in subscription, so onDestroyView does not cancel it.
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
                        // The popup stays open whatever the result, so further adds can follow.
                        if (noteAuth_code.code == 200) {
                            MelmeZoApp.getCustomToast("添加成功");
                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling first stops a pending list response from reaching views that are about to be
        // unbound. unbind then sets recycler to null, which getStorePrclistData checks.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        unbinder.unbind();
    }
}
