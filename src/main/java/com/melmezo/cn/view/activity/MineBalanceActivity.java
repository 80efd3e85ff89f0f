/*
 * Shows the signed-in user's balance history as a list. setContentView inflates the layout and
 * sizes the status-bar spacer, and initView then uses those views. initView picks one of two
 * states from the network check: the list with a request started, or the error view, whose retry
 * button repeats the same check. getTurnover loads records off the main thread and fills the list
 * on it, or falls back to the error view. The request's Subscription is kept so onDestroy can
 * cancel it.
 */
package com.melmezo.cn.view.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.WalletBalanceAdapter;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.Turnover;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineBalanceActivity extends BaseActivity{
    private ListView listView;
    private   View error;
    /**
     * Holds only the most recent turnover request; a retry overwrites it, so onDestroy cancels
     * just that one.
     */
    private Subscription subscription;

    @Override
    protected void setContentView() {
        setContentView(R.layout.mine_balance);
        MelmeZoApp.getInstance().addActivity(MineBalanceActivity.this);
        // The spacer's height is set to the status bar height so the content below starts under
        // the bar; the RelativeLayout params assume the spacer sits in a RelativeLayout.
        View mStateBarFixer = findViewById(R.id.status_bar_fix);// 获取id
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(MineBalanceActivity.this)));
    }

    @Override
    protected void initView() {
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView=(ListView)this.findViewById(R.id.balance_list);
        error=this.findViewById(R.id.error);
        // The list and the error view are always switched as a pair, with one VISIBLE and the
        // other GONE.
        if( NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
            error.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            getTurnover();
        }else{
            error.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // The retry listener is attached whatever the initial state, so it is ready if the error
        // view appears later through onError.
        error.findViewById(R.id.networkerrorbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
                    error.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    getTurnover();
                }else{
                    MelmeZoApp.getToast();
                    error.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        });
    }
    protected void getTurnover(){
        // Without a stored user id no request is made, and the list stays visible but empty.
        if(EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))){
            // Work runs on the io scheduler and results arrive on the main thread, so the
            // callbacks can touch views directly.
            subscription = RetrofitHelper.getAppService().getTurnover(PreferencesManager.getString("UserId"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Turnover>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure is logged and the error view with its retry button is
                            // shown.
                            LogUtils.a("Cwm",e.toString());
                            error.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(Turnover com) {
                            // Responses with any code other than 200 are ignored, leaving the list
                            // as it was.
                            if(com.getCode()==200){
                                // A non-empty result builds a fresh adapter on each call; an empty
                                // one only shows a toast and leaves the list unchanged.
                                if(com.getData().size()>0){
                                    List<Turnover.DataBean> list= com.getData();
                                    WalletBalanceAdapter adapter=new WalletBalanceAdapter(MineBalanceActivity.this,list);
                                    listView.setAdapter(adapter);
                                 }else{
                                    MelmeZoApp.getCustomToast("您目前还没有余额明细");
                                }
                            }
                        }
                    });
        }
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // The field is null when no request was started (no network at start or no user id).
        // Unsubscribing stops callbacks from reaching views after destruction.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
