/*
 * Runs a product search, shows the results in a two-column grid, and lets the user either open a
 * product's detail screen or add it to the cart through a bottom popup. setData and getShopQuery
 * fetch the results into the shared list field and attach two adapter click callbacks. The first
 * callback records the search value in a local history table on a background thread and starts the
 * detail screen. The second groups the item's variants by model and colour and then calls setBuy,
 * whose popup fills storeAddCartData and passes it through setStoreAddCartData to
 * postSaveShoppCart. The popup reads the strings, strings2, stringListMap and natureBean fields,
 * so that grouping must finish before setBuy runs.
 */
package com.melmezo.cn.view.activity.store.search;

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
import android.view.WindowManager;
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
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.commonality.Screen_Adjust;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.SearchData;
import com.melmezo.cn.models.Store_AddCart_Data;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.store.Store_Shop_Details;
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

public class XiaoLiang extends Fragment{

    @BindView(R.id.recycler)
    SwipeRecyclerView recycler;
    private Unbinder bind;
    /**
     * Current search results, replaced on each successful query; the adapter positions passed to
     * the click callbacks, setBuy and setStoreAddCartData all index into this list.
     */
    private List<SearchData.DataBean.ListBean> list = new ArrayList<>();
    private String string;
    private Search_Adapter adapter;
    /**
     * Maps each variant model to its distinct colours; it is rebuilt on each add-to-cart click,
     * and the model tag listener reads it to refill strings2.
     */
    private Map<String, List<String>> stringListMap = new HashMap<>();
    private Screen_Adjust screen_adjust;
    private PopupWindow sharePopWindow;
    private TagFlowLayout tagFlowLayout1,tagFlowLayout2;
    private LayoutInflater mInflater;
    /**
     * Model labels for the first tag layout, in stringListMap's key iteration order.
     */
    private String[] strings;
    /**
     * Colour labels for the second tag layout: at first every distinct colour of the item, then
     * narrowed to the colours of the selected model.
     */
    private String[] strings2;
    /**
     * Cart request being assembled; setBuy replaces it with a fresh instance each time the popup
     * opens, and the tag listeners and cart button write into it.
     */
    private Store_AddCart_Data storeAddCartData = new Store_AddCart_Data();
    /**
     * Quantity shown in the popup. It is not reset when a new popup opens, so the last value
     * carries over; the text watcher and the minus button keep it at 1 or more.
     */
    private int shop_count = 1;
    private String store_type2;
    /**
     * Variants of the item whose popup is open, searched to find natureId for the chosen model, or
     * for the chosen model and colour.
     */
    private List<SearchData.DataBean.ListBean.PrcNaturesBean> natureBean = new ArrayList<>();
    /**
     * Text form of shop_count, used only for its length so the cursor can be placed at the end of
     * the quantity field.
     */
    private String s1 = "" + shop_count;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds recycler from this view, and the binding is released in onDestroyView.
        View inflate = inflater.inflate(R.layout.search_input, null);
        bind = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh and load-more are both off, so the grid only changes when a new query
        // runs.
        recycler.setRefreshEnable(false);
        recycler.setLoadMoreEnable(false);
        recycler.getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(),2));
        // Both tag adapters inflate their tag views with mInflater, so this must run before any
        // popup opens.
        mInflater = LayoutInflater.from(getActivity());
    }



    /**
     * Sends value and store_type with fixed numeric arguments, stores both inputs in fields, and
     * rebuilds the grid and its click handlers from the response.
     */
    public void getShopQuery(final String value, String store_type) {
        string = value;
        store_type2 = store_type;
        // The request runs on the IO scheduler and results come back on the main thread, so onNext
        // can touch views directly.
        RetrofitHelper.getAppService().postSearch(value,store_type,1,100,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber <SearchData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(SearchData searchData) {
                        // Only code 200 replaces list; any other code shows the server message and
                        // leaves the previous results in place.
                        if (searchData.getCode() == 200){
                            list = searchData.getData().getList();
                            if (list.size() > 0){
                                adapter = new Search_Adapter(getActivity(), list);
                                // ButterKnife's unbind sets recycler to null, so a response that
                                // arrives after the view is destroyed skips setAdapter.
                                if (recycler != null) {
                                    recycler.setAdapter(adapter);
                                }
                                adapter.setOnClickListener(new Search_Adapter.OnClickListener() {
                                    @Override
                                    public void setOnClickListener(final int i) {
                                        // The history check runs on its own thread while the
                                        // detail screen starts at once. value is inserted only
                                        // when selectShop does not already return it, so a search
                                        // term already stored is not added again.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                List <String> chat = MelmeZoApp.getChatDao().selectShop();
                                                int k = 0;
                                                if (chat.size() > 0){
                                                    for (int j = 0; j < chat.size(); j++) {
                                                        if (chat.get(j).equals(value)){
                                                            k++;
                                                        }
                                                    }
                                                    if (k == 0){
                                                        MelmeZoApp.getChatDao().insertShop(value);
                                                    }
                                                }else {
                                                    MelmeZoApp.getChatDao().insertShop(value);
                                                }
                                            }
                                        }).start();
                                        Intent intent = new Intent(getActivity(), Store_Shop_Details.class);
                                        // i is the clicked adapter position, used to read the
                                        // product id from list.
                                        intent.putExtra("ProductId",list.get(i).getId());
                                        startActivity(intent);
                                    }
                                });
                                adapter.setOnClickListener2(new Search_Adapter.OnClickListener2() {
                                    @Override
                                    public void setOnClickListener(int i) {
                                        List <SearchData.DataBean.ListBean.PrcNaturesBean> prcNatures = list.get(i).getPrcNatures();
                                        // natureBean keeps this item's variants for the tag
                                        // listeners, which look up natureId after the popup opens.
                                        natureBean.clear();
                                        natureBean.addAll(prcNatures);
                                        if (prcNatures.size() > 0){
                                            List<String> s1 = new ArrayList<>();
                                            // The HashSet drops duplicate colours, and the
                                            // emptiness check drops empty ones. The order of
                                            // strings2 follows the set's iteration order, not
                                            // server order. Example: colours red, blue, red and an
                                            // empty string give two tags.
                                            Set<String> set = new HashSet<>();
                                            if (prcNatures.size() > 0){
                                                for (int j = 0; j < prcNatures.size(); j++) {
                                                    if (EmptyUtils.isNotEmpty(prcNatures.get(j).getColor())){
                                                        set.add(prcNatures.get(j).getColor());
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
                                            stringListMap.clear();

                                            // Groups colours by model without duplicates. Example:
                                            // variants (A, red), (A, blue), (B, red), (A, red)
                                            // give A→[red, blue] and B→[red]. A repeated model
                                            // extends its existing list; a new model gets a fresh
                                            // list.
                                            for (int j = 0; j < prcNatures.size(); j++) {
                                                List<String> ss = new ArrayList<>();
                                                if (stringListMap.containsKey(prcNatures.get(j).getModel())){
                                                    List<String> vale = stringListMap.get(prcNatures.get(j).getModel());
                                                    if (!vale.contains(prcNatures.get(j).getColor())){
                                                        vale.add(prcNatures.get(j).getColor());
                                                    }
                                                    stringListMap.put(prcNatures.get(j).getModel(), vale);
                                                }else {
                                                    if (!ss.contains(prcNatures.get(j).getColor())) {
                                                        ss.add(prcNatures.get(j).getColor());
                                                    }
                                                    stringListMap.put(prcNatures.get(j).getModel(), ss);
                                                }
                                            }
                                            // The model tags follow the HashMap's key order, so
                                            // they may differ from the order the server sent.
                                            Set <String> strings1 = stringListMap.keySet();
                                            strings = new String[strings1.size()];
                                            List<String> s = new ArrayList<String>();
                                            for (String str : strings1) {
                                                s.add(str);
                                            }

                                            for (int j = 0; j < s.size(); j++) {
                                                strings[j] = s.get(j);
                                            }
                                            // The popup opens only when the item has at least one
                                            // variant; for an item without variants this click
                                            // does nothing.
                                            setBuy(i);
                                        }
                                    }
                                });
                            }else {
                                // An empty result still sets an adapter so the grid shows no
                                // items, rather than the previous results.
                                Search_Adapter adapter = new Search_Adapter(getActivity(), searchData.getData().getList());
                                if (recycler != null) {
                                    recycler.setAdapter(adapter);
                                }
                            }
                        }else {
                            MelmeZoApp.getCustomToast(searchData.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds and shows the bottom add-to-cart popup for list.get(i). It starts a fresh cart
     * request so model, colour and natureId from an earlier popup are not resubmitted, while
     * shop_count keeps its last value.
     */
    public void setBuy(final int i) {
        storeAddCartData = new Store_AddCart_Data();
        screen_adjust = new Screen_Adjust(getActivity());
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.add_cart_popu, null);
        ImageView shop_image = (ImageView) contentView.findViewById(R.id.shop_image);
        RelativeLayout fork = (RelativeLayout) contentView.findViewById(R.id.fork);
        TextView price = (TextView) contentView.findViewById(R.id.price);
        TextView name = (TextView) contentView.findViewById(R.id.name);
        Button cart_btn = (Button) contentView.findViewById(R.id.cart_btn);
        ImageView jia_image = (ImageView) contentView.findViewById(R.id.jia_image);
        ImageView jian_image = (ImageView) contentView.findViewById(R.id.jian_image);
        final EditText add_standard_num1 = (EditText) contentView.findViewById(R.id.add_standard_num1);
        add_standard_num1.setText("" + shop_count);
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
                // Non-empty text is parsed: a positive value becomes shop_count, and zero or less
                // sets shop_count to 1 without changing the text. Empty text resets both to 1, and
                // the setText call runs this watcher again with "1". Example: typing 0 leaves the
                // field showing 0 while shop_count is 1.
                if (s.toString().length() > 0){
                    String s2 = s.toString();
                    int i1 = Integer.parseInt(s2);
                    if (i1 > 0){
                        shop_count =  i1;
                    }else {
                        shop_count =  1;
                    }
                }else {
                    shop_count =  1;
                    add_standard_num1.setText("1");
                }
                s1 = "" + shop_count;
                add_standard_num1.setSelection(s1.length());
            }
        });
        cart_btn.setText("加入购物车");
        price.setText("￥"+list.get(i).getSalesPrice());
        name.setText(list.get(i).getName());



        // The image URL is the stored base URL followed by the product's logo path; a default
        // drawable is shown if loading fails.
        Glide.with(this).load(PreferencesManager.getString("BASEURL")+list.get(i).getLogoPath())
                .error(R.drawable.defaultimage)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(shop_image);

        jia_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText triggers the text watcher, which derives shop_count again from the new
                // text.
                shop_count = shop_count + 1;
                add_standard_num1.setText(""+ shop_count);
            }
        });

        jian_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Decrementing stops at 1; at 1 a toast is shown instead.
                if (shop_count > 1){
                    shop_count = shop_count - 1;
                    add_standard_num1.setText(""+ shop_count);
                }else {
                    MelmeZoApp.getCustomToast("商品不能再减少了哦！");
                }
            }
        });
        tagFlowLayout1 =  (TagFlowLayout) contentView.findViewById(R.id.id_flowlayout);
        tagFlowLayout2 =  (TagFlowLayout) contentView.findViewById(R.id.id_flowlayout2);

        sharePopWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that outside touches, enabled below, can dismiss the
        // popup.
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.tm));
        fork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePopWindow != null){
                    sharePopWindow.dismiss();
                }
            }
        });
        cart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The submitted number is the field's trimmed text, not shop_count, so it is
                // exactly what the user sees.
                String trim = add_standard_num1.getText().toString().trim();
                // Only the exact text "0" is rejected. In that case nothing is submitted.
                if ("0".equals(trim)){
                    MelmeZoApp.getCustomToast("商品数量不能为0");
                    return;
                }else {
                    storeAddCartData.number = trim;
                }
                // setStoreAddCartData checks the selections and login before anything is sent.
                setStoreAddCartData(i);
            }
        });

        // Both tag layouts are filled from strings and strings2, which the variant grouping
        // computes just before setBuy is called.
        setTagFlowLayout1();
        setTagFlowLayout2();

        sharePopWindow.setFocusable(true);
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.setContentView(contentView);
        sharePopWindow.setAnimationStyle(R.style.bottom_dialog_anim);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.search_input, null);
        sharePopWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
        // The screen behind is dimmed to 0.6 alpha while the popup is open, and the dismiss
        // listener restores it to 1.
        screen_adjust.backgroundAlpha(0.6f);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                screen_adjust.backgroundAlpha(1f);
            }
        });
    }

    /**
     * Fills the model tags with single selection; setSelected preselects only a tag whose text
     * equals "null".
     */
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
                    return "null".equals(s);
                }
            });
        tagFlowLayout1.setMaxSelectCount(1);
        tagFlowLayout1.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int selectPosSet) {
                // Choosing a model records it and limits the colour tags to that model's colours,
                // for example A→[red, blue] from the grouping above. It sets natureId to the last
                // variant with that model and clears colour, so a colour chosen for a previous
                // model is not submitted.
                storeAddCartData.model = strings[selectPosSet];
                List<String> stringList = stringListMap.get(strings[selectPosSet]);
                if (stringList.size() > 0){
                    strings2 = new String[stringList.size()];
                    for (int i = 0; i < stringList.size(); i++) {
                        strings2[i] = stringList.get(i);
                    }
                    if (natureBean.size() > 0){
                        for (int i = 0; i < natureBean.size(); i++) {
                            if (natureBean.get(i).getModel().equals(strings[selectPosSet])){
                                storeAddCartData.natureId = natureBean.get(i).getId();
                            }
                        }
                    }
                    storeAddCartData.color = null;
                    setTagFlowLayout2();
                }

            }
        });
    }

    /**
     * Fills the colour tags from strings2. Before a model is chosen these are all of the item's
     * colours; afterwards they are only the selected model's colours.
     */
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
                // natureId becomes the last entry in natureBean whose model and colour both
                // match the selection.
                storeAddCartData.color = strings2[selectPosSet];
                if (natureBean.size() > 0){
                    for (int i = 0; i < natureBean.size(); i++) {
                        if (TextUtils.equals(natureBean.get(i).getColor(), strings2[selectPosSet])
                                && TextUtils.equals(natureBean.get(i).getModel(), storeAddCartData.model)){
                            LogUtils.a("Cwm",Integer.valueOf(natureBean.get(i).getId()));
                            storeAddCartData.natureId = natureBean.get(i).getId();
                        }
                    }
                }
            }
        });
    }

    /**
     * Requires model, colour and number to be non-empty, then a stored user id and phone. Only
     * then does it copy the product fields from list.get(i) and post. Example: picking a model but
     * no colour leaves color null, so the user gets the attribute prompt and nothing is sent.
     */
    public void setStoreAddCartData(int i) {
        if (EmptyUtils.isNotEmpty(storeAddCartData)){
            String model = storeAddCartData.model;
            String color = storeAddCartData.color;
            String number = storeAddCartData.number;
            if (EmptyUtils.isNotEmpty(model) && EmptyUtils.isNotEmpty(color)
                    && EmptyUtils.isNotEmpty(number)){
                String userId = PreferencesManager.getString("UserId");
                String phone = PreferencesManager.getString("phone");
                if (EmptyUtils.isNotEmpty(userId) && EmptyUtils.isNotEmpty(phone)){
                    storeAddCartData.userId = userId;
                    storeAddCartData.mobile = phone;
                    storeAddCartData.productlogoPath = list.get(i).getLogoPath();
                    storeAddCartData.productName = list.get(i).getName();
                    storeAddCartData.classifyName = list.get(i).getClassify();
                    // Numeric product fields are turned into strings by concatenation before
                    // serialization.
                    storeAddCartData.salesPrice = ""+list.get(i).getSalesPrice();
                    storeAddCartData.storeProductId = ""+list.get(i).getId();
                    storeAddCartData.type = list.get(i).getType();
                    storeAddCartData.storeId = ""+list.get(i).getStoreId();
                    postSaveShoppCart(storeAddCartData);
                }else {
                    MelmeZoApp.getCustomToast("请先去登录");
                }
            }else {
                MelmeZoApp.getCustomToast("请先选择商品属性");
            }
        }
    }

    /**
     * Serializes the request with Gson and posts it as a JSON body; the outcome is reported only
     * through toasts.
     */
    public void postSaveShoppCart(Store_AddCart_Data storeAddCartData) {
        String s = new Gson().toJson(storeAddCartData);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),s);
        RetrofitHelper.getAppService().postSaveShoppCart(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber <NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                        // Code 200 shows a success toast; any other code shows the server's
                        // message.
                        if (noteAuth_code.code == 200){
                            MelmeZoApp.getCustomToast("添加成功");
                        }else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }

    /**
     * Entry point for the host, which passes the search value and store type straight to
     * getShopQuery.
     */
    public void setData(String value, String store_type) {
        getShopQuery(value, store_type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound view, which is why the response handler checks recycler for
        // null.
        bind.unbind();
    }
}
