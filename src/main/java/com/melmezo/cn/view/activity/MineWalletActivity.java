/*
 * Shows the wallet: the balance, a coupon fund total and a withdraw button. It is a plain Activity
 * and sets up its own transparent, light-mode status bar before inflating the layout. init wires
 * the click targets and either loads wallet data or shows the error view with a retry button.
 * getUserWallect stores the parsed balance in a field that the withdraw click later checks.
 * onRestart reloads the data each time the user comes back to this screen.
 */
package com.melmezo.cn.view.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.models.UserWallectData;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.ConvertUtil;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.util.StatusBarUtil;
import com.melmezo.cn.view.MelmeZoApp;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineWalletActivity extends Activity implements View.OnClickListener{
    private TextView mine_wallet_account_balance;
    private TextView voucher_count;
    private Button tixian_btn;
    /**
     * Starts at 0.00 and is overwritten only when the server returns a non-empty purse value.
     * Otherwise it keeps its previous value, which gates the withdraw button.
     */
    private double balance=0.00;
    private   View error;

    private RelativeLayout rrr;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made transparent and switched to light mode before setContentView, so
        // the layout is drawn under it.
        StatusBarUtil.transparencyBar(this,0);
        StatusBarUtil.StatusBarLightMode(this);
        setContentView(R.layout.mine_wallet);
        MelmeZoApp.getInstance().addActivity(MineWalletActivity.this);
        init();
    }
    public void init(){
         rrr =(RelativeLayout) findViewById(R.id.rrr);
         error=findViewById(R.id.error);
        mine_wallet_account_balance=(TextView)findViewById(R.id.mine_wallet_account_balance);
        TextView mine_wallet_detail=(TextView)findViewById(R.id.wallet_detail);
        voucher_count=(TextView)findViewById(R.id.voucher_count);
        RelativeLayout wallet_r2=(RelativeLayout)findViewById(R.id.wallet_r2);
        tixian_btn=(Button)this.findViewById(R.id.tixian_btn);

        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mine_wallet_detail.setOnClickListener(this);
        wallet_r2.setOnClickListener(this);
        tixian_btn.setOnClickListener(this);
        // Chooses between the wallet content and the error view; the retry listener below repeats
        // the same choice.
        if( NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
            error.setVisibility(View.GONE);
            rrr.setVisibility(View.VISIBLE);
            getUserWallect();
        }else{
            error.setVisibility(View.VISIBLE);
            rrr.setVisibility(View.GONE);
        }
        error.findViewById(R.id.networkerrorbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
                    error.setVisibility(View.GONE);
                    rrr.setVisibility(View.VISIBLE);
                    getUserWallect();
                }else{
                    MelmeZoApp.getToast();
                    error.setVisibility(View.VISIBLE);
                    rrr.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        // One listener serves the withdraw button, the detail link and the coupon row, dispatched
        // by view id.
        switch (view.getId()){
            case R.id.tixian_btn:
                // Withdrawal opens only for a positive balance; a zero or negative balance does
                // nothing.
                if(balance>0){
                    ActivityUtils.startActivity(MineWalletActivity.this,WithdrawDepositActivity.class);
                }else   if(balance==0){
                     // 没有提现金额
                }
                break;
            case R.id.wallet_detail:
                ActivityUtils.startActivity(MineWalletActivity.this,MineBalanceActivity.class);

                break;
            case R.id.wallet_r2:
                ActivityUtils.startActivity(MineWalletActivity.this,MineCouponActivity.class);
                break;
         }
    }
    public void getUserWallect(){
        // No stored user id means no request, so the views keep their layout defaults.
        if(EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))){
            RetrofitHelper.getAppService().getUserWallect(PreferencesManager.getString("UserId"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserWallectData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            error.setVisibility(View.VISIBLE);
                            rrr.setVisibility(View.GONE);
                        }
                        // setBackground needs API 16, hence the JELLY_BEAN requirement on this
                        // callback.
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onNext(UserWallectData userWallectData) {
                            if(userWallectData.getCode()==200){
                                String paurse=userWallectData.getData().getPaurse();
                                if(EmptyUtils.isNotEmpty(paurse)){
                                    // Parsing is delegated to ConvertUtil; the result alone
                                    // decides the button background and whether withdrawal opens.
                                    balance= ConvertUtil.convertToDouble(paurse);
                                }
                                // A positive balance uses replace2 and exactly zero uses replace6;
                                // a negative balance leaves the background unchanged.
                                if(balance>0){
                                    tixian_btn.setBackground(getResources().getDrawable(R.drawable.replace2));
                                }else  if(balance==0){
                                    tixian_btn.setBackground(getResources().getDrawable(R.drawable.replace6));
                                }
                                // Concatenation uses Java's double-to-string form, so a balance of
                                // 0.00 is shown as "0.0".
                                mine_wallet_account_balance.setText(""+balance);
                                // The fund string is shown with a ￥ prefix, or as ￥0 when it is
                                // null or empty.
                                if(EmptyUtils.isEmpty(userWallectData.getData().getFund())){
                                    voucher_count.setText("￥0");
                                }else{
                                    voucher_count.setText("￥"+userWallectData.getData().getFund());
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the wallet when returning, for example from withdrawal. No network check is
        // made here, so a failure goes through onError to the error view.
        getUserWallect();

    }
}
