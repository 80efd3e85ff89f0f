/*
 * Shows a list of decoration entries fetched from the server in a ListView inside a
 * SwipeRefreshLayout. When the device is offline or the request fails, an error view with a retry
 * button takes the list's place. setContentView sets the layout and sizes the status bar spacer,
 * then initView runs init, which finds the views, checks the network and calls getFinishMessage.
 * getFinishMessage runs the Retrofit call on the io scheduler and handles the answer on the main
 * thread, where onNext swaps the list field and sets a new FinishMessageAdapter. The list and the
 * error view are always set visible in opposite pairs.
 */
package com.melmezo.cn.view.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.blankj.utilcode.util.LogUtils;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.FinishMessageAdapter;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.FinishMessage;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FinishMessageActivity extends BaseActivity {
    private ListView listView;
    private FinishMessageAdapter finishMessageAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * pagesize 10 and refresh 1 are passed unchanged on every call, and nothing in this class
     * changes them, so each request uses the same two arguments.
     */
    private int pagesize = 10;
    /**
     * isRefresh is never assigned here, so it keeps its default of 0 and onNext takes the branch
     * that does not clear the old list.
     */
    private int isRefresh;
    private int refresh = 1;
    private View view;
    /**
     * Holds the list that the current adapter was built on; onNext points this field at the
     * response's list instead of copying entries into it.
     */
    private List<FinishMessage.DataBean.DecorateArrayBean> decorateArrayBeanList = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
                init();
    }

    @Override
    protected void setContentView() {

        setContentView(R.layout.finishmessage);
        MelmeZoApp.getInstance().addActivity(this);
        /**
         *  沉浸式
         */
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarHeight.getStateBarHeight(this)));
    }

    public void init() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        listView = (ListView) findViewById(R.id.finishmessage_listview);

        view = findViewById(R.id.error);
        // When online, show the list and send the first request; when offline, show a toast and
        // the error view instead.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            refreshLayout.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            getFinishMessage(isRefresh, refresh, pagesize);
        } else {
            MelmeZoApp.getToast();
            view.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }

        /**
         * Button点击事件
         */
        view.findViewById(R.id.networkerrorbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry tap repeats init's check, so a user who gets a connection back can load
                // the list without reopening the screen.
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    getFinishMessage(isRefresh, refresh, pagesize);
                } else {
                    MelmeZoApp.getToast();
                    view.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }

            }
        });
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FinishMessageActivity.this.finish();
            }
        });
        // This call is made on both branches above with the same arguments; if it fails, onError
        // shows the error view.
        getFinishMessage(isRefresh, refresh, pagesize);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.zhuti));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only stops the spinner 2000 ms later through a main-thread Handler; it
                // does not call getFinishMessage, so the list is not reloaded.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshLayout.setRefreshing(false);

                    }
                }, 2000);
            }
        });

    }

    /**
     * The isRefresh parameter shadows the field and is the value onNext reads, while refresh and
     * pagesize go to the service as its two arguments; init's calls amount to (0, 1, 10).
     */
    public void getFinishMessage(int isRefresh, int refresh, int pagesize) {
        RetrofitHelper.getAppService().getFinishMessage(refresh, pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FinishMessage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request, or an answer without its list, shows the error view
                        // with its retry button, as offline does.
                        view.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(FinishMessage finishMessage) {

                        // The response must carry data with a decorateArray. A null one throws
                        // here, and the throw reaches onError.
                        LogUtils.a(finishMessage.getData().getDecorateArray().size());
                        List<FinishMessage.DataBean.DecorateArrayBean> decorateArrayBeen = finishMessage.getData().getDecorateArray();
                        // With isRefresh 1, the held list is cleared before the field points at
                        // the response list and a fresh adapter is set; from init, isRefresh is 0,
                        // so the else branch runs.
                        if (isRefresh == 1) {
                            finishMessageAdapter = null;
                            decorateArrayBeanList.clear();
                            decorateArrayBeanList = decorateArrayBeen;
                            finishMessageAdapter = new FinishMessageAdapter(FinishMessageActivity.this, finishMessage.getData().getImgPr(), decorateArrayBeanList);
                            listView.setAdapter(finishMessageAdapter);
                            finishMessageAdapter.notifyDataSetChanged();
                        } else {

                            // Any other value replaces the list and the adapter outright, so the
                            // screen shows only the entries of the latest response and nothing is
                            // appended.
                            finishMessageAdapter = null;
                            decorateArrayBeanList = decorateArrayBeen;
                            finishMessageAdapter = new FinishMessageAdapter(FinishMessageActivity.this, finishMessage.getData().getImgPr(), decorateArrayBeanList);
                            listView.setAdapter(finishMessageAdapter);
                        }
                    }
                });
    }
}
