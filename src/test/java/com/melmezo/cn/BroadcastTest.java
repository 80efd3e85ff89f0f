/*
 * Drives the broadcast tab of MainActivity, the owner's decoration page (Finish_DyActivity), a
 * stage's details (CheckOutDetailsActivity) and the photo and video screens under Robolectric,
 * with every request answered by StubServer. Each test stores a user id, builds a screen, then
 * calls AppTestSupport.waitFor, which pumps the main looper until the asynchronous answer has
 * reached the views. Results are checked on the views or on the server's JSON state, which is
 * always read while holding its lock. The helpers at the end build screens (hostFeed, feed,
 * ownerPage, stageDetails), reach rows (row, stageRow) and query server state (stage, reviewCount,
 * liked). Going offline swaps the shadowed active NetworkInfo for null, and going online puts back
 * the one saved in setUp.
 */
package com.melmezo.cn;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.view.activity.BroCatImageActivity;
import com.melmezo.cn.view.activity.CheckOutDetailsActivity;
import com.melmezo.cn.view.activity.Finish_DyActivity;
import com.melmezo.cn.view.activity.MainActivity;
import com.melmezo.cn.view.activity.PlayVideoActivity;
import com.melmezo.cn.view.fragment.FinishBroadCastFragment;
import com.melmezo.cn.widget.MyVideoView;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.yyydjk.library.BannerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melmezo.cn.AppTestSupport.text;

