/*
 * Drives the account screens under Robolectric, end to end against the server that AppTestSupport
 * provides. Each test builds activities with setup() and clicks views. It follows navigation by
 * taking the next started intent from the shadow and building the target activity from it, which
 * start checks by class name. Server replies arrive asynchronously, so results are awaited with
 * AppTestSupport.waitFor, while tab switches and timers run by idling the main looper. The private
 * helpers read or change the server's JSON state (SMS codes, users, third-party bindings) while
 * holding its lock.
 */
package com.melmezo.cn;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.AboutUsActivity;
import com.melmezo.cn.view.activity.AuthCodeActivity;
import com.melmezo.cn.view.activity.DesSchemeActivity;
import com.melmezo.cn.view.activity.FinishOrderActivity;
import com.melmezo.cn.view.activity.Finish_DyActivity;
import com.melmezo.cn.view.activity.FirstPageActivity;
import com.melmezo.cn.view.activity.FreeOfferActivity;
import com.melmezo.cn.view.activity.MainActivity;
import com.melmezo.cn.view.activity.MessageCentreActivity;
import com.melmezo.cn.view.activity.MineCollectActivity;
import com.melmezo.cn.view.activity.MineContractActivity;
import com.melmezo.cn.view.activity.MineWalletActivity;
import com.melmezo.cn.view.activity.OtherLoginActivity;
import com.melmezo.cn.view.activity.PersonalDataActivity;
import com.melmezo.cn.view.activity.ProblemActivity;
import com.melmezo.cn.view.activity.RegisterActivity;
import com.melmezo.cn.view.activity.Sales_Service;
import com.melmezo.cn.view.activity.SettingsActivity;
import com.melmezo.cn.view.activity.Share_MakeMoneyActivity;
import com.melmezo.cn.view.activity.StyList_Referee;
import com.melmezo.cn.view.activity.im.ChitChatActivity;
import com.melmezo.cn.view.activity.store.Store_Mine_Zhucai;
import com.melmezo.cn.view.fragment.CaseFragment;
import com.melmezo.cn.view.fragment.FinishBroadCastFragment;
import com.melmezo.cn.view.fragment.MineFragment;
import com.melmezo.cn.view.fragment.NewHome;
import com.melmezo.cn.view.new_shop.New_Shop;
import com.melmezo.cn.view.new_shop.activity.order.NewOrder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.signature.StringSignature;
import com.kyleduo.switchbutton.SwitchButton;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melmezo.cn.AppTestSupport.smsCode;
import static com.melmezo.cn.AppTestSupport.text;

