/*
 * Runs the product search screen. A search starts in one of three ways: tapping a fixed hot tag,
 * tapping a stored history tag, or typing a keyword and pressing the keyboard's search action.
 * Each way stores the keyword in editString, highlights the first sort tab, hides the search panel
 * and calls postSearchProduct when a UserId is stored. postSearchProduct runs the request on an IO
 * thread and fills the two-column grid on the main thread. It saves the keyword to the local
 * history table only when results come back, and the three sort tabs re-send editString with their
 * own sort and searchType.
 */
package com.melmezo.cn.view.new_shop.activity.search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.new_shop.GridDivider;
import com.melmezo.cn.view.new_shop.activity.ProDetails;
import com.melmezo.cn.view.new_shop.adapter.ItemViewClickListener;
import com.melmezo.cn.view.new_shop.adapter.SearchProduct_Item;
import com.melmezo.cn.view.new_shop.data.CollectData;
import com.melmezo.cn.view.new_shop.data.CollectRefresh;
import com.melmezo.cn.view.new_shop.data.SearchProData;
import com.melmezo.cn.view.new_shop.extract.RequestData;
import com.melmezo.cn.widget.flow.FlowLayout;
import com.melmezo.cn.widget.flow.TagAdapter;
import com.melmezo.cn.widget.flow.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnClickListener only for the three sort tabs; every other view gets its own anonymous
 * listener.
 */
public class NewSearch extends BaseActivity implements View.OnClickListener {

