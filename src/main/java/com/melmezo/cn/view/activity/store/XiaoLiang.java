/*
 * Shows one store's products in a two-column grid, loaded page by page, and lets the user add a
 * product to the cart from a bottom popup. getStorePrclistData fetches a page and either builds
 * the adapter, replaces the items or appends to them, depending on the field type that the refresh
 * and load-more handlers set beforehand. Tapping an item groups that product's nature entries into
 * model tags and per-model color tags, then setBuy opens the popup. The two tag layouts and the
 * quantity box fill the shared storeAddCartData. setStoreAddCartData checks it and adds the
 * product fields, and postSaveShoppCart sends it as JSON.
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class XiaoLiang extends Fragment {
    @BindView(R.id.recycler)
    SwipeRecyclerView recycler;
    Unbinder unbinder;
    /**
     * Page last requested, starting at 1; load-more raises it before the request and onError
     * lowers it again, so a failed page is asked for again next time.
     */
    private int pageNO = 1;
    private int pageSize = 10;
    private Subscription prclistSubscription;
    /**
     * The default 0 marks the first load, the only case that creates the adapter.
     */
    private int type;// 1 上啦刷新 2.下啦加载更多
    /**
     * Every loaded product in display order; the adapter is built on this same list, so clearing
     * or appending to it and then notifying updates the grid.
     */
    private List<EnterStoreData.DataBean.PrcListBean> prcListBeanList = new ArrayList<>();
    private StorePersonage_Item2 storePersonage_item;
    private LayoutInflater mInflater;
    private TagFlowLayout tagFlowLayout1, tagFlowLayout2;
    private Screen_Adjust screen_adjust;
    private PopupWindow sharePopWindow;
    /**
     * Tag texts for the open popup: strings holds the product's models, strings2 the colors
     * offered in the second row.
     */
    private String[] strings,strings2;
    /**
     * Maps each model of the tapped product to its distinct colors in first-seen order, e.g.
     * entries (A,red),(A,blue),(B,red) give A→[red, blue] and B→[red].
     */
    private Map<String, List<String>> stringListMap = new HashMap<>();
    /**
     * One request object reused for every popup; setBuy clears its selection fields, and
     * setStoreAddCartData fills the rest just before posting.
     */
    private Store_AddCart_Data storeAddCartData = new Store_AddCart_Data();
    /**
     * Quantity shown in the popup; it is not reset in setBuy, so the next popup starts from the
     * last quantity.
     */
    private int shop_count = 1;
    /**
     * Copy of the tapped product's nature entries, searched to find the natureId that matches the
     * selected model and color.
     */
    private List<EnterStoreData.DataBean.PrcListBean.NatureBean> natureBean = new ArrayList<>();
    /**
     * Text form of shop_count, used only to put the cursor after the number; it starts as "1"
     * because shop_count is set first.
     */
    private String s1 = ""+this.shop_count;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        View view = inflater.inflate(R.layout.store_personage_fragment, null);
        // Binding fills recycler, which onActivityCreated needs; the returned Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both gestures stay off until a non-empty page arrives, so when the device is offline at
        // start they stay off.
        recycler.setRefreshEnable(false);
        recycler.setLoadMoreEnable(false);
        recycler.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.zhuti2));
        recycler.getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 2));
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            // The store id comes from the host activity's intent and falls back to 1; the request
            // starts with type still 0, so its result builds the adapter.
            getStorePrclistData(getActivity().getIntent().getIntExtra("store_Id", 1),2,pageNO,pageSize);
        } else {
            MelmeZoApp.getToast();
        }
        recycler.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.zhuti2));

        recycler.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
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
                            getStorePrclistData(getActivity().getIntent().getIntExtra("store_Id", 1),2,pageNO,pageSize);
                        }
                    }, 1000);
                } else {
                    // Without this call the refresh indicator would keep spinning, because no
                    // request is made to end it.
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
                            // The page number moves on before the request; if the request fails,
                            // onError undoes this.
                            pageNO = pageNO + 1;
                            type = 2;
                            getStorePrclistData(getActivity().getIntent().getIntExtra("store_Id", 1),2,pageNO,pageSize);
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
     * Fetches one page of a store's products for the given list type and merges it into
     * prcListBeanList according to type, which must be set before the call.
     */
    public void getStorePrclistData(final int storeId, int listType, int pageNo, int pageSize) {
        // Only the latest subscription is kept, because each call overwrites it; onDestroyView
        // cancels it so no callback touches the unbound views.
        prclistSubscription = RetrofitHelper.getAppService().getStorePrclistData(storeId, listType, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EnterStoreData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        recycler.complete();
                        // Only a failed load-more rolls the page back; a failed refresh leaves
                        // pageNO at 1.
                        if (type == 2) {
                            pageNO = pageNO - 1;
                        }
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(EnterStoreData enterStoreData) {
                        recycler.complete();
                        // A code other than 200 only shows the server message and leaves the list
                        // and pageNO as they are.
                        if (enterStoreData.getCode() == 200) {
                            List<EnterStoreData.DataBean.PrcListBean> prcList = enterStoreData.getData().getPrcList();
                            if (prcList.size() > 0) {
                                recycler.setRefreshEnable(true);
                                recycler.setLoadMoreEnable(true);
                                if (type == 1) {
                                    // Refresh replaces the current items with the new page.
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
                                // The threshold looks at the total loaded so far, not at this
                                // page: a first page of 7 items gives 7 < 10, which turns refresh
                                // off and stops load-more.
                                if (prcListBeanList.size() >= 10) {
                                    recycler.setRefreshEnable(true);
                                    recycler.setLoadMoreEnable(true);
                                } else {
                                    recycler.setRefreshEnable(false);
                                    recycler.stopLoadingMore();
                                }

                                // Both click listeners are set again after every non-empty page;
                                // they read prcListBeanList at tap time, so positions refer to the
                                // current list.
                                storePersonage_item.setOnClickListener(new StorePersonage_Item2.OnClickListener() {
                                    @Override
                                    public void setOnClickListener(final int position) {
                                        // The position indexes the full loaded list, and the same
                                        // index is passed on to setBuy and setStoreAddCartData.
                                        List<EnterStoreData.DataBean.PrcListBean.NatureBean> nature = prcListBeanList.get(position).getNature();
                                        natureBean.clear();
                                        natureBean.addAll(nature);
                                        // A product with no nature entries opens no popup, because
                                        // the popup needs at least one model tag.
                                        if (nature.size()>0) {
                                            List<String> s1 = new ArrayList<>();
                                            // Collects each non-empty color once across all
                                            // models; this list is what the color row shows before
                                            // any model is picked.
                                            Set<String> set = new HashSet<String>();
                                            if (nature.size() > 0) {
                                                for (int i=0;i<nature.size();i++){
                                                    if(EmptyUtils.isNotEmpty(nature.get(i).getColor())){
                                                        set.add(nature.get(i).getColor());
                                                    }

                                                }
                                            }
                                            // The order comes from iterating the HashSet, so
                                            // colors may not appear in server order.
                                            strings2 = new String[set.size()];
                                            for (String str : set) {
                                                s1.add(str);
                                            }
                                            for (int j = 0; j < s1.size(); j++) {
                                                strings2[j] = s1.get(j);
                                            }
                                            // The map is rebuilt for each tap so that models of a
                                            // previously tapped product do not remain; null colors
                                            // are kept here, unlike in the set above.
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
                                            // Model tags are the map keys, in HashMap iteration
                                            // order.
                                            Set<String> strings1 = stringListMap.keySet();
                                            strings = new String[strings1.size()];
                                            List<String> s = new ArrayList<>();
                                            for (String str : strings1) {
                                                s.add(str);
                                            }
                                            for (int i = 0; i < s.size(); i++) {
                                                strings[i] = s.get(i);
                                            }
                                            setBuy(position);
                                        }
                                    }
                                });
                                storePersonage_item.setOnClickListener2(new StorePersonage_Item2.OnClickListener2() {
                                    @Override
                                    public void setOnClickListener(int position) {
                                        // Opens the detail screen with the int that the adapter
                                        // passes to this listener, under the extra key
                                        // "ProductId".
                                        Intent intent = new Intent(getActivity(), Store_Shop_Details.class);
                                        intent.putExtra("ProductId", position);
                                        startActivity(intent);
                                    }
                                });


                            } else {
                                // An empty page shows the end marker and turns both gestures off;
                                // after a refresh the items already shown stay, since the list is
                                // only cleared when data arrives.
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
     * Builds and shows the add-to-cart popup for the product at position; strings, strings2 and
     * stringListMap must already hold that product's tags.
     */
    public void setBuy(final int position) {
        screen_adjust = new Screen_Adjust(getActivity());
        // Clears the previous popup's choices so that an earlier model, color or natureId cannot
        // be sent with this product.
        storeAddCartData.model = null;
        storeAddCartData.color = null;
        storeAddCartData.natureId = null;
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.add_cart_popu, null);
        ImageView image = (ImageView) contentView.findViewById(R.id.shop_image);
        RelativeLayout s = (RelativeLayout) contentView.findViewById(R.id.fork);
        TextView qian = (TextView) contentView.findViewById(R.id.price);
        TextView name = (TextView) contentView.findViewById(R.id.name);
        Button cart_btn = (Button) contentView.findViewById(R.id.cart_btn);
        ImageView jia_image = (ImageView) contentView.findViewById(R.id.jia_image);
        ImageView jian_image = (ImageView) contentView.findViewById(R.id.jian_image);
        final EditText add_standard_num1 = (EditText) contentView.findViewById(R.id.add_standard_num1);
        add_standard_num1.setText(""+this.shop_count);
        // Puts the cursor after the current quantity, e.g. after "3" at index 1.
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
                // Every edit, typed or set by the plus and minus buttons, comes back here and
                // syncs shop_count with the box.
                if(s.toString().length()>0){
                    String s2 = s.toString();
                    // A value of 0 sets shop_count to 1 but leaves "0" in the box; the cart button
                    // rereads the box and rejects it.
                    int i = Integer.parseInt(s2);
                    if(i>0){
                        shop_count = i;
                    }else {
                        shop_count = 1;
                    }
                }else {
                    shop_count = 1;
                    // Setting "1" from inside the watcher runs afterTextChanged again, and that
                    // second pass sees "1" and keeps shop_count at 1.
                    add_standard_num1.setText("1");
                }
                s1 = ""+shop_count;
                add_standard_num1.setSelection(s1.length());
            }
        });

        cart_btn.setText("加入购物车");
        qian.setText("￥" + prcListBeanList.get(position).getSalesPrice());
        name.setText(prcListBeanList.get(position).getTitle());
        // The image URL is the saved BASEURL preference followed by the product's relative logo
        // path; the default image is shown when loading fails.
        Glide.with(this).load(PreferencesManager.getString("BASEURL") + prcListBeanList.get(position).getLogoPath()).error(R.drawable.defaultimage).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
        jia_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText runs the watcher, which parses the new value back into shop_count.
                shop_count = shop_count + 1;
                add_standard_num1.setText("" + shop_count);
            }
        });

        jian_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minimum is 1; at 1 the button only shows a toast.
                if (shop_count > 1) {
                    shop_count = shop_count - 1;
                    add_standard_num1.setText("" + shop_count);
                } else {
                    MelmeZoApp.getCustomToast("商品不能再减少了哦！");
                }
            }
        });
        tagFlowLayout1 = (TagFlowLayout) contentView.findViewById(R.id.id_flowlayout);
        tagFlowLayout2 = (TagFlowLayout) contentView.findViewById(R.id.id_flowlayout2);
        // The focusable flag lets the quantity box get keyboard input inside the popup.
        sharePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.tm));
        // The close area only dismisses; the dismiss listener then restores the screen brightness.
        s.setOnClickListener(new View.OnClickListener() {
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
                // The quantity is read from the box, not from shop_count, so the text the user
                // sees is what gets sent as number.
                String trim = add_standard_num1.getText().toString().trim();
                if (Integer.parseInt(trim) <= 0) {
                    MelmeZoApp.getCustomToast("商品数量不能为0");
                    return;
                } else {
                    storeAddCartData.number = trim;
                }
                setStoreAddCartData(position);
            }
        });

        // Both tag rows are filled before the popup is shown: models from strings and, at first,
        // all colors from strings2.
        setTagFlowLayout1();
        setTagFlowLayout2();
        sharePopWindow.setFocusable(true);
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.setContentView(contentView);
        sharePopWindow.setAnimationStyle(R.style.bottom_dialog_anim);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.store_personage_fragment, null);
        // The popup is placed at the bottom of the screen with no offset.
        sharePopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Dims the window behind the popup; the dismiss listener below sets it back to full alpha.
        screen_adjust.backgroundAlpha(0.6f);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                screen_adjust.backgroundAlpha(1.0f);
            }
        });

    }

    /**
     * Shows the models as single-choice tags; picking one narrows the color row to that model's
     * colors.
     */
    public void setTagFlowLayout1() {
        tagFlowLayout1.setAdapter(new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flow_tv, tagFlowLayout1, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                // Only a tag whose text is the literal string "null" starts out selected.
                if ("null".equals(s)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        tagFlowLayout1.setMaxSelectCount(1);

        tagFlowLayout1.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int selectPosSet) {
                // The listener receives the index of the chosen tag, which indexes strings.
                storeAddCartData.model = strings[selectPosSet];
                // Every map entry holds at least one color, because each new list gets the first
                // entry's color even when it is null.
                List<String> stringList = stringListMap.get(strings[selectPosSet]);
                int size = stringList.size();
                if (size>0){
                    strings2 = new String[size];
                    for(int i=0;i<stringList.size();i++){
                        strings2[i] = stringList.get(i);
                    }
                    if (natureBean.size() > 0) {
                        // The loop does not stop at the first match, so the last entry with this
                        // model sets natureId.
                        for (int i=0;i<natureBean.size();i++){
                            if (natureBean.get(i).getModel().equals(strings[selectPosSet])) {
                                storeAddCartData.natureId = natureBean.get(i).getId();
                            }
                        }
                    }
                    // A model change clears the color, so the user must pick a color again before
                    // the cart check passes.
                    storeAddCartData.color = null;
                    setTagFlowLayout2();
                }
            }

        });
    }

    /**
     * Shows the colors in strings2 as single-choice tags; each pick resolves the natureId for the
     * chosen model and color.
     */
    public void setTagFlowLayout2() {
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
                storeAddCartData.color = strings2[selectPosSet];
                // natureId is cleared first so that it stays null when no entry matches this pair.
                storeAddCartData.natureId = null;
                if(natureBean.size()>0){
                    for (int i=0;i<natureBean.size();i++){
                        // TextUtils.equals treats two nulls as equal; before any model is picked,
                        // model is null, so only entries with a null model can match.
                        if (TextUtils.equals(natureBean.get(i).getColor(), strings2[selectPosSet]) && TextUtils.equals(natureBean.get(i).getModel(), storeAddCartData.model)) {
                            storeAddCartData.natureId = natureBean.get(i).getId();
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks that a model, a color and a quantity are chosen and that a user is logged in, then
     * fills the product fields from the item at position and posts the request.
     */
    public void setStoreAddCartData(int position) {
        if (EmptyUtils.isNotEmpty(storeAddCartData)) {
            String model = storeAddCartData.model;
            String color = storeAddCartData.color;
            String number1 = storeAddCartData.number;
            // natureId is not part of this check, so a request can be sent with it still null.
            if (EmptyUtils.isNotEmpty(model) && EmptyUtils.isNotEmpty(color) && EmptyUtils.isNotEmpty(number1)) {
                String userId = PreferencesManager.getString("UserId");
                String phone = PreferencesManager.getString("phone");
                // Login is read from the saved UserId and phone preferences; if either is empty,
                // the user is asked to log in and nothing is sent.
                if (EmptyUtils.isNotEmpty(userId) && EmptyUtils.isNotEmpty(phone)) {
                    storeAddCartData.userId = userId;
                    storeAddCartData.mobile = phone;
                    storeAddCartData.productlogoPath = prcListBeanList.get(position).getLogoPath();
                    storeAddCartData.productName = prcListBeanList.get(position).getTitle();
                    storeAddCartData.classifyName = prcListBeanList.get(position).getClassify();
                    // Numeric product fields are turned into strings by concatenation with an
                    // empty string.
                    storeAddCartData.salesPrice = "" + prcListBeanList.get(position).getSalesPrice();
                    storeAddCartData.storeProductId = "" + prcListBeanList.get(position).getPrc_id();
                    storeAddCartData.type = prcListBeanList.get(position).getType();
                    storeAddCartData.storeId = "" + prcListBeanList.get(position).getStoreId();
                    postSaveShoppCart(storeAddCartData);
                } else {
                    MelmeZoApp.getCustomToast("请先去登录");
                }

            } else {
                MelmeZoApp.getCustomToast("请先选择商品属性");
            }
        }
    }

    /**
     * Sends the cart entry as a JSON body and shows a toast with the result.
     */
    public void postSaveShoppCart(Store_AddCart_Data storeAddCartData1) {
        // Gson serializes the object's fields, so every field set so far, including null ones,
        // goes into this body.
        String s = new Gson().toJson(storeAddCartData1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),s);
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
                        // Only code 200 counts as success; any other code shows the server's
                        // message.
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
        // Cancels a product-list request still in flight, so its callbacks cannot touch recycler
        // after the unbind below.
        if (prclistSubscription != null) {
            prclistSubscription.unsubscribe();
        }
        unbinder.unbind();
    }
}
