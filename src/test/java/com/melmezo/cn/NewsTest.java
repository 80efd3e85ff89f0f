/*
 * Robolectric tests that build the news, brand, warranty, coupon-share and size-picker screens,
 * and feed push broadcasts to the app. They check what each screen shows, which activity it
 * starts, which page its WebView loads, which toast appears and what the NotificationManager
 * holds. Every test first gets the server from AppTestSupport and logs in as user "1". Data
 * arrives asynchronously, so each assertion on loaded content waits through
 * AppTestSupport.waitFor, and timed UI steps are advanced with idleFor on the main looper. The
 * private helpers build the brand screen, make the push broadcast and read a tag's checked state.
 */
package com.melmezo.cn;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.melmezo.cn.network.WebLink;
import com.melmezo.cn.view.activity.BrandDetailsActivity;
import com.melmezo.cn.view.activity.FinishMessageActivity;
import com.melmezo.cn.view.activity.FirstBrandActivity;
import com.melmezo.cn.view.activity.Five_YearsPledgeActivity;
import com.melmezo.cn.view.activity.NotificationIntent;
import com.melmezo.cn.view.activity.ShareCouponActivity;
import com.melmezo.cn.view.activity.store.Store_Clasddify_Popu;
import com.melmezo.cn.widget.flow.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melmezo.cn.AppTestSupport.text;