    /**
     * The bound fields below are assigned by NewSearch_ViewBinding when ButterKnife.bind runs in
     * setContentView, and unbind sets them to null in onDestroy, so they are usable only between
     * those two calls.
     */
    @BindView(R.id.new_product_text)
    TextView newProductText;
    @BindView(R.id.new_product_line)
    ImageView newProductLine;
    @BindView(R.id.new_product)
    RelativeLayout newProduct;
    @BindView(R.id.hot_product_text)
    TextView hotProductText;
    @BindView(R.id.hot_product_line)
    ImageView hotProductLine;
    @BindView(R.id.hot_product)
    RelativeLayout hotProduct;
    @BindView(R.id.price_product_text)
    TextView priceProductText;
    @BindView(R.id.price_product_line)
    ImageView priceProductLine;
    @BindView(R.id.price_product)
    RelativeLayout priceProduct;
    @BindView(R.id.tab)
    LinearLayout tab;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.pro_line)
    LinearLayout proLine;
    @BindView(R.id.hot_search_text)
    TextView hotSearchText;
    @BindView(R.id.hot_id_flowlayout)
    TagFlowLayout hotIdFlowlayout;
    @BindView(R.id.no_search1_text)
    TextView noSearch1Text;
    @BindView(R.id.new_search)
    EditText newSearch;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.cm_r1)
    RelativeLayout cmR1;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.search_image)
    ImageView searchImage;
    @BindView(R.id.search_image2)
    ImageView searchImage2;
    @BindView(R.id.search_r)
    RelativeLayout searchR;

    private LayoutInflater mInflater;
    /**
     * Fixed hot-search tags; the index the tag layout reports on selection is looked up here to
     * get the keyword that is sent.
     */
    private String[] strings = {"沙发", "橱柜", "浴室柜", "厨房用品", "卫生间五金", "吊灯"};
    private Unbinder bind;
    private View view;
    private RequestData requestData = new RequestData();
    /**
     * Applies a collect reply to the row at clickedPosition; it is replaced each time a non-empty
     * result list arrives.
     */
    private ItemViewClickListener collectResult;
    /**
     * Row the next collect reply applies to; each request's own listener sets it just before
     * collectResult runs.
     */
    private Integer clickedPosition = 0;
    /**
     * Keyword of the last search, which the sort tabs re-send; it stays null until the first
     * search sets it.
     */
    private String editString;
    /**
     * Snapshot of the history table that backs the history tag adapter; the history tag listener
     * indexes into it.
     */
    private String[] mVals;
    /**
     * The in-flight search request, kept so that a new search or onDestroy can cancel it.
     */
    private Subscription searchSubscription;

    @Override
    protected void initData() {
        newProduct.setOnClickListener(this);
        hotProduct.setOnClickListener(this);
        priceProduct.setOnClickListener(this);
        // Two products per row.
        recycler.setLayoutManager(new GridLayoutManager(NewSearch.this, 2));
        recycler.addItemDecoration(new GridDivider(NewSearch.this,
                1, 2, getResources().getColor(R.color.yanse7)));
        // Search panel that is hidden whenever a search starts, while proLine is shown.
        view=findViewById(R.id.new_search_layout);
        //返回 事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //标签
        mInflater = LayoutInflater.from(this);
        // At most one hot tag can be selected at a time, and selecting a tag is what starts the
        // search.
        hotIdFlowlayout.setMaxSelectCount(1);
        hotIdFlowlayout.setAdapter(new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.new_flow_tv, idFlowlayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                // Pre-selects only a tag whose text is literally "null", so none of the fixed tags
                // starts selected.
                return "null".equals(s);
            }
        });
        hotIdFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int selectPosSet) {
                // selectPosSet indexes strings; a tag with an empty label is ignored.
                if (EmptyUtils.isNotEmpty(strings[selectPosSet])) {
                    newSearch.setText(strings[selectPosSet]);
                    // Places the cursor after the inserted keyword, e.g. at offset 2 for a
                    // two-character tag.
                    newSearch.setSelection(strings[selectPosSet].length());
                    editString=strings[selectPosSet];
                    setCheck(0);
                    proLine.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    // A stored UserId is required to search; without one only a toast appears,
                    // although the tab highlight and panel have already changed.
                    if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                        postSearchProduct(strings[selectPosSet], 1, 20, "软装", null, 1, PreferencesManager.getString("UserId"));
                    } else {
                        MelmeZoApp.getCustomToast("请您先登录");
                    }
                }
            }
        });
        // Loads the history tags asynchronously; the history list fills in after the database
        // read.
        setCmSearch();

        searchImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The history delete runs off the main thread, and the tag list is hidden right
                // away without waiting for the delete to finish.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MelmeZoApp.getChatDao().deleteShop();
                    }
                }).start();
                idFlowlayout.setVisibility(View.GONE);
            }
        });
        //EditText键盘按下监听
        newSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled; returning false for other actions leaves them
                // to the EditText's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed, so input of only spaces counts as empty and gets the prompt toast.
                    String s = newSearch.getText().toString().trim();
                    if (EmptyUtils.isNotEmpty(s)) {
                        setCheck(0);
                        proLine.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                        editString=s;
                        if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                            postSearchProduct(s, 1, 20, "软装", null, 1, PreferencesManager.getString("UserId"));
                        } else {
                            MelmeZoApp.getCustomToast("请您先登录");
                        }
                    }else {
                        MelmeZoApp.getCustomToast("请输入搜索关键字");
                    }
                    // Returns true for empty input as well, so the search action is consumed
                    // either way.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void setContentView() {
        // The layout must be set before ButterKnife.bind, because the binding looks the views up
        // in it.
        setContentView(R.layout.newsearch);
        MelmeZoApp.getInstance().addActivity(this);
        bind = ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling before unbind keeps a late reply from reaching views that unbind has just set
        // to null.
        if (searchSubscription != null) searchSubscription.unsubscribe();
        bind.unbind();
    }

    /*******分类选择(最新、人气、价格)*******/
    private List<TextView> textViews = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();

    /**
     * Colours the tab at position (0, 1, 2 in the order new, hot, price views) with zhuti2 and
     * shows its underline, and greys out the other two; any other value greys out all three. The
     * lists are cleared and refilled on each call, so they always hold the currently bound views.
     */
    public void setCheck(Integer position) {
        textViews.clear();
        imageViews.clear();
        textViews.add(newProductText);
        imageViews.add(newProductLine);
        textViews.add(hotProductText);
        imageViews.add(hotProductLine);
        textViews.add(priceProductText);
        imageViews.add(priceProductLine);
        for (int i = 0; i < textViews.size(); i++) {
            if (i == position) {
                textViews.get(i).setTextColor(getResources().getColor(R.color.zhuti2));
                imageViews.get(i).setVisibility(View.VISIBLE);
            } else {
                textViews.get(i).setTextColor(getResources().getColor(R.color.countries_and_regions));
                imageViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    private SearchProduct_Item item;

    /**
     * Each tab updates the highlight first, then re-sends editString for page 1 with 20 items: tab
     * 0 sends sort null with searchType 1, tab 1 "asc" with 2, and tab 2 "asc" with 3. Only this
     * path checks the network; the tag and keyboard paths do not.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_product:
                setCheck(0);
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                        postSearchProduct(editString, 1, 20, "软装", null, 1, PreferencesManager.getString("UserId"));
                    } else {
                        MelmeZoApp.getCustomToast("请您先登录");
                    }
                } else {
                    // With no network, the app's default toast is shown and no request is made.
                    MelmeZoApp.getToast();
                }
                break;
            case R.id.hot_product:
                setCheck(1);
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                        postSearchProduct(editString, 1, 20, "软装", "asc", 2, PreferencesManager.getString("UserId"));
                    } else {
                        MelmeZoApp.getCustomToast("请您先登录");
                    }
                } else {
                    MelmeZoApp.getToast();
                }
                break;
            case R.id.price_product:
                setCheck(2);
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                        postSearchProduct(editString, 1, 20, "软装", "asc", 3, PreferencesManager.getString("UserId"));
                    } else {
                        MelmeZoApp.getCustomToast("请您先登录");
                    }
                }else {
                    MelmeZoApp.getToast();
                }
                break;
            default:
                break;
        }
    }


    //显示搜索历史
    public void setCmSearch() {
        // Reads the whole history table on a worker thread and copies it into mVals; if the table
        // is empty, nothing is set and idFlowlayout keeps its current adapter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> strings = MelmeZoApp.getChatDao().selectShop();
                if (strings.size()>0){
                    mVals=new String[strings.size()];
                    for (int i = 0; i <strings.size() ; i++) {
                        mVals[i]= strings.get(i);
                    }
                    // The adapter and listener are set inside runOnUiThread because the read ran
                    // on a worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            idFlowlayout.setAdapter(new TagAdapter<String>(mVals) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    TextView tv = (TextView) mInflater.inflate(R.layout.new_flow_tv, idFlowlayout, false);
                                    tv.setText(s);
                                    return tv;
                                }

                                @Override
                                public boolean setSelected(int position, String s) {
                                    return "null".equals(s);
                                }
                            });
                            idFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                                @Override
                                public void onSelected(int selectPosSet) {
                                    // Same steps as the hot tag listener, but the keyword is
                                    // looked up in mVals.
                                    if (EmptyUtils.isNotEmpty(mVals[selectPosSet])) {
                                        editString=mVals[selectPosSet];
                                        setCheck(0);
                                        newSearch.setText(mVals[selectPosSet]);
                                        newSearch.setSelection(mVals[selectPosSet].length());
                                        proLine.setVisibility(View.VISIBLE);
                                        view.setVisibility(View.GONE);
                                        if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                                            postSearchProduct(mVals[selectPosSet], 1, 20, "软装", null, 1, PreferencesManager.getString("UserId"));
                                        } else {
                                            MelmeZoApp.getCustomToast("请您先登录");
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }).start();
    }

    /*****商品搜索*****/
    public void postSearchProduct(final String query, Integer pageNo, Integer pageSize, String sysType, String sort, Integer searchType, String userId) {
        // Cancels any earlier request so only the newest query's reply fills the grid; for
        // example, switching quickly from tab 0 to tab 1 shows only tab 1's results.
        if (searchSubscription != null) searchSubscription.unsubscribe();
        // The request runs on the IO scheduler, and its callbacks run on the main thread, where
        // they can touch views.
        searchSubscription = RetrofitHelper.getAppService().postSearchProduct(query, pageNo, pageSize, sysType, sort, searchType, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchProData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the grid keeps whatever it showed before.
                        LogUtils.a(e.getMessage());
                    }

                    @Override
                    public void onNext(final SearchProData searchData) {
                        // Only code 200 counts as success; any other code shows the server's
                        // message as a toast.
                        if (searchData.getCode() == 200) {
                            final List<SearchProData.DataBean.ListBean> list = searchData.getData().getList();
                            // An empty list shows a toast and leaves the previous adapter and
                            // collectResult in place.
                            if (list.size() > 0) {
                                //使用子线程把数据保存到数据库
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Inserts the keyword only if no stored entry equals it
                                        // exactly; e.g. with history [a, b], query b inserts
                                        // nothing and query c is added.
                                        List<String> strings = MelmeZoApp.getChatDao().selectShop();
                                        if (strings.size()>0){
                                            int count=0;
                                            for (int i = 0; i <strings.size() ; i++) {
                                                if (strings.get(i).equals(query)){
                                                    count++;
                                                }
                                            }
                                            if (count==0){
                                                MelmeZoApp.getChatDao().insertShop(query);
                                            }
                                        }else {
                                            MelmeZoApp.getChatDao().insertShop(query);
                                        }
                                    }
                                }).start();
                                // A new adapter is built for each result list, replacing the old
                                // rows instead of appending to them.
                                item = new SearchProduct_Item(NewSearch.this,list, R.layout.style_product_item);
                                recycler.setAdapter(item);
                                // Tapping a row opens ProDetails with the product id under key
                                // "id"; p is the row index.
                                item.setItemViewClickListener(new ItemViewClickListener() {
                                    @Override
                                    public void OnClickListener(Object p) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("id", list.get((Integer) p).getId());
                                        ActivityUtils.startActivity(bundle, NewSearch.this, ProDetails.class);
                                    }
                                });

                                item.setItemViewClickListener2(new ItemViewClickListener() {
                                    @Override
                                    public void OnClickListener(Object p) {
                                        // Builds a toggle request: status 2 for a product that is
                                        // already collected, 1 otherwise.
                                        CollectData collectData = new CollectData();
                                        collectData.setPrcId(list.get((Integer) p).getId());
                                        collectData.setUserId(PreferencesManager.getString("UserId"));
                                        boolean collect = list.get((Integer) p).isCollect();
                                        if (collect) {
                                            collectData.setStatus(2);
                                        } else {
                                            collectData.setStatus(1);
                                        }
                                        // Each tap gets its own request; its reply sets the row
                                        // back to the tapped one before the result callback runs,
                                        // so a second tap before the reply cannot redirect it.
                                        final int tapped = (Integer) p;
                                        RequestData request = new RequestData();
                                        request.setItemViewClickListener2(new ItemViewClickListener() {
                                            @Override
                                            public void OnClickListener(Object status) {
                                                NewSearch.this.clickedPosition = tapped;
                                                collectResult.OnClickListener(status);
                                            }
                                        });
                                        request.postCollect(collectData);
                                    }
                                });

                                // Status 1 marks the row collected and 2 uncollected; any other
                                // value changes nothing but still refreshes the row. It then posts
                                // a CollectRefresh on EventBus so subscribers elsewhere can
                                // reload.
                                collectResult = new ItemViewClickListener() {
                                    @Override
                                    public void OnClickListener(Object status) {
                                        if ((Integer) status == 1) {
                                            list.get(NewSearch.this.clickedPosition).setCollect(true);
                                        } else if ((Integer) status == 2) {
                                            list.get(NewSearch.this.clickedPosition).setCollect(false);
                                        }
                                        if (item != null) {
                                            item.notifyItemChanged(NewSearch.this.clickedPosition, list.size());
                                            CollectRefresh collectRefresh = new CollectRefresh();
                                            collectRefresh.setCollect("刷新");
                                            EventBus.getDefault().post(collectRefresh);
                                        }
                                    }
                                };
                            }else {
                                MelmeZoApp.getCustomToast("暂无搜索结果");
                            }
                        } else {
                            MelmeZoApp.getCustomToast(searchData.getMessage());
                        }
                    }
                });
    }


}
