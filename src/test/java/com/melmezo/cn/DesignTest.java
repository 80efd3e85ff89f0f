/*
 * Exercises the designer list, a designer's profile, case and package details, guest booking,
 * sharing and the web-page screens under Robolectric, with AppTestSupport running the server and
 * recording follows, bookings and SMS codes. Paging is driven either by scrolling or by calling
 * the list's scroll listener directly, and waits advance the main looper so smooth scrolls and
 * delayed page loads can finish. Server state is read under its own lock, the same lock one test
 * holds to keep the server from answering. Bookings are checked through lastBooking(): case and
 * package bookings send type 12, and a designer profile sends type 10.
 */
package com.melmezo.cn;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.network.WebLink;
import com.melmezo.cn.view.activity.Aging_Finish;
import com.melmezo.cn.view.activity.ComboDetailsActivity;
import com.melmezo.cn.view.activity.Design_Master;
import com.melmezo.cn.view.activity.FreeOfferActivity;
import com.melmezo.cn.view.activity.HomeComDetActivity;
import com.melmezo.cn.view.activity.StyMessageActivity;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melmezo.cn.AppTestSupport.lastBooking;
import static com.melmezo.cn.AppTestSupport.smsCode;
import static com.melmezo.cn.AppTestSupport.text;

/**
 * Designers, a designer's profile, case and package details, booking, share and the web
 * pages, each started as the host starts it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignTest {

    @Before
    public void setUp() {
        // Each test starts by obtaining AppTestSupport's server; the failing-page test calls this
        // again to get answers back.
        AppTestSupport.server();
    }

    @Test
    public void designersPageOnAndFollowAndUnfollow() {
        AppTestSupport.login("3");
        Design_Master activity = Robolectric.buildActivity(Design_Master.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // The first page holds 10 designers; scrolling far past the end makes the list ask for the
        // next page, which brings the total to 12.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("设计师1", text(list.getChildAt(0), R.id.collect_item2_name));

        list.smoothScrollBy(0, 100000);
        AppTestSupport.waitFor(() -> {
            // A smooth scroll only advances as the main looper's clock moves, so each poll idles
            // 100 ms before counting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() == 12;
        });
        // The second page is appended below: the list stays where it was scrolled to.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);

        // Scrolling back and idling lays out designer 1 again as child 0, so the button clicked
        // belongs to that designer; a second click on the same button undoes the follow.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.collect_item2_orderdesign2).performClick();
        AppTestSupport.waitFor(() -> "成功关注该设计师".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(follows("3", 1));
        list.getChildAt(0).findViewById(R.id.collect_item2_orderdesign2).performClick();
        AppTestSupport.waitFor(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(follows("3", 1));
    }

    @Test
    public void aDesignersPageThatFailsSaysSoAndIsAskedForAgain() throws Exception {
        Design_Master activity = Robolectric.buildActivity(Design_Master.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        // The screen's scroll listener is read from RecyclerView's private mScrollListener field,
        // so the idle-at-bottom event can be fired directly once position 9, the last of the first
        // page, is shown.
        Field field = RecyclerView.class.getDeclaredField("mScrollListener");
        field.setAccessible(true);
        RecyclerView.OnScrollListener bottom = (RecyclerView.OnScrollListener) field.get(list);
        // Clearing toasts first means the wait below ends only on a toast caused by the failed
        // request.
        ShadowToast.reset();
        AppTestSupport.failRequests();
        try {
            bottom.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
            AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            // The finally block restores answering even if the wait fails; afterwards, 12 items
            // show that the failed page was asked for again rather than skipped.
            AppTestSupport.server();
        }
        bottom.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    /** A designer list or profile closed before its answer comes shows nothing of that answer. */
    @Test
    public void designerScreensClosedBeforeTheirAnswerShowNoError() throws Exception {
        ShadowToast.reset();
        JsonObject state = AppTestSupport.server().state();
        // While this lock is held the server cannot answer, so both screens are created and fully
        // destroyed before either answer arrives.
        synchronized (state) { // the server answers once this is left
            Robolectric.buildActivity(Design_Master.class).setup().pause().stop().destroy();
            Robolectric.buildActivity(StyMessageActivity.class, new Intent().putExtra("sty", 1)).setup().pause().stop().destroy();
        }
        Thread.sleep(500); // both answers have come by now
        // Idling the main looper runs whatever the late answers posted, and none of it may produce
        // a toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followingADesignerNeedsALogin() {
        Design_Master activity = Robolectric.buildActivity(Design_Master.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.collect_item2_orderdesign2).performClick();
        // No wait is needed: without a login the click is refused on the spot, so the toast exists
        // right after it.
        assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void designerProfileShowsCasesAndOpensTheTappedCaseOfALaterPage() {
        AppTestSupport.login("1");
        StyMessageActivity activity = Robolectric.buildActivity(StyMessageActivity.class,
                new Intent().putExtra("sty", 1)).setup().get();
        RecyclerView cases = activity.findViewById(R.id.sty_racycler);
        AppTestSupport.waitFor(() -> cases.getAdapter() != null);
        assertEquals("设计师1", ((TextView) activity.findViewById(R.id.sty_name)).getText().toString());
        // The profile reports 11 works but its first page lists 10 cases; a short scroll loads the
        // eleventh, at position 10, whose click must open case 111.
        assertEquals("11作品", ((TextView) activity.findViewById(R.id.sty_works_count)).getText().toString());
        assertEquals(10, cases.getAdapter().getItemCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        cases.smoothScrollBy(0, 100);
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cases.getAdapter().getItemCount() == 11;
        });
        // findViewByPosition(10) returns a row only once that row is laid out, which the scrolling
        // and idling above provide.
        cases.getLayoutManager().findViewByPosition(10).findViewById(R.id.sty_item_r1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComboDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(111, next.getIntExtra("case_id", 0));
    }

    @Test
    public void designerProfileFollowBookAndShare() {
        AppTestSupport.login("3");
        PreferencesManager.putString("newName", "王先生");
        PreferencesManager.putString("phone", "13800000003");
        StyMessageActivity activity = Robolectric.buildActivity(StyMessageActivity.class,
                new Intent().putExtra("sty", 2)).setup().get();
        AppTestSupport.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.sty_racycler)).getAdapter() != null);

        activity.findViewById(R.id.attention_sty).performClick();
        AppTestSupport.waitFor(() -> "成功关注该设计师".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(follows("3", 2));

        // The booking sends type 10 with the profile's designer, 2, as appoinmentId and the phone
        // number stored in preferences.
        activity.findViewById(R.id.yuyueSty).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.showedToast("恭喜您，预约成功"));
        JsonObject booking = lastBooking();
        assertEquals(10, booking.get("type").getAsInt());
        assertEquals(2, booking.get("appoinmentId").getAsInt());
        assertEquals("13800000003", booking.get("mobile").getAsString());

        activity.findViewById(R.id.sty_share).performClick();
        // No client package is installed here, so the share button only shows the not-installed
        // toast and the sheet stays open; the topic-page test installs one and sees the sheet
        // close.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.Wechat_friends).performClick();
        assertEquals("您还没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
    }

    @Test
    public void caseDetailsShowTheCaseAndOpenItsDesigner() {
        ComboDetailsActivity activity = Robolectric.buildActivity(ComboDetailsActivity.class,
                new Intent().putExtra("case_id", 112).putExtra("designerId", 2).putExtra("designerName", "设计师2")).setup().get();
        RecyclerView rooms = activity.findViewById(R.id.comfg_recy);
        AppTestSupport.waitFor(() -> rooms.getAdapter() != null);
        assertEquals("受邀设计师：设计师2", ((TextView) activity.findViewById(R.id.finish_dy_name)).getText().toString());
        assertEquals("所属小区：阳光花园1期", ((TextView) activity.findViewById(R.id.housing)).getText().toString());
        assertEquals(2, rooms.getAdapter().getItemCount());
        activity.findViewById(R.id.cardview).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StyMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("sty", 0));
    }

    @Test
    public void guestBooksWithNamePhoneAndSmsCode() {
        ComboDetailsActivity activity = Robolectric.buildActivity(ComboDetailsActivity.class,
                new Intent().putExtra("case_id", 103)).setup().get();
        // The popup checks in order: a code submitted before any code was requested is refused, a
        // five-digit phone is refused when asking for a code, and only a valid phone and name lead
        // to a code the server records.
        activity.findViewById(R.id.subscribe).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText phone = popup.findViewById(R.id.reserve_edit1);
        EditText name = popup.findViewById(R.id.reserve_edit2);
        EditText code = popup.findViewById(R.id.reserve_edit3);

        code.setText("123456");
        popup.findViewById(R.id.immediately_textview).performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        phone.setText("12345");
        popup.findViewById(R.id.send_code_textview).performClick();
        assertEquals("您输入的手机号有误，请重新输入", ShadowToast.getTextOfLatestToast());

        phone.setText("13912345678");
        name.setText("李女士");
        popup.findViewById(R.id.send_code_textview).performClick();
        // The code is read back from what the server recorded for this phone; the booking then
        // names case 103 with type 12 and the nickname typed into the popup.
        AppTestSupport.waitFor(() -> smsCode("13912345678") != null);
        code.setText(smsCode("13912345678"));
        popup.findViewById(R.id.immediately_textview).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.showedToast("恭喜您，预约成功"));
        JsonObject booking = lastBooking();
        assertEquals(12, booking.get("type").getAsInt());
        assertEquals(103, booking.get("appoinmentId").getAsInt());
        assertEquals("李女士", booking.get("nickname").getAsString());
    }

    @Test
    public void guestBookingWithAWrongCodeIsRefused() {
        ComboDetailsActivity activity = Robolectric.buildActivity(ComboDetailsActivity.class,
                new Intent().putExtra("case_id", 103)).setup().get();
        activity.findViewById(R.id.subscribe).performClick();
        // The popup comes from AppTestSupport.bookingPopup with this phone and name, and a code
        // that does not match must end in the wrong-code toast.
        View popup = AppTestSupport.bookingPopup("13912340000", "李女士");
        ((EditText) popup.findViewById(R.id.reserve_edit3)).setText("wrong");
        popup.findViewById(R.id.immediately_textview).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.showedToast("验证码错误"));
    }

    @Test
    public void packageDetailsLoadThePackagePageAndAGuestBooksThePackage() {
        HomeComDetActivity activity = Robolectric.buildActivity(HomeComDetActivity.class,
                new Intent().putExtra("pack_id", 3).putExtra("url", WebLink.COMBO + "?id=3").putExtra("title", "全包套餐")).setup().get();
        assertEquals("全包套餐", ((TextView) activity.findViewById(R.id.homecomdet_title)).getText().toString());
        // The page URL is checked only after 2600 ms of main-looper time, so a load posted with a
        // delay up to that long has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(WebLink.COMBO + "?id=3", shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());

        activity.findViewById(R.id.subscribe).performClick();
        View popup = AppTestSupport.bookingPopup("13912340005", "钱先生");
        ((EditText) popup.findViewById(R.id.reserve_edit3)).setText(smsCode("13912340005"));
        popup.findViewById(R.id.immediately_textview).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.showedToast("恭喜您，预约成功"));
        assertEquals(3, lastBooking().get("appoinmentId").getAsInt());
        assertEquals(12, lastBooking().get("type").getAsInt());
        assertFalse(ShadowToast.showedToast("完成"));

        // a second booking asks for its own code, not sending the first one's phone and name
        activity.findViewById(R.id.subscribe).performClick();
        View second = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) second.findViewById(R.id.reserve_edit3)).setText("123456");
        second.findViewById(R.id.immediately_textview).performClick();
        // A code typed into the new popup before requesting one is refused, so no phone, name or
        // code from the first popup carries over.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topicPageLoadsAndItsShareReachesTheShareService() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // With a package under this name installed, the share button goes on to the share service:
        // the sheet closes and the service's failure toast appears.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        String uri = "http://www.decor.example/myhomeapp/zxtopic.html";
        Aging_Finish activity = Robolectric.buildActivity(Aging_Finish.class, new Intent()
                .putExtra("finish", "家装话题").putExtra("finish_uri", uri).putExtra("isFlag", true)
                .putExtra("content", "装修那些事")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(uri, shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());

        activity.findViewById(R.id.combo_details_share).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.Wechat_friends).performClick();
        assertFalse(sheet.isShowing());
        AppTestSupport.waitFor(() -> ShadowToast.showedToast("WEIXIN 分享失败啦"));
    }

    @Test
    public void topicPageLoadsOffline() {
        // With no active network the topic page is still loaded, and its URL is checked with no
        // looper idling.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        String uri = "http://www.decor.example/myhomeapp/zxtopic.html";
        Aging_Finish activity = Robolectric.buildActivity(Aging_Finish.class, new Intent()
                .putExtra("finish", "家装话题").putExtra("finish_uri", uri)).setup().get();
        assertEquals(uri, shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void freeQuoteLoadsTheQuotePage() {
        FreeOfferActivity activity = Robolectric.buildActivity(FreeOfferActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        // No user is logged in here, and the loaded URL is FREE_OFFER with the query user_type=3
        // appended.
        assertEquals(WebLink.FREE_OFFER + "?user_type=3", shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());
    }

    private static boolean follows(String user, int designer) {
        // The server takes this lock while changing designerFollows, so the scan sees a whole
        // list; it answers whether any entry pairs this user id with this designer id.
        synchronized (AppTestSupport.server().state()) {
            for (JsonElement e : AppTestSupport.server().state().getAsJsonArray("designerFollows")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("userId").getAsString().equals(user) && f.get("designerId").getAsInt() == designer) return true;
            }
            return false;
        }
    }
}
