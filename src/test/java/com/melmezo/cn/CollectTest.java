/*
 * Drives the collections screen and the chat screen through Robolectric, each started from an
 * application Intent, while AppTestSupport runs the server they talk to and records bookings,
 * follows and SMS codes in a shared JSON state. Collection tests log a user in, wait for a list's
 * adapter to be set, build rows straight from that adapter, click them, and check the next started
 * Intent or the server state. Chat tests either set the preference keys hx_account and password
 * themselves or let the screen fill them, then compare the rows shown with what ChatDao has kept.
 */
package com.melmezo.cn;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.melmezo.cn.dao.ChatDao;
import com.melmezo.cn.models.MessageInfo;
import com.melmezo.cn.view.activity.ComboDetailsActivity;
import com.melmezo.cn.view.activity.HomeComDetActivity;
import com.melmezo.cn.view.activity.MineCollectActivity;
import com.melmezo.cn.view.activity.StyMessageActivity;
import com.melmezo.cn.view.activity.im.ChitChatActivity;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melmezo.cn.AppTestSupport.lastBooking;
import static com.melmezo.cn.AppTestSupport.text;

/**
 * My collections (cases, packages, followed designers) and the customer-service chat,
 * each started with an Intent as the Mine tab starts it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @Before
    public void setUp() {
        // Runs before each test so every test talks to the server that AppTestSupport.server()
        // returns; the same call later gives access to that server's state.
        AppTestSupport.server();
    }

    @Test
    public void collectedCasesOpenTheirDetails() {
        AppTestSupport.login("1");
        MineCollectActivity activity = startCollections();
        ListView list = loaded(activity, R.id.case_listview);
        // User 1 has two collected cases, and every row text checked here comes from the answer
        // the list was filled with.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("阳光花园1期", text(row(list, 0), R.id.collect_item_name));
        assertEquals("阳光花园2期", text(row(list, 1), R.id.collect_item_name));
        assertEquals("已有0人预约", text(row(list, 1), R.id.yuyue));
        // Position 1 with id 1 is the second row, so the started Intent must carry that row's case
        // id, 115, and not the first row's.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComboDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(115, next.getIntExtra("case_id", 0));
    }

    @Test
    public void collectedPackagesOpenTheirDetails() {
        AppTestSupport.login("1");
        MineCollectActivity activity = startCollections();
        ListView list = loaded(activity, R.id.combo_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("全包套餐 经典款", text(row(list, 0), R.id.collect_item_name));
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeComDetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("pack_id", 0));
        // The title and page URL of the clicked row, the second one, travel in the Intent, and
        // HomeComDetActivity reads pack_id, title and url from it.
        assertEquals("半包套餐 基础款", next.getStringExtra("title"));
        assertEquals("http://www.decor.example/myhomeapp/mealdetailStandard.html?id=3", next.getStringExtra("url"));

        // booking on the package's page books that package
        PreferencesManager.putString("phone", "13800000001");
        // The Intent the list started is used unchanged to build the details screen, so a booking
        // naming package 3 shows that pack_id survived the hand-over; type 12 is what case and
        // package bookings send in these tests.
        Robolectric.buildActivity(HomeComDetActivity.class, next).setup().get().findViewById(R.id.subscribe).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.showedToast("恭喜您，预约成功"));
        assertEquals(3, lastBooking().get("appoinmentId").getAsInt());
        assertEquals(12, lastBooking().get("type").getAsInt());
    }

    @Test
    public void followedDesignersOpenTheirProfile() {
        AppTestSupport.login("1");
        MineCollectActivity activity = startCollections();
        ListView list = loaded(activity, R.id.attention_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("设计师2", text(row(list, 0), R.id.collect_item2_name));
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StyMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("sty", 0));
    }

    @Test
    public void unfollowADesigner() {
        AppTestSupport.login("3");
        // The list is read only after its adapter is set, so the count taken before the click is
        // the full list.
        ListView list = loaded(startCollections(), R.id.attention_listview);
        int before = list.getAdapter().getCount();
        assertEquals("设计师10", text(row(list, 1), R.id.collect_item2_name));
        // Clicks the follow button of the second row, designer 10, on a row built from the
        // adapter; the wait ends on the unfollow toast, after which both the adapter and the
        // server must have dropped that designer.
        row(list, 1).findViewById(R.id.collect_item2_orderdesign2).performClick();
        AppTestSupport.waitFor(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before - 1, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertFalse("设计师10".equals(text(row(list, i), R.id.collect_item2_name)));
        }
        // The server takes this same lock while answering, so reading designerFollows under it
        // sees a whole state; no entry may still pair user 3 with designer 10.
        synchronized (AppTestSupport.server().state()) {
            for (JsonElement e : AppTestSupport.server().state().getAsJsonArray("designerFollows")) {
                JsonObject f = e.getAsJsonObject();
                assertFalse(f.get("userId").getAsString().equals("3") && f.get("designerId").getAsInt() == 10);
            }
        }
    }

    // a booking from a collected row names that row and shows its answer alone
    @Test
    public void bookingFromACollectedRowNamesThatRow() {
        AppTestSupport.login("1");
        PreferencesManager.putString("newName", "李女士");
        PreferencesManager.putString("phone", "13800000001");
        MineCollectActivity activity = startCollections();
        // The first case row books case 101: the booking names the row's own item, not anything
        // shared by the screen.
        row(loaded(activity, R.id.case_listview), 0).findViewById(R.id.orderdesign).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.showedToast("恭喜您，预约成功"));
        assertEquals(101, lastBooking().get("appoinmentId").getAsInt());
        row(loaded(activity, R.id.combo_listview), 1).findViewById(R.id.orderdesign).performClick();
        // The success toast was already shown by the first booking, so this wait cannot use it and
        // instead polls until the last recorded booking names package 3.
        AppTestSupport.waitFor(() -> lastBooking().get("appoinmentId").getAsInt() == 3);
        assertEquals(12, lastBooking().get("type").getAsInt());
        // Each booking must show only its own result, so the completion toast must never have
        // appeared.
        assertFalse(ShadowToast.showedToast("完成"));
    }

    @Test
    public void chatRegistersTheUserAndGreets() {
        AppTestSupport.login("1");
        ChitChatActivity activity = startChat();
        // Registration finishes asynchronously, so the test polls until the screen has stored an
        // hx_account; for user 1 it is melmezo_1, and the stored password must equal the fixed
        // value below.
        AppTestSupport.waitFor(() -> !PreferencesManager.getString("hx_account").isEmpty());
        assertEquals("melmezo_1", PreferencesManager.getString("hx_account"));
        assertEquals("k8xq2mpz", PreferencesManager.getString("password"));
        // After registering, the screen lists one greeting row and keeps it in ChatDao under the
        // account, with type 0.
        assertEquals(1, chatRows(activity).getAdapter().getItemCount());
        List<MessageInfo> kept = new ChatDao(activity).select("melmezo_1");
        assertEquals(1, kept.size());
        assertEquals(0, kept.get(0).getType());
    }

    @Test
    public void chatWithoutALoginIsRefused() {
        // No user is logged in, so the screen must show the please-log-in toast and leave
        // hx_account empty.
        startChat();
        AppTestSupport.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PreferencesManager.getString("hx_account").isEmpty());
    }

    // the header shows the time of its message, on a 12-hour clock after 上午/下午
    @Test
    public void chatShowsTheKeptHistoryWithItsTime() {
        registered("melmezo_3");
        Calendar time = Calendar.getInstance();
        // Only the hour and minute are checked: 15:05 is after noon, so the header reads 下午 03:05
        // on the 12-hour clock.
        time.set(2024, Calendar.MARCH, 8, 15, 5);
        keep(0, null, time.getTimeInMillis());
        keep(1, "之前的消息", time.getTimeInMillis() + 60000);
        ChitChatActivity activity = startChat();
        RecyclerView rows = chatRows(activity);
        // With two messages already kept, the screen lists exactly those two and adds no greeting
        // of its own.
        AppTestSupport.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("下午 03:05", text(rows.getChildAt(0), R.id.ttt));
        assertEquals("之前的消息", text(rows.getChildAt(1), R.id.chat_send_content));
    }

    @Test
    public void sentTextIsKeptAndShown() {
        registered("melmezo_3");
        ChitChatActivity activity = startChat();
        TextView input = activity.findViewById(R.id.edit_text);
        input.setText("想咨询一下装修报价");
        // Sending writes to ChatDao at once: after the greeting kept when the screen started, the
        // sent text is the second kept message, and the input is cleared.
        activity.findViewById(R.id.emotion_send).performClick();
        List<MessageInfo> kept = new ChatDao(activity).select("melmezo_3");
        assertEquals(2, kept.size());
        assertEquals("想咨询一下装修报价", kept.get(1).getContent());
        assertEquals("", input.getText().toString());
        RecyclerView rows = chatRows(activity);
        AppTestSupport.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("想咨询一下装修报价", text(rows.getChildAt(1), R.id.chat_send_content));
    }

    @Test
    public void emptyTextIsNotSent() {
        registered("melmezo_3");
        ChitChatActivity activity = startChat();
        ((TextView) activity.findViewById(R.id.edit_text)).setText("  ");
        activity.findViewById(R.id.emotion_send).performClick();
        assertEquals(1, new ChatDao(activity).select("melmezo_3").size());
        assertEquals(1, chatRows(activity).getAdapter().getItemCount());
    }

    /**
     * Robolectric's setup() takes the screen through create, start, post-create, resume and
     * visible, so it is resumed and laid out when returned.
     */
    private static MineCollectActivity startCollections() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineCollectActivity.class);
        return Robolectric.buildActivity(MineCollectActivity.class, intent).setup().get();
    }

    private static ChitChatActivity startChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChitChatActivity.class);
        return Robolectric.buildActivity(ChitChatActivity.class, intent).setup().get();
    }

    /**
     * The screen sets a list's adapter only once that list's answer has been applied, so a
     * non-null adapter means its rows can be read.
     */
    private static ListView loaded(MineCollectActivity activity, int id) {
        ListView list = activity.findViewById(id);
        AppTestSupport.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Builds a fresh row without a recycled view; it is not attached to the list, but its click
     * listeners are the ones the adapter set, so clicking it acts as clicking the shown row.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static RecyclerView chatRows(ChitChatActivity activity) {
        // EasyRecyclerView holds the actual RecyclerView as its first child, and attached-row
        // counts are read from that inner view.
        return (RecyclerView) ((EasyRecyclerView) activity.findViewById(R.id.chat_list)).getChildAt(0);
    }

    /** The user as the chat screen leaves them after registering. */
    private static void registered(String hxAccount) {
        // Sets the login and both preference keys directly, so the chat screen starts with an
        // account already present.
        AppTestSupport.login("3");
        PreferencesManager.putString("hx_account", hxAccount);
        PreferencesManager.putString("password", "t4nw7rce");
    }

    /**
     * Writes a message the way the screen keeps one: the time is stored as epoch milliseconds in a
     * string, and the account is read from preferences, so registered must run first.
     */
    private static void keep(int type, String content, long time) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setType(type);
        messageInfo.setContent(content);
        messageInfo.setTime(String.valueOf(time));
        messageInfo.setHx_account(PreferencesManager.getString("hx_account"));
        new ChatDao(RuntimeEnvironment.getApplication()).insert(messageInfo);
    }
}
