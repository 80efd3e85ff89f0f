/*
 * Tests the soft-goods store's order flows under Robolectric. Each test builds the data it needs
 * in the server's shared JSON state through freshUser or userWithAddresses, logs that user in,
 * starts a screen, and drives it by clicks, popups, dialogs and lifecycle steps. Its results are
 * checked two ways: on screen, through waitFor on toasts and row counts, and in the server state,
 * read back through owned and order. Those helpers return deep copies taken under the state's
 * lock. Order status numbers go as these assertions show: 4 and 6 list as unpaid, 5 awaits
 * shipping, 7 awaits receipt, 8 is done and 9 is closed. The screens read from and write to shared
 * storage, such as PreferencesManager keys, the default Locale and a static field of RedactpOrder.
 * Tests that change these either set them first or put them back in finally.
 */
package com.melmezo.cn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.models.ClearingData;
import com.melmezo.cn.models.ConsigneeList;
import com.melmezo.cn.models.ShopCartData;
import com.melmezo.cn.view.activity.MainActivity;
import com.melmezo.cn.view.activity.store.Store_Add_Address;
import com.melmezo.cn.view.activity.store.Store_Affirm_Order;
import com.melmezo.cn.view.activity.store.Store_Classify;
import com.melmezo.cn.view.activity.store.Store_Mine_Zhucai;
import com.melmezo.cn.view.activity.store.Store_ShouHuo;
import com.melmezo.cn.view.activity.store.Store_Soft_Order;
import com.melmezo.cn.view.new_shop.activity.NewOrderDetail;
import com.melmezo.cn.view.new_shop.activity.Payment;
import com.melmezo.cn.view.new_shop.activity.RedactpOrder;
import com.melmezo.cn.view.new_shop.activity.order.NewOrder;
import com.melmezo.cn.view.new_shop.adapter.RedactpOrderItem;
import com.melmezo.cn.view.new_shop.data.NewCartData;
import com.melmezo.cn.widget.SwipeRecyclerView;
import com.melmezo.cn.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melmezo.cn.AppTestSupport.mineEntry;
import static com.melmezo.cn.AppTestSupport.text;

