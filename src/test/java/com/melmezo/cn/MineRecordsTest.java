/*
 * Tests the "mine" record screens under Robolectric: the FAQ page, the contract and design-scheme
 * images, and the decoration-order list with its stage amounts, empty case and offline case. Each
 * test logs in one user id through AppTestSupport before it starts the screen. Going by these
 * assertions, user "1" has records and user "2" has none. Screens load their data after setup, so
 * tests wait with AppTestSupport.waitFor on a condition before they assert. A test that adds data
 * to the server's shared JSON state does so under a lock on that state, and removes the data again
 * when it is done.
 */
package com.melmezo.cn;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;
import com.melmezo.cn.view.activity.DesSchemeActivity;
import com.melmezo.cn.view.activity.FinishOrderActivity;
import com.melmezo.cn.view.activity.MineContractActivity;
import com.melmezo.cn.view.activity.ProblemActivity;

import java.util.ArrayList;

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
import static com.melmezo.cn.AppTestSupport.text;

/**
 * The FAQ, my contract, my design scheme and my decoration orders, each started as the
 * host starts it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineRecordsTest {

    @Before
    public void setUp() {
        // Runs before every test. The server it returns is also the way to reach the shared JSON
        // state that anOrderWithCentsShowsItsStageAmounts changes.
        AppTestSupport.server();
    }

    @Test
    public void faqPageShowsItsQuestionsAndGoesBack() {
        ProblemActivity activity = Robolectric.buildActivity(ProblemActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches every view whose text contains the string, ignoring case. A
        // count of exactly one means the first question is shown once, not zero times or twice.
        root.findViewsWithText(found, activity.getString(R.string.problem_q1), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        activity.findViewById(R.id.setting_back).performClick();
        // The back button ends the activity rather than starting another one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contractShowsTheFirstContractImage() {
        AppTestSupport.login("1");
        Intent entry = AppTestSupport.mineEntry(R.id.mine_my_contract);
        MineContractActivity activity = Robolectric.buildActivity(MineContractActivity.class, entry).setup().get();
        ImageView image = activity.findViewById(R.id.contract_image);
        // The image arrives after setup, so the test waits for a drawable before it checks that
        // the error view stayed hidden.
        AppTestSupport.waitFor(() -> image.getDrawable() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.error).getVisibility());
    }

    @Test
    public void contractWithNoneSaysSo() {
        AppTestSupport.login("2");
        // User "2" has no contract, so the screen reports that with a toast instead of an image.
        Robolectric.buildActivity(MineContractActivity.class).setup();
        AppTestSupport.waitFor(() -> "您目前还没有签约合同".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void designSchemeShowsTheFirstSchemeImage() {
        AppTestSupport.login("1");
        Intent entry = AppTestSupport.mineEntry(R.id.mine_designing_scheme);
        DesSchemeActivity activity = Robolectric.buildActivity(DesSchemeActivity.class, entry).setup().get();
        ImageView image = activity.findViewById(R.id.descheme_image);
        AppTestSupport.waitFor(() -> image.getDrawable() != null);
        // The drawable's class name is the failure message, so a report names the drawable type
        // that was found.
        assertTrue(image.getDrawable().getClass().getName(), image.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void ordersShowTheirStageAmounts() {
        AppTestSupport.login("1");
        FinishOrderActivity activity = Robolectric.buildActivity(FinishOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.order_recy);
        // Rows exist only after the answer has been bound, so the test waits for a first child
        // before it reads row 0.
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("订单编号：1001", text(row, R.id.ordernumber));
        // The four stage amounts keep their ".0": 3000 + 4000 + 2000 + 1000 = 10000. The total
        // below is expected without a decimal part.
        assertEquals("￥3000.0", text(row, R.id.order_intention));
        assertEquals("￥4000.0", text(row, R.id.order_work));
        assertEquals("￥2000.0", text(row, R.id.order_interim));
        assertEquals("￥1000.0", text(row, R.id.order_end));
        assertEquals("￥10000", text(row, R.id.all_order_t13));
    }

    @Test
    public void anOrderWithCentsShowsItsStageAmounts() {
        // The order is written in the same shape the server keeps in its "orders" array. Its stage
        // shares are 50/50/0/0 of a money value that has cents.
        JsonObject order = new JsonObject();
        order.addProperty("id", 1002);
        order.addProperty("userId", "2");
        order.addProperty("money", "2000.5");
        order.addProperty("intentionThan", "50%");
        order.addProperty("paymentThan", "50%");
        order.addProperty("interimThan", "0%");
        order.addProperty("finalThan", "0%");
        JsonObject state = AppTestSupport.server().state();
        // The server reads this same object from other threads, so every change to it is made
        // while holding its lock.
        synchronized (state) {
            state.getAsJsonArray("orders").add(order);
        }
        // The order is removed in finally, even when an assertion fails. That keeps user "2"
        // without orders, which ordersWithNoneSaySo relies on.
        try {
            AppTestSupport.login("2");
            FinishOrderActivity activity = Robolectric.buildActivity(FinishOrderActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.order_recy);
            AppTestSupport.waitFor(() -> list.getChildCount() > 0);
            // 50% of 2000.5 is 1000.25. The total keeps the money value's own form, "2000.5", not
            // a rounded figure.
            assertEquals("￥1000.25", text(list.getChildAt(0), R.id.order_intention));
            assertEquals("￥2000.5", text(list.getChildAt(0), R.id.all_order_t13));
        } finally {
            synchronized (state) {
                state.getAsJsonArray("orders").remove(order);
            }
        }
    }

    @Test
    public void ordersWithNoneSaySo() {
        AppTestSupport.login("2");
        FinishOrderActivity activity = Robolectric.buildActivity(FinishOrderActivity.class).setup().get();
        AppTestSupport.waitFor(() -> "您目前还没有订单信息".equals(ShadowToast.getTextOfLatestToast()));
        // With no orders the list is never given an adapter, not merely an empty one.
        assertNull(((RecyclerView) activity.findViewById(R.id.order_recy)).getAdapter());
    }

    @Test
    public void offlineShowsTheErrorViewUntilARetryOnline() {
        AppTestSupport.login("1");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored before the retry.
        NetworkInfo online = manager.getActiveNetworkInfo();
        // A null active network makes the screen see itself as offline: it shows a toast and the
        // error view, hides the list, and sets no adapter.
        shadowOf(manager).setActiveNetworkInfo(null);
        FinishOrderActivity activity = Robolectric.buildActivity(FinishOrderActivity.class).setup().get();
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.order_recy).getVisibility());
        RecyclerView list = activity.findViewById(R.id.order_recy);
        assertNull(list.getAdapter());

        // Once the network is back, the retry button hides the error view at once, and the rows
        // follow after the request.
        shadowOf(manager).setActiveNetworkInfo(online);
        activity.findViewById(R.id.networkerrorbtn).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.error).getVisibility());
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
    }
}
