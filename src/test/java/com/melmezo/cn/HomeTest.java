/*
 * Robolectric tests that drive MainActivity's Home and Case tabs and the hot-activity,
 * activity-details, message-centre and city screens against the local server that AppTestSupport
 * runs. Most tests build a MainActivity through host(tab), advance the main looper about 1.1 s,
 * then poll with AppTestSupport.waitFor until lists or toasts appear, because the screens load on
 * a delay and across threads. The server keeps its data in one shared JsonObject. collected and
 * find read it while synchronized on that object, and caseTabAsksForOnePageAtATime adds and
 * removes cases under the same lock. The count, row, item and icon helpers read what the
 * RecyclerViews and ImageViews actually show.
 */
package com.melmezo.cn;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.network.WebLink;
import com.melmezo.cn.view.activity.ActiveDetailsActivity;
import com.melmezo.cn.view.activity.ActivityPage;
import com.melmezo.cn.view.activity.InformMesageActivity;
import com.melmezo.cn.view.activity.LocationActivity;
import com.melmezo.cn.view.activity.MainActivity;
import com.melmezo.cn.view.activity.MessageCentreActivity;
import com.melmezo.cn.view.fragment.CaseFragment;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.yyydjk.library.BannerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melmezo.cn.AppTestSupport.lastBooking;
import static com.melmezo.cn.AppTestSupport.smsCode;
import static com.melmezo.cn.AppTestSupport.text;

