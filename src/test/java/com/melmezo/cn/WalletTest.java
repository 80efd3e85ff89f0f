/*
 * Robolectric tests that drive the wallet screens (balance, balance history, withdrawal, adding a
 * bank card and confirming its phone by SMS code) against the server from AppTestSupport.server(),
 * then check both the views and the server's JSON state. Each test logs in as a seeded user,
 * builds an activity, waits for its views to fill, acts on them and checks the next started
 * activity or a toast. Expected values are read from the state object where they can be, so the
 * tests follow the seed data rather than fixed amounts. The helpers at the end read that state
 * under its lock, take copies of rows, and read view text and started intents.
 */
package com.melmezo.cn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.view.activity.AddBankActivity;
import com.melmezo.cn.view.activity.Bind_BankCard_AuthCodeActivity;
import com.melmezo.cn.view.activity.MineBalanceActivity;
import com.melmezo.cn.view.activity.MineWalletActivity;
import com.melmezo.cn.view.activity.WithDrawResultActivity;
import com.melmezo.cn.view.activity.WithdrawDepositActivity;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet and its balance history, a withdrawal, adding a bank card (its bank looked
 * up from the card number) and verifying the bank phone by SMS code, against the stand-in server.
 * Seed (wallet.json): user 1 has a balance and two cards, user 2 nothing, user 3 a balance and
 * two balance records but no card.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        // Called before every test, ahead of any login or activity build.
        AppTestSupport.server();
    }

    @Test
    public void walletShowsTheBalanceAndOpensHistoryAndWithdraw() {
        AppTestSupport.login("1");
        MineWalletActivity activity = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.mine_wallet_account_balance);
        // The seed value goes through Double.parseDouble and string concatenation, so a stored
        // "300" is expected on screen as "300.0", in the same way user 2's zero shows as "0.0"
        // below.
        String expected = "" + Double.parseDouble(str(row("wallets", "1"), "paurse"));
        AppTestSupport.waitFor(() -> expected.equals(balance.getText().toString()));
        assertEquals("￥300", text(activity.findViewById(R.id.voucher_count)));

        // Each started(activity) call takes the next queued intent from Robolectric, so the two
        // clicks are checked in the order they were made.
        activity.findViewById(R.id.wallet_detail).performClick();
        assertEquals(MineBalanceActivity.class.getName(), started(activity));
        activity.findViewById(R.id.tixian_btn).performClick();
        assertEquals(WithdrawDepositActivity.class.getName(), started(activity));
    }

    @Test
    public void zeroBalanceOpensNoWithdrawal() {
        AppTestSupport.login("2");
        MineWalletActivity activity = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        AppTestSupport.waitFor(() -> "￥0".equals(text(activity.findViewById(R.id.voucher_count))));
        assertEquals("0.0", text(activity.findViewById(R.id.mine_wallet_account_balance)));
        activity.findViewById(R.id.tixian_btn).performClick();
        // A null next intent shows that the click with a zero balance started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void balanceHistoryListsTheRecordsNewestFirst() {
        AppTestSupport.login("3");
        MineBalanceActivity activity = Robolectric.buildActivity(MineBalanceActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.balance_list);
        AppTestSupport.waitFor(() -> list.getAdapter() != null);
        // User 3 is seeded with exactly two balance records, and the first adapter row must be the
        // newer withdrawal.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("提现到招商银行", text(first.findViewById(R.id.balance_note)));
        assertEquals("-12.00", text(first.findViewById(R.id.balance_money)));
        assertEquals("+100.00", text(list.getAdapter().getView(1, null, list).findViewById(R.id.balance_money)));
    }

    @Test
    public void emptyBalanceHistorySaysSo() {
        AppTestSupport.login("2");
        MineBalanceActivity activity = Robolectric.buildActivity(MineBalanceActivity.class).setup().get();
        AppTestSupport.waitFor(() -> "您目前还没有余额明细".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter stays null when there are no records, so the empty case shows only the
        // toast.
        assertNull(((ListView) activity.findViewById(R.id.balance_list)).getAdapter());
    }

    @Test
    public void withdrawalTakesTheMoneyAndShowsTheResult() {
        AppTestSupport.login("1");
        WithdrawDepositActivity activity = Robolectric.buildActivity(WithdrawDepositActivity.class).setup().get();
        TextView bank = activity.findViewById(R.id.withdraw_bank);
        AppTestSupport.waitFor(() -> text(bank).startsWith("中国工商银行"));
        assertEquals("中国工商银行  **** 3445", text(bank));
        // The balance is read after the page has loaded but before the click, so the later check
        // compares against the server's value at that moment.
        BigDecimal before = new BigDecimal(str(row("wallets", "1"), "paurse"));

        ((EditText) activity.findViewById(R.id.withdraw_money)).setText("100");
        activity.findViewById(R.id.withdraw_btn).performClick();
        // The activity finishes once it has started the result page, so by this point the intent
        // is queued and the server has been updated.
        AppTestSupport.waitFor(activity::isFinishing);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithDrawResultActivity.class.getName(), result.getComponent().getClassName());
        // compareTo is used instead of equals because BigDecimal equals also compares scale:
        // 200.00 and 200 are equal by compareTo but not by equals.
        assertEquals(0, before.subtract(new BigDecimal("100")).compareTo(new BigDecimal(str(row("wallets", "1"), "paurse"))));

        // The result page is built from the captured intent, so it shows the extras that the
        // withdrawal passed to it.
        WithDrawResultActivity shown = Robolectric.buildActivity(WithDrawResultActivity.class, result).setup().get();
        assertEquals("中国工商银行", text(shown.findViewById(R.id.result_t4)));
        assertEquals("￥100", text(shown.findViewById(R.id.result_t5)));
    }

    @Test
    public void withdrawalOverTheBalanceIsRefused() {
        AppTestSupport.login("1");
        WithdrawDepositActivity activity = Robolectric.buildActivity(WithdrawDepositActivity.class).setup().get();
        // The amount is typed only after the button is enabled, so the click is not made on a page
        // that is still loading.
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.withdraw_btn).isEnabled());
        String before = str(row("wallets", "1"), "paurse");
        ((EditText) activity.findViewById(R.id.withdraw_money)).setText("99999");
        activity.findViewById(R.id.withdraw_btn).performClick();
        AppTestSupport.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The balance string is unchanged, which shows the refused withdrawal did not reach the
        // stored wallet.
        assertEquals(before, str(row("wallets", "1"), "paurse"));
    }

    @Test
    public void withNoCardTheButtonLeadsToAddingOne() {
        AppTestSupport.login("2");
        WithdrawDepositActivity activity = Robolectric.buildActivity(WithdrawDepositActivity.class).setup().get();
        TextView button = activity.findViewById(R.id.withdraw_btn);
        AppTestSupport.waitFor(button::isEnabled);
        assertEquals("添加银行卡", text(button));
        button.performClick();
        assertEquals(AddBankActivity.class.getName(), started(activity));
        // After starting the add-card page, the withdrawal page closes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addedCardGetsTheBankOfItsNumberAndItsPhoneIsVerifiedBySms() {
        AppTestSupport.login("3");
        AddBankActivity activity = Robolectric.buildActivity(AddBankActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_name)).setText("测试三");
        EditText card = activity.findViewById(R.id.edit_deposit_bank);
        card.setText("6228480010012345678");
        // The field regroups digits in fours as they are typed, so 19 digits become four groups of
        // four and one group of three.
        assertEquals("6228 4800 1001 2345 678", text(card));
        TextView bank = activity.findViewById(R.id.edit_bank_card);
        AppTestSupport.waitFor(() -> "中国农业银行".equals(text(bank)));

        ((EditText) activity.findViewById(R.id.edit_bank_phone_number)).setText("13900000061");
        activity.findViewById(R.id.addbank_btn).performClick();
        AppTestSupport.waitFor(activity::isFinishing);
        // User 3 had no card in the seed, so the last matching row can only be the card this test
        // added.
        JsonObject added = row("bankCards", "3");
        assertEquals("6228480010012345678", str(added, "withdrawAccount"));
        assertEquals("中国农业银行", str(added, "withdrawName"));
        assertEquals("测试三", str(added, "withdrawUser"));

        // the bank phone's SMS check, then the withdraw page
        Intent next = shadowOf(activity).getNextStartedActivity();
        // After the card is saved, the add-card page hands the phone number on to the SMS page.
        assertEquals(Bind_BankCard_AuthCodeActivity.class.getName(), next.getComponent().getClassName());
        Bind_BankCard_AuthCodeActivity bind = Robolectric.buildActivity(Bind_BankCard_AuthCodeActivity.class, next).setup().get();
        assertEquals("13900000061，请按提示操作。", text(bind.findViewById(R.id.bind_bank_phone_number)));
        ((EditText) bind.findViewById(R.id.bind_code)).setText(sentCode("13900000061"));
        bind.findViewById(R.id.bind_btn).performClick();
        AppTestSupport.waitFor(bind::isFinishing);
        assertEquals(WithdrawDepositActivity.class.getName(), started(bind));
        // The phone is stored on the card row only after the code is accepted.
        assertEquals("13900000061", str(row("bankCards", "3"), "phone"));
    }

    @Test
    public void cardWithoutANameIsRefused() {
        AppTestSupport.login("3");
        AddBankActivity activity = Robolectric.buildActivity(AddBankActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_deposit_bank)).setText("6228480010012345678");
        activity.findViewById(R.id.addbank_btn).performClick();
        // The toast is checked without waiting because the empty-name check runs directly in the
        // click, before any request is made.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bankOfAnEarlierNumberIsNotSubmitted() {
        AppTestSupport.login("2");
        AddBankActivity activity = Robolectric.buildActivity(AddBankActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_name)).setText("测试二");
        EditText card = activity.findViewById(R.id.edit_deposit_bank);
        TextView bank = activity.findViewById(R.id.edit_bank_card);
        card.setText("6222020200112233445");
        AppTestSupport.waitFor(() -> "中国工商银行".equals(text(bank)));
        card.setText("6222");
        // Shortening the number resets the bank label to its prompt, so the bank of the earlier
        // number does not remain.
        AppTestSupport.waitFor(() -> "请选择开户银行".equals(text(bank)));
        // a valid number of a bank the app's list does not name
        card.setText("6250260010012345");

        activity.findViewById(R.id.addbank_btn).performClick();
        // The submit is refused because no bank name is matched for the current number, and no
        // card row is written for user 2.
        assertEquals("因网络原因，未能匹配银行名称，请检查网络", ShadowToast.getTextOfLatestToast());
        assertNull(row("bankCards", "2"));
    }

    @Test
    public void failedCardCheckGivesTheFormBack() {
        AppTestSupport.login("2");
        AddBankActivity activity = Robolectric.buildActivity(AddBankActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_name)).setText("测试二");
        EditText card = activity.findViewById(R.id.edit_deposit_bank);
        card.setText("6222020200112233445");
        AppTestSupport.waitFor(() -> "中国工商银行".equals(text(activity.findViewById(R.id.edit_bank_card))));
        // same length, so no new lookup while typing: only the check on submit sees the number
        card.setText("1111 0202 0011 2233 445");

        activity.findViewById(R.id.addbank_btn).performClick();
        AppTestSupport.waitFor(() -> "卡号校验失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed check the form is shown again and the window is back to full opacity.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_r).getVisibility());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
        assertNull(row("bankCards", "2"));
    }

    @Test
    public void bankPhoneWithAWrongCodeIsRefused() {
        AppTestSupport.login("1");
        Bind_BankCard_AuthCodeActivity activity = startBind("13900000062");
        String code = sentCode("13900000062");
        ((EditText) activity.findViewById(R.id.bind_code)).setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.bind_btn).performClick();
        AppTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the page open with nothing started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Opens the SMS page directly with a phone extra, which skips the add-card flow, and checks
     * that the phone appears in the prompt.
     */
    private static Bind_BankCard_AuthCodeActivity startBind(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Bind_BankCard_AuthCodeActivity.class)
                .putExtra("phone_number", phone);
        Bind_BankCard_AuthCodeActivity activity = Robolectric.buildActivity(Bind_BankCard_AuthCodeActivity.class, intent).setup().get();
        assertEquals(phone + "，请按提示操作。", text(activity.findViewById(R.id.bind_bank_phone_number)));
        return activity;
    }

    /** The SMS code the stand-in sent to the phone, once it has. */
    private static String sentCode(String phone) {
        // The code appears in the state only after the page has asked the server to send it, so
        // the test waits until one exists for this phone.
        AppTestSupport.waitFor(() -> code(phone) != null);
        return code(phone);
    }

    private static String code(String phone) {
        JsonObject state = AppTestSupport.server().state();
        // The read holds the lock on the shared state object, so it does not interleave with other
        // code that synchronizes on the same object.
        synchronized (state) {
            // Null is returned when there is no smsCodes object yet or no entry for the phone,
            // which is the condition sentCode waits on.
            return state.has("smsCodes") ? str(state.getAsJsonObject("smsCodes"), phone) : null;
        }
    }

    /** The last row of the stand-in's list whose userId is the user's, or null. */
    private static JsonObject row(String list, String userId) {
        JsonObject state = AppTestSupport.server().state();
        synchronized (state) {
            JsonObject last = null;
            for (JsonElement e : state.getAsJsonArray(list)) {
                // Later matches overwrite earlier ones, so the most recently appended row wins,
                // and the deep copy gives the caller a snapshot that later server changes cannot
                // alter.
                if (userId.equals(str(e.getAsJsonObject(), "userId"))) last = e.getAsJsonObject().deepCopy();
            }
            return last;
        }
    }

    private static String str(JsonObject o, String name) {
        // A missing key and a JSON null both give null, and a number is returned as its text,
        // which is how paurse and userId are compared.
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static String text(View view) {
        // EditText and the buttons are TextView subclasses, so one cast covers every view the
        // tests read.
        return ((TextView) view).getText().toString();
    }

    private static String started(Activity activity) {
        // This takes the next started intent off Robolectric's queue, so a second call returns the
        // intent after it.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
