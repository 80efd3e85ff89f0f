/*
 * Shows the user's collected combo cases in a list and lets the user open one or book one.
 * onCreateView inflates the layout and shows either the list container or the error view,
 * depending on network availability. onActivityCreated, which must run afterwards because it reads
 * the fields set there, binds the list, sets up pull-to-refresh and the retry button, and calls
 * getCase when online. getCase builds the adapter from the response, sends row taps to
 * HomeComDetActivity and sends the adapter's booking callback to postLoginOrder, which posts the
 * order as JSON.
 */
package com.melmezo.cn.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.ComboCollectAdapter;
import com.melmezo.cn.models.CollectCase;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.OrderModels;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.HomeComDetActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 套餐案例列表
 */
public class ComboCollectFragment extends Fragment {
    /**
     * The inflated root, kept so onActivityCreated can look up the list view after onCreateView
     * has returned.
     */
    private View view;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Network-error layout; every branch in this class sets it and refreshLayout to opposite
     * visibility, one shown and the other gone.
     */
    private View error;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the XML root are not applied against the
        // container.
        view = inflater.inflate(R.layout.combo_collect, null);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        error = view.findViewById(R.id.error);

        // This only sets the first visibility; no request is made until onActivityCreated.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            error.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            MelmeZoApp.getToast();
            error.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }


        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) view.findViewById(R.id.combo_listview);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.zhuti));
        // A pull does not fetch again; it only clears the spinner after 2000 ms, posted through a
        // Handler created on the main thread.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        // The network is checked again here because this is where the fetch starts; when offline,
        // nothing is requested until the retry button is tapped.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            getCase();
            refreshLayout.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            error.setVisibility(View.VISIBLE);
        }
        // The retry button sits inside the error view; each tap made with a network starts a new
        // getCase request.
        error.findViewById(R.id.networkerrorbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                    getCase();


                } else {
                    MelmeZoApp.getToast();
                    refreshLayout.setVisibility(View.GONE);
                    error.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Requests cases for the "UserId" preference with a second argument of 1, works on the io
     * scheduler and delivers on the main thread, so the callbacks can touch views.
     */
    public void getCase() {
        RetrofitHelper.getAppService().getCase(PreferencesManager.getString("UserId"), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectCase>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, network or parsing, hides the list and shows the error view
                        // with its retry button.
                        LogUtils.a(e.getMessage());
                        refreshLayout.setVisibility(View.GONE);
                        error.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(final CollectCase collectCase) {
                        // The response can arrive after the fragment has detached; without an
                        // activity the adapter and Intents cannot be built, so the result is
                        // dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        // An empty list leaves any earlier adapter and listeners in place and
                        // shows no empty-state view.
                        if (collectCase.getData().size() > 0) {
                            // Each successful, non-empty fetch replaces the previous adapter.
                            ComboCollectAdapter comboCollectAdapter = new ComboCollectAdapter(getActivity(), collectCase.getData());
                            listView.setAdapter(comboCollectAdapter);
                            // The booking callback posts the order of the row at position, built
                            // from the stored name and phone.
                            comboCollectAdapter.setOrderCase(new ComboCollectAdapter.OrderCase() {
                                @Override
                                public void setOnClickListener(int position) {
                                    OrderModels orderModels = new OrderModels();
                                    orderModels.nickname = PreferencesManager.getString("newName");
                                    orderModels.mobile = PreferencesManager.getString("phone");
                                    orderModels.type = 12;
                                    // position indexes the same list the adapter was built from,
                                    // so tapping book on row 0 sends the first case's id.
                                    orderModels.appoinmentId = collectCase.getData().get(position).getId();
                                    orderModels.userType = 3;
                                    postLoginOrder(orderModels);
                                }
                            });
                            // This listener and the booking callback both capture this response,
                            // so positions map onto the list from the latest fetch that got this
                            // far.
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The detail screen receives the row's name, id and url under
                                    // the keys "title", "pack_id" and "url".
                                    Intent intent = new Intent(getActivity(), HomeComDetActivity.class);
                                    intent.putExtra("title", collectCase.getData().get(position).getName());
                                    intent.putExtra("pack_id", collectCase.getData().get(position).getId());
                                    intent.putExtra("url", collectCase.getData().get(position).getUrl());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 预约接口
     *
     * @param orderModels
     */
    public void postLoginOrder(OrderModels orderModels) {
        // Gson turns the model's fields into JSON keys, so the values set by the caller (type 12,
        // userType 3) are sent as they stand.
        Gson gson = new Gson();
        String str = gson.toJson(orderModels);
        LogUtils.a("Cwm", str);
        // The body is sent as JSON with an explicit UTF-8 charset.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), str);
        RetrofitHelper.getAppService().postLoginOrder(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {
                        Toast.makeText(MelmeZoApp.getInstance(), "完成", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parsing failure ends up here, with a short toast.
                        Toast.makeText(MelmeZoApp.getInstance(), "失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                        // Only code 200 counts as a successful booking; any other code shows the
                        // server's message text.
                        if (noteAuth_code.code == 200) {
                            MelmeZoApp.getCustomToast("恭喜您，预约成功");
                        } else {
                            Toast.makeText(MelmeZoApp.getInstance(), noteAuth_code.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //设置背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host window, for example 0.5f to dim it halfway and 1f to
        // restore it. It calls getActivity(), so it needs the fragment to be attached.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
}