/**
 * MainActivity and its five tabs, logging in or registering by phone and SMS
 * code from the Mine tab, WeChat login and binding a phone to WeChat, the Mine summary and its
 * entries, and Settings (log out, clear the cache, the push switch), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs before each test, so every test has the server whose state the helpers below read.
     */
    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    // ---- logging in ----

    @Test
    public void logInByPhoneAndSmsCodeFromTheMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // main_line4 is the tab that shows MineFragment, as theFiveTabsShowTheirFragments checks.
        tab(main, R.id.main_line4);
        // Nobody is logged in yet, so the logged-out panel shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.unloginmine).getVisibility());
        main.findViewById(R.id.unlogin_rel).performClick();
        FirstPageActivity first = start(main, FirstPageActivity.class);

        first.findViewById(R.id.other_login).performClick();
        OtherLoginActivity login = start(first, OtherLoginActivity.class);
        ((EditText) login.findViewById(R.id.log_in_phone_number)).setText("13800000040");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请注意查收验证码", ShadowToast.getTextOfLatestToast());
        // The login screen closes itself once it hands over to the code screen.
        assertTrue(login.isFinishing());
        AuthCodeActivity code = start(login, AuthCodeActivity.class);

        // Waits for the server to record the code, types it, and waits until the screen finishes.
        enterCode(code, "13800000040");
        Intent back = shadowOf(code).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(code.isFinishing());
        // The server's account for this number has id 40.
        assertEquals("40", PreferencesManager.getString("UserId"));

        // A fresh MainActivity built from the returned intent shows the logged-in Mine tab.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        tab(again, R.id.main_line4);
        assertEquals(View.GONE, again.findViewById(R.id.unloginmine).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.mine_scrollew).getVisibility());
    }

    @Test
    public void registerANewPhone() {
        FirstPageActivity first = Robolectric.buildActivity(FirstPageActivity.class).setup().get();
        first.findViewById(R.id.new_login).performClick();
        RegisterActivity register = start(first, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.register_phone_number)).setText("13900001001");
        register.findViewById(R.id.register_btn).performClick();
        AuthCodeActivity code = start(register, AuthCodeActivity.class);
        // The code screen echoes the phone number it was given.
        assertEquals("13900001001", ((TextView) code.findViewById(R.id.auth_code_text2)).getText().toString());

        enterCode(code, "13900001001");
        // userByPhone fails the test if no account exists, so this also proves the account was
        // created.
        JsonObject user = userByPhone("13900001001");
        assertEquals(user.get("id").getAsString(), PreferencesManager.getString("UserId"));
        assertEquals(MainActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrBadPhoneIsRefusedOnLogin() {
        OtherLoginActivity login = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.log_in_phone_number)).setText("1380000000");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("您输入的手机号有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyOrBadPhoneIsRefusedOnRegister() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_phone_number)).setText("   ");
        register.findViewById(R.id.register_btn).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.register_phone_number)).setText("23800000002");
        register.findViewById(R.id.register_btn).performClick();
        assertEquals("您输入的手机号有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void emptyCodeIsRefused() {
        // Opens the code screen directly with the phone extra and waits until the server holds a
        // code for it.
        AuthCodeActivity code = codeScreen("13900001002");
        ((EditText) code.findViewById(R.id.auth_code_enittext)).setText("  ");
        code.findViewById(R.id.auth_code_btn).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(code).getNextStartedActivity());
        assertEquals("", PreferencesManager.getString("UserId"));
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        AuthCodeActivity code = codeScreen("13900001003");
        String sent = smsCode("13900001003");
        ((EditText) code.findViewById(R.id.auth_code_enittext)).setText(sent.equals("000000") ? "111111" : "000000");
        code.findViewById(R.id.auth_code_btn).performClick();
        // The server's refusal arrives asynchronously, so the test waits for its toast.
        AppTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isFinishing());
        assertEquals("", PreferencesManager.getString("UserId"));
    }

    @Test
    public void resendTheCodeOnceTheCountdownEnds() {
        AuthCodeActivity code = codeScreen("13900001004");
        TextView again = code.findViewById(R.id.again_getcode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds into the countdown, the resend text can't be clicked.
        assertFalse(again.isClickable());
        // Sixty more seconds, 62 in all, lets the countdown run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", again.getText().toString());
        // Clears the recorded code, so the wait below passes only once the resend has stored a new
        // one.
        clearSmsCode("13900001004");
        again.performClick();
        AppTestSupport.waitFor(() -> smsCode("13900001004") != null);
        enterCode(code, "13900001004");
        assertEquals(userByPhone("13900001004").get("id").getAsString(), PreferencesManager.getString("UserId"));
    }

    // ---- WeChat ----

    @Test
    public void weChatLoginAnswersWithTheSignInError() {
        FirstPageActivity first = Robolectric.buildActivity(FirstPageActivity.class).setup().get();
        first.findViewById(R.id.wechat_btn).performClick();
        // The loading view shows while the sign-in runs.
        assertEquals(View.VISIBLE, first.findViewById(R.id.wload).getVisibility());
        // Moves the main looper's clock past the sign-in's delays before waiting for the failure
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        AppTestSupport.waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(first).getNextStartedActivity());
        assertEquals("", PreferencesManager.getString("UserId"));
    }

    @Test
    public void bindAPhoneForWeChat() {
        // what the WeChat sign-in stored before the server asked for a phone (code -2)
        PreferencesManager.putString("unionid", "wx-unionid-0101");
        // This name should become the new account's name once the phone is bound.
        PreferencesManager.putString("newName", "微信用户");
        // The WeChat extra switches the login screen into binding mode, as the title checked below
        // shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherLoginActivity.class).putExtra("WeChat", "WeChat");
        OtherLoginActivity login = Robolectric.buildActivity(OtherLoginActivity.class, intent).setup().get();
        assertEquals("绑定手机号", ((TextView) login.findViewById(R.id.login_t)).getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.r1).getVisibility());
        ((EditText) login.findViewById(R.id.log_in_phone_number)).setText("13900001005");
        login.findViewById(R.id.login_btn).performClick();
        AuthCodeActivity code = start(login, AuthCodeActivity.class);
        // The code screen's confirm button also reads as binding.
        assertEquals("绑定手机号", ((TextView) code.findViewById(R.id.auth_code_btn)).getText().toString());

        enterCode(code, "13900001005");
        JsonObject user = userByPhone("13900001005");
        assertEquals("微信用户", user.get("name").getAsString());
        assertEquals(user.get("id").getAsString(), PreferencesManager.getString("UserId"));
        assertEquals("13900001005", PreferencesManager.getString("phone"));
        // The WeChat binding must point at the account created for this phone.
        assertEquals(user.get("id").getAsString(), boundUser("wx-unionid-0101"));
    }

    // ---- MainActivity ----

    @Test
    public void theFiveTabsShowTheirFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the first fragment transaction run before checking the shown tab.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof NewHome);
        tab(main, R.id.main_line2);
        assertTrue(shown(main) instanceof CaseFragment);
        tab(main, R.id.main_line3);
        assertTrue(shown(main) instanceof New_Shop);
        tab(main, R.id.main_line4);
        assertTrue(shown(main) instanceof MineFragment);
        tab(main, R.id.main_line5);
        assertTrue(shown(main) instanceof FinishBroadCastFragment);
        // Kept to check that coming back to this tab shows the same fragment instance, not a new
        // one.
        Fragment broadcast = shown(main);
        tab(main, R.id.main_line1);
        assertTrue(shown(main) instanceof NewHome);
        tab(main, R.id.main_line5);
        assertTrue(broadcast == shown(main));
    }

    @Test
    public void exitByTwoBackPressesWithinASecond() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // the app reads the wall clock
        Thread.sleep(1100);
        // Resetting the toast makes the next assertion see a newly shown toast.
        ShadowToast.reset();
        // More than a second after the first press, this press counts as a first press again.
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Within a second of the previous press, this one finishes the screen.
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aClosedScreenIsNoLongerKeptForExit() throws Exception {
        ActivityController<ProblemActivity> problem = Robolectric.buildActivity(ProblemActivity.class).setup();
        // Reflection reads MelmeZoApp's private activityList, where open screens are kept for
        // exit.
        Field field = MelmeZoApp.class.getDeclaredField("activityList");
        field.setAccessible(true);
        List<?> open = (List<?>) field.get(MelmeZoApp.getInstance());
        assertTrue(open.contains(problem.get()));
        // Destroying the screen must take it off that list.
        problem.pause().stop().destroy();
        assertFalse(open.contains(problem.get()));
    }

    // ---- Mine ----

    @Test
    public void mineSummaryOnceLoggedIn() {
        // Logs in user 40 through AppTestSupport before MainActivity starts.
        AppTestSupport.login("40");
        PreferencesManager.putString("phone", "13800000040");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, R.id.main_line4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_scrollew).getVisibility());
        // Sends a connectivity-change broadcast, then waits for the summary to fill in.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.waitFor(() -> "账户四十".equals(text(main, R.id.min_name)));
        // The phone is shown with its middle four digits masked: 13800000040 becomes 138****0040.
        assertEquals("138****0040", text(main, R.id.mine_accounts));
        // These counts are what the server holds for user 40.
        assertEquals("2", text(main, R.id.contractNum));
        assertEquals("1", text(main, R.id.decorateOrderNum));
        assertEquals("3", text(main, R.id.collectionNum));
        // Loading the summary also stores the user's name.
        assertEquals("账户四十", PreferencesManager.getString("newName"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachMineEntryOpensItsScreen() {
        AppTestSupport.login("40");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, R.id.main_line4);
        // entries and screens are parallel arrays: clicking entries[i] must start screens[i]. The
        // avatar, name and account lines all open PersonalDataActivity.
        int[] entries = {R.id.mine_titleimage, R.id.min_name, R.id.mine_accounts, R.id.tuijian, R.id.mine_my_collect,
                R.id.mine_finish_live_streaming, R.id.mine_my_contract, R.id.mine_indent, R.id.mine_designing_scheme,
                R.id.mine_ruandingdan, R.id.mine_zhucai, R.id.mine_make_money, R.id.mine_loan, R.id.mine_wallet,
                R.id.mine_relation, R.id.mine_setting, R.id.mine_after_sale, R.id.mine_common, R.id.mine_AboutUs};
        Class<?>[] screens = {PersonalDataActivity.class, PersonalDataActivity.class, PersonalDataActivity.class,
                StyList_Referee.class, MineCollectActivity.class, FinishOrderActivity.class, MineContractActivity.class,
                Finish_DyActivity.class, DesSchemeActivity.class, NewOrder.class, Store_Mine_Zhucai.class,
                Share_MakeMoneyActivity.class, FreeOfferActivity.class, MineWalletActivity.class, ChitChatActivity.class,
                SettingsActivity.class, Sales_Service.class, ProblemActivity.class, AboutUsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Each target screen must build from its intent without finishing itself; the failure
            // message names the class.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], started).setup().get();
            assertFalse(screens[i].getName(), screen.isFinishing());
        }
        main.findViewById(R.id.mine_information).performClick();
        // This entry opens no screen and only shows a toast.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMessageIconOpensTheMessageCentre() {
        AppTestSupport.login("40");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, R.id.main_line4);
        main.findViewById(R.id.mine_message).performClick();
        start(main, MessageCentreActivity.class);
    }

    // ---- Settings ----

    @Test
    public void logOutFromSettings() {
        AppTestSupport.login("40");
        PreferencesManager.putString("phone", "13800000040");
        PreferencesManager.putString("newName", "账户四十");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.out_login).performClick();
        // Clicking log-out opens a confirmation popup; its confirm button does the work.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.outlogin_sure).performClick();
        assertFalse(popup.isShowing());
        // Logging out empties the stored id, phone and name.
        assertEquals("", PreferencesManager.getString("UserId"));
        assertEquals("", PreferencesManager.getString("phone"));
        assertEquals("", PreferencesManager.getString("newName"));
        Intent back = shadowOf(settings).getNextStartedActivity();
        // The return intent carries the unlogin marker, and MainActivity built from it opens on
        // the logged-out Mine tab.
        assertEquals("unlogin", back.getStringExtra("unlogin"));
        assertTrue(settings.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof MineFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.unloginmine).getVisibility());
    }

    @Test
    public void clearTheCache() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp"))) {
            // 2048 bytes show as 2.00K, that is 2048 / 1024.
            out.write(new byte[2048]);
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("2.00K", text(settings, R.id.cache));
        // a picture in the image loader's disk cache (the one Glide's default disk cache opens)
        DiskCache pictures = DiskLruCacheWrapper.get(Glide.getPhotoCacheDir(settings), 250 * 1024 * 1024);
        Key picture = new StringSignature("picture");
        // The writer fills the entry with 512 bytes; returning true keeps it in the cache.
        pictures.put(picture, file -> {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[512]);
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        // Confirms the picture is stored, so its later absence proves the clear removed it.
        assertNotNull(pictures.get(picture));

        settings.findViewById(R.id.setting_r3).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.examine_privilege).performClick();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        // The cache size reads 0M right after clearing.
        assertEquals("0M", text(settings, R.id.cache));
        // The picture cache may be emptied later, so the test waits for it.
        AppTestSupport.waitFor(() -> pictures.get(picture) == null);
    }

    @Test
    public void thePushSwitchStopsAndResumesPush() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchButton push = settings.findViewById(R.id.setting_ispush);
        // Push starts switched on.
        assertTrue(push.isChecked());
        push.performClick();
        assertTrue(JPushInterface.isPushStopped(settings));
        push.performClick();
        assertFalse(JPushInterface.isPushStopped(settings));
    }

    // ---- helpers ----

    /** Taps a tab of MainActivity and lets its fragment transaction run. */
    private static void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of MainActivity's tabs that is not hidden. */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // fl is the container the tabs' fragments sit in; the assertion fails if more than one
            // of them is visible.
            if (f.getId() == R.id.fl && !f.isHidden()) {
                assertNull("two tabs shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    private static void back(MainActivity main) {
        // A down and an up together make one full back press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Checks that the last screen from started is of the given class, and starts it from that intent. */
    private static <T extends Activity> T start(Activity from, Class<T> cls) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next started screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The code screen as the login screen starts it, once the stand-in has sent the code. */
    private static AuthCodeActivity codeScreen(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthCodeActivity.class).putExtra("phone", phone);
        AuthCodeActivity code = Robolectric.buildActivity(AuthCodeActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> smsCode(phone) != null);
        return code;
    }

    /** Types the SMS code the stand-in sent to phone and confirms; waits until the screen finishes. */
    private static void enterCode(AuthCodeActivity code, String phone) {
        // The code is sent asynchronously, so the test waits before reading it.
        AppTestSupport.waitFor(() -> smsCode(phone) != null);
        ((EditText) code.findViewById(R.id.auth_code_enittext)).setText(smsCode(phone));
        code.findViewById(R.id.auth_code_btn).performClick();
        AppTestSupport.waitFor(code::isFinishing);
    }

    private static void clearSmsCode(String phone) {
        synchronized (AppTestSupport.server().state()) {
            // Once the phone's entry is removed from smsCodes, smsCode(phone) returns null until a
            // new code is sent.
            AppTestSupport.server().state().getAsJsonObject("smsCodes").remove(phone);
        }
    }

    private static JsonObject userByPhone(String phone) {
        synchronized (AppTestSupport.server().state()) {
            for (JsonElement e : AppTestSupport.server().state().getAsJsonArray("users")) {
                // The result is a deep copy, so it stays fixed after the lock is released.
                if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) return e.getAsJsonObject().deepCopy();
            }
        }
        // No matching user fails the test.
        throw new AssertionError("no user with phone " + phone);
    }

    private static String boundUser(String unionid) {
        synchronized (AppTestSupport.server().state()) {
            for (JsonElement e : AppTestSupport.server().state().getAsJsonArray("thirdAccounts")) {
                JsonObject o = e.getAsJsonObject();
                // A binding is found by matching its authCode to the unionid.
                if (unionid.equals(o.get("authCode").getAsString())) return o.get("userId").getAsString();
            }
        }
        // null when nothing is bound, which makes the caller's assertEquals fail.
        return null;
    }
}
