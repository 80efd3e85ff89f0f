/*
 * Shows the user's signed contract as an image. init chooses between the scroll view and the error
 * view from the network check. It also wires the retry and back buttons. getContract fetches
 * contract records off the main thread and loads the first record's image with Glide. A failure
 * switches to the error view. The subscription is kept for cancellation in onDestroy.
 */
package com.melmezo.cn.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.ContractData;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineContractActivity extends BaseActivity{
    private View error;
    private ScrollView fbscroll;
    /**
     * Replaced on every retry, so only the latest contract request is cancelled in onDestroy.
     */
    private Subscription contractSubscription;

    @Override
    protected void setContentView() {
        setContentView(R.layout.mine_contract);
        MelmeZoApp.getInstance().addActivity(MineContractActivity.this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);// 获取id
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(MineContractActivity.this)));
    }

    @Override
    protected void initView() {
        // All view setup is delegated to init, which relies on the layout inflated in
        // setContentView.
        init();
    }
    public void init(){
        fbscroll=(ScrollView)findViewById(R.id.fbscroll);
        error=findViewById(R.id.error);
        // Unlike the retry path, a missing network at startup also shows a toast before the error
        // view is displayed.
        if(NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
            fbscroll.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
            getContract();
        }else{
            MelmeZoApp.getToast();
            fbscroll.setVisibility(View.GONE);
            error.setVisibility(View.VISIBLE);
        }
        // The retry button lives inside the error view and repeats the same network check before
        // requesting again.
        error.findViewById(R.id.networkerrorbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
                    fbscroll.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                    getContract();
                }else{
                    MelmeZoApp.getToast();
                    fbscroll.setVisibility(View.GONE);
                    error.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    public void getContract(){
        // The stored user id is passed without checking it for emptiness, and the response code is
        // not inspected in onNext.
        contractSubscription = RetrofitHelper.getAppService().getContract(PreferencesManager.getString("UserId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContractData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged and the error view is shown. The image view keeps its previous content.
                        LogUtils.a(e);
                        fbscroll.setVisibility(View.GONE);
                        error.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(ContractData contractData) {
                        // Only the first record is used. Its path is appended directly to the
                        // stored BASEURL, so any needed separator must already be in one of the
                        // two strings.
                        if(contractData.getData().size()>0){
                            Glide.with(MineContractActivity.this)
                                    .load(PreferencesManager.getString("BASEURL")+contractData.getData().get(0).getElectronPath())
                                    .into(((ImageView)findViewById(R.id.contract_image)));
                        }else{
                           // With no records a toast is shown, and the image view keeps whatever
                           // it displayed before.
                           MelmeZoApp.getCustomToast("您目前还没有签约合同");
                        }
                    }
                });
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Null only if getContract never ran, which happens when the network was unavailable and
        // never retried.
        if (contractSubscription != null) {
            contractSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
