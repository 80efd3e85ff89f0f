/*
 * Shows one page of products for a category as a two-column grid under a banner image, and lets
 * the user open a product or toggle whether it is collected. initView reads the hot extra and,
 * when a network is available, calls getPrcType. getPrcType makes the request on the io scheduler
 * and handles the reply on the main thread, where the banner, the adapter and both tap listeners
 * are set up. A collect tap sends its own request. That reply sets clickedPosition and calls
 * collectResult, which updates the row's flag, rebinds that row and posts a CollectRefresh event.
 * onDestroy cancels the stored request and then unbinds the views.
 */
package com.melmezo.cn.view.new_shop.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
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
import com.melmezo.cn.view.new_shop.adapter.NewProductAllItem;
import com.melmezo.cn.view.new_shop.data.CollectData;
import com.melmezo.cn.view.new_shop.data.CollectRefresh;
import com.melmezo.cn.view.new_shop.data.HotData;
import com.melmezo.cn.view.new_shop.extract.RequestData;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewProduct extends BaseActivity {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.cart)
    ImageView cart;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Holds the ButterKnife binding made in setContentView; onDestroy releases the bound views
     * through it.
     */
    private Unbinder bind;
    private NewProductAllItem allItem;
    /**
     * Row that the next collect result updates; each reply sets it to its tapped position just
     * before collectResult runs, and it is 0 until then.
     */
    private Integer clickedPosition = 0;
    //接口请求类
    private RequestData requestData = new RequestData();
    /**
     * Applies a collect reply to the product list; null until the first successful load assigns
     * it, and replaced on every later load.
     */
    private ItemViewClickListener collectResult;
    /**
     * Only the product request is kept here so onDestroy can cancel it; collect requests are not
     * tracked.
     */
    private Subscription subscription;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Two-column grid, with GridDivider drawing the separators in the yanse7 colour.
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        recycler.addItemDecoration(new GridDivider(this, 1, 2, getResources().getColor(R.color.yanse7)));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewProduct.this.finish();
            }
        });
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the cart needs a stored non-empty UserId; otherwise only a login prompt
                // toast appears.
                if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                    ActivityUtils.startActivity(NewProduct.this, NewCart.class);
                } else {
                    MelmeZoApp.getCustomToast("请您先登录");
                }
            }
        });

        // Without a network only the app's default toast shows and the grid stays empty; otherwise
        // page 1 with 10 items is fetched for the id in the hot extra, and getInt yields 0 when
        // that key is absent.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            getPrcType(getIntent().getExtras().getInt("hot"), 1, 10);
        } else {
            MelmeZoApp.getToast();
        }

    }

    /**
     * Fetches one page of products for a category and fills the banner and grid from the reply;
     * the subscription is kept so onDestroy can cancel it.
     */
    public void getPrcType(Integer hot, Integer pageNo, Integer pageSize) {
        // The stored UserId is sent as it is, even when it is empty because no one is logged in.
        String UserId = PreferencesManager.getString("UserId");
        subscription = RetrofitHelper.getAppService().getPrcType(UserId,hot,pageNo,pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HotData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request or parsing failure ends in the same retry toast, and the
                        // screen keeps whatever it showed before.
                        MelmeZoApp.getCustomToast("加载失败，请稍后重试");
                    }

                    @Override
                    public void onNext(final HotData hotData) {
                        // Only code 200 fills the screen; any other code shows the server's
                        // message and leaves the views unchanged.
                        if (hotData.getCode() == 200) {
                            final HotData.DataBean data = hotData.getData();
                            // The banner URL is the BASEURL preference joined directly to the
                            // banner path, with no separator added; a failed load shows
                            // defaultimage, and SOURCE caches the downloaded original on disk.
                            Glide.with(NewProduct.this)
                                    .load(PreferencesManager.getString("BASEURL") + data.getBannerPath())
                                    .error(R.drawable.defaultimage)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(image);

                            // Each successful reply builds a new adapter over its product list, so
                            // the listeners below and collectResult all index that same list.
                            allItem = new NewProductAllItem(NewProduct.this, data.getProductList(), R.layout.like_product_item);
                            recycler.setAdapter(allItem);
                            allItem.setItemViewClickListener(new ItemViewClickListener() {
                                @Override
                                public void OnClickListener(Object p) {
                                    Bundle bundle = new Bundle();
                                    // The adapter passes the tapped position as an Object; it is
                                    // cast back to Integer to find the product id, which goes to
                                    // ProDetails under the key id.
                                    bundle.putInt("id", data.getProductList().get(((Integer) p)).getProductId());
                                    ActivityUtils.startActivity(bundle, NewProduct.this, ProDetails.class);
                                }
                            });
                            allItem.setItemViewClickListener2(new ItemViewClickListener() {
                                @Override
                                public void OnClickListener(Object p) {
                                    // Collecting needs a logged-in user; without a UserId no
                                    // request is sent.
                                    if (EmptyUtils.isEmpty(PreferencesManager.getString("UserId"))) {
                                        MelmeZoApp.getCustomToast("请您先登录");
                                    } else {
                                        CollectData collectData = new CollectData();
                                        collectData.setPrcId(data.getProductList().get(((Integer) p)).getProductId());
                                        collectData.setUserId(PreferencesManager.getString("UserId"));
                                        boolean isCollect = data.getProductList().get(((Integer) p)).isCollect();
                                        // Status 2 asks to remove an item that is already
                                        // collected, and 1 asks to add one that isn't; for
                                        // example, tapping a collected row sends 2.
                                        if (isCollect) {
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
                                                NewProduct.this.clickedPosition = tapped;
                                                collectResult.OnClickListener(status);
                                            }
                                        });
                                        request.postCollect(collectData);
                                    }
                                }
                            });
                            // This is assigned in the same main-thread pass that installs the
                            // adapter, so it exists before any tap can start a collect request.
                            collectResult = new ItemViewClickListener() {
                                @Override
                                public void OnClickListener(Object status) {
                                    // Reply status 1 marks the row collected and 2 unmarks it; any
                                    // other value leaves the flag alone but still rebinds the row
                                    // and posts the refresh.
                                    if (((Integer) status) == 1) {
                                        data.getProductList().get(clickedPosition).setCollect(true);
                                    } else if (((Integer) status) == 2) {
                                        data.getProductList().get(clickedPosition).setCollect(false);
                                    }
                                    if (allItem != null) {
                                        // Only position clickedPosition is rebound; the list
                                        // size goes in as the payload object.
                                        allItem.notifyItemChanged(clickedPosition, data.getProductList().size());
                                        // The CollectRefresh event on the default EventBus tells
                                        // other subscribers that a collect state changed.
                                        CollectRefresh refresh = new CollectRefresh();
                                        refresh.setCollect("刷新");
                                        EventBus.getDefault().post(refresh);
                                    }
                                }
                            };
                        } else {
                            MelmeZoApp.getCustomToast(hotData.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void setContentView() {
        // Inflates the layout, adds this activity to the app's list and binds the @BindView fields
        // that initView and the reply handler use.
        setContentView(R.layout.new_product);
        MelmeZoApp.getInstance().addActivity(this);
        bind = ButterKnife.bind(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Cancels the product request if it is still running, so its callbacks no longer reach
        // views that unbind is about to clear.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Unbinding runs after the cancel, so no pending product callback sees the cleared fields.
        bind.unbind();
    }
}
