/*
 * Lists the stylists the user follows and lets the user unfollow them; the list comes from
 * getCollection, called with the stored "UserId" and the argument 3. The list and error views are
 * shown or hidden by network state in onCreateView, again in onActivityCreated, and after each
 * request. getCollection fills a ListView through AttStyCollectAdapter, and the adapter's cancel
 * callback calls postSty, which removes the row once the server answers with code 200. Tapping a
 * row opens StyMessageActivity with the stylist id.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.AttStyCollectAdapter;
import com.melmezo.cn.models.CollectSty;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.StyMessageActivity;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 关注的造型师
 *
 *
 * 此处关注的造型师数据，用的是收藏的造型师的接口。
 */
public class AttentionStylistFragment extends Fragment{
    private View view,error;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private AttStyCollectAdapter attStyCollectAdapter;
    private List<CollectSty.DataBean> collectStyData;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.attention_stylist,null);
        // refreshLayout and error are looked up here, before onActivityCreated, so the first
        // visibility is set before the view appears.
        refreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        error=view.findViewById(R.id.error);
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
            error.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }else {
            MelmeZoApp.getToast();
            error.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView= (ListView) view.findViewById(R.id.attention_listview);
        // Looked up again in the same view, which gives the same widget found in onCreateView.
        refreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.zhuti));
        // Refresh only hides the spinner after 2000 ms; the list is not reloaded.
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
        // Offline, nothing is requested here and the state set in onCreateView stays; only the
        // error button can then load the list.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
            getCollection();
            refreshLayout.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
        }
        // The retry handler is on the button inside the error view, not on the whole error view,
        // and it is attached whatever the network state.
        error.findViewById(R.id.networkerrorbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
                    getCollection();
                    refreshLayout.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                }else {
                    MelmeZoApp.getToast();
                    refreshLayout.setVisibility(View.GONE);
                    error.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void getCollection(){
        // Runs on the io scheduler and returns on the main thread for the view updates. A failure
        // shows the error view; an empty list changes nothing, so any earlier list stays on
        // screen.
        RetrofitHelper.getAppService().getCollection(PreferencesManager.getString("UserId"),3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectSty>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.a(e);
                        error.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(final CollectSty collectSty) {
                        if (collectSty.getData().size()>0){
                            // Each successful load replaces the data list, the adapter and both
                            // listeners, so postSty always works on the list the adapter shows.
                            collectStyData=collectSty.getData();
                            attStyCollectAdapter=new AttStyCollectAdapter(getActivity(),collectStyData);
                            listView.setAdapter(attStyCollectAdapter);
                            attStyCollectAdapter.SetCanceSty(new AttStyCollectAdapter.CancelSty() {
                                @Override
                                public void setOnClickListener(int position) {
                                    // position is the row whose cancel control was pressed; that
                                    // row's stylist id and the position go to postSty.
                                    postSty(collectStyData.get(position).getId(),position);
                                }
                            });
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent=new Intent(getActivity(), StyMessageActivity.class);
                                    intent.putExtra("sty",collectSty.getData().get(position).getId());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
    }

    /**
    * 取消关注造型师
    * */
    public void postSty(int id, final int position){
        // Holding the object lets remove(Object) delete the right entry even if another removal
        // shifted the indices while this request was in flight.
        final CollectSty.DataBean item=collectStyData.get(position);
        // Sends the same "UserId" as getCollection with the stylist id; on failure the error is
        // only logged and the row stays.
        RetrofitHelper.getAppService().postStylist(PreferencesManager.getString("UserId"),id,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.a(e);
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                        // Only code 200 removes the row locally. Any other code leaves the list as
                        // it is, with no message. The removal uses the item taken from the list at
                        // click time.
                        if (noteAuth_code.code==200){
                            collectStyData.remove(item);
                            attStyCollectAdapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(),"取消关注",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
