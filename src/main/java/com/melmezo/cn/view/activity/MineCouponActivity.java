/*
 * Lists the user's coupons in a RecyclerView. initView chooses between the list and the error view
 * from the network check, and the error view's retry button repeats that check. getMineCoupon
 * requests coupons for the stored user id off the main thread. On a 200 response with data it
 * binds an adapter whose item clicks lead back to MainActivity. The request is not kept in a
 * field, so nothing cancels it when the activity is destroyed.
 */
package com.melmezo.cn.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.MineCouponAdapter;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.MineCouponData;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineCouponActivity extends BaseActivity{
    private RecyclerView recyclerView;
    private View error;
    @Override
    protected void setContentView() {
        setContentView(R.layout.mine_coupon);
        MelmeZoApp.getInstance().addActivity(MineCouponActivity.this);
        // Here the spacer gets LinearLayout params, so its parent in this layout is expected to be
        // a LinearLayout.
        View mStateBarFixer = findViewById(R.id.status_bar_fix);// 获取id
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarHeight.getStateBarHeight(MineCouponActivity.this)));
    }

    @Override
    protected void initView() {
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView=(RecyclerView)this.findViewById(R.id.mine_coupon_recycler);
        error=this.findViewById(R.id.error);
        // Same paired visibility rule as the retry handler below: one of list and error view is
        // VISIBLE, the other GONE.
        if( NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
            error.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            //获取我的现金券
            getMineCoupon();
        }else{
            error.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        error.findViewById(R.id.networkerrorbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
                    error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    getMineCoupon();
                }else{
                    MelmeZoApp.getToast();
                    error.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }
    public void getMineCoupon(){
        // An empty user id skips the request entirely, leaving the visible list empty.
        if(EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))){
            RetrofitHelper.getAppService().getMineCoupon(PreferencesManager.getString("UserId"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<MineCouponData>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Failures show the error view with its retry button.
                        @Override
                        public void onError(Throwable e) {
                            error.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(MineCouponData mineCouponData) {
                            // Only code 200 is handled; other codes change nothing on screen.
                            if(mineCouponData.getCode()==200){
                                if(mineCouponData.getData().size()>0){
                                    // The adapter and a vertical LinearLayoutManager are set on
                                    // each successful response. Both are required before the
                                    // RecyclerView shows any rows.
                                    MineCouponAdapter adapter=new MineCouponAdapter(mineCouponData.getData(),MineCouponActivity.this);
                                    recyclerView.setAdapter(adapter);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(MineCouponActivity.this));
                                    //点击跳转事件
                                    adapter.setMineCoupon(new MineCouponAdapter.MineCoupon() {
                                        @Override
                                        public void OnClickListener(int position) {
                                            ActivityUtils.startActivity(MineCouponActivity.this,MainActivity.class);
                                            finish();
                                        }
                                    });
                                 }else{
                                    // An empty coupon list only shows a toast; the RecyclerView
                                    // stays visible with no adapter.
                                    MelmeZoApp.getCustomToast("赶紧去赚取优惠券吧");
                                }
                            }
                        }
                    });
        }

    }

    @Override
    protected void initData() {

    }
}
