/*
 * Pages through design cases into a RecyclerView with pull-to-refresh, load-more at the bottom,
 * and per-row booking, collecting and navigation. designCaseArrayBeanList is the one list behind
 * the adapter: getDesign_Case appends each non-empty page to it, clearing it first for page 1, and
 * setAdapter builds the adapter once and afterwards only notifies it. The pageNo field is shared
 * by the refresh, scroll and retry paths, so each request follows from the last one. Bookings go
 * through Pop_Up: a signed-in user's order is posted directly, while a guest's passes through the
 * Request callback, which reads the row from pon. onDestroyView drops the first-load timer and the
 * latest page request.
 */
package com.melmezo.cn.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.CaseFragmentAdapter;
import com.melmezo.cn.commonality.CountDown;
import com.melmezo.cn.commonality.Pop_Up;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.Design_Case;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.OrderModels;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.ComboDetailsActivity;
import com.melmezo.cn.view.activity.StyMessageActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CaseFragment extends Fragment {
    private View view;
    private RecyclerView recyclerView;
    private View errorView;
    private CaseFragmentAdapter caseFragmentAdapter;
    private SwipeRefreshLayout refreshLayout;
    private int isRefresh;
    /**
     * Rows per page; the scroll listener only asks for more once the list holds at least pageNo ×
     * pagesize rows.
     */
    private int pagesize = 10;
    /**
     * The page last requested, starting at 1; a refresh sets it back to 1 and the scroll listener
     * raises it before each load-more request.
     */
    private int pageNo = 1;
    private Pop_Up pop_up;
    /**
     * This same list object is passed to the adapter and added to in place, so later pages appear
     * through notifyDataSetChanged instead of a new adapter.
     */
    private List<Design_Case.DataBean.DesignCaseArrayBean> designCaseArrayBeanList = new ArrayList<>();
    private CountDown countDown;
    private DataLoadingLayout mLoadingLayout;
    private Observable<Design_Case> design_case;
    /**
     * Only the most recent page request is kept, and that is the one onDestroyView unsubscribes.
     */
    private Subscription caseSubscription;
    private OrderModels orderModels;
    private Observable<NoteAuth_Code> collectCaseRequest;
    /**
     * Position of the row whose booking was last tapped; the guest booking callback reads it to
     * fill in the case id.
     */
    private int pon;
    /**
     * Connectivity as read when the fragment is constructed; it picks the first load. The booking
     * and collect taps check the current state.
     */
    private boolean aBoolean = NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance());

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's layout_ attributes are not applied against
        // a container.
        view = inflater.inflate(R.layout.casefragment, null);
        View mStateBarFixer = view.findViewById(R.id.status_bar_fix);
        // The spacer is given the status bar's height so the content below it starts under the
        // bar.
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(getActivity())));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.case_recyclerview);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pop_Up must exist before the booking callbacks at the end of this method and in
        // setAdapter use it.
        pop_up = new Pop_Up(getActivity(), view);
        errorView = view.findViewById(R.id.error);
        mLoadingLayout = (DataLoadingLayout) view.findViewById(R.id.loading_layout);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.zhuti2));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 2000 ms this requests page 1 again; its rows replace the list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh whose page has gone asks for nothing.
                        if (getView() == null) {
                            return;
                        }
                        pageNo = 1;
                        getDesign_Case(1, pageNo, pagesize, 0);
                        refreshLayout.setRefreshing(false);
                    }
                }, 2000);

            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A scroll-state change that leaves the last item visible while idle requests
                // the next page once every page so far has come in full. For example, with
                // pagesize 10, settling on item 9 of 10 requests page 2, and no other until it
                // has come.
                boolean visBottom = isVisBottom(recyclerView);
                if (visBottom && designCaseArrayBeanList.size() >= pageNo * pagesize) {
                    pageNo++;
                    getDesign_Case(1, pageNo, pagesize, 0);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

        });
        mLoadingLayout.setDataView(refreshLayout);
        // Online, the first page is asked for from the CountDown's WaitLoad callback while the
        // loading layout shows; offline, the cached page is shown instead.
        if (aBoolean) {
            mLoadingLayout.loading();
            countDown = new CountDown(1000, 1000);
            countDown.start();
            countDown.SetCountDown(new CountDown.WaitLoad() {
                @Override
                public void setOnClikLinter() {
                    getDesign_Case(1, pageNo, pagesize, 0);
                }
            });
        }else{
            mLoadingLayout.setVisibility(View.GONE);
            MelmeZoApp.getToast();
            // The cache holds only the latest non-empty page response stored in onNext, not the
            // accumulated list. Its rows go into the list that later pages fill, which the adapter
            // is built on.
            Design_Case design_Case = PreferencesManager.getObject("design_Case", Design_Case.class);
            // With no cache stored, both the loading layout and the list are hidden.
            if (design_Case!=null){
                if (design_Case.getData().getDesignCaseArray().size()>0){
                    designCaseArrayBeanList.addAll(design_Case.getData().getDesignCaseArray());
                    setAdapter(designCaseArrayBeanList);
                }
            }else{
                mLoadingLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
            }
        }
        // A retry asks for the current pageNo, not page 1; for example, if a request for page 3
        // failed, the retry asks for page 3 again.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    mLoadingLayout.setDataView(refreshLayout);
                    errorView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    mLoadingLayout.loading();
                    countDown = new CountDown(1000, 1000);
                    countDown.start();
                    countDown.SetCountDown(new CountDown.WaitLoad() {
                        @Override
                        public void setOnClikLinter() {
                            getDesign_Case(1, pageNo, pagesize, 0);
                        }
                    });
                } else {
                    MelmeZoApp.getToast();
                    mLoadingLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        });
        // The guest booking flow calls back here with the filled-in order, and the case id comes
        // from the row saved in pon.
        pop_up.setRequest(new Pop_Up.Request() {
            @Override
            public void setOnClickListener(OrderModels orderModels) {
                orderModels.appoinmentId = designCaseArrayBeanList.get(pon).getId();
                pop_up.postUnLoginOrder(orderModels);
            }
        });
        // The Order callback's string is passed straight to pop_up.getData.
        pop_up.setOrder(new Pop_Up.Order() {
            @Override
            public void setOnClickListener(String str) {
                pop_up.getData(str);
            }
        });

    }

    /**
     * The stored user id is sent when it is non-empty and null otherwise; every caller passes 1
     * for isRefresh and 0 for city.
     */
    public void getDesign_Case(int isRefresh, int pageNo, int pagesize, int city) {
        if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
            design_case = RetrofitHelper.getAppService().getDesign_Case(pageNo, pagesize, city, PreferencesManager.getString("UserId"));
        } else {
            design_case = RetrofitHelper.getAppService().getDesign_Case(pageNo, pagesize, city, null);
        }
        caseSubscription = design_case.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Design_Case>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The tap that the text asks for reaches the error view under it, which a
                        // retry has hidden.
                        errorView.setVisibility(View.VISIBLE);
                        mLoadingLayout.loadError("数据加载失败,\n点击屏幕 重新加载");
                    }

                    @Override
                    public void onNext(Design_Case designCase) {
                        // Only a 200 response with at least one row is cached, marks the load as
                        // successful, and is appended (page 1 starts the list afresh). A 200
                        // response with an empty page changes nothing.
                        if (designCase.getCode() == 200) {
                            List<Design_Case.DataBean.DesignCaseArrayBean> designCaseArray = designCase.getData().getDesignCaseArray();
                            if (designCaseArray.size() > 0) {
                                PreferencesManager.putObject("design_Case",designCase);
                                mLoadingLayout.loadSuccess();
                                // pageNo here is the parameter, the page this response answers,
                                // not the field, so only a page-1 answer clears the rows that came
                                // before it.
                                if (pageNo == 1) designCaseArrayBeanList.clear();
                                designCaseArrayBeanList.addAll(designCaseArray);
                                setAdapter(designCaseArrayBeanList);
                            }
                        } else {
                            // A non-200 code shows the server's message and leaves the list as it
                            // was.
                            MelmeZoApp.getCustomToast(designCase.getMessage());
                        }
                    }
                });

    }

    /**
     * A positive type sends null as the last argument and any other value sends 0; the row's
     * collect flag has already been changed by the caller before this request goes out.
     */
    public void postCase(int caseId, final Integer type) {
        if (type > 0) {
            collectCaseRequest = RetrofitHelper.getAppService().postCase(PreferencesManager.getString("UserId"), caseId, null);
        } else {
            collectCaseRequest = RetrofitHelper.getAppService().postCase(PreferencesManager.getString("UserId"), caseId, 0);
        }
        collectCaseRequest.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                        // On 200 the toast depends on type: a positive type shows the un-collect
                        // text, any other value shows the collect text.
                        if (noteAuth_code.code == 200) {
                            if (type > 0) {
                                Toast.makeText(getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), noteAuth_code.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The first call binds the adapter to the list it is given, and later calls only notify it, so
     * every call must pass designCaseArrayBeanList; the callbacks are installed again on each call
     * and read rows from that list.
     */
    public void setAdapter(final List<Design_Case.DataBean.DesignCaseArrayBean> designCaseArray) {
        LogUtils.a("Cwm", designCaseArray.size());
        if (caseFragmentAdapter == null) {
            caseFragmentAdapter = new CaseFragmentAdapter(getActivity(), designCaseArray);
            recyclerView.setAdapter(caseFragmentAdapter);
        } else {
            caseFragmentAdapter.notifyDataSetChanged();
        }
        caseFragmentAdapter.setReserve(new CaseFragmentAdapter.Reserve() {
            @Override
            public void setOnClickListener(int p) {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    // pon is saved before either branch so the guest path's Request callback can
                    // find this row afterwards.
                    pon = p;
                    // A signed-in user's order is built from the stored name and phone and posted
                    // at once; a guest goes through pop_up.reserve with the case id and 10.
                    if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                        orderModels = new OrderModels();
                        orderModels.nickname = PreferencesManager.getString("newName");
                        orderModels.mobile = PreferencesManager.getString("phone");
                        orderModels.type = 10;
                        orderModels.userType = 3;
                        orderModels.appoinmentId = designCaseArray.get(pon).getId();
                        pop_up.postLoginOrder(orderModels);
                    } else {
                        pop_up.reserve(designCaseArray.get(pon).getId(), 10);
                    }
                } else {
                    MelmeZoApp.getToast();
                }
            }
        });
        caseFragmentAdapter.setStylistHead(new CaseFragmentAdapter.StylistHead() {
            @Override
            public void setOnClickListener(int p) {
                Intent intent = new Intent(getActivity(), StyMessageActivity.class);
                // The designer id is passed to StyMessageActivity under the "sty" key.
                intent.putExtra("sty", designCaseArray.get(p).getDesignerId());
                startActivity(intent);

            }
        });
        caseFragmentAdapter.setComboDetails(new CaseFragmentAdapter.ComboDetails() {
            @Override
            public void setOnClickListener(int p) {
                // The detail screen gets the case id together with the designer's id and name from
                // the same row.
                Intent intent = new Intent(getActivity(), ComboDetailsActivity.class);
                intent.putExtra("case_id", designCaseArray.get(p).getId());
                intent.putExtra("designerId", designCaseArray.get(p).getDesignerId());
                intent.putExtra("designerName", designCaseArray.get(p).getDesignerName());
                startActivity(intent);
            }
        });
        caseFragmentAdapter.setCollectCase(new CaseFragmentAdapter.CollectCase() {
            @Override
            public void setOnClickListener(int position, int caseId, boolean isCollected) {
                // For example, a tap on a collected row sets its flag to false, sends
                // postCase(caseId, 1), and notifyItemChanged redraws only that row.
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                        if (isCollected) {
                            designCaseArray.get(position).setCollect(false);
                            postCase(caseId, 1);
                        } else {
                            designCaseArray.get(position).setCollect(true);
                            postCase(caseId, 0);
                        }
                        caseFragmentAdapter.notifyItemChanged(position);
                    } else {
                        Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MelmeZoApp.getInstance(), R.string.hint, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The first load's wait and a page still on its way are let go with the views.
        if (countDown != null) {
            countDown.cancel();
        }
        if (caseSubscription != null) {
            caseSubscription.unsubscribe();
        }
    }

    /**
     * Returns true only when the layout has children, its last visible item is the final item, and
     * the list is idle; for example, with 10 items and item 9 visible it is true when idle but
     * false while dragging.
     */
    public static boolean isVisBottom(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        //RecyclerView的滑动状态
        int state = recyclerView.getScrollState();
        // An empty list gives a last visible position of -1 (NO_POSITION), which equals 0 − 1, so
        // only the child-count check keeps it from counting as the bottom.
        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == recyclerView.SCROLL_STATE_IDLE) {
            return true;
        } else {
            return false;
        }
    }
}
