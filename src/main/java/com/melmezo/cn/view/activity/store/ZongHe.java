/*
 * Shows one store's products in a two-column grid and lets the user put a chosen product variant
 * into the shopping cart. The store id comes from the host activity's intent, and
 * getStorePrclistData fetches pages of products into prcListBeanList, where the type field decides
 * whether a page starts the grid, replaces it or is appended to it. Tapping an item builds its
 * model and colour lists from its nature entries and opens the popup from setBuy, whose two tag
 * layouts and quantity field fill storeAddCartData. The cart button then runs setStoreAddCartData,
 * which adds the user and product fields and hands the object to postSaveShoppCart.
 */
package com.melmezo.cn.view.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZongHe extends Fragment {

    /**
     * Bound in onCreateView; the unbind in onDestroyView clears ButterKnife bindings, which is why
     * the network callbacks test it for null before use.
     */
    @BindView(R.id.recycler)
    SwipeRecyclerView recycler;
    Unbinder unbinder;

    /**
     * pageNO is 1-based and moves before each load-more request; pageSize is sent as the page
     * length of every request.
     */
    private int pageNO = 1, pageSize = 10;
    /**
     * Created only by the first non-empty page; stays null if the first response is empty, and
     * then no item listeners are installed.
     */
    private StorePersonage_Item2 storePersonage_item;
    /**
     * The list handed to the adapter; pages are cleared into or appended to it, followed by
     * notifyDataSetChanged.
     */
    private List<EnterStoreData.DataBean.PrcListBean> prcListBeanList = new ArrayList<>();
    /**
     * Keeps its default 0 until a refresh or load-more sets it; onError also reads it to undo a
     * failed load-more.
     */
    private int type;
    private Screen_Adjust screen_adjust;
    private PopupWindow sharePopWindow;
    private TagFlowLayout tagFlowLayout1, tagFlowLayout2;
    private LayoutInflater mInflater;
    /**
     * strings holds the model names and strings2 the colour names of the tapped item; both are
     * rebuilt on each item tap, and strings2 is narrowed when a model is chosen.
     */
    private String[] strings, strings2;
    /**
     * Maps each model of the tapped item to its distinct colours, in the order they first appear.
     */
    private Map<String, List<String>> stringListMap = new HashMap<>();
    /**
     * The cart request being filled in; setBuy replaces it for every popup so a model or colour
     * picked for an earlier item is not carried over.
     */
    private Store_AddCart_Data storeAddCartData = new Store_AddCart_Data();
    /**
     * Quantity shown in the popup, kept at 1 or more by the text watcher; it is not reset in
     * setBuy, so the last quantity reappears in the next popup.
     */
    private int shop_count = 1;
    /**
     * Copy of the tapped item's nature entries, searched when a model or colour is picked to find
     * the matching natureId.
     */
    private List<EnterStoreData.DataBean.PrcListBean.NatureBean> natureBean = new ArrayList<>();
    /**
     * Text form of shop_count, used only to place the cursor after the number in the quantity
     * field.
     */
    private String s1 = shop_count + "";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.store_personage_fragment, null);
        // The returned Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mInflater = LayoutInflater.from(getActivity());
        // Both gestures stay off until onNext has seen at least 10 items.
        recycler.setRefreshEnable(false);
        recycler.setLoadMoreEnable(false);
        recycler.getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 2));
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            // The store id falls back to 1 when the intent lacks "store_Id"; every call in this
            // class passes state 1, and this first call runs with type still 0.
            getStorePrclistData(getActivity().getIntent().getIntExtra("store_Id", 1), 1, pageNO, pageSize);
        } else {
            // Offline, nothing is fetched here, so the grid stays empty and refresh and load-more
            // stay disabled.
            MelmeZoApp.getToast();
        }
        recycler.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.zhuti2));
        recycler.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    // The fetch starts one second after the gesture.
                    recycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The page may have closed during the delay; its store id is gone then.
                            if (getActivity() == null) {
                                return;
                            }
                            // Refresh goes back to the first page, and the fetched page replaces
                            // the current items.
                            pageNO = 1;
                            type = 1;
                            getStorePrclistData(getActivity().getIntent().getIntExtra("store_Id", 1), 1, pageNO, pageSize);
                        }
                    }, 1000);
                } else {
                    // complete() is the same call onNext and onError make when a request ends, so
                    // the offline path ends the gesture the same way.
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
                            // The page number moves forward before the request; if it fails,
                            // onError steps it back, so after page 3 fails pageNO returns to 2 and
                            // the next load-more asks for page 3 again.
                            pageNO = pageNO + 1;
                            type = 2;
                            getStorePrclistData(getActivity().getIntent().getIntExtra("store_Id", 1), 1, pageNO, pageSize);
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
     * Runs the product-list request on the IO scheduler and delivers the result on the main
     * thread, where the grid and the paging state are updated.
     */
    public void getStorePrclistData(int id, int state, final int pageNumber, int pageSize) {
        RetrofitHelper.getAppService().getStorePrclistData(id, state, pageNumber, pageSize).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<EnterStoreData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a failed load-more rolls the page back; a failed refresh leaves
                        // pageNO at 1.
                        if (type == 2) {
                            pageNO = pageNO - 1;
                        }
                        // The response can arrive after the view is destroyed, when the binding
                        // has been cleared.
                        if (recycler != null) {
                            recycler.complete();
                        }
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(EnterStoreData enterStoreData) {
                        if (recycler == null) {
                            return;
                        }
                        recycler.complete();
                        // Any code other than 200 shows the server's message and leaves the list
                        // unchanged.
                        if (enterStoreData.getCode() == 200) {
                            List<EnterStoreData.DataBean.PrcListBean> prcList = enterStoreData.getData().getPrcList();
                            if (prcList.size() > 0) {
                                // type is 0 on the first load and creates the adapter. It is 1
                                // after a pull-to-refresh, which replaces the list with the page, and
                                // 2 after load-more, which appends. Later pages reuse the adapter
                                // created here.
                                if (type == 1) {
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
                                // The test uses the total list size, not the page size: a first
                                // page of 7 items keeps both gestures off, while 10 items turn
                                // them on, and after a load-more of 3 (13 items) they stay on
                                // until an empty page reaches the end branch.
                                if (prcListBeanList.size() >= 10) {
                                    recycler.setRefreshEnable(true);
                                    recycler.setLoadMoreEnable(true);
                                } else {
                                    recycler.setRefreshEnable(false);
                                    recycler.stopLoadingMore();
                                }
                                // Set again after each non-empty page on the same adapter; only a
                                // tap on an item with nature entries opens the popup.
                                storePersonage_item.setOnClickListener(new StorePersonage_Item2.OnClickListener() {
                                    @Override
                                    public void setOnClickListener(int position) {
                                        // position indexes prcListBeanList; each nature entry
                                        // pairs a model with a colour and has its own id.
                                        List<EnterStoreData.DataBean.PrcListBean.NatureBean> nature = prcListBeanList.get(position).getNature();
                                        natureBean.clear();
                                        natureBean.addAll(nature);
                                        if (nature.size() > 0) {
                                            // 颜色数组
                                            List<String> s1 = new ArrayList<>();
                                            // The set drops duplicate colours and skips empty
                                            // ones, so strings2 follows the set's iteration order,
                                            // not the server's.
                                            Set<String> set = new HashSet<>();
                                            if (nature.size() > 0) {
                                                for (int i = 0; i < nature.size(); i++) {
                                                    if (EmptyUtils.isNotEmpty(nature.get(i).getColor())) {
                                                        set.add(nature.get(i).getColor());
                                                    }
                                                }
                                            }
                                            strings2 = new String[set.size()];
                                            for (String s3 : set) {
                                                s1.add(s3);
                                            }
                                            for (int i = 0; i < s1.size(); i++) {
                                                strings2[i] = s1.get(i);
                                            }
                                            // 型号数据
                                            stringListMap.clear();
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
                                            // Model tags take the map's key order.
                                            Set<String> strings1 = stringListMap.keySet();
                                            strings = new String[strings1.size()];
                                            List<String> s = new ArrayList<>();
                                            for (String s2 : strings1) {
                                                s.add(s2);
                                            }
                                            for (int i = 0; i < s.size(); i++) {
                                                strings[i] = s.get(i);
                                            }
                                            // Runs only after strings, strings2, stringListMap and
                                            // natureBean hold this item's data, which the popup's
                                            // tag layouts read.
                                            setBuy(position);
                                        }
                                    }
                                });
                                storePersonage_item.setOnClickListener2(new StorePersonage_Item2.OnClickListener2() {
                                    @Override
                                    public void setOnClickListener(int position) {
                                        // The value the adapter passes as position is sent to the
                                        // details screen as the "ProductId" extra.
                                        Intent intent = new Intent(getActivity(), Store_Shop_Details.class);
                                        intent.putExtra("ProductId", position);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                // An empty page marks the end and turns both gestures off, so no
                                // further pages are requested.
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

    /**
     * Builds and shows the bottom popup for the item at position, wiring the quantity controls,
     * both tag layouts and the cart button; it needs the tag data prepared by the item-tap
     * listener.
     */
    public void setBuy(final int position) {
        storeAddCartData = new Store_AddCart_Data();
        // Used to dim the screen to 0.6 while the popup shows and back to 1.0 when it is
        // dismissed.
        screen_adjust = new Screen_Adjust(getActivity());
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.add_cart_popu, null);
        //控件
        ImageView image = inflate.findViewById(R.id.shop_image);
        RelativeLayout fork = inflate.findViewById(R.id.fork);
        TextView qian = inflate.findViewById(R.id.price);
        TextView name = inflate.findViewById(R.id.name);
        Button cart_btn = inflate.findViewById(R.id.cart_btn);
        ImageView jia_image = inflate.findViewById(R.id.jia_image);
        ImageView jian_image = inflate.findViewById(R.id.jian_image);
        final EditText add_standard_num1 = inflate.findViewById(R.id.add_standard_num1);
        // The field starts from the quantity left over from the previous popup, with the cursor
        // placed after it.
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
                // Typed values above 0 become the quantity; "0" sets shop_count to 1 but leaves
                // "0" in the field, which the cart button then refuses. An emptied field is
                // written back as "1", and that setText runs this watcher again with "1".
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
        cart_btn.setText("加入购物车");
        // Price and title come from the same list entry the cart request is later filled from.
        qian.setText("￥" + prcListBeanList.get(position).getSalesPrice());
        name.setText(prcListBeanList.get(position).getTitle());
        // The image URL is the stored "BASEURL" preference followed by the item's logo path; on
        // failure the default image is shown.
        Glide.with(this).load(PreferencesManager.getString("BASEURL") + prcListBeanList.get(position).getLogoPath()).error(R.drawable.defaultimage).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
        //点击事件
        jia_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rewriting the text makes the watcher read the new value back; there is no upper
                // limit.
                shop_count = shop_count + 1;
                add_standard_num1.setText(shop_count + "");
            }
        });
        jian_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button never takes the quantity below 1.
                if (shop_count > 1) {
                    shop_count = shop_count - 1;
                    add_standard_num1.setText(shop_count + "");
                } else {
                    MelmeZoApp.getCustomToast("商品不能再减少了哦！");
                }
            }
        });
        tagFlowLayout1 = inflate.findViewById(R.id.id_flowlayout);
        tagFlowLayout2 = inflate.findViewById(R.id.id_flowlayout2);
        // A focusable popup takes key and touch input, so back or an outside tap dismisses it
        // together with setOutsideTouchable.
        sharePopWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.tm));
        fork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopWindow != null) {
                    sharePopWindow.dismiss();
                }
            }
        });
        // 加入购物车点击事件
        cart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A number of zero or less (such as "00") is refused. Otherwise
                // setStoreAddCartData runs and sends only when model, colour and number are all set.
                String trim = add_standard_num1.getText().toString().trim();
                // The field is parsed again here because the watcher can leave text such as "0"
                // while shop_count is already 1.
                if (Integer.parseInt(trim) <= 0) {
                    MelmeZoApp.getCustomToast("商品数量不能为0");
                } else {
                    storeAddCartData.number = trim;
                    setStoreAddCartData(position);
                }
            }
        });
        // At this point strings2 holds every colour of the item, so colours can be shown before a
        // model is picked.
        setTagFlowLayout1();
        setTagFlowLayout2();
        sharePopWindow.setFocusable(true);
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.setContentView(inflate);
        sharePopWindow.setAnimationStyle(R.style.bottom_dialog_anim);//动画
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.store_personage_fragment, null);
        sharePopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);  //需要显示的view上显示
        screen_adjust.backgroundAlpha(0.6f);  //设置屏幕透明度 0.3~1表示背景的明暗度,1为不变暗,
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//设置屏幕背景色复原
            @Override
            public void onDismiss() {
                screen_adjust.backgroundAlpha(1.0f);
            }
        });
    }

    //添加型号的流布局
    public void setTagFlowLayout1() {
        // Model tags come from strings; setSelected marks a tag as initially chosen only when its
        // text is the literal "null".
        tagFlowLayout1.setAdapter(new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flow_tv, tagFlowLayout1, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                if ("null".equals(s)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Only one model can be selected at a time.
        tagFlowLayout1.setMaxSelectCount(1);
        tagFlowLayout1.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int selectPosSet) {
                // selectPosSet indexes strings. Each map list holds at least one colour, since
                // every key is created with its first colour, so the colour layout is rebuilt for
                // any model shown.
                storeAddCartData.model = strings[selectPosSet];
                List<String> stringList = stringListMap.get(strings[selectPosSet]);
                if (stringList.size() > 0) {
                    strings2 = new String[stringList.size()];
                    for (int i = 0; i < stringList.size(); i++) {
                        strings2[i] = stringList.get(i);
                    }
                    // The loop does not stop at the first match, so natureId ends as the id of the
                    // last entry with this model: for model A with entries id 5 (red) and id 7
                    // (blue) it becomes 7 until a colour is picked.
                    if (natureBean.size() > 0) {
                        for (int i = 0; i < natureBean.size(); i++) {
                            if (natureBean.get(i).getModel().equals(strings[selectPosSet])) {
                                storeAddCartData.natureId = natureBean.get(i).getId();
                            }
                        }
                    }
                    // The colour is cleared because the previous pick may not exist for the new
                    // model, so a colour must be picked again before the add goes through.
                    storeAddCartData.color = null;
                    setTagFlowLayout2();
                }
            }
        });
    }

    //添加颜色的流布局
    public void setTagFlowLayout2() {
        // Colour tags come from strings2, which holds either all colours of the item or only those
        // of the selected model.
        tagFlowLayout2.setAdapter(new TagAdapter<String>(strings2) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flow_tv, tagFlowLayout2, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                if ("null".equals(s)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        tagFlowLayout2.setMaxSelectCount(1);
        tagFlowLayout2.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int selectPosSet) {
                // natureId is cleared first so the id left by the model step or an earlier colour
                // cannot remain when no pair matches. With no model chosen yet, only entries whose
                // model is also null can match.
                storeAddCartData.color = strings2[selectPosSet];
                storeAddCartData.natureId = null;
                if (natureBean.size() > 0) {
                    for (int i = 0; i < natureBean.size(); i++) {
                        // This matches the chosen model and this colour together; with no such pair
                        // natureId stays empty and the server refuses the add.
                        if (TextUtils.equals(natureBean.get(i).getColor(), strings2[selectPosSet]) && TextUtils.equals(natureBean.get(i).getModel(), storeAddCartData.model)) {
                            storeAddCartData.natureId = natureBean.get(i).getId();
                        }
                    }
                }
            }
        });

    }

    /**
     * Needs model, colour and number all non-empty; natureId is not checked here. It then needs a
     * stored "UserId" and "phone", copies the product fields from the list entry at position and
     * posts the request.
     */
    public void setStoreAddCartData(int position) {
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
                    storeAddCartData.productlogoPath = prcListBeanList.get(position).getLogoPath();
                    storeAddCartData.productName = prcListBeanList.get(position).getTitle();
                    storeAddCartData.classifyName = prcListBeanList.get(position).getClassify();
                    // Numeric fields are sent as strings, built by concatenating with an empty
                    // string.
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

    //加入购物车请求方法
    public void postSaveShoppCart(Store_AddCart_Data storeAddCartData) {
        // Gson leaves out fields that are null by default, so an unset natureId is absent from the
        // JSON body.
        String data = new Gson().toJson(storeAddCartData);
        // The body is sent as UTF-8 JSON.
        RequestBody requestBody =  RequestBody.create(MediaType.parse("application/json;charset=utf-8"),data);
        RetrofitHelper.getAppService().
                postSaveShoppCart(requestBody).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                        // Code 200 means the item was added; any other code shows the server's
                        // message. The popup stays open in both cases.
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
        // After this the bound recycler field is cleared, which the network callbacks test for.
        unbinder.unbind();
    }
}
