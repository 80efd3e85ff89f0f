/*
 * Shows the signed-in user's collected cases in a list, each row able to open its detail screen or
 * place a booking. Views are set by connectivity when built, but the first fetch waits for
 * onActivityCreated, where the list view is found. getCase asks on the IO scheduler and answers on
 * the main thread; a non-empty answer gets a new adapter whose booking callback goes to
 * postLoginOrder, and a row click opens ComboDetailsActivity. A failed fetch swaps the list for
 * the error view, whose retry button checks connectivity and fetches again.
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
import com.melmezo.cn.view.activity.ComboDetailsActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CaseCollectFragment extends Fragment {
    private ListView listView;
    private View view;
    private View error;
    private SwipeRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout root's own layout_ attributes are not
        // applied against any container.
        view = inflater.inflate(R.layout.case_collect, null);
        error = view.findViewById(R.id.error);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Only visibility is set here; no fetch can run yet because listView is not looked up
        // until onActivityCreated.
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
        // listView is only assigned here, so getCase must not run before this point or onNext
        // would dereference null.
        listView = (ListView) view.findViewById(R.id.case_listview);
        refreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.zhuti));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe only clears its spinner after 2000 ms; nothing is fetched again, so
                // the list keeps its current rows.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);

                    }
                }, 2000);

            }
        });
        // Offline, nothing is fetched and the views stay as onCreateView left them, with the error
        // view showing.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            getCase();
            refreshLayout.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
        }

        // The retry button sits inside the error view and repeats the connectivity check, so a tap
        // while still offline only toasts again.
        error.findViewById(R.id.networkerrorbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    getCase();
                    refreshLayout.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                } else {
                    MelmeZoApp.getToast();
                    refreshLayout.setVisibility(View.GONE);
                    error.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sends the stored "UserId" with the fixed value 2; each non-empty answer replaces the adapter
     * and both listeners rather than adding to the old rows.
     */
    public void getCase() {
        RetrofitHelper.getAppService().getCase(PreferencesManager.getString("UserId"), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectCase>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setVisibility(View.GONE);
                        error.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(CollectCase collectCase) {
                        // An empty answer leaves any earlier adapter and listeners in place, so
                        // the list still shows the previous rows.
                        if (collectCase.getData().size() > 0) {
                            final ComboCollectAdapter comboCollectAdapter = new ComboCollectAdapter(getActivity(), collectCase.getData());
                            listView.setAdapter(comboCollectAdapter);
                            comboCollectAdapter.setOrderCase(new ComboCollectAdapter.OrderCase() {
                                @Override
                                public void setOnClickListener(int p) {
                                    // p is a position in collectCase.getData(), so the adapter
                                    // must report positions over that same list; the order takes
                                    // the stored name and phone plus that row's id.
                                    OrderModels orderModels = new OrderModels();
                                    orderModels.nickname = PreferencesManager.getString("newName");
                                    orderModels.mobile = PreferencesManager.getString("phone");
                                    orderModels.type = 12;
                                    orderModels.appoinmentId = collectCase.getData().get(p).getId();
                                    orderModels.userType = 3;
                                    postLoginOrder(orderModels);
                                }
                            });
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(getActivity(), ComboDetailsActivity.class);
                                    // The id travels under the "case_id" key, the same key the
                                    // case list screen uses for ComboDetailsActivity.
                                    intent.putExtra("case_id", collectCase.getData().get(position).getId());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * The order is turned into JSON by Gson and sent as a UTF-8 JSON body; a code of 200 shows the
     * success toast, any other code shows the server's message, and a failed call shows a short
     * failure toast.
     */
    public void postLoginOrder(OrderModels orderModels) {
        Gson gson = new Gson();
        String s = gson.toJson(orderModels);
        LogUtils.a("Cwm", s);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        RetrofitHelper.getAppService().postLoginOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {
                        Toast.makeText(MelmeZoApp.getInstance(), "完成", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MelmeZoApp.getInstance(), "失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                        LogUtils.a("Cwm", noteAuth_code.code);
                        if (noteAuth_code.code == 200) {
                            MelmeZoApp.getCustomToast("恭喜您，预约成功");
                        } else {
                            Toast.makeText(MelmeZoApp.getInstance(), noteAuth_code.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sets the host window's alpha, which needs the fragment attached because getActivity() is
     * dereferenced twice; for example 0.5 makes the whole window half transparent.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }


}