/**
 * The decoration news list, the brand list and a brand's page, the warranty page, the
 * coupon-share page with share, the size/colour picker, and a push shown as a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() {
        // Runs before every test, so each screen is built with the server ready and user "1"
        // logged in; a test that needs a guest calls login again afterwards.
        AppTestSupport.server();
        AppTestSupport.login("1");
    }

    @Test
    public void newsListShowsTheNewestFirst() {
        FinishMessageActivity activity = Robolectric.buildActivity(FinishMessageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.finishmessage_listview);
        // The adapter is set and filled only after the server answers, so this waits for both a
        // non-null adapter and exactly three rows before reading row 0, the newest item.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("开工前要准备的材料清单", text(row, R.id.finish_text1));
        assertEquals("2018-03-09 09:30", text(row, R.id.finish_text2));
    }

    @Test
    public void aNewsListThatCannotLoadShowsTheErrorViewAndItsRetryLoadsIt() {
        // Requests fail from here, so the first load shows the error view instead of rows.
        AppTestSupport.failRequests();
        FinishMessageActivity activity = Robolectric.buildActivity(FinishMessageActivity.class).setup().get();
        View error = activity.findViewById(R.id.error);
        AppTestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        // Normal answers are restored before the retry is tapped, so the reload from
        // networkerrorbtn succeeds and fills the same three rows.
        AppTestSupport.server();
        error.findViewById(R.id.networkerrorbtn).performClick();
        ListView list = activity.findViewById(R.id.finishmessage_listview);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // A successful reload hides the error view with GONE rather than INVISIBLE.
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void brandsOfOneTypeShareACardAndTheLastStandsAlone() {
        RecyclerView cards = brandCards();
        // Four cards: brands of one type are grouped on one card, so the first card ("地板") counts
        // two brands.
        assertEquals(4, cards.getAdapter().getItemCount());
        assertEquals("地板", text(cards.getChildAt(0), R.id.firstbrand_t));
        assertEquals("品牌 2", text(cards.getChildAt(0), R.id.p_count));
        // Card 3 may lie outside the laid-out children, so a holder of view type 0 is created and
        // bound to position 3 by hand instead of using getChildAt(3).
        RecyclerView.ViewHolder last = cards.getAdapter().createViewHolder(cards, 0);
        cards.getAdapter().bindViewHolder(last, 3);
        assertEquals("橱柜", text(last.itemView, R.id.firstbrand_t));
        assertEquals("品牌 1", text(last.itemView, R.id.p_count));
    }

    @Test
    public void aBrandOpensItsOwnPage() {
        // a texture shorter than its coloured head shows whole
        JsonObject state = AppTestSupport.server().state();
        // The server's state object is shared with the thread that answers requests, so the edit
        // is made while holding its lock; it gives brand 1 a short texture before the screen
        // loads.
        synchronized (state) {
            state.getAsJsonArray("brands").get(1).getAsJsonObject().addProperty("texture", "复合");
        }
        RecyclerView cards = brandCards();
        ListView brands = cards.getChildAt(0).findViewById(R.id.fb_listview);
        // The brand rows inside the first card load on their own, so this waits for both of them
        // before reading row 1, the brand edited above.
        AppTestSupport.waitFor(() -> brands.getChildCount() == 2);
        assertEquals("林语地板", text(brands.getChildAt(1), R.id.brand_name));
        assertEquals("复合", text(brands.getChildAt(1), R.id.referra2));
        brands.getChildAt(1).findViewById(R.id.fb_r).performClick();
        // The intent the row fired is reused to build the detail page, so the page gets the brand
        // id that appears in the loaded URL as "?id=12".
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrandDetailsActivity.class.getName(), started.getComponent().getClassName());

        BrandDetailsActivity page = Robolectric.buildActivity(BrandDetailsActivity.class, started).setup().get();
        // The page hides its loading layout and loads the URL only after a delay, which idleFor(3
        // s) runs through on the main looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, page.findViewById(R.id.loading_layout).getVisibility());
        assertEquals(WebLink.BRANDDET + "?id=12", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void bookingFromTheBrandsAsAGuestWantsAPhoneNumber() {
        // Logging in with an empty id turns the session into a guest, so booking opens the
        // phone-number popup.
        AppTestSupport.login("");
        FirstBrandActivity activity = Robolectric.buildActivity(FirstBrandActivity.class).setup().get();
        activity.findViewById(R.id.subscribe).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.send_code_textview).performClick();
        // Asking for a code with the phone field still empty is refused with a toast before any
        // request is sent.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void warrantyPageLoadsAfterTheSpinner() {
        Five_YearsPledgeActivity activity = Robolectric.buildActivity(Five_YearsPledgeActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        // Right after setup the web container is still GONE behind the spinner.
        assertEquals(View.GONE, activity.findViewById(R.id.linweb).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linweb).getVisibility());
        // The warranty page URL is the fixed WebLink.FIVE_YEAR, with no user parameters.
        assertEquals(WebLink.FIVE_YEAR, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void couponPageIsTheUsersAndSharesToWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package is registered so the share path treats WeChat as installed; the share itself
        // still fails in this environment and ends in the failure toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ShareCouponActivity activity = Robolectric.buildActivity(ShareCouponActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The URL carries the logged-in user as "user=id1", built from user id "1".
        assertEquals(WebLink.SHARE_COUPON + "?user=id1",
                shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());

        activity.findViewById(R.id.combo_details_share).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.Wechat_friends).performClick();
        // Picking a target closes the share sheet before the share result comes back.
        assertFalse(sheet.isShowing());
        AppTestSupport.waitFor(() -> "WEIXIN 分享失败啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTappedTagIsTheOnlyOneChosen() {
        Store_Clasddify_Popu activity = Robolectric.buildActivity(Store_Clasddify_Popu.class).setup().get();
        TagFlowLayout sizes = activity.findViewById(R.id.id_flowlayout);
        // The flow layout holds five size tags; tapping tag 1 and then tag 3 must leave only tag 3
        // checked, and the toast shows the tapped tag's text.
        assertEquals(5, sizes.getChildCount());
        sizes.getChildAt(1).performClick();
        sizes.getChildAt(3).performClick();
        assertEquals("900*450*120", ShadowToast.getTextOfLatestToast());
        assertFalse(checked(sizes.getChildAt(1)));
        assertTrue(checked(sizes.getChildAt(3)));
    }

    @Test
    public void aPushMessageIsShownAsANotificationThatOpensTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        // Only EXTRA_MESSAGE is set; idling the main looper lets the receiver handle the broadcast
        // and post the notification.
        app.sendBroadcast(push().putExtra(JPushInterface.EXTRA_MESSAGE, "您的水电验收已完成"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification: the title is a fixed string, the text is the message, and the
        // tap intent opens NotificationIntent.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("这是一个推送", shadowOf(notification).getContentTitle().toString());
        assertEquals("您的水电验收已完成", shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationIntent.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void aPushWithoutAMessageShowsNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // A push with an alert but no EXTRA_MESSAGE must post nothing, so the manager stays empty.
        app.sendBroadcast(push().putExtra(JPushInterface.EXTRA_ALERT, "提醒"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    /** The brand screen as started, with its cards laid out. */
    private static RecyclerView brandCards() {
        // Waits until at least one card is laid out, so callers can read getChildAt(0) at once.
        FirstBrandActivity activity = Robolectric.buildActivity(FirstBrandActivity.class).setup().get();
        RecyclerView cards = activity.findViewById(R.id.firstbrand_recycle);
        AppTestSupport.waitFor(() -> cards.getChildCount() > 0);
        return cards;
    }

    /** The broadcast the push service sends the app for a custom message. */
    private static Intent push() {
        // Action, category and package together match the app's receiver for custom messages;
        // setPackage keeps the broadcast to this app.
        return new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .addCategory("com.melmezo.cn")
                .setPackage("com.melmezo.cn");
    }

    /** Whether the tag's own view shows the checked state. */
    private static boolean checked(View holder) {
        // The checked state is read from the tag holder's first child, whose drawable state must
        // contain state_checked; a view without it counts as unchecked.
        for (int state : ((ViewGroup) holder).getChildAt(0).getDrawableState()) {
            if (state == android.R.attr.state_checked) {
                return true;
            }
        }
        return false;
    }
}
