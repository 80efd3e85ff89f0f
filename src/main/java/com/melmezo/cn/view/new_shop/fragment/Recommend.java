/*
 * Builds the shop home page: one index request fills a banner carousel, two header images and four
 * product lists (new, hot, weekly and liked), each in its own RecyclerView whose row click opens
 * ProDetails. The request runs in getNewShopIndex, first from onActivityCreated when the network
 * is up, and again whenever an EventBus CollectRefresh event with a non-empty collect string
 * arrives. indexSubscription lets each new load cancel the one before, and lets onDestroyView
 * cancel the last. Collect taps on the liked list each go through a fresh RequestData, and their
 * replies feed collectResult, which flips the tapped row's flag and rebinds that row.
 */
package com.melmezo.cn.view.new_shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.ActiveDetailsActivity;
import com.melmezo.cn.view.new_shop.GridDivider;
import com.melmezo.cn.view.new_shop.activity.NewProduct;
import com.melmezo.cn.view.new_shop.activity.ProDetails;
import com.melmezo.cn.view.new_shop.adapter.HotProductItem;
import com.melmezo.cn.view.new_shop.adapter.ItemViewClickListener;
import com.melmezo.cn.view.new_shop.adapter.LikeProductItem;
import com.melmezo.cn.view.new_shop.adapter.NewProductItem;
import com.melmezo.cn.view.new_shop.adapter.WeekProductItem;
import com.melmezo.cn.view.new_shop.data.CollectData;
import com.melmezo.cn.view.new_shop.data.CollectRefresh;
import com.melmezo.cn.view.new_shop.data.NewShopData;
import com.melmezo.cn.view.new_shop.extract.RequestData;
import com.melmezo.cn.widget.FullScrollview;
import com.melmezo.cn.widget.GlideImage;
import com.yyydjk.library.BannerLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Recommend extends Fragment implements View.OnClickListener {


    @BindView(R.id.new_product_all)
    TextView newProductAll;
    @BindView(R.id.new_product_recycler)
    RecyclerView newProductRecycler;
    @BindView(R.id.hot_all)
    TextView hotAll;
    @BindView(R.id.hot_product_recycler)
    RecyclerView hotProductRecycler;
    @BindView(R.id.hotBanner)
    ImageView hotBanner;
    @BindView(R.id.week_all)
    TextView weekAll;
    @BindView(R.id.week_product_recycler)
    RecyclerView weekProductRecycler;
    @BindView(R.id.weekBanner)
    ImageView weekBanner;
    @BindView(R.id.like_product_recycler)
    RecyclerView likeProductRecycler;
    @BindView(R.id.fullScrollview)
    FullScrollview fullScrollview;
    @BindView(R.id.banner)
    BannerLayout banner;
    @BindView(R.id.recommend_line)
    LinearLayout recommendLine;
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Lists from the latest non-empty reply for each section; the item click listeners read these
     * fields at tap time, so a row position indexes the current list.
     */
    private List<NewShopData.DataBean.NewBannerBean> newBanner;
    private List<NewShopData.DataBean.HotProductBean> hotProduct;
    private List<NewShopData.DataBean.WeekProductBean> weekProduct;
    private List<NewShopData.DataBean.LikeProductBean> likeProduct;
    private RequestData requestData = new RequestData();
    /**
     * Built anew on each load with a non-empty liked list and called from every successful collect
     * reply; it stays null until such a load.
     */
    private ItemViewClickListener collectResult;
    /**
     * The adapter that collectResult rebinds; replaced on each load with a non-empty liked list.
     */
    private LikeProductItem likeProductItem;
    /**
     * Position of the like item whose collect reply is handled; the callback updates that row.
     */
    private Integer clickedPosition = 0;
    /**
     * Handle of the running index load, kept so that a new load or onDestroyView can cancel it and
     * a stale reply never reaches the views.
     */
    private Subscription indexSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root of recommend gets no layout parameters from the
        // container.
        View view = inflater.inflate(R.layout.recommend, null);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so CollectRefresh events arrive only
        // while the bound views exist.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        newProductAll.setOnClickListener(this);
        hotAll.setOnClickListener(this);
        weekAll.setOnClickListener(this);
        // The new-products list is a single column, hot and weekly are three-column grids, and the
        // liked list below is a two-column grid with dividers.
        newProductRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        hotProductRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        weekProductRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.zhuti2));
        // The swipe gesture does not reload the page; it only hides the spinner after 2000 ms.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        likeProductRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        likeProductRecycler.addItemDecoration(new GridDivider(getActivity(), 1, 2, getResources().getColor(R.color.yanse7)));

        // Without a network, a toast shows and no request is made; the lists stay empty until a
        // later CollectRefresh event triggers a load.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            getNewShopIndex();
        } else {
            MelmeZoApp.getToast();
        }
    }

    public void getNewShopIndex() {
        // Cancelling the earlier load first means two quick reloads cannot finish out of order and
        // leave the older data on screen.
        if (indexSubscription != null) {
            indexSubscription.unsubscribe();
        }
        // The stored UserId is sent with the index request, and the reply is delivered on the main
        // thread, so onNext may touch the views.
        indexSubscription = RetrofitHelper.getAppService().getNewShopIndex(PreferencesManager.getString("UserId")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NewShopData>() {
            @Override
            public void onCompleted() {

            }

            // Failures show a toast, and the page keeps whatever it showed before.
            @Override
            public void onError(Throwable e) {
                MelmeZoApp.getToast();
            }

            @Override
            public void onNext(NewShopData newShopData) {
                // On any code other than 200, only the server message is shown and nothing on the
                // page changes.
                if (newShopData.getCode() == 200) {
                    NewShopData.DataBean data = newShopData.getData();
                    // Each section gets an adapter only when its list is non-empty. An empty list
                    // leaves the previous list and its adapter in place.
                    List<NewShopData.DataBean.NewBannerBean> newNew = data.getNewBanner();
                    if (newNew != null && newNew.size() > 0) {
                        newBanner = newNew;
                        // A new adapter is made on each load rather than updating the old one; its
                        // clicks open ProDetails with the row's prcId.
                        NewProductItem newProductItem = new NewProductItem(getActivity(), newBanner, R.layout.new_product_item);
                        newProductRecycler.setAdapter(newProductItem);
                        newProductItem.setItemViewClickListener(new ItemViewClickListener() {
                            @Override
                            public void OnClickListener(Object position) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", newBanner.get((Integer) position).getPrcId());
                                ActivityUtils.startActivity(bundle, getActivity(), ProDetails.class);
                            }
                        });
                    }
                    List<NewShopData.DataBean.HotProductBean> newHot = data.getHotProduct();
                    if (newHot != null && newHot.size() > 0) {
                        hotProduct = newHot;
                        HotProductItem hotProductItem = new HotProductItem(getActivity(), hotProduct, R.layout.hot_product_item);
                        hotProductRecycler.setAdapter(hotProductItem);
                        hotProductItem.setItemViewClickListener(new ItemViewClickListener() {
                            @Override
                            public void OnClickListener(Object position) {
                                Bundle bundle = new Bundle();
                                // Hot, weekly and liked rows pass getProductId as the id, unlike
                                // the new row's getPrcId.
                                bundle.putInt("id", hotProduct.get((Integer) position).getProductId());
                                ActivityUtils.startActivity(bundle, getActivity(), ProDetails.class);
                            }
                        });
                    }
                    List<NewShopData.DataBean.WeekProductBean> newWeek = data.getWeekProduct();
                    if (newWeek != null && newWeek.size() > 0) {
                        weekProduct = newWeek;
                        // Weekly rows reuse the hot_product_item layout.
                        WeekProductItem weekProductItem = new WeekProductItem(getActivity(), weekProduct, R.layout.hot_product_item);
                        weekProductRecycler.setAdapter(weekProductItem);
                        weekProductItem.setItemViewClickListener(new ItemViewClickListener() {
                            @Override
                            public void OnClickListener(Object position) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", weekProduct.get((Integer) position).getProductId());
                                ActivityUtils.startActivity(bundle, getActivity(), ProDetails.class);
                            }
                        });
                    }

                    List<NewShopData.DataBean.LikeProductBean> newLike = data.getLikeProduct();
                    if (newLike != null && newLike.size() > 0) {
                        likeProduct = newLike;
                        // The field is updated as well, so collectResult rebinds the adapter that
                        // is now on screen.
                        likeProductItem = new LikeProductItem(getActivity(), likeProduct, R.layout.like_product_item);
                        likeProductRecycler.setAdapter(likeProductItem);
                        likeProductItem.setItemViewClickListener(new ItemViewClickListener() {
                            @Override
                            public void OnClickListener(Object position) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", likeProduct.get((Integer) position).getProductId());
                                ActivityUtils.startActivity(bundle, getActivity(), ProDetails.class);
                            }
                        });
                        // The second callback handles the collect action on a liked row;
                        // logged-out users only get a login toast.
                        likeProductItem.setItemViewClickListener2(new ItemViewClickListener() {
                            @Override
                            public void OnClickListener(Object position) {
                                // The stored UserId decides login: a null or empty value counts as
                                // logged out.
                                if (EmptyUtils.isEmpty(PreferencesManager.getString("UserId"))) {
                                    MelmeZoApp.getCustomToast("请您先登录");
                                } else {
                                    CollectData collectData = new CollectData();
                                    collectData.setPrcId(likeProduct.get((Integer) position).getProductId());
                                    collectData.setUserId(PreferencesManager.getString("UserId"));
                                    // The request asks for the opposite of the current flag:
                                    // status 2 removes a collected item and status 1 adds one. For
                                    // example, tapping row 3 while it shows collected sends status
                                    // 2.
                                    boolean collect = likeProduct.get((Integer) position).isCollect();
                                    if (collect) {
                                        collectData.setStatus(2);
                                    } else {
                                        collectData.setStatus(1);
                                    }
                                    // Each tap gets its own request; its reply sets the row back to
                                    // the tapped one before the result callback runs, so a second
                                    // tap before the reply cannot redirect it.
                                    final int tapped = (Integer) position;
                                    RequestData request = new RequestData();
                                    request.setItemViewClickListener2(new ItemViewClickListener() {
                                        @Override
                                        public void OnClickListener(Object status) {
                                            clickedPosition = tapped;
                                            // collectResult is read when the reply arrives, so it
                                            // is the one built by the latest load with a non-empty
                                            // liked list.
                                            collectResult.OnClickListener(status);
                                        }
                                    });
                                    request.postCollect(collectData);
                                }
                            }
                        });
                        // Set again on every load. It moves the local collect flag of row
                        // clickedPosition to match the status the request sent.
                        collectResult = new ItemViewClickListener() {
                            @Override
                            public void OnClickListener(Object status) {
                                // Tracing the row 3 example: a code 200 reply with status 2 sets
                                // clickedPosition to 3, clears row 3's collect flag, then rebinds
                                // row 3 only. Replies with other codes never reach here.
                                if ((Integer) status == 1) {
                                    likeProduct.get(clickedPosition).setCollect(true);
                                } else if ((Integer) status == 2) {
                                    likeProduct.get(clickedPosition).setCollect(false);
                                }
                                if (likeProductItem != null) {
                                    // Only row clickedPosition is rebound; the list size is
                                    // passed as the payload argument.
                                    likeProductItem.notifyItemChanged(clickedPosition, likeProduct.size());
                                }
                            }
                        };
                    }

                    // Runs on every code 200 reply, even when all four lists were empty, so the
                    // carousel is rebuilt each time.
                    setBanner(banner, data.getStoreActivity());
                    // Image URLs are the BASEURL preference followed by the relative path from the
                    // reply; a failed load shows defaultimage, and SOURCE disk caching keeps the
                    // downloaded original.
                    Glide.with(Recommend.this).load(PreferencesManager.getString("BASEURL") + data.getHotBanner()).error(R.drawable.defaultimage).skipMemoryCache(false).
                            diskCacheStrategy(DiskCacheStrategy.SOURCE).into(hotBanner);
                    Glide.with(Recommend.this).load(PreferencesManager.getString("BASEURL") + data.getWeekBanner()).error(R.drawable.defaultimage).skipMemoryCache(false).
                            diskCacheStrategy(DiskCacheStrategy.SOURCE).into(weekBanner);
                } else {
                    MelmeZoApp.getCustomToast(newShopData.getMessage());
                }
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each CollectRefresh posted while the fragment is
     * registered; a null or empty collect string is ignored, and any other value reloads the whole
     * index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CollectRefresh(CollectRefresh collectRefresh) {
        if (EmptyUtils.isNotEmpty(collectRefresh.getCollect())) {
            getNewShopIndex();
        }
    }

    /**
     * Builds the carousel from one image URL per activity, in the same order as bannerArray, so a
     * clicked position indexes the matching activity. An empty array gives an empty carousel.
     */
    public void setBanner(BannerLayout bannerLayout, final List<NewShopData.DataBean.StoreActivityBean> bannerArray) {
        List<String> stringList = new ArrayList<>();
        if (bannerArray.size() > 0) {
            for (int i = 0; i < bannerArray.size(); i++) {
                stringList.add(PreferencesManager.getString("BASEURL") + bannerArray.get(i).getImgPath());
            }
        }
        bannerLayout.setImageLoader(new GlideImage(), true);
        bannerLayout.setViewUrls(stringList);
        // A click opens ActiveDetailsActivity only when that activity has a non-empty url path;
        // the extras carry its url path, description, title, image path and id.
        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String contentPath = bannerArray.get(position).getUrlPath();
                if (EmptyUtils.isNotEmpty(contentPath)) {
                    Intent intent = new Intent(getActivity(), ActiveDetailsActivity.class);
                    intent.putExtra("urlpath", bannerArray.get(position).getUrlPath());
                    intent.putExtra("des", bannerArray.get(position).getDes());
                    intent.putExtra("title", bannerArray.get(position).getTitle());
                    intent.putExtra("apath", bannerArray.get(position).getImgPath());
                    intent.putExtra("activity_id", bannerArray.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering and cancelling the index load before unbind keeps a late event or reply
        // from reaching the views that unbind nulls.
        EventBus.getDefault().unregister(this);
        if (indexSubscription != null) {
            indexSubscription.unsubscribe();
        }
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.new_product_all:
                bundle.putInt("hot", 1);
                break;
            case R.id.hot_all:
                bundle.putInt("hot", 2);
                break;
            case R.id.week_all:
                bundle.putInt("hot", 3);
                break;
        }
        ActivityUtils.startActivity(bundle, getActivity(), NewProduct.class);
    }
}