/**
 * The Home and Case tabs of MainActivity, hot activities, an activity's details, the
 * message centre and the city list, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Calls AppTestSupport.server() before every test, so the server exists before any activity
     * sends a request.
     */
    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void homeFeedShowsBannerActivityPackagesDesignersCasesAndTopics() {
        // The collect icons depend on who is logged in: for user 1, package row 0 shows as
        // collected and row 1 does not.
        AppTestSupport.login("1");
        View home = loadHome();
        // The banner's slide count is read through its ViewPager's adapter, so the slides are
        // counted whether or not they are on screen.
        assertEquals(3, ((BannerLayout) home.findViewById(R.id.banner)).getPager().getAdapter().getCount());
        assertEquals("春季家装节", text(home, R.id.huo_title));
        assertEquals("2018-03-01~2099-12-31", text(home, R.id.huo_time_text));
        // Rows are counted through each adapter rather than as laid-out children, so items
        // scrolled out of view still count.
        assertEquals(3, count(home, R.id.new_home_recycler1));
        assertEquals(4, count(home, R.id.new_home_recycler3));
        assertEquals(4, count(home, R.id.new_home_recycler4));
        assertEquals(3, count(home, R.id.new_home_recycler5));
        assertEquals("设计师12", text(row(home, R.id.new_home_recycler3, 0), R.id.recycler_item1_name));
        assertEquals(R.drawable.collect, icon(row(home, R.id.new_home_recycler1, 0), R.id.collect));
        assertEquals(R.drawable.newuncollect, icon(row(home, R.id.new_home_recycler1, 1), R.id.collect));
    }

    @Test
    public void homeFeedOfflineShowsTheCachedCopy() {
        AppTestSupport.login("1");
        loadHome();
        // The network is removed only after an online load, so the feed from that load is already
        // cached.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // A new MainActivity is built while offline, so its feed can only come from the copy
        // cached by the earlier online load; the toast shows the app noticed the lost network.
        View home = host(R.id.main_line1).findViewById(R.id.fullscrollview);
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        assertEquals("春季家装节", text(home, R.id.huo_title));
        assertEquals(3, count(home, R.id.new_home_recycler1));
    }

    @Test
    public void collectAndUncollectAPackageFromHome() {
        AppTestSupport.login("3");
        View home = loadHome();
        // For user 3, package row 1 starts uncollected; the tap collects package 2, and a second
        // tap undoes it.
        row(home, R.id.new_home_recycler1, 1).findViewById(R.id.collect).performClick();
        AppTestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected("packageCollects", "packageId", "3", 2));
        // The toast can arrive before the row is rebound, so the icon is polled rather than
        // asserted at once; the second tap must hit the refreshed state.
        AppTestSupport.waitFor(() -> icon(row(home, R.id.new_home_recycler1, 1), R.id.collect) == R.drawable.collect);
        row(home, R.id.new_home_recycler1, 1).findViewById(R.id.collect).performClick();
        AppTestSupport.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected("packageCollects", "packageId", "3", 2));
    }

    @Test
    public void collectAndUncollectACaseFromHome() {
        AppTestSupport.login("3");
        View home = loadHome();
        // Row 0 of new_home_recycler4 is case 115, which user 3 has not collected at the start.
        row(home, R.id.new_home_recycler4, 0).findViewById(R.id.collect).performClick();
        AppTestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected("caseCollects", "caseId", "3", 115));
        row(home, R.id.new_home_recycler4, 0).findViewById(R.id.collect).performClick();
        AppTestSupport.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected("caseCollects", "caseId", "3", 115));
    }

    /**
     * With no login, both kinds of collect button must refuse before any request, so the toast is
     * asserted right away with no waitFor.
     */
    @Test
    public void collectingFromHomeNeedsALogin() {
        View home = loadHome();
        row(home, R.id.new_home_recycler1, 0).findViewById(R.id.collect).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        row(home, R.id.new_home_recycler4, 0).findViewById(R.id.collect).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotActivityOpensItsDetailsWithItsPictureAndPage() {
        AppTestSupport.login("1");
        FragmentActivity host = host(R.id.main_line1);
        // Advancing the clock 1.1 s lets the tab's delayed load run; waitFor then covers the
        // network reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppTestSupport.waitFor(() -> !text(host.findViewById(R.id.fullscrollview), R.id.huo_title).isEmpty());
        host.findViewById(R.id.liji).performClick();
        // getNextStartedActivity only records the intent; the details screen is built from it
        // next, so it receives the activity_id extra.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ActiveDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("activity_id", 0));

        ActiveDetailsActivity details = Robolectric.buildActivity(ActiveDetailsActivity.class, intent).setup().get();
        assertEquals("春季家装节", ((TextView) details.findViewById(R.id.activedetails_title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The details screen stores its picture path under AcIndo; the picture is only checked
        // after that path exists.
        AppTestSupport.waitFor(() -> !PreferencesManager.getString("AcIndo").isEmpty());
        assertEquals("images/activity1_1.png", PreferencesManager.getString("AcIndo"));
        ImageView picture = details.findViewById(R.id.contract_image);
        AppTestSupport.waitFor(() -> picture.getDrawable() != null);

        // The second tab shows the WebView after a delay, so the clock is moved 2.6 s before
        // asserting it is visible and loaded WebLink.ACTIVITY.
        details.findViewById(R.id.activedetails_tab2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        WebView web = details.findViewById(R.id.web);
        assertTrue(web.isShown());
        assertEquals(WebLink.ACTIVITY, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void messageCentreOpensTheNotices() {
        FragmentActivity host = host(R.id.main_line1);
        // Each hop captures the started intent and builds the next screen from it, so the extras
        // are carried as on a device.
        host.findViewById(R.id.homefragment_message).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageCentreActivity.class.getName(), intent.getComponent().getClassName());

        MessageCentreActivity centre = Robolectric.buildActivity(MessageCentreActivity.class, intent).setup().get();
        centre.findViewById(R.id.homeMessage_r1).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(InformMesageActivity.class.getName(), next.getComponent().getClassName());

        InformMesageActivity notices = Robolectric.buildActivity(InformMesageActivity.class, next).setup().get();
        ListView list = notices.findViewById(R.id.inform_listView);
        // The server holds three notices for the list.
        assertEquals(3, list.getAdapter().getCount());
        notices.findViewById(R.id.setting_back).performClick();
        assertTrue(notices.isFinishing());
    }

    /**
     * The city picker needs a logged-in user, because the chosen city is stored against that
     * user's id.
     */
    @Test
    public void pickACitySendsTheUsersLocation() {
        AppTestSupport.login("3");
        FragmentActivity host = host(R.id.main_line1);
        host.findViewById(R.id.homefragment_location).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), intent.getComponent().getClassName());

        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.location_list);
        // performItemClick with a null view runs the list's item listener for position 1; the
        // toast, the closed screen and the stored row all follow from that one click.
        list.performItemClick(null, 1, 1);
        AppTestSupport.waitFor(() -> "当前城市：上海".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        // find throws if user 3 has no location row, so a missing write fails here with a message.
        JsonObject location = find("locations", "userId", "3");
        assertEquals("上海", location.get("city").getAsString());
        assertEquals("121.473", location.get("longitude").getAsString());
    }

    /**
     * Built with no intent and no login: the click at position 0 must show the login toast and
     * leave the screen open.
     */
    @Test
    public void pickACityWithoutALoginIsRefused() {
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        ((ListView) activity.findViewById(R.id.location_list)).performItemClick(null, 0, 0);
        AppTestSupport.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    /**
     * Child 0 of the list is a banner header, so waiting for more than one child means at least
     * one activity row is bound; the five items are that header plus four rows.
     */
    @Test
    public void hotActivitiesOpenARunningOneAndGoBack() {
        ActivityPage page = Robolectric.buildActivity(ActivityPage.class).setup().get();
        RecyclerView list = page.findViewById(R.id.acticity_recyclerview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(3, ((BannerLayout) list.getChildAt(0).findViewById(R.id.banner)).getPager().getAdapter().getCount());
        // item scrolls the row into view first; row 1 is the running activity with id 1.
        item(list, 1).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ActiveDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("activity_id", 0));
        page.findViewById(R.id.setting_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void hotActivitiesThatCannotLoadSaySo() {
        // With requests failing, the page must show the failure text inside loading_layout instead
        // of a list.
        AppTestSupport.failRequests();
        ActivityPage page = Robolectric.buildActivity(ActivityPage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        View loading = page.findViewById(R.id.loading_layout);
        ArrayList<View> message = new ArrayList<>();
        AppTestSupport.waitFor(() -> {
            // findViewsWithText appends to the list on every poll, so only the first match's
            // visibility is checked.
            loading.findViewsWithText(message, "数据加载失败", View.FIND_VIEWS_WITH_TEXT);
            return !message.isEmpty() && message.get(0).isShown();
        });
    }

    /**
     * Rows 2 and 3 hold an ended and a not-yet-started activity; each tap shows its toast and
     * starts nothing.
     */
    @Test
    public void hotActivitiesThatEndedOrHaveNotStartedSaySo() {
        ActivityPage page = Robolectric.buildActivity(ActivityPage.class).setup().get();
        RecyclerView list = page.findViewById(R.id.acticity_recyclerview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
        item(list, 2).performClick();
        assertEquals("该活动已经结束", ShadowToast.getTextOfLatestToast());
        item(list, 3).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void caseTabPagesAndARefreshStartsAgainFromPageOne() throws Exception {
        // The case tab's first page holds 10 cases; scrolling far past the end triggers the next
        // page.
        FragmentActivity host = host(R.id.main_line2);
        RecyclerView list = host.findViewById(R.id.case_recyclerview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());

        list.smoothScrollBy(0, 100000);
        // The next page only arrives while the clock moves, so each poll advances it 100 ms; 10 +
        // 5 = 15 items means exactly one more page was appended.
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() == 15;
        });

        // A refresh must replace the list with page one, so the count drops from 15 back to 10
        // rather than growing.
        pullToRefresh(list);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Each visible row's address plus name goes into a set; if page one had been appended
        // twice, repeated rows would shrink the set below the child count.
        Set<String> villages = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            villages.add(text(list.getChildAt(i), R.id.stylist_address) + text(list.getChildAt(i), R.id.stylist_name));
        }
        assertEquals(list.getChildCount(), villages.size());
    }

    @Test
    public void caseTabOfflineShowsTheCachedPageAndARefreshOnlineTheFirstPage() throws Exception {
        // Login is needed only for the collect taps at the end of this test.
        AppTestSupport.login("3");
        RecyclerView list = host(R.id.main_line2).findViewById(R.id.case_recyclerview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.smoothScrollBy(0, 100000);
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() == 15;
        });
        // the cache now holds the second page, of five cases
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The online NetworkInfo is kept so the same object can be restored after the offline
        // check.
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        // A new MainActivity built offline shows the cached page, which is the last one fetched:
        // the second page of five, not the first ten.
        RecyclerView offline = host(R.id.main_line2).findViewById(R.id.case_recyclerview);
        assertEquals(5, offline.getAdapter().getItemCount());

        shadowOf(manager).setActiveNetworkInfo(online);
        // Refreshing with the network back must fetch page one again (10 items) instead of keeping
        // the cached five.
        pullToRefresh(offline);
        AppTestSupport.waitFor(() -> offline.getAdapter().getItemCount() == 10);
        // with the network back, a case can be collected (and uncollected again)
        AppTestSupport.waitFor(() -> offline.getChildCount() > 0);
        // caseitem_r is the row's collect control; two taps collect and then uncollect the first
        // case.
        offline.getChildAt(0).findViewById(R.id.caseitem_r).performClick();
        AppTestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        offline.getChildAt(0).findViewById(R.id.caseitem_r).performClick();
        AppTestSupport.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCaseTabThatCannotLoadCanBeRetriedUntilItLoads() {
        CaseFragment tab = null;
        // The CaseFragment is found among the host's fragments so its own root view and error view
        // can be used directly.
        for (android.support.v4.app.Fragment f : host(R.id.main_line2).getSupportFragmentManager().getFragments()) {
            if (f instanceof CaseFragment) tab = (CaseFragment) f;
        }
        View root = tab.getView();
        View error = root.findViewById(R.id.error);
        ArrayList<View> message = new ArrayList<>();
        // Failures are switched on before the looper is advanced, so the tab's first delayed load
        // fails.
        AppTestSupport.failRequests();
        try {
            // Attempt 0 waits for the first failure; attempt 1 taps the error view to retry and
            // must fail again with the same message shown.
            for (int attempt = 0; attempt < 2; attempt++) {
                if (attempt > 0) error.performClick(); // a retry that fails again
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
                AppTestSupport.waitFor(() -> {
                    root.findViewsWithText(message, "点击屏幕 重新加载", View.FIND_VIEWS_WITH_TEXT);
                    return !message.isEmpty() && message.get(0).isShown();
                });
                // the tap on the message reaches the error view under it
                assertEquals(View.VISIBLE, error.getVisibility());
            }
        } finally {
            // AppTestSupport.server() is called in finally, so it runs even when an assertion
            // above fails; the last tap below is then expected to load the list.
            AppTestSupport.server();
        }
        error.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        RecyclerView list = root.findViewById(R.id.case_recyclerview);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
    }

    @Test
    public void caseTabAsksForOnePageAtATime() throws Exception {
        // Ten copies of the first case, with ids 9001 to 9010, are added under the state's lock,
        // so the server has enough cases for a full second page: 10 + 10 = 20.
        JsonObject state = AppTestSupport.server().state();
        JsonArray cases = state.getAsJsonArray("cases");
        List<JsonElement> added = new ArrayList<>();
        synchronized (state) {
            for (int i = 1; i <= 10; i++) {
                JsonObject copy = cases.get(0).getAsJsonObject().deepCopy();
                copy.addProperty("id", 9000 + i);
                cases.add(copy);
                added.add(copy);
            }
        }
        try {
            RecyclerView list = host(R.id.main_line2).findViewById(R.id.case_recyclerview);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
            list.scrollToPosition(9);
            shadowOf(Looper.getMainLooper()).idle();
            // RecyclerView keeps the listener set through setOnScrollListener in mScrollListener;
            // reading it lets the test send idle events directly.
            Field field = RecyclerView.class.getDeclaredField("mScrollListener");
            field.setAccessible(true);
            RecyclerView.OnScrollListener listener = (RecyclerView.OnScrollListener) field.get(list);
            // the list comes to rest at the bottom twice before the second page has come
            listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
            listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
            AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 20);
            // The wait only proves at least 20 items; after a further 500 ms, a count of exactly
            // 20 shows no third page was requested.
            Thread.sleep(500); // a third page asked for would have come by now
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(20, list.getAdapter().getItemCount());
        } finally {
            // The added copies are removed in finally, so later tests see the server's original
            // cases.
            synchronized (state) {
                for (JsonElement e : added) cases.remove(e);
            }
        }
    }

    /**
     * Case 101 starts with a collect count of 1; collecting as user 3 raises it to 2 and switches
     * the icon to home15, and uncollecting brings it back to 1.
     */
    @Test
    public void collectAndUncollectACaseFromTheCaseTab() {
        AppTestSupport.login("3");
        FragmentActivity host = host(R.id.main_line2);
        RecyclerView list = host.findViewById(R.id.case_recyclerview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
        // case 101 is collected by user 1
        assertEquals("1", text(list.getChildAt(0), R.id.casecollect_count));

        list.getChildAt(0).findViewById(R.id.caseitem_r).performClick();
        AppTestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected("caseCollects", "caseId", "3", 101));
        assertEquals("2", text(list.getChildAt(0), R.id.casecollect_count));
        assertEquals(R.drawable.home15, icon(list.getChildAt(0), R.id.caseitem_collect));

        list.getChildAt(0).findViewById(R.id.caseitem_r).performClick();
        AppTestSupport.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected("caseCollects", "caseId", "3", 101));
        assertEquals("1", text(list.getChildAt(0), R.id.casecollect_count));
    }

    /**
     * With no login the tap shows the login toast and the icon stays on uncollect.
     */
    @Test
    public void collectingFromTheCaseTabNeedsALogin() {
        FragmentActivity host = host(R.id.main_line2);
        RecyclerView list = host.findViewById(R.id.case_recyclerview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.caseitem_r).performClick();
        assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.uncollect, icon(list.getChildAt(0), R.id.caseitem_collect));
    }

    @Test
    public void bookFromACaseWhenLoggedIn() {
        AppTestSupport.login("3");
        PreferencesManager.putString("newName", "王先生");
        PreferencesManager.putString("phone", "13800000003");
        FragmentActivity host = host(R.id.main_line2);
        RecyclerView list = host.findViewById(R.id.case_recyclerview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppTestSupport.waitFor(() -> list.getChildCount() > 1);
        // Row 1 is case 102; the booking is written with type 10 and appoinmentId 102.
        list.getChildAt(1).findViewById(R.id.orderdesign).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.showedToast("恭喜您，预约成功"));
        JsonObject booking = lastBooking();
        assertEquals(10, booking.get("type").getAsInt());
        assertEquals(102, booking.get("appoinmentId").getAsInt());
        assertEquals("王先生", booking.get("nickname").getAsString());
    }

    @Test
    public void bookFromACaseAsAGuestWithAnSmsCode() {
        // A guest fills in the booking popup by hand; smsCode gives the code the server issued for
        // that phone, so the booking succeeds for case 101 in row 0.
        FragmentActivity host = host(R.id.main_line2);
        RecyclerView list = host.findViewById(R.id.case_recyclerview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.orderdesign).performClick();
        View popup = AppTestSupport.bookingPopup("13912340003", "赵先生");
        ((EditText) popup.findViewById(R.id.reserve_edit3)).setText(smsCode("13912340003"));
        popup.findViewById(R.id.immediately_textview).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.showedToast("恭喜您，预约成功"));
        JsonObject booking = lastBooking();
        assertEquals(10, booking.get("type").getAsInt());
        assertEquals(101, booking.get("appoinmentId").getAsInt());
        assertEquals("赵先生", booking.get("nickname").getAsString());
    }

    /** NewHome hosted and loaded; its scroll view (the feed) is returned. */
    private static View loadHome() {
        // The feed counts as loaded once new_home_recycler1 has items and new_home_recycler4 has
        // laid-out children, so callers can use row() on both lists at once.
        FragmentActivity host = host(R.id.main_line1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        View home = host.findViewById(R.id.fullscrollview);
        AppTestSupport.waitFor(() -> count(home, R.id.new_home_recycler1) > 0
                && ((RecyclerView) home.findViewById(R.id.new_home_recycler4)).getChildCount() > 0);
        return home;
    }

    /** MainActivity with the tab tapped; image paths served by the stand-in, not the app's static host. */
    private static FragmentActivity host(int tab) {
        // BASEURL is written after setup and before the tab tap, so images loaded after the tap
        // use the server's files address; idle() then runs the queued work without moving the
        // clock.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreferencesManager.putString("BASEURL", AppTestSupport.server().filesUrl());
        activity.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the refresh of the list's SwipeRefreshLayout as a pull does, and waits out its delay. */
    private static void pullToRefresh(RecyclerView list) throws Exception {
        // the home tab, hidden behind it, has a refreshLayout too
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        // onRefresh is called directly through SwipeRefreshLayout's private mListener, with no
        // pull gesture; the list's direct parent must be the SwipeRefreshLayout, and the 2 s idle
        // covers the refresh delay.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    /**
     * An adapter that is not yet set counts as 0, so polls made before the first load do not
     * throw.
     */
    private static int count(View root, int list) {
        RecyclerView.Adapter adapter = ((RecyclerView) root.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * findViewByPosition returns null for a row that is not laid out, so callers only ask for rows
     * already on screen.
     */
    private static View row(View root, int list, int position) {
        return ((RecyclerView) root.findViewById(list)).getLayoutManager().findViewByPosition(position);
    }

    /**
     * The list is scrolled to the position and the looper idled first, so the row is laid out
     * before it is looked up.
     */
    private static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Returns the resource id the shown drawable was created from, so icons can be compared with
     * R.drawable constants.
     */
    private static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the shared state under its lock: userId is compared as a string and the record's id as
     * an int.
     */
    private static boolean collected(String collection, String key, String user, int id) {
        synchronized (AppTestSupport.server().state()) {
            for (JsonElement e : AppTestSupport.server().state().getAsJsonArray(collection)) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("userId").getAsString().equals(user) && c.get(key).getAsInt() == id) return true;
            }
            return false;
        }
    }

    /**
     * Returns the first record whose key matches; throwing AssertionError fails the test with a
     * message naming what was missing.
     */
    private static JsonObject find(String collection, String key, String value) {
        synchronized (AppTestSupport.server().state()) {
            for (JsonElement e : AppTestSupport.server().state().getAsJsonArray(collection)) {
                if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
            }
            throw new AssertionError("no " + key + " " + value + " in " + collection);
        }
    }
}
