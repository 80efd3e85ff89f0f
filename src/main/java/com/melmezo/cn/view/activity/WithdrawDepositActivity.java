/*
 * Drives the withdrawal screen through a chain of requests. load checks the network, then
 * getIfbindcard asks about a bound card, and only when one is bound does getUserWallectDeposit
 * fill in the card and balance. The bindcard flag and bankName set by these replies are shared
 * with the button handler. It either opens AddBankActivity or, after checking the typed amount and
 * the network, calls postUserWithdraw. A successful withdrawal opens WithDrawResultActivity with
 * the bank name and amount and closes this screen.
 */
package com.melmezo.cn.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.Ifbindcard;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.UserWallectDeposit;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.ConvertUtil;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提现. Asks whether the user has bound a bank card. With a card it shows the card and the balance that
 * can be withdrawn, and the button sends the amount typed; a withdrawal leads to
 * WithDrawResultActivity. Without a card the button leads to AddBankActivity, which comes back
 * here once a card is added.
 */
public class WithdrawDepositActivity extends BaseActivity {
    private TextView withdraw_bank;
    private TextView withdraw_balance;
    private EditText withdraw_money;
    private Button withdraw_btn;
    private View withdraw_content;
    private View error;
    /**
     * False until getIfbindcard gets a code-200 reply; the button reads it to choose between
     * adding a card and withdrawing.
     */
    private boolean bindcard;
    /**
     * Set only by getUserWallectDeposit; postUserWithdraw uses it in the withdrawal's description
     * and passes it to the result screen.
     */
    private String bankName;

    @Override
    protected void setContentView() {
        setContentView(R.layout.withdraw_deposit);
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this)));
    }

    @Override
    protected void initView() {
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        withdraw_bank = (TextView) findViewById(R.id.withdraw_bank);
        withdraw_balance = (TextView) findViewById(R.id.withdraw_balance);
        withdraw_money = (EditText) findViewById(R.id.withdraw_money);
        withdraw_btn = (Button) findViewById(R.id.withdraw_btn);
        withdraw_content = findViewById(R.id.withdraw_content);
        error = findViewById(R.id.error);
        // The button stays disabled until the server has said whether a card is bound.
        withdraw_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen finishes, so coming back to it from AddBankActivity runs load again
                // in a new instance.
                if (!bindcard) {
                    ActivityUtils.startActivity(WithdrawDepositActivity.this, AddBankActivity.class);
                    finish();
                } else if (EmptyUtils.isEmpty(withdraw_money.getText().toString().trim())) {
                    MelmeZoApp.getCustomToast("请输入提现金额");
                } else if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    postUserWithdraw(withdraw_money.getText().toString().trim());
                } else {
                    MelmeZoApp.getToast();
                }
            }
        });
        // The first load happens as the views are set up; the retry button of the error view
        // repeats it.
        load();
        error.findViewById(R.id.networkerrorbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                load();
            }
        });
    }

    /**
     * Switches between the error view and the content by network state. Only when online does it
     * request the card state, so offline no request is made and the button keeps its layout state.
     */
    private void load() {
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            error.setVisibility(View.GONE);
            withdraw_content.setVisibility(View.VISIBLE);
            getIfbindcard();
        } else {
            MelmeZoApp.getToast();
            error.setVisibility(View.VISIBLE);
            withdraw_content.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    public void getIfbindcard() {
        RetrofitHelper.getAppService().getIfbindcard(PreferencesManager.getString("UserId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Ifbindcard>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed check only shows the network toast, and the button is not
                        // enabled by this reply.
                        MelmeZoApp.getToast();
                    }

                    @Override
                    public void onNext(Ifbindcard ifbindcard) {
                        // Any code other than 200 is ignored, leaving the button and texts as they
                        // were.
                        if (ifbindcard.getCode() == 200) {
                            bindcard = ifbindcard.getData().isBindcard();
                            withdraw_btn.setEnabled(true);
                            if (bindcard) {
                                getUserWallectDeposit();
                            } else {
                                withdraw_bank.setText("您还没有绑定银行卡");
                                withdraw_btn.setText("添加银行卡");
                            }
                        }
                    }
                });
    }

    public void getUserWallectDeposit() {
        RetrofitHelper.getAppService().getUserWallectDeposit(PreferencesManager.getString("UserId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserWallectDeposit>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MelmeZoApp.getToast();
                    }

                    @Override
                    public void onNext(UserWallectDeposit deposit) {
                        // With code 200 the bank text becomes the name, two spaces and the
                        // account, and the balance reads "可提现余额 ￥" followed by getPaurse's value.
                        if (deposit.getCode() == 200) {
                            bankName = deposit.getData().getWithdrawName();
                            withdraw_bank.setText(bankName + "  " + deposit.getData().getWithdrawAccount());
                            withdraw_balance.setText("可提现余额 ￥" + deposit.getData().getPaurse());
                        }
                    }
                });
    }

    public void postUserWithdraw(final String money) {
        // ConvertUtil turns the typed text into a double for the request, while the description
        // joins "提现到" with bankName.
        RetrofitHelper.getAppService().postUserWithdraw(PreferencesManager.getString("UserId"),
                ConvertUtil.convertToDouble(money), "提现到" + bankName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MelmeZoApp.getToast();
                    }

                    @Override
                    public void onNext(NoteAuth_Code result) {
                        if (result.code == 200) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bankName", bankName);
                            // The result screen gets the amount as typed, not the converted
                            // double: typing "50.5" gives "￥50.5".
                            bundle.putString("usable_balance", "￥" + money);
                            ActivityUtils.startActivity(bundle, WithdrawDepositActivity.this, WithDrawResultActivity.class);
                            finish();
                        } else {
                            // On any other code the server's message is shown and the screen stays
                            // open with the amount still typed.
                            MelmeZoApp.getCustomToast(result.message);
                        }
                    }
                });
    }
}
