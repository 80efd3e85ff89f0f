/*
 * Lets the user bind a withdrawal bank card by entering the holder name, the card number and the
 * card's phone number. A text watcher groups the typed number in fours. On each change in length
 * past three characters it asks the card-check service which bank issued the card, shows the
 * matched name and keeps it in bankname. The add button checks the inputs, dims the screen and
 * runs the same check again; only a validated number is posted as JSON with the user id. A
 * code-200 answer moves on to the SMS code page with the phone number, and both back paths return
 * to the withdraw page.
 */
package com.melmezo.cn.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.google.gson.Gson;
import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.BankName;
import com.melmezo.cn.commonality.Screen_Adjust;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.AddBankCard;
import com.melmezo.cn.models.AddBank_Json;
import com.melmezo.cn.models.BankCardCheckout;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;

import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
* 绑定银行卡
* */
public class AddBankActivity extends BaseActivity {
    private EditText edit_name;
    private EditText edit_id_card;
    private EditText edit_deposit_bank;
    private EditText edit_bank_phone_number;

    /**
     * Set only when the bank lookup matches an entry in BankName.BankNameMap, cleared when the
     * lookup finds the number invalid or fails. checking() refuses to submit while this is empty.
     */
    private String bankname;
    /**
     * This is a TextView label that shows the matched bank, not an input; the card number itself
     * is typed into edit_deposit_bank.
     */
    private TextView edit_bank_card;