/**
 * The broadcast tab of MainActivity, the owner's decoration page, a stage's details, and
 * the photo and video screens, against the stand-in server. Feed order (newest first): post 4 and 3
 * of owner 3, then post 1 (two photos, four comments) and post 2 (video) of owner 1.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {

    /**
     * The active network as Robolectric reports it before the test changes anything;
     * setOnline(true) puts this object back.
     */
    private NetworkInfo online;

    @Before
    public void setUp() {
        // Runs before every test, so the API base URLs point at the server again even if an
        // earlier test left them on the failing path.
        AppTestSupport.server();
        online = connectivity().getActiveNetworkInfo();
    }

    // ---- J: the broadcast tab ----

    @Test
    public void feedShowsEveryPostNewestFirst() {
        // Row 0 is post 4, the newest, so its text and steward line come from owner 3's latest
        // post.
        AppTestSupport.login("1");
        RecyclerView list = feed();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("材料已进场。", text(row(list, 0), R.id.finbrocatitem_introduce));
        assertEquals("项目经理 · 赵经理", text(row(list, 0), R.id.steward_name));
        // user 1 liked post 3
        assertEquals("Test User One,", text(row(list, 1), R.id.like_username));
    }

    /**
     * The first feed() loads online and leaves a cached copy; the second, built after going
     * offline, must show that copy and raise the offline toast.
     */
    @Test
    public void offlineFeedShowsTheCachedCopy() {
        AppTestSupport.login("1");
        feed();
        setOnline(false);
        RecyclerView list = feed();
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("材料已进场。", text(row(list, 0), R.id.finbrocatitem_introduce));
    }

    /**
     * No earlier load in this test means nothing is cached, so the error view shows and the
     * refresh layout is hidden.
     */
    @Test
    public void offlineWithoutCacheShowsTheErrorViewUntilARetryOnline() {
        AppTestSupport.login("1");
        setOnline(false);
        FinishBroadCastFragment fragment = hostFeed();
        View error = fragment.getView().findViewById(R.id.error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.refreshLayout).getVisibility());
        setOnline(true);
        error.performClick();
        // One second of looper time covers the delay the fragment waits before fetching (see
        // hostFeed).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = fragment.getView().findViewById(R.id.finbrocat_racycler);
        loaded(list);
        assertEquals(View.GONE, error.getVisibility());
    }

    /**
     * hostFeed(true) points USER_BASE_URL at the file path, so every API call fails until server()
     * restores it in the finally block, which also runs when an assertion throws.
     */
    @Test
    public void aFeedThatCannotLoadSaysSoAndATapReloadsIt() {
        AppTestSupport.login("1");
        FinishBroadCastFragment fragment;
        try {
            fragment = hostFeed(true);
            View root = fragment.getView();
            ArrayList<View> message = new ArrayList<>();
            AppTestSupport.waitFor(() -> {
                // findViewsWithText appends on each poll, so the list may hold repeats; only its
                // first entry is used.
                root.findViewsWithText(message, "点击屏幕 重新加载", View.FIND_VIEWS_WITH_TEXT);
                return !message.isEmpty() && message.get(0).isShown();
            });
            // a retry that fails again asks for another tap
            root.findViewById(R.id.error).performClick();
            // Right after the tap the message is hidden while the retry runs; once the retry fails
            // it is shown again.
            assertFalse(message.get(0).isShown());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppTestSupport.waitFor(() -> message.get(0).isShown());
        } finally {
            AppTestSupport.server();
        }
        // the tap on the message reaches the error view under it
        View error = fragment.getView().findViewById(R.id.error);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        loaded(fragment.getView().findViewById(R.id.finbrocat_racycler));
    }

    /**
     * newName is the name the like line shows, followed by a comma, for the logged-in user.
     */
    @Test
    public void likeAndUnlikeAPost() {
        AppTestSupport.login("1");
        PreferencesManager.putString("newName", "Test User One");
        RecyclerView list = feed();
        // Row 0 is post 4; liked(4, "1") then confirms the like reached the server, and the second
        // tap on the same control removes it.
        row(list, 0).findViewById(R.id.liker).performClick();
        AppTestSupport.waitFor(() -> "Test User One,".equals(text(row(list, 0), R.id.like_username)));
        assertTrue(liked(4, "1"));
        row(list, 0).findViewById(R.id.liker).performClick();
        AppTestSupport.waitFor(() -> "".equals(text(row(list, 0), R.id.like_username)));
        assertFalse(liked(4, "1"));
    }

    /**
     * guest() stores no UserId, so the tap is refused at once, which is why the toast is checked
     * without waiting.
     */
    @Test
    public void guestLikeAsksForALoginAndLeavesThePostUnliked() {
        guest();
        RecyclerView list = feed();
        // Row 3 is post 2, owner 1's video post, hence liked(2, "2") below.
        row(list, 3).findViewById(R.id.liker).performClick();
        assertEquals("请您先登录", ShadowToast.getTextOfLatestToast());
        // logged in afterwards, the next tap likes the post (a flag flipped by the guest's tap
        // would send an unlike)
        PreferencesManager.putString("UserId", "2");
        row(list, 3).findViewById(R.id.liker).performClick();
        AppTestSupport.waitFor(() -> liked(2, "2"));
    }

    /**
     * Row 1 is post 3, so its reviews are counted with broadcastId 3.
     */
    @Test
    public void commentOnAPost() {
        AppTestSupport.login("1");
        PreferencesManager.putString("newName", "Test User One");
        RecyclerView list = feed();
        int before = reviewCount(3);
        row(list, 1).findViewById(R.id.importcomment).performClick();
        // The popup is read from the fragment's static field, which the tap on the row has just
        // filled.
        PopupWindow popup = FinishBroadCastFragment.mPopWindow;
        ((EditText) popup.getContentView().findViewById(R.id.importcomment)).setText(" 进度很快 ");
        popup.getContentView().findViewById(R.id.send).performClick();
        AppTestSupport.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, reviewCount(3));
        AppTestSupport.waitFor(() -> {
            ListView comments = row(list, 1).findViewById(R.id.comment_portion);
            return "：进度很快".equals(text(comments.getAdapter().getView(0, null, comments), R.id.comment_content));
        });
    }

    /**
     * Whitespace only counts as empty: the refusal is checked with no wait, the popup stays open
     * and the server gains no review.
     */
    @Test
    public void emptyCommentIsRefused() {
        AppTestSupport.login("1");
        RecyclerView list = feed();
        int before = reviewCount(3);
        row(list, 1).findViewById(R.id.comment).performClick();
        PopupWindow popup = FinishBroadCastFragment.mPopWindow;
        ((EditText) popup.getContentView().findViewById(R.id.importcomment)).setText("   ");
        popup.getContentView().findViewById(R.id.send).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        assertEquals(before, reviewCount(3));
    }

    /**
     * Row 2 is post 1, which has four comments; the row shows three until the check-all control
     * loads the rest.
     */
    @Test
    public void readAllCommentsOfAPost() {
        AppTestSupport.login("1");
        RecyclerView list = feed();
        ListView comments = row(list, 2).findViewById(R.id.comment_portion);
        assertEquals(3, comments.getAdapter().getCount());
        int all = reviewCount(1);
        // Guards the premise of the test: with three or fewer comments the final wait would pass
        // without any load.
        assertTrue(all > 3);
        row(list, 2).findViewById(R.id.check_all_comment).performClick();
        AppTestSupport.waitFor(() -> ((ListView) row(list, 2).findViewById(R.id.comment_portion)).getAdapter().getCount() == all);
    }

    /**
     * Post 1 has two photos, so the grid holds two cells; tapping the second must open the viewer
     * on index 1.
     */
    @Test
    public void openAPostsPhotosAtTheTappedOne() {
        AppTestSupport.login("1");
        RecyclerView list = feed();
        ViewGroup grid = row(list, 2).findViewById(R.id.sudoku);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BroCatImageActivity.class.getName(), started.getComponent().getClassName());

        BroCatImageActivity viewer = Robolectric.buildActivity(BroCatImageActivity.class, started).setup().get();
        ViewPager pager = ((BannerLayout) viewer.findViewById(R.id.banner)).getPager();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void playAPostsVideo() {
        AppTestSupport.login("1");
        RecyclerView list = feed();
        row(list, 3).findViewById(R.id.video_image).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // hostFeed set BASEURL to the file path, so the video URL is that path plus the post's
        // clip.
        String url = AppTestSupport.server().filesUrl() + "broadcast/clip1.mp4";
        assertEquals(url, started.getStringExtra("video"));

        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, started).setup().get();
        MyVideoView video = player.findViewById(R.id.play_video);
        assertEquals(url, shadowOf(video).getVideoPath());
    }

    // ---- I: decoration progress ----

    @Test
    public void trackMyDecoration() {
        AppTestSupport.login("1");
        Finish_DyActivity page = ownerPage("finishDy", 0);
        AppTestSupport.waitFor(() -> "张先生".equals(text(page, R.id.finish_dy_name)));
        assertEquals("广东 · 120 ㎡· 三室两厅", text(page, R.id.finish_dy_address2));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl).getVisibility());
        ListView stages = page.findViewById(R.id.finish_dy_MeasureListView);
        AppTestSupport.waitFor(() -> stages.getAdapter() != null);
        assertEquals(3, stages.getAdapter().getCount());
        RecyclerView schedule = page.findViewById(R.id.finish_schedule);
        RecyclerView posts = page.findViewById(R.id.finish_dy_recycler);
        AppTestSupport.waitFor(() -> schedule.getAdapter() != null && posts.getAdapter() != null);
        // The schedule strip has five entries against three stages in the list; view type 2 is how
        // the strip draws a finished stage.
        assertEquals(5, schedule.getAdapter().getItemCount());
        // the opening stage is accepted: the strip marks it done
        assertEquals(2, schedule.getAdapter().getItemViewType(0));
        assertEquals(2, posts.getAdapter().getItemCount());
    }

    /**
     * User 2 has no stages on the server, so the page hides its scroll view and says so.
     */
    @Test
    public void ownerWithoutStagesSaysSo() {
        AppTestSupport.login("2");
        Finish_DyActivity page = ownerPage("finishDy", 0);
        AppTestSupport.waitFor(() -> "您目前没有装修动态".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, page.findViewById(R.id.fd_scroll).getVisibility());
    }

    /**
     * List row 1 is stage 12, 水电; accepting it sets ischeck 1 on the server and the reloaded row
     * reads 已验收.
     */
    @Test
    public void acceptAStageFromTheList() {
        AppTestSupport.login("1");
        Finish_DyActivity page = ownerPage("finishDy", 0);
        View row = stageRow(page, 1);
        assertEquals("水电", text(row, R.id.fd_t1));
        row.findViewById(R.id.orderdesign).performClick();
        AppTestSupport.waitFor(() -> "验收成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, stage(12).get("ischeck").getAsInt());
        assertEquals("已验收", text(stageRow(page, 1), R.id.ischeck));
    }

    /**
     * Row 0 is stage 11, already accepted, so the page refuses on its own and the toast is there
     * without a wait.
     */
    @Test
    public void anAcceptedStageIsNotAcceptedAgain() {
        AppTestSupport.login("1");
        Finish_DyActivity page = ownerPage("finishDy", 0);
        stageRow(page, 0).findViewById(R.id.orderdesign).performClick();
        assertEquals("请勿重复验收", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opening the details with ischeck 0 bypasses the page's own check, so it is the server that
     * refuses, and the accept button stays.
     */
    @Test
    public void theServerRefusesToAcceptAnAcceptedStageAgain() {
        AppTestSupport.login("1");
        // a stale list still shows stage 11 as unchecked
        CheckOutDetailsActivity details = stageDetails(11, 0);
        details.findViewById(R.id.queren).performClick();
        AppTestSupport.waitFor(() -> "请勿重复验收".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, details.findViewById(R.id.queren).getVisibility());
    }

    /**
     * Submitting with an empty reason is refused without a request and the popup stays open; with
     * a reason the server stores ischeck 2 and the reason, and the accept button is hidden.
     */
    @Test
    public void rejectAStageToCheckAgainOnlyWithAReason() {
        AppTestSupport.login("1");
        // ischeck 3 (to be checked again) offers both buttons
        CheckOutDetailsActivity details = stageDetails(13, 3);
        assertEquals(View.VISIBLE, details.findViewById(R.id.queren).getVisibility());
        details.findViewById(R.id.weitongguo).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.unfinishsubmit).performClick();
        assertEquals("请您填写原因再提交", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());

        ((EditText) popup.getContentView().findViewById(R.id.unfinish_edit)).setText("瓷砖空鼓");
        popup.getContentView().findViewById(R.id.unfinishsubmit).performClick();
        AppTestSupport.waitFor(() -> "验收未通过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, details.findViewById(R.id.queren).getVisibility());
        assertEquals(2, stage(13).get("ischeck").getAsInt());
        assertEquals("瓷砖空鼓", stage(13).get("reason").getAsString());
    }

    /**
     * The Mine tab's mine_indent entry must open Finish_DyActivity; stageRow is called only to
     * wait until the list has rows before the item click.
     */
    @Test
    public void stagePhotosAndVideo() {
        AppTestSupport.login("1");
        Intent entry = AppTestSupport.mineEntry(R.id.mine_indent);
        Finish_DyActivity page = Robolectric.buildActivity(Finish_DyActivity.class, entry).setup().get();
        stageRow(page, 0);
        ListView stages = page.findViewById(R.id.finish_dy_MeasureListView);
        stages.performItemClick(stages.getChildAt(0), 0, 0);
        Intent open = shadowOf(page).getNextStartedActivity();
        // Row 0 carries stage 11, and the click passes its id as schedule_id.
        assertEquals(11, open.getIntExtra("schedule_id", 0));

        CheckOutDetailsActivity details = Robolectric.buildActivity(CheckOutDetailsActivity.class, open).setup().get();
        ViewPager pager = details.findViewById(R.id.nPreloadViewPager);
        AppTestSupport.waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        // One dot per pager page: two media items give two dots.
        assertEquals(2, ((ViewGroup) details.findViewById(R.id.dot)).getChildCount());
        assertEquals("开工交底阶段", text(details, R.id.jieduan));
        // Page 1 is the video item, so its caption changes and the video control appears.
        pager.setCurrentItem(1);
        assertEquals("拆除完成", text(details, R.id.neirong));
        assertEquals(View.VISIBLE, details.findViewById(R.id.shipin).getVisibility());
        details.findViewById(R.id.play_r).performClick();
        Intent play = shadowOf(details).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // The expected URL is whatever BASEURL holds plus the clip path, the prefix the details
        // screen uses.
        assertEquals(PreferencesManager.getString("BASEURL") + "broadcast/clip1.mp4", play.getStringExtra("video"));
    }

    /**
     * User 2 opens post 4's owner, owner 3, whose id travels as user_id.
     */
    @Test
    public void anotherOwnersPageFromTheFeed() {
        AppTestSupport.login("2");
        RecyclerView list = feed();
        row(list, 0).findViewById(R.id.finishdetails).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(3, open.getIntExtra("user_id", 0));

        Finish_DyActivity page = Robolectric.buildActivity(Finish_DyActivity.class, open).setup().get();
        AppTestSupport.waitFor(() -> "李女士".equals(text(page, R.id.finish_dy_name)));
        ListView stages = page.findViewById(R.id.finish_dy_MeasureListView);
        AppTestSupport.waitFor(() -> stages.getAdapter() != null);
        // the owner's own stages, read-only
        assertEquals(2, stages.getAdapter().getCount());
        // On another owner's page rl is hidden while the stages and posts stay visible.
        assertEquals(View.GONE, page.findViewById(R.id.rl).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fd_scroll).getVisibility());
        RecyclerView posts = page.findViewById(R.id.finish_dy_recycler);
        AppTestSupport.waitFor(() -> posts.getAdapter() != null);
        assertEquals(2, posts.getAdapter().getItemCount());
    }

    /**
     * Mode finishbc with user_id 1 opens owner 1's page; with no UserId stored the like tap asks
     * for a login.
     */
    @Test
    public void guestLikeOnAnOwnersPageAsksForALogin() {
        guest();
        Finish_DyActivity page = ownerPage("finishbc", 1);
        RecyclerView posts = page.findViewById(R.id.finish_dy_recycler);
        loaded(posts);
        row(posts, 0).findViewById(R.id.like).performClick();
        assertEquals("请您先登录", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private static void guest() {
        // Stores no UserId, so the screens see no logged-in user; BASEURL is pointed at the file
        // path so media URLs resolve to the server.
        PreferencesManager.putString("BASEURL", AppTestSupport.server().filesUrl());
    }

    /** The broadcast tab of MainActivity; image and video paths served by the stand-in, not the app's host. */
    private static FinishBroadCastFragment hostFeed() {
        return hostFeed(false);
    }

    /**
     * BASEURL is written after MainActivity is built, so it replaces the image host MainActivity
     * sets, before the broadcast tab is opened and fetches.
     */
    private static FinishBroadCastFragment hostFeed(boolean failing) {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreferencesManager.putString("BASEURL", AppTestSupport.server().filesUrl());
        // Set after setup and before the tab tap, so the tab's first fetch already fails.
        if (failing) AppTestSupport.failRequests();
        host.findViewById(R.id.main_line5).performClick();
        // Lets the tab switch commit its fragment before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        FinishBroadCastFragment fragment = null;
        // Keeps the last FinishBroadCastFragment found; it stays null if the tab added none.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof FinishBroadCastFragment) fragment = (FinishBroadCastFragment) f;
        }
        // the first fetch waits one second behind the loading view
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return fragment;
    }

    /**
     * Waits until the adapter is set and at least one row is laid out, so callers can read rows at
     * once.
     */
    private static RecyclerView feed() {
        RecyclerView list = hostFeed().getView().findViewById(R.id.finbrocat_racycler);
        loaded(list);
        return list;
    }

    private static void loaded(RecyclerView list) {
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
    }

    /** The row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView binds only rows on screen, so the list is scrolled first and the wait lasts
        // until the holder for that position exists.
        list.scrollToPosition(position);
        AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The finishbc extra carries the mode; a userId of 0 means no user_id extra is put at all.
     */
    private static Finish_DyActivity ownerPage(String mode, int userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Finish_DyActivity.class);
        intent.putExtra("finishbc", mode);
        if (userId != 0) intent.putExtra("user_id", userId);
        return Robolectric.buildActivity(Finish_DyActivity.class, intent).setup().get();
    }

    private static View stageRow(Finish_DyActivity page, int position) {
        ListView stages = page.findViewById(R.id.finish_dy_MeasureListView);
        // getChildAt counts children on screen, not adapter positions; the two match here because
        // the list is never scrolled.
        AppTestSupport.waitFor(() -> stages.getChildCount() > position);
        return stages.getChildAt(position);
    }

    /**
     * Opens the details directly with a chosen ischeck, so that value can disagree with the
     * server; a set pager adapter marks the details as loaded.
     */
    private static CheckOutDetailsActivity stageDetails(int id, int ischeck) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckOutDetailsActivity.class);
        intent.putExtra("schedule_id", id);
        intent.putExtra("ischeck", ischeck);
        CheckOutDetailsActivity details = Robolectric.buildActivity(CheckOutDetailsActivity.class, intent).setup().get();
        ViewPager pager = details.findViewById(R.id.nPreloadViewPager);
        AppTestSupport.waitFor(() -> pager.getAdapter() != null);
        return details;
    }

    /**
     * Offline is a null active network; online restores the object saved in setUp.
     */
    private void setOnline(boolean on) {
        shadowOf(connectivity()).setActiveNetworkInfo(on ? online : null);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Returns a deep copy so the caller reads a snapshot after the lock is released; a missing id
     * fails the test.
     */
    private static JsonObject stage(int id) {
        synchronized (AppTestSupport.server().state()) {
            for (JsonElement e : AppTestSupport.server().state().getAsJsonArray("stages")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().deepCopy();
            }
        }
        throw new AssertionError("no stage " + id);
    }

    /**
     * Counts the server's reviews whose broadcastId matches; a post with none gives 0.
     */
    private static int reviewCount(int broadcastId) {
        int n = 0;
        synchronized (AppTestSupport.server().state()) {
            for (JsonElement e : AppTestSupport.server().state().getAsJsonArray("broadcastReviews")) {
                if (e.getAsJsonObject().get("broadcastId").getAsInt() == broadcastId) n++;
            }
        }
        return n;
    }

    /**
     * True when any like has both the post id and the user id, the user id compared as a string.
     */
    private static boolean liked(int broadcastId, String userId) {
        synchronized (AppTestSupport.server().state()) {
            for (JsonElement e : AppTestSupport.server().state().getAsJsonArray("broadcastLikes")) {
                JsonObject like = e.getAsJsonObject();
                if (like.get("broadcastId").getAsInt() == broadcastId && userId.equals(like.get("userId").getAsString())) return true;
            }
        }
        return false;
    }
}
