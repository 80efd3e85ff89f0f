/*
 * Lists one product category as a two-column grid that pages through server results with
 * pull-to-refresh and load-more. initView requests page 1 when the network is up and wires the
 * swipe callbacks. These wait one second, set pageNO and type, and call getClassifylist. Its
 * answer is applied on the main thread to the shared list and adapter according to type, and the
 * total page count decides whether paging stays on. onDestroy unbinds the views, and late answers
 * check for that.
 */
package com.melmezo.cn.view.activity.store;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.models.ZhuCai_Classify;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.widget.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Store_Classify extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.setting_back)
    RelativeLayout settingBack;
    @BindView(R.id.recycler)
    SwipeRecyclerView recycler;
    /**
     * The page starts at 1, goes up by one on load-more and back to 1 on pull-to-refresh.
     */
    private int pageNO = 1;
    /**
     * Number of items asked for per page.
     */
    private int pageSize = 10;
    private Unbinder bind;
    /**
     * Shared with the adapter, so changes made here in place show after notifyDataSetChanged.
     */
    private List<ZhuCai_Classify.DataBean.PrcListBean> prcListBeanList = new ArrayList<>();
    /**
     * Null until the first successful page builds it.
     */
    private StorePersonage_Item storePersonage_item;
    /**
     * 0 (the initial value) means first load and builds the adapter. 1 means refresh and replaces
     * the list with the first page. 2 means load-more and appends the page.
     */
    private int type;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        title.setText("地板");
        settingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When offline, no request is made and no adapter is created. The list stays empty until a
        // later refresh succeeds.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            getClassifylist(pageNO, pageSize);
        } else {
            MelmeZoApp.getToast();
        }

        recycler.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.zhuti2));

        recycler.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    // The request starts one second after the gesture, and the counters are
                    // changed inside the delayed task so that they match the request it sends.
                    recycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNO = 1;

                            type = 1;//刷新数据
                            getClassifylist(pageNO, pageSize);
                        }
                    }, 1000);
                } else {
                    // When offline, the indicator is stopped at once and no request is made.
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
                            // Advances before the request, so that the request asks for the next
                            // page.
                            pageNO = pageNO + 1;
                            type = 2;
                            getClassifylist(pageNO, pageSize);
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
     * The parameter pageNO hides the field, so the callbacks below compare against the page that
     * was asked for, not the current counter.
     */
    public void getClassifylist(final int pageNO, int pageSize) {
        // The network call runs on the IO scheduler and its callbacks on the main thread, where
        // the views can be touched.
        RetrofitHelper.getAppService().getClassifylist(7, "主材", pageNO, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ZhuCai_Classify>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MelmeZoApp.getCustomToast(e.getMessage());
                        // A failed load-more page is stepped back, so the next load asks for it again.
                        if (pageNO > 1 && Store_Classify.this.pageNO == pageNO) {
                            // The field is lowered only when it still equals the failed page, so a
                            // refresh that reset it to 1 in the meantime is kept; e.g. page 3
                            // failing while pageNO is 3 sets it to 2.
                            Store_Classify.this.pageNO = pageNO - 1;
                        }
                        // The views may already be unbound when an error arrives after onDestroy.
                        if (recycler != null) {
                            recycler.complete();
                        }
                    }

                    @Override
                    public void onNext(ZhuCai_Classify zhuCai_classify) {
                        // An answer after onDestroy finds the views unbound and is dropped.
                        if (recycler == null) {
                            return;
                        }
                        // Stops the refresh or load-more indicator whatever the result.
                        recycler.complete();
                        if (zhuCai_classify.getCode() == 200) {

                            // Paging stays on only while pages remain: with totalPage 3, page 2
                            // leaves refresh and load-more enabled, and page 3 turns both off.
                            if (zhuCai_classify.getData().getTotalPage() > pageNO) {
                                recycler.setRefreshEnable(true);
                                recycler.setLoadMoreEnable(true);
                            } else {
                                recycler.setRefreshEnable(false);
                                recycler.setLoadMoreEnable(false);
                            }

                            // A page up to the total is applied to the list; a page past it, e.g.
                            // page 4 of 3, shows the end marker instead.
                            if (zhuCai_classify.getData().getTotalPage() >= pageNO) {

                                // Until the adapter exists, any page (also one from a refresh after
                                // an offline start) takes the last branch and builds it.
                                if (type == 1 && storePersonage_item != null) {
                                    // Refresh clears the list before adding, so it holds only page
                                    // 1.
                                    prcListBeanList.clear();
                                    prcListBeanList.addAll(zhuCai_classify.getData().getPrcList());
                                    storePersonage_item.notifyDataSetChanged();
                                } else if (type == 2 && storePersonage_item != null) {
                                    // Load-more appends, so the items keep page order.
                                    prcListBeanList.addAll(zhuCai_classify.getData().getPrcList());
                                    storePersonage_item.notifyDataSetChanged();
                                } else {
                                    prcListBeanList.addAll(zhuCai_classify.getData().getPrcList());
                                    storePersonage_item = new StorePersonage_Item(Store_Classify.this, prcListBeanList);
                                    // The two-column grid is set up once, together with the
                                    // adapter.
                                    recycler.getRecyclerView().setLayoutManager(new GridLayoutManager(Store_Classify.this, 2));
                                    recycler.setAdapter(storePersonage_item);

                                    storePersonage_item.setOnClickListener(new StorePersonage_Item.OnClickListener() {
                                        @Override
                                        public void setOnClickListener(int p) {
                                        }
                                    });
                                }
                            } else {
                                // Past the last page, paging is switched off and the end text is
                                // shown.
                                recycler.setRefreshEnable(false);
                                recycler.setLoadMoreEnable(false);
                                recycler.complete();
                                recycler.onNoMore("-- end --");
                            }
                        } else {
                            // A reply whose code is not 200 leaves the list unchanged and shows
                            // the server's message.
                            MelmeZoApp.getCustomToast(zhuCai_classify.getMessage());

                        }
                    }
                });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.store_classify);

        MelmeZoApp.getInstance().addActivity(this);
        // The views are bound here, so initView's use of them needs this to have run first.
        bind = ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which the null checks on recycler in the callbacks rely
        // on.
        bind.unbind();
    }
}