/**
 * My orders by status with re-pay, cancel, confirm receipt and delete, an order's
 * detail, the address list and picking an address for an order, the old checkout, my main
 * materials and the old order screen, against the stand-in server. Each test makes a user of its
 * own, so the data other tests change does not matter. The screen is tall enough for every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h5000dp")
public class NewOrderTest {

    @Before
    public void setUp() {
        // Runs before every test. Other calls to server() also give access to the state that
        // freshUser and the read-back helpers lock and edit.
        AppTestSupport.server();
    }

    @Test
    public void myOrdersByStatusFromTheMineTab() {
        // The six statuses make one order each. Going by the tab assertions below, 4 and 6 are
        // unpaid, 5 awaits shipping, 7 awaits receipt and 8 is done. Status 9 appears only under
        // the first tab.
        List<String> no = freshUser(0, 4, 5, 6, 7, 8, 9);
        NewOrder activity = Robolectric.buildActivity(NewOrder.class, mineEntry(R.id.mine_ruandingdan)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(Arrays.asList("全部", "待付款", "待发货", "待收货", "已完成"), titles);
        // The first tab lists all six orders in the order freshUser made them. The tall screen
        // from @Config lets every row be laid out, so getChildCount can count them.
        assertEquals(no, orderNos(list(activity, 0), 6));
        // Only the orders with status 4 and 6, that is the first and third made, show in the
        // unpaid tab.
        assertEquals(Arrays.asList(no.get(0), no.get(2)), orderNos(list(activity, 1), 2));
        assertEquals(Collections.singletonList(no.get(1)), orderNos(list(activity, 2), 1));
        assertEquals(Collections.singletonList(no.get(3)), orderNos(list(activity, 3), 1));
        assertEquals(Collections.singletonList(no.get(4)), orderNos(list(activity, 4), 1));
        View row = list(activity, 0).getChildAt(0);
        // The receiver line comes from the order's own address object, filled in by freshUser. An
        // unpaid row shows its pay-or-cancel group.
        assertEquals("收货人  张三  13800000001", text(row, R.id.shouhuo_userInfo));
        assertEquals(View.VISIBLE, row.findViewById(R.id.obligation).getVisibility());
    }

    @Test
    public void ordersNeedALogin() {
        // An empty UserId counts as not logged in. The screen answers with a toast instead of
        // loading.
        PreferencesManager.putString("UserId", "");
        Robolectric.buildActivity(NewOrder.class).setup();
        AppTestSupport.waitFor(() -> "请您先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFullPageLoadsTheNextAndAShortPageEndsPaging() {
        // Twelve finished orders, with no address. On the shorter screen this test sets, not every
        // row fits, so a scroll can reach the end and ask for more.
        freshUser(0, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8);
        NewOrder activity = Robolectric.buildActivity(NewOrder.class).setup().get();
        // Page 4 is the finished tab. Its SwipeRecyclerView is kept because the footer is read
        // from it at the end.
        SwipeRecyclerView swipe = (SwipeRecyclerView) page(activity, 4).getView().findViewById(R.id.recycler);
        RecyclerView list = swipe.getRecyclerView();
        // The first page holds ten orders.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // the refresh the tab starts on resume runs after a second and loads the first page again
        idleFor(1100);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling far past the end makes the list ask for the next page. idleFor then lets the
        // main looper's delayed work run.
        list.scrollBy(0, 100000);
        idleFor(1100);
        // 10 + 2 = 12. The second page has only two orders, fewer than ten, so paging ends and the
        // footer shows the end text.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("-- end --", footer(swipe));
    }

    @Test
    public void aFailedPaymentOpensTheUnpaidTabAndBackGoesToMine() {
        freshUser(0, 4);
        // A "pay" extra holding the failure text is what Payment sends back after a failed
        // payment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewOrder.class).putExtra("pay", "支付失败");
        NewOrder activity = Robolectric.buildActivity(NewOrder.class, intent).setup().get();
        // With that extra, the pager opens on index 1, the unpaid tab.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        activity.findViewById(R.id.setting_back).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Back goes to MainActivity and passes the same "pay" extra on, instead of only closing.
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("支付失败", started.getStringExtra("pay"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payAnUnpaidOrderAgain() {
        List<String> no = freshUser(0, 6);
        NewOrder activity = Robolectric.buildActivity(NewOrder.class).setup().get();
        // Called only for its wait, so that row 0 of the unpaid tab exists before it is clicked.
        orderNos(list(activity, 1), 1);
        list(activity, 1).getChildAt(0).findViewById(R.id.obligation_pay).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Payment.class.getName(), started.getComponent().getClassName());
        assertEquals(no.get(0), started.getStringExtra("OrderNo"));
        // The amount is the sum of the order's lines: 2599.0 × 1 + 899.0 × 2 = 2599 + 1798 =
        // 4397.0.
        assertEquals(4397.0, started.getDoubleExtra("moneyTotal", 0), 0);
        assertEquals("小订单", started.getStringExtra("orderType"));
        Payment payment = Robolectric.buildActivity(Payment.class, started).setup().get();
        assertEquals("付款总额：￥4397.0", text(payment.getWindow().getDecorView(), R.id.all_price));
        // The zhifupay option is chosen first, then the pay button. In this environment the
        // payment ends with the failure toast.
        payment.findViewById(R.id.zhifupay).performClick();
        payment.findViewById(R.id.order_pay).performClick();
        AppTestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Intent back = shadowOf(payment).getNextStartedActivity();
        assertEquals(NewOrder.class.getName(), back.getComponent().getClassName());
        assertEquals("支付失败", back.getStringExtra("pay"));
        // A failed payment leaves the order at status 6. It stays unpaid and is not moved on.
        assertEquals(6, order(no.get(0)).get("status").getAsInt());
    }

    @Test
    public void cancelAnUnpaidOrder() {
        List<String> no = freshUser(0, 4);
        NewOrder activity = Robolectric.buildActivity(NewOrder.class).setup().get();
        orderNos(list(activity, 0), 1);
        list(activity, 0).getChildAt(0).findViewById(R.id.obligation_cancel).performClick();
        // The cancel button opens a popup of reasons. The reason clicked here is stored on the
        // order as its cancelReason.
        popup().getContentView().findViewById(R.id.cancel_text).performClick();
        AppTestSupport.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a cancel the row changes to its closed form: the delete button shows and the
        // unpaid group is hidden.
        AppTestSupport.waitFor(() -> list(activity, 0).getChildAt(0).findViewById(R.id.close_b).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(activity, 0).getChildAt(0).findViewById(R.id.obligation).getVisibility());
        JsonObject order = order(no.get(0));
        assertEquals(9, order.get("status").getAsInt());
        assertEquals("我不想买了", order.get("cancelReason").getAsString());
    }

    @Test
    public void confirmReceiptAfterAFirstRefusal() {
        List<String> no = freshUser(0, 7);
        NewOrder activity = Robolectric.buildActivity(NewOrder.class).setup().get();
        orderNos(list(activity, 3), 1);
        View receive = list(activity, 3).getChildAt(0).findViewById(R.id.wait_for_receiving_shou);
        // The first confirm is refused through the dialog's cancel button. The toast says so and
        // the order stays at status 7.
        receive.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals("取消收货", ShadowToast.getTextOfLatestToast());
        assertEquals(7, order(no.get(0)).get("status").getAsInt());
        receive.performClick();
        // The second confirm is accepted. The server moves the order to 8, and the row then shows
        // its finished form.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        AppTestSupport.waitFor(() -> "已收货".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(8, order(no.get(0)).get("status").getAsInt());
        AppTestSupport.waitFor(() -> list(activity, 3).getChildAt(0).findViewById(R.id.overhang).getVisibility() == View.VISIBLE);
    }

    @Test
    public void deleteAClosedOrder() {
        // A closed order (9) comes first and a finished one (8) second. Deleting the first must
        // leave only the second.
        List<String> no = freshUser(0, 9, 8);
        NewOrder activity = Robolectric.buildActivity(NewOrder.class).setup().get();
        orderNos(list(activity, 0), 2);
        list(activity, 0).getChildAt(0).findViewById(R.id.close_b).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        AppTestSupport.waitFor(() -> "该订单已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList(no.get(1)), orderNos(list(activity, 0), 1));
        // order returns null once no stored order has that number, so the delete really reached
        // the server.
        assertNull(order(no.get(0)));
    }

    @Test
    public void orderDetailFromTheList() {
        List<String> no = freshUser(0, 4);
        NewOrder orders = Robolectric.buildActivity(NewOrder.class).setup().get();
        orderNos(list(orders, 0), 1);
        // A tap on a row's content opens NewOrderDetail for that order.
        list(orders, 0).getChildAt(0).findViewById(R.id.order_content_item_linear).performClick();
        Intent started = shadowOf(orders).getNextStartedActivity();
        assertEquals(NewOrderDetail.class.getName(), started.getComponent().getClassName());
        NewOrderDetail activity = detail(started);
        View root = activity.getWindow().getDecorView();
        assertEquals("订单编号：" + no.get(0), text(root, R.id.order_No));
        assertEquals("待支付", text(root, R.id.order_status));
        // Unlike the Payment screen, the detail shows the total with no currency sign.
        assertEquals("付款总额：4397.0", text(root, R.id.order_price));
        assertEquals("张三 13800000001", text(root, R.id.name_phone));
        assertEquals("广东省广州市天河区", text(root, R.id.city));
        assertEquals("天河路100号", text(root, R.id.city_info));
        RecyclerView lines = activity.findViewById(R.id.recycler);
        // The detail lists the order's two lines, in the order freshUser added them.
        AppTestSupport.waitFor(() -> lines.getChildCount() == 2);
        assertEquals("北欧布艺沙发", text(lines.getChildAt(0), R.id.item_name));
        assertEquals("新中式刺绣床品套件", text(lines.getChildAt(1), R.id.item_name));
        activity.findViewById(R.id.order_pay).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Payment.class.getName(), pay.getComponent().getClassName());
        assertEquals(no.get(0), pay.getStringExtra("OrderNo"));
    }

    /** Each line of the detail keeps its own product id, not the order's store id. */
    @Test
    public void detailLinesKeepTheirOwnProductIds() {
        List<String> no = freshUser(0, 8);
        NewOrderDetail activity = detail(detailIntent(no.get(0)));
        RecyclerView lines = activity.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> lines.getChildCount() == 2);
        RedactpOrderItem items = (RedactpOrderItem) lines.getAdapter();
        // The ids are the lines' prcId values, 101 and 102, not the order's storeId of 1.
        assertEquals(101, items.getData(0).getStoreProductId());
        assertEquals(102, items.getData(1).getStoreProductId());
    }

    @Test
    public void confirmReceiptInTheDetail() {
        List<String> no = freshUser(0, 7);
        NewOrderDetail activity = detail(detailIntent(no.get(0)));
        TextView action = activity.findViewById(R.id.order_pay);
        // An order at status 7 gives the detail's action button the confirm-receipt text and
        // action.
        assertEquals("确认收货", action.getText().toString());
        action.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        AppTestSupport.waitFor(() -> "交易完成".equals(text(activity.getWindow().getDecorView(), R.id.order_status)));
        // Once the order is done, the order_deatils view is hidden, while the status text changes.
        assertEquals(View.GONE, activity.findViewById(R.id.order_deatils).getVisibility());
        assertEquals(8, order(no.get(0)).get("status").getAsInt());
    }

    @Test
    public void deleteAClosedOrderInTheDetail() {
        List<String> no = freshUser(0, 9);
        NewOrderDetail activity = detail(detailIntent(no.get(0)));
        TextView action = activity.findViewById(R.id.order_pay);
        // An order at status 9 gives the same button the delete action instead.
        assertEquals("删除", action.getText().toString());
        action.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // A delete from the detail closes the screen. The toast and the server state are checked
        // after it has finished.
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("该订单已删除", ShadowToast.getTextOfLatestToast());
        assertNull(order(no.get(0)));
    }

    @Test
    public void listAddressesSetTheDefaultAndDeleteOne() {
        String user = userWithAddresses(2);
        // The extra marks the list as opened from a checkout. This test still stays on the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Store_ShouHuo.class)
                .putExtra("Store_Affirm_Order", "Store_Affirm_Order");
        Store_ShouHuo activity = Robolectric.buildActivity(Store_ShouHuo.class, intent).setup().get();
        RecyclerView list = addresses(activity, 2);
        assertEquals("张三", text(list.getChildAt(0), R.id.shouhuo_name));
        assertEquals("广东省广州市天河区天河路100号", text(list.getChildAt(0), R.id.shouhuo_address));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.card).getVisibility());
        // Only the default address shows its card marker: the first, since freshUser makes it the
        // default.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.card).getVisibility());

        list.getChildAt(1).findViewById(R.id.set_default_address).performClick();
        AppTestSupport.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.waitFor(() -> list.getChildAt(1).findViewById(R.id.card).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.card).getVisibility());
        // After setting the second address as default, the stored flags turn from [1, 0] to [0,
        // 1].
        assertEquals(Arrays.asList(0, 1), defaults(user));

        list.getChildAt(0).findViewById(R.id.item_delete).performClick();
        AppTestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals("李四", text(list.getChildAt(0), R.id.shouhuo_name));
        // Deleting the first address leaves only the second, which keeps its default flag.
        assertEquals(Collections.singletonList(1), defaults(user));
    }

    @Test
    public void anEmptyAddressListAsksToAddOne() {
        userWithAddresses(0);
        // With no addresses, the list asks for one with a toast instead of showing rows.
        Robolectric.buildActivity(Store_ShouHuo.class).setup();
        AppTestSupport.waitFor(() -> "您目前还未有收货地址，请去添加".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pickAnAddressForAnOrder() {
        userWithAddresses(2);
        ActivityController<RedactpOrder> order = Robolectric.buildActivity(RedactpOrder.class, productCheckout()).setup();
        View root = order.get().getWindow().getDecorView();
        // The checkout fills in the default address on its own; the first address is the default.
        AppTestSupport.waitFor(() -> text(root, R.id.city_info).equals("天河路100号"));
        try {
            root.findViewById(R.id.receiver_address).performClick();
            Store_ShouHuo activity = Robolectric.buildActivity(Store_ShouHuo.class,
                    shadowOf(order.get()).getNextStartedActivity()).setup().get();
            // Pausing and stopping the checkout repeats what happens while the address list covers
            // it.
            order.pause().stop();
            // A tap on a whole address card picks it for the checkout and closes the list.
            addresses(activity, 2).getChildAt(1).findViewById(R.id.card_large).performClick();
            assertTrue(activity.isFinishing());
            // Coming back to the front, the checkout shows the picked address instead of the
            // default.
            order.restart().start().resume();
            assertEquals("李四 13900000002", text(root, R.id.name_phone));
            assertEquals("文三路20号", text(root, R.id.city_info));

            // a later checkout keeps to the default address, also when it is shown again
            ActivityController<RedactpOrder> next = Robolectric.buildActivity(RedactpOrder.class, productCheckout()).setup();
            View nextRoot = next.get().getWindow().getDecorView();
            AppTestSupport.waitFor(() -> text(nextRoot, R.id.city_info).equals("天河路100号"));
            // A new checkout shows the default address again, and a stop-and-restart cycle does
            // not bring back the address picked earlier.
            next.pause().stop().restart().start().resume();
            assertEquals("天河路100号", text(nextRoot, R.id.city_info));
        } finally {
            // conDataBean is static and lives on into later tests in the same process, so it is
            // reset here even when an assertion fails.
            RedactpOrder.conDataBean = new ConsigneeList.DataBean();
        }
    }

    /** A checkout or order detail closed before its answer comes shows nothing of that answer. */
    @Test
    public void screensClosedBeforeTheirAnswerShowNoError() throws InterruptedException {
        // One address is needed so the checkout has something to load. The status-4 order is what
        // the detail asks for.
        List<String> no = freshUser(1, 4);
        JsonObject state = AppTestSupport.server().state();
        synchronized (state) { // the server answers once this is left
            // Both screens are destroyed while the lock holds the server back, so each answer
            // arrives after its screen is gone.
            Robolectric.buildActivity(RedactpOrder.class, productCheckout()).setup().pause().stop().destroy();
            Robolectric.buildActivity(NewOrderDetail.class, detailIntent(no.get(0))).setup().pause().stop().destroy();
        }
        Thread.sleep(500); // both answers have come by now
        // Idling the main looper runs any work the late answers posted. If it showed anything, a
        // toast would be left behind.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** A default address set on the way back from the list reaches the old checkout. */
    @Test
    public void theOldCheckoutFollowsAnAddressChange() {
        userWithAddresses(2);
        // The old checkout reads its goods from storage, so clearing must write them before the
        // screen starts.
        clearing();
        Store_Affirm_Order checkout = Robolectric.buildActivity(Store_Affirm_Order.class).setup().get();
        View root = checkout.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> "收货人：张三".equals(text(root, R.id.shr)));
        // This row opens the address list and passes the extra that marks it as started from the
        // old checkout.
        checkout.findViewById(R.id.shop_orderdetail_r5).performClick();
        Intent started = shadowOf(checkout).getNextStartedActivity();
        assertEquals("Store_Affirm_Order", started.getStringExtra("Store_Affirm_Order"));
        Store_ShouHuo activity = Robolectric.buildActivity(Store_ShouHuo.class, started).setup().get();
        addresses(activity, 2).getChildAt(1).findViewById(R.id.set_default_address).performClick();
        AppTestSupport.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Backing out of the list after the default was changed must make the checkout show the
        // new default, 李四.
        activity.findViewById(R.id.setting_back).performClick();
        AppTestSupport.waitFor(() -> "收货人：李四".equals(text(root, R.id.shr)));
    }

    /** The old checkout places its orders and starts paying for them. */
    @Test
    public void theOldCheckoutPlacesTheOrderAndPays() {
        String user = userWithAddresses(2);
        clearing();
        Store_Affirm_Order activity = Robolectric.buildActivity(Store_Affirm_Order.class).setup().get();
        View root = activity.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> "收货人：张三".equals(text(root, R.id.shr)));
        // 2599.00 × 1 + 699.00 × 2 = 2599 + 1398 = 3997.00, shown here with two decimals.
        assertEquals("合计：￥3997.00", text(root, R.id.shop_orderdetail_all_price));
        activity.findViewById(R.id.pay_btn).performClick();
        View popup = popup().getContentView();
        // The payment popup shows the same sum with one decimal and a space after the sign.
        assertEquals("￥ 3997.0", text(popup, R.id.store_payment_t2));
        // WeChat is not installed: the orders are placed, and the popup stays for another choice
        popup.findViewById(R.id.store_payment_r4).performClick();
        AppTestSupport.waitFor(() -> "微信未安装".equals(ShadowToast.getTextOfLatestToast()));
        popup.findViewById(R.id.store_payment_r5).performClick();
        AppTestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The checkout places one order per store: two orders, from stores 1 and 2.
        List<JsonObject> placed = orders(user);
        assertEquals(2, placed.size());
        assertEquals(4, placed.get(0).get("status").getAsInt());
        // The first order keeps store 1's natureId 1011 and the bbs text set in clearing as its
        // message.
        assertEquals(1011, placed.get(0).getAsJsonArray("orderPrcs").get(0).getAsJsonObject().get("natureId").getAsInt());
        assertEquals("请放门口", placed.get(0).get("message").getAsString());
        assertEquals(2, placed.get(1).getAsJsonArray("orderPrcs").get(0).getAsJsonObject().get("num").getAsInt());
        // Both orders share one payNo, so a single payment covers them both.
        assertEquals(placed.get(0).get("payNo"), placed.get(1).get("payNo"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A failed payment moves on to the old order screen and passes the failure text.
        assertEquals(Store_Soft_Order.class.getName(), started.getComponent().getClassName());
        assertEquals("支付失败", started.getStringExtra("pay"));
    }

    /**
     * A paid old checkout: WeChat answers that the payment went through, and every order of it is
     * paid. The phone writes decimals with a comma, which the amounts sent do not take up.
     */
    @Test
    public void aPaidOldCheckoutPaysEveryOrderOfItsPayment() {
        String user = userWithAddresses(2);
        clearing();
        // With WeChat installed, the r4 choice goes on to open WeChat's payment page instead of
        // reporting that it is missing.
        AppTestSupport.installWeChat();
        // A German locale writes decimals with a comma. The test checks that the orders still get
        // paid under it.
        Locale.setDefault(Locale.GERMANY);
        Store_Affirm_Order activity = Robolectric.buildActivity(Store_Affirm_Order.class).setup().get();
        AppTestSupport.waitFor(() -> "收货人：张三".equals(text(activity.getWindow().getDecorView(), R.id.shr)));
        activity.findViewById(R.id.pay_btn).performClick();
        popup().getContentView().findViewById(R.id.store_payment_r4).performClick();
        AppTestSupport.waitFor(() -> "请稍等，正在为您打开微信支付页面".equals(ShadowToast.getTextOfLatestToast()));
        PayResp paid = new PayResp();
        // In the WeChat SDK an errCode of 0 is success. onResp is called directly, as WeChat would
        // call it when it returns.
        paid.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        // A one-slot array lets the lambda keep the intent it found, because a lambda can only use
        // final or effectively final locals.
        Intent[] started = new Intent[1];
        AppTestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                && Store_Soft_Order.class.getName().equals(started[0].getComponent().getClassName()));
        assertEquals("支付成功", started[0].getStringExtra("pay"));
        List<JsonObject> placed = orders(user);
        assertEquals(2, placed.size());
        // Both orders of the shared payment move to status 5 after the one success answer.
        assertEquals(5, placed.get(0).get("status").getAsInt());
        assertEquals(5, placed.get(1).get("status").getAsInt());
    }

    @Test
    public void theOldCheckoutWithoutAnAddressAsksToAddOne() {
        userWithAddresses(0);
        clearing();
        Store_Affirm_Order activity = Robolectric.buildActivity(Store_Affirm_Order.class).setup().get();
        // With no address, the checkout opens a dialog instead of filling in a receiver, and shows
        // the no-address row.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shop_orderdetail_r8).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Confirming the dialog opens the add-address screen and passes the extra that marks it as
        // started from the checkout.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Store_Add_Address.class.getName(), started.getComponent().getClassName());
        assertEquals("Store_Affirm_Order", started.getStringExtra("Store_Affirm_Order"));
    }

    @Test
    public void myMainMaterialsFromTheMineTab() {
        freshUser(0);
        Store_Mine_Zhucai activity = Robolectric.buildActivity(Store_Mine_Zhucai.class, mineEntry(R.id.mine_zhucai)).setup().get();
        assertEquals("我的主材", text(activity.getWindow().getDecorView(), R.id.title));
        RecyclerView list = ((SwipeRecyclerView) activity.findViewById(R.id.recycler)).getRecyclerView();
        // The main-materials list nests three lists: rows, then stores inside a row, then items
        // inside a store.
        AppTestSupport.waitFor(() -> list.getChildCount() == 3);
        RecyclerView stores = list.getChildAt(0).findViewById(R.id.recycler);
        RecyclerView items = stores.getChildAt(0).findViewById(R.id.recycler);
        // An item's change button opens Store_Classify.
        items.getChildAt(0).findViewById(R.id.change_shop).performClick();
        assertEquals(Store_Classify.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The main materials' submit opens the old checkout with no stored goods; paying is refused, not a crash. */
    @Test
    public void theOldCheckoutFromMainMaterialsRefusesToPayForNothing() {
        userWithAddresses(2);
        // With the ClearingData key removed, the old checkout starts with no stored goods.
        PreferencesManager.remove("ClearingData");
        Store_Mine_Zhucai zhucai = Robolectric.buildActivity(Store_Mine_Zhucai.class).setup().get();
        zhucai.findViewById(R.id.tijiao).performClick();
        Intent started = shadowOf(zhucai).getNextStartedActivity();
        assertEquals(Store_Affirm_Order.class.getName(), started.getComponent().getClassName());
        Store_Affirm_Order activity = Robolectric.buildActivity(Store_Affirm_Order.class, started).setup().get();
        AppTestSupport.waitFor(() -> "收货人：张三".equals(text(activity.getWindow().getDecorView(), R.id.shr)));
        activity.findViewById(R.id.pay_btn).performClick();
        popup().getContentView().findViewById(R.id.store_payment_r5).performClick();
        // The refusal toast is read without waiting, so it is shown at once on the click.
        assertEquals("请您先选择商品再付款", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOldOrderScreenListsByStatusAndOpensOnUnpaidAfterAFailedPayment() {
        // Four orders, one for each of the tabs 1 to 4. All four appear together under tab 0.
        List<String> no = freshUser(0, 4, 5, 7, 8);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Store_Soft_Order.class).putExtra("pay", "支付失败");
        Store_Soft_Order activity = Robolectric.buildActivity(Store_Soft_Order.class, intent).setup().get();
        assertEquals("软装订单", text(activity.getWindow().getDecorView(), R.id.title));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        TabLayout tabs = activity.findViewById(R.id.tab);
        assertEquals(5, tabs.getTabCount());
        assertEquals("待付款", tabs.getTabAt(1).getText().toString());
        // states[0] is never read; tab 0 is checked only by its row count of four.
        String[] states = {null, "待付款", "待发货", "待收货", "交易成功"};
        AppTestSupport.waitFor(() -> list(activity, 0).getChildCount() == 4);
        for (int i = 1; i < 5; i++) {
            RecyclerView list = list(activity, i);
            AppTestSupport.waitFor(() -> list.getChildCount() == 1);
            assertEquals(states[i], text(list.getChildAt(0), R.id.order_type));
        }
        activity.findViewById(R.id.setting_back).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("支付失败", started.getStringExtra("pay"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theOldOrderScreenAsksAgainForAPageThatFailed() {
        // As in the new order screen's paging test: twelve finished orders on a short screen, so
        // the finished tab must ask for a second page.
        freshUser(0, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8);
        Store_Soft_Order activity = Robolectric.buildActivity(Store_Soft_Order.class).setup().get();
        RecyclerView list = list(activity, 4);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // the refresh the tab starts on resume runs after a second and loads the first page again
        idleFor(1100);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Requests made after this point fail, so the load for the next page ends with a toast
        // that starts with "HTTP".
        AppTestSupport.failRequests();
        list.scrollBy(0, 100000);
        idleFor(1100);
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("HTTP"));
        // server() is called again before the retry. The retry is then expected to bring the count
        // to 12.
        AppTestSupport.server();
        // Scrolling up and then back down to the end makes the list ask for the page that failed
        // once more.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        idleFor(1100);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    /** A first answer slower than the refresh the tabs start on resume is not listed twice. */
    @Test
    public void aSlowFirstAnswerListsEachOrderOnce() throws InterruptedException {
        freshUser(0, 4);
        JsonObject state = AppTestSupport.server().state();
        NewOrder orders;
        Store_Soft_Order old;
        synchronized (state) { // the server answers once this is left
            orders = Robolectric.buildActivity(NewOrder.class).setup().get();
            old = Robolectric.buildActivity(Store_Soft_Order.class).setup().get();
            // The refreshes start while the server is held back, so each tab's first answer and
            // its refresh answer both arrive later.
            idleFor(1100); // the refreshes clear the lists and ask again
        }
        Thread.sleep(500); // both answers of each list have come by now
        for (Activity activity : new Activity[] {orders, old}) {
            RecyclerView list = list(activity, 1);
            AppTestSupport.waitFor(() -> list.getAdapter() != null);
            // Even with two answers per list, the unpaid tab must hold its single order once, not
            // twice.
            assertEquals(1, list.getAdapter().getItemCount());
        }
    }

    // ---- helpers ----

    /**
     * A user of its own, logged in, with the given number of addresses (the first the default) and
     * one order per status given, each with a sofa and two sets of bedding from store 1; the order
     * numbers in that order.
     */
    private static List<String> freshUser(int addresses, int... statuses) {
        JsonObject state = AppTestSupport.server().state();
        List<String> numbers = new ArrayList<>();
        String user;
        synchronized (state) {
            // The new user's id is one more than the largest id so far. For example, with a
            // largest id of 11 the user is "12", and the phone becomes "1360000" + "0012".
            user = String.valueOf(max(state.getAsJsonArray("users"), "id") + 1);
            JsonObject u = new JsonObject();
            u.addProperty("id", user);
            u.addProperty("phone", "1360000" + String.format("%04d", Integer.parseInt(user)));
            state.getAsJsonArray("users").add(u);
            String[][] rows = {{"张三", "13800000001", "广东省广州市天河区", "天河路100号"},
                    {"李四", "13900000002", "浙江省杭州市西湖区", "文三路20号"}};
            // There are two address rows, so addresses may be 0, 1 or 2. Only the first one made
            // is the default.
            for (int i = 0; i < addresses; i++) {
                JsonObject a = new JsonObject();
                a.addProperty("id", max(state.getAsJsonArray("consignees"), "id") + 1);
                a.addProperty("userId", user);
                a.addProperty("consignee", rows[i][0]);
                a.addProperty("mobile", rows[i][1]);
                a.addProperty("adrBase", rows[i][2]);
                a.addProperty("adrInfo", rows[i][3]);
                a.addProperty("ifdefault", i == 0 ? 1 : 0);
                state.getAsJsonArray("consignees").add(a);
            }
            for (int status : statuses) {
                // Order ids grow the same way, and the number is "SD" plus the id. For example,
                // after orderId 1005 the next order is 1006, "SD1006".
                int id = max(state.getAsJsonArray("storeOrders"), "orderId") + 1;
                JsonObject o = new JsonObject();
                o.addProperty("orderId", id);
                o.addProperty("orderNo", "SD" + id);
                o.addProperty("userId", user);
                o.addProperty("status", status);
                o.addProperty("storeId", 1);
                o.addProperty("storeName", "木艺家居馆");
                o.addProperty("storeLogo", "images/orders/store1.png");
                o.addProperty("creatTime", "2018-06-01 10:30:00");
                o.addProperty("message", "");
                JsonObject address = new JsonObject();
                address.addProperty("consignee", "张三");
                address.addProperty("mobile", "13800000001");
                address.addProperty("adrBase", "广东省广州市天河区");
                address.addProperty("adrInfo", "天河路100号");
                o.add("address", address);
                JsonArray items = new JsonArray();
                // Every order gets the same two lines: 2599.0 × 1 + 899.0 × 2 = 4397.0. The tests
                // of the amount check that total.
                items.add(item(101, 1011, "北欧布艺沙发", 1, 2599.0));
                items.add(item(102, 1021, "新中式刺绣床品套件", 2, 899.0));
                o.add("orderPrcs", items);
                state.getAsJsonArray("storeOrders").add(o);
                numbers.add("SD" + id);
            }
        }
        // The login runs after the lock is released. Screens started later then ask the server for
        // this user's data.
        AppTestSupport.login(user);
        return numbers;
    }

    private static String userWithAddresses(int addresses) {
        // freshUser logs the user in, so the id can be read back from PreferencesManager's
        // "UserId".
        freshUser(addresses);
        return PreferencesManager.getString("UserId");
    }

    /**
     * One order line, in the shape of an entry of the orderPrcs array. Its prcId is the product id
     * the detail screen keeps.
     */
    private static JsonObject item(int prcId, int natureId, String title, int num, double price) {
        JsonObject item = new JsonObject();
        item.addProperty("prcId", prcId);
        item.addProperty("natureId", natureId);
        item.addProperty("title", title);
        item.addProperty("model", "标准款");
        item.addProperty("color", "米白色");
        item.addProperty("num", num);
        item.addProperty("salesPrice", price);
        item.addProperty("prcLogo", "images/orders/prc1.png");
        return item;
    }

    private static int max(JsonArray rows, String key) {
        int max = 0;
        // Each id is read as a string and parsed, so ids stored as JSON strings, as user ids are,
        // and ids stored as numbers both count. An empty array gives 0, so the first id is 1.
        for (JsonElement e : rows) max = Math.max(max, Integer.parseInt(e.getAsJsonObject().get(key).getAsString()));
        return max;
    }

    /** The goods of the old cart's checkout as the old cart stores them: a sofa from store 1, two lamps from store 2. */
    private static void clearing() {
        ShopCartData.DataBean store1 = store(1, product(101, 1011, 1, 2599.0));
        store1.setBbs("请放门口");
        ClearingData data = new ClearingData();
        data.clearingData = Arrays.asList(store1, store(2, product(103, 1031, 2, 699.0)));
        // The goods are stored under "ClearingData", the key the old checkout reads and the key
        // the main-materials test removes.
        PreferencesManager.putObject("ClearingData", data);
    }

    private static ShopCartData.DataBean store(int storeId, ShopCartData.DataBean.ProductBeanBean product) {
        ShopCartData.DataBean store = new ShopCartData.DataBean();
        store.setStoreId(storeId);
        // The product list is a new ArrayList, a list that can be changed, not the fixed-size
        // singleton list itself.
        store.setProductBean(new ArrayList<>(Collections.singletonList(product)));
        return store;
    }

    private static ShopCartData.DataBean.ProductBeanBean product(int id, int natureId, int number, double price) {
        ShopCartData.DataBean.ProductBeanBean p = new ShopCartData.DataBean.ProductBeanBean();
        p.setStoreProductId(id);
        p.setNatureId(natureId);
        p.setNumber(number);
        p.setSalesPrice(price);
        return p;
    }

    private static Fragment page(Activity activity, int index) {
        PagerAdapter adapter = ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter();
        // The pager's adapter is cast to FragmentPagerAdapter. Callers read the returned
        // fragment's view, so the page must already exist.
        return ((android.support.v4.app.FragmentPagerAdapter) adapter).getItem(index);
    }

    private static RecyclerView list(Activity activity, int index) {
        // Each tab's rows sit inside a SwipeRecyclerView, whose inner RecyclerView holds the
        // actual rows.
        return ((SwipeRecyclerView) page(activity, index).getView().findViewById(R.id.recycler)).getRecyclerView();
    }

    /** The order numbers the list shows, once it shows count rows. */
    private static List<String> orderNos(RecyclerView list, int count) {
        // The wait is for an exact count of rows, so more rows than expected also keeps it waiting
        // instead of passing.
        AppTestSupport.waitFor(() -> list.getChildCount() == count);
        List<String> numbers = new ArrayList<>();
        // Only the number after the label prefix is kept, so results compare directly with the
        // numbers freshUser returns.
        for (int i = 0; i < count; i++) numbers.add(text(list.getChildAt(i), R.id.order_number).replace("订单编号：", ""));
        return numbers;
    }

    private static RecyclerView addresses(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        // As in orderNos, the count must match exactly before the list is returned.
        AppTestSupport.waitFor(() -> list.getChildCount() == count);
        return list;
    }

    /** The checkout of one 北欧布艺沙发, as the product page starts it. */
    private static Intent productCheckout() {
        NewCartData.DataBean line = new NewCartData.DataBean();
        line.setStoreProductId(101);
        line.setNatureId(1011);
        line.setNumber(1);
        line.setSalesPrice(2599.0);
        line.setProductName("北欧布艺沙发");
        // The product page passes its line through the "ProDetails_CreateOrder" key, and the
        // "isFlag" extra names where the checkout came from.
        PreferencesManager.putObject("ProDetails_CreateOrder", line);
        return new Intent(RuntimeEnvironment.getApplication(), RedactpOrder.class).putExtra("isFlag", "商品详情");
    }

    private static Intent detailIntent(String orderNo) {
        return new Intent(RuntimeEnvironment.getApplication(), NewOrderDetail.class).putExtra("OrderNo", orderNo);
    }

    private static NewOrderDetail detail(Intent intent) {
        NewOrderDetail activity = Robolectric.buildActivity(NewOrderDetail.class, intent).setup().get();
        // Waiting until the shown order number matches the intent's number makes sure the detail
        // has loaded the order, not just drawn its layout.
        AppTestSupport.waitFor(() -> text(activity.getWindow().getDecorView(), R.id.order_No)
                .equals("订单编号：" + intent.getStringExtra("OrderNo")));
        return activity;
    }

    private static String footer(SwipeRecyclerView swipe) {
        // The footer is the SwipeRecyclerView's second child, a TextView whose text tells whether
        // more pages can come.
        return ((TextView) swipe.getChildAt(1)).getText().toString();
    }

    private static void idleFor(long ms) {
        // Moves the main looper's clock forward by ms and runs the work due by then, such as the
        // tabs' delayed refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static PopupWindow popup() {
        // Gives the popup opened last in the application, which is the one the latest click
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The user's addresses' default flags, in order. */
    private static List<Integer> defaults(String user) {
        List<Integer> flags = new ArrayList<>();
        // The flags come in the order the user's addresses are stored, which is the order
        // freshUser made them.
        for (JsonObject a : owned("consignees", user)) flags.add(a.get("ifdefault").getAsInt());
        return flags;
    }

    private static List<JsonObject> orders(String user) {
        return owned("storeOrders", user);
    }

    private static List<JsonObject> owned(String collection, String user) {
        JsonObject state = AppTestSupport.server().state();
        List<JsonObject> out = new ArrayList<>();
        synchronized (state) {
            for (JsonElement e : state.getAsJsonArray(collection)) {
                // Copies are taken while the lock is held, so later changes by the server do not
                // alter what a test has read.
                if (user.equals(e.getAsJsonObject().get("userId").getAsString())) out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    private static JsonObject order(String orderNo) {
        JsonObject state = AppTestSupport.server().state();
        synchronized (state) {
            for (JsonElement e : state.getAsJsonArray("storeOrders")) {
                if (orderNo.equals(e.getAsJsonObject().get("orderNo").getAsString())) return e.getAsJsonObject().deepCopy();
            }
        }
        // Gives null when no stored order has the number, which the delete tests rely on.
        return null;
    }
}
