/*
 * Runs a product search, shows the results in a two-column grid, and lets the user pick a model,
 * color and quantity in a bottom popup before adding the item to a shopping cart. getShopQuery
 * fetches the results and installs an adapter with two click callbacks. The first records the
 * keyword and opens the product details screen. The second builds the model and color choices from
 * the item's nature entries and calls setBuy. The popup's two tag layouts write the chosen model,
 * color and nature id into the shared storeAddCartData, and its cart button runs
 * setStoreAddCartData, which adds user and product fields and passes the object to
 * postSaveShoppCart. onActivityCreated must run before any search or popup, because it sets up the
 * grid and the inflater that the tag adapters use.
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

/**
 * Holds search results and cart popup state. list, natureBean, models, colors and stringListMap
 * are rewritten on each search or buy click and read later by the popup listeners, so they always
 * describe the most recent click.
 */
public class ZongHe extends Fragment {

    /**
     * Keyword and store type of the last query, stored each time getShopQuery runs.
     */
    private String searchKeyword;
    private String store_type2;

    /**
     * ButterKnife unbinder from onCreateView, released in onDestroyView.
     */
    private Unbinder         bind;
    private Search_Adapter   adapter;
    /**
     * Current search results. The click callbacks, setBuy and setStoreAddCartData all index it by
     * the adapter position.
     */
    private List<SearchData.DataBean.ListBean> list        = new ArrayList<>();
    private PopupWindow      sharePopWindow;
    private Screen_Adjust    screen_adjust;
    /**
     * Maps each model of the clicked item to its distinct colors, for example natures (A,red),
     * (A,blue), (B,red) give A to [red, blue] and B to [red].
     */
    private Map<String, List<String>> stringListMap          = new HashMap<>();
    /**
     * Backs the model tags. Its order is the iteration order of stringListMap's key set, and the
     * tag layout reports selections as indexes into it.
     */
    private String[]         models;
    /**
     * Backs the color tags. It starts as every color of the item and is narrowed to one model's
     * colors when a model is picked.
     */
    private String[]         colors;
    /**
     * Cart request being assembled. The tag listeners and the cart button fill it field by field
     * before it is serialized.
     */
    private Store_AddCart_Data storeAddCartData    = new Store_AddCart_Data();
    /**
     * Quantity shown in the popup. setBuy does not reset it, so a new popup starts at the last
     * count used.
     */
    private int           shop_count          = 1;
    /**
     * Copy of the clicked item's nature entries, searched by both tag listeners to find the
     * matching nature id.
     */
    private List<SearchData.DataBean.ListBean.PrcNaturesBean> natureBean = new ArrayList<>();
    /**
     * Text form of shop_count, used only to place the cursor at the end of the quantity field.
     */
    private String        shopCountText       = "" + shop_count;
    private LayoutInflater         mInflater;
    private TagFlowLayout          tagFlowLayout1;
    private TagFlowLayout          tagFlowLayout2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. ButterKnife then binds recycler from this view, and the
        // returned unbinder is kept for onDestroyView.
        View      view = inflater.inflate(R.layout.search_input, null);
        bind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh and load-more are turned off, so the grid changes only when getShopQuery
        // installs a new adapter.
        recycler.setRefreshEnable(false);
        recycler.setLoadMoreEnable(false);
        recycler.getRecyclerView()
                .setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Used by the tag adapters in setTagFlowLayout1 and setTagFlowLayout2, so a popup can only
        // be built after this line has run.
        mInflater = LayoutInflater.from(getActivity());
    }
    /**
     * 查询商品
     */
    public void getShopQuery(final String keyword, String store_type) {
        // Stores the query, then runs the search on the IO scheduler and handles the reply on the
        // main thread.
        searchKeyword = keyword;
        store_type2 = store_type;
        // The call passes the fixed numeric arguments shown. A network error shows the exception
        // message, and a reply code other than 200 shows the server message.
        RetrofitHelper.getAppService()
                .postSearch(keyword, store_type, 1, 100, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchData>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }
                    @Override
                    public void onNext(SearchData searchData) {
                        if (searchData.getCode() == 200) {
                            // Replaces the results field. The click callbacks and setBuy index
                            // this new list by position.
                            list = searchData.getData().getList();
                            if (list.size() > 0) {
                                adapter = new Search_Adapter(getActivity(), list);
                                // recycler is null once the view has been unbound, which happens
                                // if the view is destroyed before the reply arrives.
                                if (recycler != null) {
                                    recycler.setAdapter(adapter);
                                }
                                // First callback: store the keyword in search history and open the
                                // product details screen.
                                adapter.setOnClickListener(new Search_Adapter.OnClickListener() {
                                    @Override
                                    public void setOnClickListener(final int position) {
                                        // The history lookup and insert run on a separate thread,
                                        // concurrently with starting the details activity.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                int size = 0;
                                                // This local list of stored keywords shadows the
                                                // results field inside run().
                                                List<String> list = MelmeZoApp.getChatDao().selectShop();
                                                if (list.size() > 0) {
                                                    for (int i = 0; i < list.size(); i++) {
                                                        if (list.get(i).equals(keyword)) {
                                                            size++;
                                                        }
                                                    }
                                                    // The keyword is inserted only when no stored entry
                                                    // equals it. When history is empty, the else branch
                                                    // inserts it directly.
                                                    if (size == 0) {
                                                        MelmeZoApp.getChatDao().insertShop(keyword);
                                                    }
                                                } else {
                                                    MelmeZoApp.getChatDao().insertShop(keyword);
                                                }
                                            }
                                        }).start();

                                        Intent intent = new Intent(getActivity(), Store_Shop_Details.class);
                                        // Here list is the results field, not the history list
                                        // inside run(), so the clicked product's id is sent as the
                                        // ProductId extra.
                                        intent.putExtra("ProductId", list.get(position).getId());
                                        startActivity(intent);
                                    }
                                });
                                // Second callback: prepare the model and color choices for the
                                // clicked item, then open the buy popup.
                                adapter.setOnClickListener2(new Search_Adapter.OnClickListener2() {
                                    @Override
                                    public void setOnClickListener(int position) {
                                        List<SearchData.DataBean.ListBean.PrcNaturesBean> nature = list.get(position).getPrcNatures();
                                        // natureBean is refilled even when the item has no
                                        // natures, but the popup opens only when at least one
                                        // nature exists.
                                        natureBean.clear();
                                        natureBean.addAll(nature);
                                        if(nature.size()>0){
                                            List<String> list = new ArrayList<String>();
                                            // Collects the distinct non-empty colors across all
                                            // natures. They become the initial colors array, in
                                            // HashSet iteration order.
                                            Set<String> set = new HashSet<>();
                                            if(nature.size()>0){
                                                for (int i = 0; i < nature.size(); i++) {
                                                    if(EmptyUtils.isNotEmpty(nature.get(i).getColor())){
                                                        set.add(nature.get(i).getColor());
                                                    }
                                                }
                                            }
                                            colors = new String[set.size()];
                                            for (String s : set) {
                                                list.add(s);
                                            }
                                            for (int i = 0; i < list.size(); i++) {
                                                colors[i] = list.get(i);
                                            }
                                            // Rebuilds the model-to-colors map. Unlike the color
                                            // set above, this map keeps empty or null colors.
                                            // Example: (A,red), (A,red), (B,blue) give A to [red]
                                            // and B to [blue].
                                            stringListMap.clear();
                                            for (int i = 0; i < nature.size(); i++) {
                                                List<String> stringList = new ArrayList<String>();
                                                // For a model already in the map, its color is
                                                // appended only if it is new. Otherwise a new list
                                                // holding that single color is stored.
                                                if (stringListMap.containsKey(nature.get(i)
                                                        .getModel())) {
                                                    List<String> stringList1 = stringListMap.get(nature.get(i)
                                                            .getModel());
                                                    if (!stringList1.contains(nature.get(i)
                                                                                    .getColor())) {
                                                        stringList1.add(nature.get(i)
                                                                                .getColor());
                                                    }
                                                    stringListMap.put(nature.get(i)
                                                                              .getModel(), stringList1);
                                                } else {
                                                    if (!stringList.contains(nature.get(i)
                                                                                     .getColor())) {
                                                        stringList.add(nature.get(i)
                                                                               .getColor());
                                                    }
                                                    stringListMap.put(nature.get(i)
                                                                              .getModel(), stringList);
                                                }
                                            }

                                            // models mirrors the map's key set. Its index is the
                                            // value the first tag layout reports on selection.
                                            Set<String> model = stringListMap.keySet();
                                            models = new String[model.size()];
                                            List<String> strings = new ArrayList<String>();
                                            for (String s : model) {
                                                strings.add(s);
                                            }
                                            for (int i = 0; i < strings.size(); i++) {
                                                models[i] = strings.get(i);
                                            }

                                            // setBuy reads list, models and colors, so it must run
                                            // after they are all set.
                                            setBuy(position);
                                        }

                                    }
                                });
                            } else {
                                // For an empty result, an adapter over the empty list replaces any
                                // earlier results in the grid.
                                Search_Adapter adapter = new Search_Adapter(getActivity(), searchData.getData().getList());
                                if (recycler != null) {
                                    recycler.setAdapter(adapter);
                                }
                            }

                        } else {
                            MelmeZoApp.getCustomToast(searchData.getMessage());
                        }
                    }
                });
    }
    /**
     * Builds and shows the bottom add-to-cart popup for the result at position. It starts a fresh
     * storeAddCartData, so earlier model, color and nature choices are dropped.
     */
    public void setBuy(final int position){
        storeAddCartData = new Store_AddCart_Data();
        // Dims the activity while the popup is shown. The dismiss listener below restores it.
        screen_adjust = new Screen_Adjust(getActivity());
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.add_cart_popu, null);

        ImageView image = (ImageView) contentView.findViewById(R.id.shop_image);
        RelativeLayout forkLayout = (RelativeLayout) contentView.findViewById(R.id.fork);

        TextView qian = (TextView) contentView.findViewById(R.id.price);
        TextView name = (TextView) contentView.findViewById(R.id.name);

        Button cart_btn = (Button) contentView.findViewById(R.id.cart_btn);

        ImageView jia_image = (ImageView) contentView.findViewById(R.id.jia_image);
        ImageView jian_image = (ImageView) contentView.findViewById(R.id.jian_image);
        final EditText add_standard_num1 = (EditText) contentView.findViewById(R.id.add_standard_num1);
        // The field starts at the current shop_count, carried over from any earlier popup.
        add_standard_num1.setText("" + shop_count);
        add_standard_num1.setSelection(shopCountText.length());

        //设置购物数量的文本输入改变
        add_standard_num1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A positive number becomes shop_count. Zero or a negative number sets shop_count
                // to 1 but leaves the text, for example "0", which the cart button later rejects.
                // Empty text is reset to "1", which fires this watcher again and parses 1.
                if (editable.toString()
                            .length() > 0) {
                    String string = editable.toString();
                    int i = Integer.parseInt(string);
                    if (i > 0) {
                        shop_count = i;
                    } else {
                        shop_count = 1;
                    }
                } else {
                    shop_count = 1;
                    add_standard_num1.setText("1");
                }
                // Moves the cursor to the length of the count's text, which is the end of the
                // field when the text matches shop_count.
                shopCountText = "" + shop_count;
                add_standard_num1.setSelection(shopCountText.length());
            }
        });
        cart_btn.setText("加入购物车");

        // Price gets a yuan sign prefix. Name and price come from the result at position.
        qian.setText("￥"+list.get(position).getSalesPrice());
        name.setText(list.get(position).getName());

        //加载图片
        Glide.with(this)
                .load(PreferencesManager.getString("BASEURL") + list.get(position).getLogoPath())
                .error(R.drawable.defaultimage)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(image);

        jia_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the incremented count into the field, and the watcher then parses it back
                // into shop_count.
                shop_count = shop_count + 1;
                add_standard_num1.setText("" + shop_count);
            }
        });
        jian_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decrement stops at 1 and shows a toast instead of going lower.
                if (shop_count > 1) {
                    shop_count = shop_count - 1;
                    add_standard_num1.setText("" + shop_count);
                } else {
                    MelmeZoApp.getCustomToast("商品不能再减少了哦！");
                }

            }
        });

        // Both tag layouts must be found here, before setTagFlowLayout1 and setTagFlowLayout2 use
        // them.
        tagFlowLayout1 = (TagFlowLayout) contentView.findViewById(R.id.id_flowlayout);
        tagFlowLayout2 = (TagFlowLayout) contentView.findViewById(R.id.id_flowlayout2);
        // Full width with wrap-content height. The true argument makes the window focusable, so
        // the quantity field can take typing.
        sharePopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // The background drawable, together with outside-touchable, lets a touch outside the popup
        // dismiss it.
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.tm));
        // The fork layout closes the popup.
        forkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePopWindow != null) {
                    sharePopWindow.dismiss();
                }
            }
        });

        cart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field's text, not shop_count, is what goes into number, for example "3".
                String s = add_standard_num1.getText()
                                            .toString()
                                            .trim();
                // A number of zero or less only shows a toast and nothing is sent.
                if (Integer.parseInt(s) <= 0) {
                    MelmeZoApp.getCustomToast("商品数量不能为0");
                    return;
                } else {
                    storeAddCartData.number = s;
                }
                // Passes the same position, so the cart request takes its product fields from the
                // result shown in the popup.
                setStoreAddCartData(position);
            }
        });
        // Model tags come from models. Color tags start from the set of all the item's colors.
        setTagFlowLayout1();
        setTagFlowLayout2();

        sharePopWindow.setFocusable(true);
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.setContentView(contentView);
        sharePopWindow.setAnimationStyle(R.style.bottom_dialog_anim);
        View rootview = LayoutInflater.from(getActivity()).inflate(R.layout.search_input, null);

        sharePopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

        // Background alpha goes to 0.6 while the popup shows. The dismiss listener sets it back to
        // 1 however the popup is closed.
        screen_adjust.backgroundAlpha(0.6f);//0.0-1.0
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                screen_adjust.backgroundAlpha(1f);
            }
        });
    }

    /**
     * Shows the models as single-select tags. Picking one narrows colors to that model's list and
     * rebuilds the color tags.
     */
    public void setTagFlowLayout1(){
        tagFlowLayout1.setAdapter(new TagAdapter<String>(models) {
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
                // selectPosSet is an index into models, the same array the adapter was built from.
                storeAddCartData.model= models[selectPosSet];
                List<String> strings = stringListMap.get(models[selectPosSet]);
                if(strings.size()>0){
                    colors =new String[strings.size()];
                    for (int i = 0; i <strings.size() ; i++) {
                        colors[i] = strings.get(i);
                    }
                    // natureId takes the id of the last nature with this model. It holds until a
                    // color is picked and refines it.
                    if(natureBean.size()>0){
                        for (int i = 0; i <natureBean.size() ; i++) {
                            if(natureBean.get(i).getModel().equals(models[selectPosSet])){
                                storeAddCartData.natureId = natureBean.get(i).getId();
                            }
                        }
                    }
                    // Clears the color and rebuilds the color tags, so a color picked under
                    // another model cannot carry over. The user must pick a color again before
                    // setStoreAddCartData accepts the request.
                    storeAddCartData.color = null;
                    setTagFlowLayout2();
                }
            }
        });

    }

    /**
     * Shows the current colors as single-select tags. Picking one sets the color and narrows
     * natureId to the nature matching both model and color.
     */
    public void setTagFlowLayout2(){
        tagFlowLayout2.setAdapter(new TagAdapter<String>(colors) {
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
                // selectPosSet indexes the colors array that this adapter was built from.
                storeAddCartData.color = colors[selectPosSet];

                if(natureBean.size()>0){
                    for (int i = 0; i <natureBean.size() ; i++) {
                        // Matched on color and the chosen model. The last matching
                        // entry wins.
                        if(TextUtils.equals(natureBean.get(i).getColor(), colors[selectPosSet])
                                && TextUtils.equals(natureBean.get(i).getModel(), storeAddCartData.model)){
                            LogUtils.a("Cwm",natureBean.get(i).getId());
                            storeAddCartData.natureId = natureBean.get(i).getId();
                        }
                    }
                }

            }
        });
    }

    /**
     * Checks and completes the cart request. It needs model, color and quantity, then a user id
     * and phone from preferences, and shows a toast when any of them is missing.
     */
    public void setStoreAddCartData(int position){
        if(EmptyUtils.isNotEmpty(storeAddCartData)){
            String s1 = storeAddCartData.model;
            String s2 = storeAddCartData.color;
            String s3 = storeAddCartData.number;

            // Example: after switching model without picking a color, color is null, so the
            // attribute toast shows and no request is sent.
            if(EmptyUtils.isNotEmpty(s1)&&EmptyUtils.isNotEmpty(s2)&&EmptyUtils.isNotEmpty(s3)){
                // Both values are read from PreferencesManager. If either is empty, the login
                // toast shows instead of sending.
                String id    = PreferencesManager.getString("UserId");
                String phone = PreferencesManager.getString("phone");
                if(EmptyUtils.isNotEmpty(id)&&EmptyUtils.isNotEmpty(phone)){
                    storeAddCartData.userId=id;
                    storeAddCartData.mobile=phone;
                    // Product fields are copied from the result at position. Numeric values become
                    // strings by concatenation with an empty string.
                    storeAddCartData.productlogoPath=list.get(position).getLogoPath();
                    storeAddCartData.productName=list.get(position).getName();
                    storeAddCartData.classifyName=list.get(position).getClassify();
                    storeAddCartData.salesPrice=list.get(position).getSalesPrice()+"";
                    storeAddCartData.storeProductId=list.get(position).getId()+"";
                    storeAddCartData.type=list.get(position).getType();
                    storeAddCartData.storeId=list.get(position).getStoreId()+"";

                    postSaveShoppCart(storeAddCartData);
                }else{
                    MelmeZoApp.getCustomToast("请先去登录");
                }

            }else{
                MelmeZoApp.getCustomToast("请先选择商品属性");
            }
        }

    }

    /**
     * 添加购物车
     */
    public void postSaveShoppCart( Store_AddCart_Data storeAddCartData){
        Gson gson = new Gson();
        // The whole object, including the chosen model, color and nature id, goes to the server
        // as JSON.
        String s = gson.toJson(storeAddCartData);
        // The body is sent with a JSON UTF-8 media type. The request runs on the IO scheduler and
        // the reply is handled on the main thread.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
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



                        // Code 200 shows a success toast, any other code shows the server message,
                        // and network errors show the exception message.
                        if(noteAuth_code.code==200){
                            MelmeZoApp.getCustomToast("添加成功");
                        }else{
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }

    /**
     * Entry point for the host screen. It forwards the search text and passes id as the store
     * type.
     */
    public void setData(String search, String id) {
        getShopQuery(search,id);
    }

    /**
     * Bound by ButterKnife in onCreateView. It becomes null after unbind, which is why
     * getShopQuery checks it.
     */
    @BindView(R.id.recycler)
    SwipeRecyclerView recycler;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. Replies that arrive after this point find recycler
        // null.
        bind.unbind();
    }


}