    private DataLoadingLayout mLoadingLayout;
    private RelativeLayout relativeLayout;
    /**
     * wload is the loading animation view, shown only while the submit requests run.
     */
    private View wload;
    /**
     * Built at field initialisation with this activity. It dims the window to 0.6 alpha during
     * submit and restores it to 1 afterwards.
     */
    private Screen_Adjust screen_adjust=new Screen_Adjust(this);
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back from here always reopens the withdraw page rather than relying on the back
                // stack, then finishes this page.
                ActivityUtils.startActivity(AddBankActivity.this, WithdrawDepositActivity.class);
                finish();
            }
        });

        mLoadingLayout = (DataLoadingLayout) findViewById(R.id.loading_layout);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_id_card = (EditText) findViewById(R.id.edit_id_card);
        edit_deposit_bank = (EditText) findViewById(R.id.edit_deposit_bank);
        edit_bank_phone_number = (EditText) findViewById(R.id.edit_bank_phone_number);
        edit_bank_card = (TextView) findViewById(R.id.edit_bank_card);

        relativeLayout = (RelativeLayout) findViewById(R.id.add_r);
        wload = findViewById(R.id.wload);

        // The card number is entered in edit_deposit_bank, so that field gets the grouping watcher
        // and the bank lookup.
        bankCardInput(edit_deposit_bank);

        findViewById(R.id.addbank_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline taps show the app's generic toast and never reach checking(), so no
                // dimming starts that would need undoing.
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    checking();
                } else {
                    MelmeZoApp.getToast();
                }
            }
        });
    }

    //验证
    public void checking() {
        // Checks run in the order name, card number, matched bank, and stop at the first that
        // fails, each with its own toast. The request chain starts only when all three pass.
        String name = edit_name.getText().toString().trim();
        if (EmptyUtils.isEmpty(name)) {
            MelmeZoApp.getCustomToast("姓名不能为空");
        } else {
            // Spaces inserted by the grouping watcher are removed, so "6222 0212" is checked and
            // sent as "62220212".
            String bankcard = edit_deposit_bank.getText().toString().trim().replaceAll(" ", "");
            if (EmptyUtils.isEmpty(bankcard)) {
                MelmeZoApp.getCustomToast("银行卡号不能为空");
            } else {
                // An empty bankname means no lookup from typing has matched a bank, so submit is
                // refused rather than sending a card without its bank name.
                if (EmptyUtils.isNotEmpty( bankname)) {
                    // Dimming is undone when the check or the add request answers or fails.
                    screen_adjust.backgroundAlpha(0.6f);//压暗
                    wload.setVisibility(View.VISIBLE);//显示动画
                    mLoadingLayout.setDataView(relativeLayout);
                    mLoadingLayout.loading();
                    getCheckBankCard(name,bankcard);
                } else {
                    MelmeZoApp.getCustomToast("因网络原因，未能匹配银行名称，请检查网络");
                }
            }
        }
    }

    //添加银行卡
    public void postAddBankCard(AddBank_Json addBank_json) {
        // The body is the Gson JSON of addBank_json, sent with a utf-8 JSON media type. The
        // request runs on the io scheduler and its callbacks on the main thread, so they can touch
        // views directly.
        Gson gson = new Gson();
        String s = gson.toJson(addBank_json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        RetrofitHelper.getAppService().postAddBankCard(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddBankCard>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request undoes the dimming and loading state before the toast,
                        // leaving the page usable for another try.
                        screen_adjust.backgroundAlpha(1f);
                        mLoadingLayout.loadSuccess();
                        wload.setVisibility(View.GONE);
                        MelmeZoApp.getCustomToast("添加银行卡失败");
                    }

                    @Override
                    public void onNext(AddBankCard addBankCard) {
                        // Dimming and loading end on any response. Only code 200 goes on to the
                        // bank phone's SMS check, which returns to the withdraw page.
                        screen_adjust.backgroundAlpha(1f);//解除压暗
                        mLoadingLayout.loadSuccess();
                        wload.setVisibility(View.GONE);
                        if (addBankCard.getCode() == 200) {
                            Bundle bundle = new Bundle();
                            // The phone number is read from the field again when the answer
                            // arrives, and passed to the code page as "phone_number".
                            bundle.putString("phone_number", edit_bank_phone_number.getText().toString().trim());
                            ActivityUtils.startActivity(bundle, AddBankActivity.this, Bind_BankCard_AuthCodeActivity.class);
                            finish();
                        }
                    }
                });
    }

    //银行卡监听
      public void bankCardInput(final EditText cardEt) {
        // The length is capped at 24, which is room for 20 digits plus the four group spaces the
        // watcher inserts.
        cardEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});

        cardEt.addTextChangedListener(new TextWatcher() {
            private CharSequence beforeChar;
            private char[] tempChar;
            char kongge = ' ';

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Takes a snapshot of the text before the edit. Its length is used to detect a
                // real change, and its space count to shift the cursor after regrouping. buffer is
                // emptied here so it holds only this edit's text.
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {

                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }

            }
            // These are instance fields of the watcher, shared by its three callbacks within one
            // edit, even though they are declared after beforeTextChanged.
            int beforeTextLength = 0;
            int onTextLength = 0;
            // isChanged marks an edit this watcher is reformatting. It stays true across the
            // setText in afterTextChanged, so the nested callbacks take the else branch, clear it
            // and do nothing.
            boolean isChanged = false;

            int location = 0;//记录光标的位置
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Only an edit that changes the length and leaves more than three characters is
                // regrouped and looked up. Replacing one digit with another keeps the length, so
                // that edit is left as typed.
                if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
                    isChanged = true;
                    String bankcard = s.toString().trim().replaceAll(" ", "");
                    if (EmptyUtils.isNotEmpty(bankcard)){
                        // Each qualifying keystroke starts a separate lookup, sending the number
                        // with its spaces stripped.
                        getCheckBankCard2(bankcard);
                    }
                    else {
                        // Reached when text longer than three characters holds only spaces,
                        // leaving nothing to look up.
                        MelmeZoApp.getCustomToast("请开启网络自动识别银行卡号");
                    }
                } else {
                    isChanged = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = cardEt.getSelectionEnd();
                    int index = 0;
                    // The first pass strips every space. The index advances only when no character
                    // was removed, so adjacent spaces are all caught.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == kongge) {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    // The second pass inserts a space at 4, 9, 14 and 19, and each insert shifts
                    // the rest right, giving groups of four. For example, "12345678" becomes "1234
                    // 5678". Sixteen digits give four groups with no trailing space, and 20 digits
                    // fill all 24 characters.
                    while (index < buffer.length()) {
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, kongge);
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // The cursor moves right by the number of spaces gained. Typing a fifth digit
                    // after "1234" goes from 0 to 1 space, so the cursor goes from 5 to 6 and
                    // lands after "1234 5". Losing spaces never moves it left.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // The cursor is clamped to the new text's bounds so setSelection gets a valid
                    // index.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText runs this watcher again. isChanged is still true at that point,
                    // which keeps the nested pass from reformatting or looking up again.
                    cardEt.setText(str);
                    Editable etable = cardEt.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });
    }

    //银行卡校验1
    public void getCheckBankCard(final String name, final String bankcard) {
        // Submit-time check, using the same service and arguments as the typing lookup. It reads
        // stat and the validated flag but not the bank, and relies on the bankname already set.
        RetrofitHelper.getCheckBankCard().getCheckBankCard("utf-8",bankcard,true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BankCardCheckout>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the loading state with no toast.
                        screen_adjust.backgroundAlpha(1f);
                        mLoadingLayout.loadSuccess();
                        wload.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(BankCardCheckout bankCardCheckout) {
                        // The chain continues only when stat is "ok" and the number is validated.
                        // Every other answer ends the loading state with the same failure toast.
                        if (bankCardCheckout.getStat().equals("ok")){
                            if(bankCardCheckout.isValidated()){
                                AddBank_Json addBank_json = new AddBank_Json();
                                // userId is set only when a non-empty value is stored in
                                // preferences; otherwise the field keeps AddBank_Json's default.
                                if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId")))
                                    addBank_json.userId = PreferencesManager.getString("UserId");
                                addBank_json.withdrawAccount = bankcard;
                                addBank_json.withdrawName = bankname;
                                addBank_json.withdrawUser = name;
                                postAddBankCard(addBank_json);
                            }else {
                                screen_adjust.backgroundAlpha(1f);
                                mLoadingLayout.loadSuccess();
                                wload.setVisibility(View.GONE);
                                MelmeZoApp.getCustomToast("卡号校验失败");
                            }
                        } else {
                            screen_adjust.backgroundAlpha(1f);
                            mLoadingLayout.loadSuccess();
                            wload.setVisibility(View.GONE);
                            MelmeZoApp.getCustomToast("卡号校验失败");
                        }
                    }
                });
    }

    //银行卡校验2
    public void getCheckBankCard2(final String bankcard) {
        // Lookup run from typing. It only updates the bank label and bankname, and never touches
        // the dimming or loading views.
        RetrofitHelper.getCheckBankCard().getCheckBankCard("utf-8",bankcard,true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BankCardCheckout>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request resets the label to its placeholder color and text and
                        // clears bankname, so submit is refused until a later lookup matches.
                        edit_bank_card.setTextColor(getResources().getColor(R.color.b9));
                        edit_bank_card.setText("请选择开户银行");
                        bankname = null;
                    }

                    @Override
                    public void onNext(BankCardCheckout bankCardCheckout) {
                        if (bankCardCheckout.getStat().equals("ok")){
                            if(bankCardCheckout.isValidated()){
                                // Scans BankNameMap, comparing the service's bank code to each
                                // key; a match sets the label and bankname to the mapped name. A
                                // stat other than "ok" changes neither.
                                Iterator<Map.Entry<String, String>> its = BankName.BankNameMap.entrySet().iterator();
                                Map.Entry<String, String> entry;
                                while (its.hasNext()) {
                                    entry = its.next();
                                    if (bankCardCheckout.getBank().equals(entry.getKey())) {
                                        edit_bank_card.setTextColor(getResources().getColor(R.color.countries_and_regions));
                                        edit_bank_card.setText(entry.getValue());
                                        bankname = entry.getValue();
                                    }
                                }
                            }else {
                                // An invalid number resets the label and bankname, so the bank of an
                                // earlier number cannot be submitted with this one.
                                edit_bank_card.setTextColor(getResources().getColor(R.color.b9));
                                edit_bank_card.setText("请选择开户银行");
                                bankname = null;
                            }
                        }
                    }
                });
    }

    @Override
    protected void setContentView() {
        // Registers the activity with the app after inflating the layout. It then sizes the
        // status_bar_fix placeholder to the status bar height, so content starts below the bar.
        setContentView(R.layout.addbank);
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,StatusBarHeight.getStateBarHeight(this)));

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        /**
         * 监听物理返回键
         * */
        if (keyCode==event.KEYCODE_BACK){
            // Hardware back on key-up acts like the on-screen back, reopening the withdraw page
            // and finishing this one; super still receives the event.
            ActivityUtils.startActivity(this,WithdrawDepositActivity.class);
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }
}
