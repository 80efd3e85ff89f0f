/*
 * Shows one product category as a two-column grid. The category id and the action value are read
 * from the starting Intent's extras. The list comes from `getPrcList` with sort order 1 at first,
 * and the three tabs ask again with order 1, 2 or 3, always page 1 of 10. Each successful response
 * loads the header image and name, builds a new adapter, and wires two item callbacks: one opens
 * the detail screen and one toggles "collect" through `RequestData`. The collect result callback
 * updates that item's flag, redraws the item and posts a `CollectRefresh` event on `EventBus`.
 * Only the newest list request is kept alive, and `setContentView` must bind the views before
 * `initView` or any callback touches them.
 */
package com.melmezo.cn.view.new_shop.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.new_shop.GridDivider;
import com.melmezo.cn.view.new_shop.adapter.ItemViewClickListener;
import com.melmezo.cn.view.new_shop.adapter.StyleProduct_Item;
import com.melmezo.cn.view.new_shop.data.CollectData;
import com.melmezo.cn.view.new_shop.data.CollectRefresh;
import com.melmezo.cn.view.new_shop.data.StyleProductData;
import com.melmezo.cn.view.new_shop.extract.RequestData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 款式产品列表
 */

public class Style_Product extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.setting_back)
    RelativeLayout settingBack;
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
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.price_product_line)
    ImageView priceProductLine;
    @BindView(R.id.price_product)
    RelativeLayout priceProduct;
    @BindView(R.id.tab)
    LinearLayout tab;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Handle returned by `ButterKnife.bind`; `onDestroy` releases it, which sets every bound view
     * field back to null.
     */
    private Unbinder bind;
    /**
     * Index of the last item whose collect button was tapped. Each collect result callback uses
     * the index captured at its own tap.
     */
    private Integer clickedPosition = 0;
    /**
     * Subscription of the newest list request only; `getPrcList` cancels it before replacing it,
     * and `onDestroy` cancels it.
     */
    private Subscription prcListSubscription;
    /**
     * Replaced by a fresh instance on every collect tap, so each request carries its own result
     * callback.
     */
    private RequestData requestData = new RequestData();
    /**
     * Refilled by `setCheck` on each call, in parallel with `imageViews`: index 0 is the new tab,
     * 1 the hot tab, 2 the price tab.
     */
    private List<TextView> textViews = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Adapter from the latest successful response; it is null until the first response with code
     * 200 arrives.
     */
    private StyleProduct_Item productItem;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Back button closes the screen with no result.
        settingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        newProduct.setOnClickListener(this);
        hotProduct.setOnClickListener(this);
        priceProduct.setOnClickListener(this);
        // Two items per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        recycler.addItemDecoration(new GridDivider(this, 1, 2, getResources().getColor(R.color.yanse7)));
        // Offline, only a toast is shown and the grid stays empty until a tab is tapped with the
        // network up. No tab is highlighted here, so the layout's default look stands even though
        // order 1 is loaded.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            // Needs the starting Intent to carry extras; a missing key reads as 0.
            int classify_id = getIntent().getExtras().getInt("classify_id");
            int action = getIntent().getExtras().getInt("action");
            //第一项
            getPrcList(classify_id, action, 1, 1, 10);
        } else {
            MelmeZoApp.getToast();
        }

    }

    /**
     * Starts a request for one page of products and renders the result on the main thread. Each
     * call cancels the previous one, so a slow response for an earlier tab cannot replace a newer
     * list.
     */
    public void getPrcList(Integer classify_id, Integer action, Integer orderby, Integer pageNo, Integer pageSize) {
        // Sent as stored even when empty, so the list also loads for a user who is not logged in.
        String UserId = PreferencesManager.getString("UserId");
        if (prcListSubscription != null) {
            prcListSubscription.unsubscribe();
        }
        prcListSubscription = RetrofitHelper.getAppService().getPrcList(UserId, classify_id, action, orderby, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StyleProductData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the grid keeps whatever it showed before.
                        LogUtils.a(e.getMessage());
                    }

                    @Override
                    public void onNext(StyleProductData styleProductData) {
                        // Only code 200 is rendered; any other code shows the server's message and
                        // leaves the screen unchanged.
                        if (styleProductData.getCode() == 200) {
                            final StyleProductData.DataBean data = styleProductData.getData();
                            // The image URL is the stored `BASEURL` plus the category's relative
                            // path, e.g. base "B/" and path "c/1.jpg" give "B/c/1.jpg". A failed
                            // load shows `defaultimage`.
                            Glide.with(Style_Product.this).load(PreferencesManager.getString("BASEURL") + data.getClassify().getImage()).error(R.drawable.defaultimage).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
                            // An empty name leaves the previous title in place.
                            if (EmptyUtils.isNotEmpty(data.getClassify().getName())) {
                                type.setText(data.getClassify().getName());
                            }
                            // A new adapter per response drops any state of the old one. Both the
                            // adapter and the click callbacks use the same `data.getPrcs()` list,
                            // so `setCollect` changes show on the next redraw.
                            productItem = new StyleProduct_Item(Style_Product.this, data.getPrcs(), R.layout.style_product_item);
                            recycler.setAdapter(productItem);
                            productItem.setItemViewClickListener(new com.melmezo.cn.view.new_shop.adapter.ItemViewClickListener() {
                                @Override
                                public void OnClickListener(Object position) {
                                    Bundle bundle = new Bundle();
                                    // The position arrives as an `Object` holding an `Integer` and
                                    // indexes the same list the adapter shows.
                                    bundle.putInt("id", data.getPrcs().get((Integer) position).getPrcId());
                                    ActivityUtils.startActivity(bundle, Style_Product.this, ProDetails.class);
                                }
                            });
                            productItem.setItemViewClickListener2(new com.melmezo.cn.view.new_shop.adapter.ItemViewClickListener() {
                                @Override
                                public void OnClickListener(Object position) {
                                    // An empty stored `UserId` counts as logged out, and no
                                    // request is sent.
                                    if (EmptyUtils.isEmpty(PreferencesManager.getString("UserId"))) {
                                        MelmeZoApp.getCustomToast("请您先登录");
                                    } else {
                                        CollectData collectData = new CollectData();
                                        collectData.setPrcId(data.getPrcs().get((Integer) position).getPrcId());
                                        collectData.setUserId(PreferencesManager.getString("UserId"));
                                        // The request status is chosen from the current flag:
                                        // already collected gives 2, otherwise 1. The result
                                        // callback maps 1 back to collected and 2 to not
                                        // collected, so one tap flips the item.
                                        boolean collect = data.getPrcs().get((Integer) position).isCollect();
                                        if (collect) {
                                            collectData.setStatus(2);
                                        } else {
                                            collectData.setStatus(1);
                                        }
                                        // Each tap gets its own request, and its result callback
                                        // keeps the index of the item tapped.
                                        final int tappedPosition = (Integer) position;
                                        clickedPosition = tappedPosition;
                                        requestData = new RequestData();
                                        //收藏结果回调
                                        requestData.setItemViewClickListener2(new ItemViewClickListener() {
                                            @Override
                                            public void OnClickListener(Object status) {
                                                // Any other status leaves the flag as it was, but
                                                // the item is still redrawn and the event still
                                                // posted.
                                                if ((Integer) status == 1) {
                                                    data.getPrcs().get(tappedPosition).setCollect(true);
                                                } else if ((Integer) status == 2) {
                                                    data.getPrcs().get(tappedPosition).setCollect(false);
                                                }
                                                if (productItem != null) {
                                                    // Redraws only the tapped cell, using the index
                                                    // captured at tap time.
                                                    productItem.notifyItemChanged(tappedPosition, data.getPrcs().size());
                                                    CollectRefresh collectRefresh = new CollectRefresh();
                                                    collectRefresh.setCollect("刷新");
                                                    // Tells other `EventBus` subscribers that collect
                                                    // state changed.
                                                    EventBus.getDefault().post(collectRefresh);
                                                }
                                            }
                                        });
                                        requestData.postCollect(collectData);
                                    }
                                }
                            });
                        } else {
                            MelmeZoApp.getCustomToast(styleProductData.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void setContentView() {
        // The bind must run here, before any code reads the `@BindView` fields, because they stay
        // null until then.
        setContentView(R.layout.style_product);
        bind = ButterKnife.bind(this);
        // Registers the screen with the app's activity list.
        MelmeZoApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending list request so its `onNext` does not run against views that `unbind`
        // is about to null.
        if (prcListSubscription != null) {
            prcListSubscription.unsubscribe();
        }
        bind.unbind();
    }

    @Override
    public void onClick(View view) {
        // Each tab first highlights itself with `setCheck`, then reloads page 1 of 10. The new,
        // hot and price tabs send order 1, 2 and 3.
        switch (view.getId()) {
            case R.id.new_product:
                setCheck(0);
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    int classify_id = getIntent().getExtras().getInt("classify_id");
                    int action = getIntent().getExtras().getInt("action");
                    //第一项
                    getPrcList(classify_id, action, 1, 1, 10);
                } else {
                    MelmeZoApp.getToast();
                }
                break;
            case R.id.hot_product:
                setCheck(1);
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    int classify_id = getIntent().getExtras().getInt("classify_id");
                    int action = getIntent().getExtras().getInt("action");
                    //第二项
                    getPrcList(classify_id, action, 2, 1, 10);

                } else {
                    MelmeZoApp.getToast();
                }
                break;
            case R.id.price_product:
                setCheck(2);
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    int classify_id = getIntent().getExtras().getInt("classify_id");
                    int action = getIntent().getExtras().getInt("action");
                    //第三项
                    getPrcList(classify_id, action, 3, 1, 10);

                } else {
                    MelmeZoApp.getToast();
                }
                break;
        }
    }

    /**
     * Highlights the tab at `position` (0 to 2) and greys the others by comparing each loop index
     * with it. A value outside 0 to 2 greys every tab. The lists are cleared and refilled each
     * call, so they always hold exactly three entries.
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
}
