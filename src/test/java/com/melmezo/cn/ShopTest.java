/*
 * Robolectric tests that drive the floor materials list through its first load, paging,
 * pull-to-refresh, a failed page request, an answer that arrives after the screen is destroyed,
 * and a start with no network. open() builds the activity and returns once ten rows are in the
 * adapter. loadMore() scrolls to the bottom and advances the paused main looper so the page
 * request runs. Each check reads the adapter count, bound row views, the latest toast or the
 * refresh layout's state.
 */
package com.melmezo.cn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melmezo.cn.view.activity.store.Store_Classify;
import com.melmezo.cn.widget.SwipeRecyclerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melmezo.cn.AppTestSupport.text;

/**
 * The floor materials list (Store_Classify, started as the main-materials screen starts
 * it), paged ten at a time by the stand-in server, which holds twelve floors.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() {
        // aFailedLoadMoreIsAskedForAgain relies on a call to server() to make requests succeed
        // again after failRequests(), so each test starts from that working state.
        AppTestSupport.server();
        AppTestSupport.login("1");
    }

    @Test
    public void browseFloorsAndLoadTheNextPage() {
        Store_Classify activity = open();
        SwipeRecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals("地板", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // A holder for position 0 exists only once layout has bound it, so reading the row before
        // this wait could hit null.
        AppTestSupport.waitFor(() -> list.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        View first = list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("橡木实木地板", text(first, R.id.store_personage_item_name));
        // Prices show one decimal after the ￥ sign, so 238.5 and 268.0 keep their trailing digit.
        assertEquals("￥238.5", text(first, R.id.member_price));
        assertEquals("已售120件", text(first, R.id.original_price_count));
        TextView original = first.findViewById(R.id.original_price);
        assertEquals("￥268.0", original.getText().toString());
        // Only the strike-through bit of the paint flags is tested, so other flags on the view do
        // not matter.
        assertTrue((original.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        loadMore(list);
        // The second page adds the remaining two rows: 10 + 2 = 12.
        AppTestSupport.waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() == 12);
        // the second page is the last: no more paging
        assertFalse(list.getSwipeRefreshLayout().isEnabled());
    }

    @Test
    public void refreshShowsTheFirstPageAgain() {
        SwipeRecyclerView list = open().findViewById(R.id.recycler);
        // The pull is simulated in code, and idleFor then runs the request posted for one second
        // later.
        list.setRefreshing(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The spinner stops only when the answer has been handled, so the count below is read
        // after it.
        AppTestSupport.waitFor(() -> !list.getSwipeRefreshLayout().isRefreshing());
        RecyclerView.Adapter adapter = list.getRecyclerView().getAdapter();
        // The refresh replaces the rows instead of appending to them; otherwise the count would be
        // 20.
        assertEquals(10, adapter.getItemCount());
        AppTestSupport.waitFor(() -> list.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        assertEquals("橡木实木地板", text(list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView,
                R.id.store_personage_item_name));

        // Paging still works after a refresh and again ends at 12 rows.
        loadMore(list);
        AppTestSupport.waitFor(() -> adapter.getItemCount() == 12);
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        SwipeRecyclerView list = open().findViewById(R.id.recycler);
        // Requests fail from here on, so the page request made by loadMore reports an error toast.
        AppTestSupport.failRequests();
        loadMore(list);
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("HTTP"));
        // Requests succeed again before the retry.
        AppTestSupport.server();
        // The list is already at the bottom, so it first moves up a little and loadMore's scroll
        // then has distance to travel back to the end.
        list.getRecyclerView().scrollBy(0, -100);
        loadMore(list);
        AppTestSupport.waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() == 12);
    }

    @Test
    public void anAnswerAfterTheScreenClosedIsDropped() throws InterruptedException {
        // setup() runs create, start and resume but, unlike open(), returns without waiting for
        // data.
        ActivityController<Store_Classify> controller = Robolectric.buildActivity(Store_Classify.class,
                new Intent(RuntimeEnvironment.getApplication(), Store_Classify.class)).setup();
        SwipeRecyclerView list = controller.get().findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> list.getRecyclerView().getAdapter() != null);
        list.setRefreshing(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the refresh asks now
        // The screen is destroyed before the main looper runs whatever the refresh's answer posts.
        controller.pause().stop().destroy();
        Thread.sleep(500); // its answer has arrived by now
        // Tasks queued on the main thread run after destroy; a toast here would show that the late
        // answer was still handled.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineSaysSoAndARefreshOnlineShowsTheFirstPage() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be put back later.
        NetworkInfo online = manager.getActiveNetworkInfo();
        // A null active network makes the device offline before the activity is built.
        shadowOf(manager).setActiveNetworkInfo(null);
        Store_Classify activity = Robolectric.buildActivity(Store_Classify.class,
                new Intent(RuntimeEnvironment.getApplication(), Store_Classify.class)).setup().get();
        // The offline toast is already shown when setup() returns.
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        SwipeRecyclerView list = activity.findViewById(R.id.recycler);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Even a second later there is no adapter, so nothing was loaded while offline.
        assertNull(list.getRecyclerView().getAdapter());

        // With the network back, a pull to refresh loads the ten rows of the first page.
        shadowOf(manager).setActiveNetworkInfo(online);
        list.setRefreshing(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.waitFor(() -> list.getRecyclerView().getAdapter() != null
                && list.getRecyclerView().getAdapter().getItemCount() == 10);
    }

    /** Opens the list and waits for its first page. */
    private static Store_Classify open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Store_Classify.class);
        Store_Classify activity = Robolectric.buildActivity(Store_Classify.class, intent).setup().get();
        SwipeRecyclerView list = activity.findViewById(R.id.recycler);
        // Ten rows is one full page, so the first request has been answered.
        AppTestSupport.waitFor(() -> list.getRecyclerView().getAdapter() != null
                && list.getRecyclerView().getAdapter().getItemCount() == 10);
        return activity;
    }

    /** Scrolls to the end of the list, which asks for the next page a second later. */
    private static void loadMore(SwipeRecyclerView list) {
        // scrollBy does nothing useful before rows are laid out, so it waits for at least one
        // child.
        AppTestSupport.waitFor(() -> list.getRecyclerView().getChildCount() > 0);
        // 100000 pixels is far past any list height here and lands on the last row.
        list.getRecyclerView().scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
