/*
 * Drives the new shop's cart, order-confirmation and payment screens under Robolectric and checks
 * both the text on screen and the JSON state held by AppTestSupport.server(). Each test seeds its
 * own user through user(), which appends to the shared state collections while holding that state
 * object's lock. The test then opens NewCart and waits in list() for rows, because the cart loads
 * asynchronously. Checkout runs cart() → confirm() → checkout(), and each step builds the next
 * activity from the Intent that the previous screen recorded. number(), order() and orders() read
 * the state back under the same lock, so assertions see what the screens actually sent.
 */
package com.melmezo.cn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.view.activity.MainActivity;
import com.melmezo.cn.view.activity.store.Store_Add_Address;
import com.melmezo.cn.view.new_shop.activity.NewCart;
import com.melmezo.cn.view.new_shop.activity.Payment;
import com.melmezo.cn.view.new_shop.activity.RedactpOrder;
import com.melmezo.cn.view.new_shop.activity.order.NewOrder;
import com.melmezo.cn.view.new_shop.activity.order.fragment.OrderF2;
import com.melmezo.cn.widget.SwipeRecyclerView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melmezo.cn.AppTestSupport.text;

/**
 * The cart and checkout: the new shop's cart (lines, selection, counts, delete, a line's
 * variant), confirming an order with or without an address, and paying it (WeChat is not installed
 * here and Alipay answers unpaid), against the stand-in server. Each test owns a fresh user whose
 * cart and addresses it seeds, so the order of tests does not matter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CartTest {

    @Before
    public void setUp() {
        // Runs before every test; countsThatCannotBeSentSaySo calls server() again after
        // failRequests() to get ordinary answers back for the tests that follow.
        AppTestSupport.server();
    }

    @Test
    public void openTheCartFromTheShopAndSelectLines() {
        // The user has no addresses and two cart lines: two units of variant 1011 and one of 1021.
        String user = user(0, line(101, 1011, 2), line(102, 1021, 1));
        AppTestSupport.login(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cart button exists only after the tapped tab has built its view, so the test polls
        // for line_cart before clicking it.
        main.findViewById(R.id.main_line3).performClick();
        AppTestSupport.waitFor(() -> main.findViewById(R.id.line_cart) != null);
        main.findViewById(R.id.line_cart).performClick();
        // Robolectric only records the started Intent and does not launch anything, so the test
        // builds NewCart from that Intent itself.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NewCart.class.getName(), started.getComponent().getClassName());
        NewCart cart = Robolectric.buildActivity(NewCart.class, started).setup().get();
        RecyclerView list = list(cart, 2);
        View first = list.getChildAt(0);
        assertEquals("北欧布艺沙发", text(first, R.id.item_name));
        assertEquals("三人位", text(first, R.id.item_model));
        assertEquals("米白色", text(first, R.id.item_color));
        // item_price shows the unit price with one decimal place, while all_price below is
        // formatted with two decimals.
        assertEquals("￥2599.0", text(first, R.id.item_price));
        assertEquals("2", text(first, R.id.item_num));

        first.findViewById(R.id.ckeck_item).performClick();
        // Checking the first line alone gives 2 × 2599.0 = 5198.00, and the counter shows a count
        // rather than 全选.
        assertEquals("已选(1)", text(cart, R.id.ckeck_num));
        assertEquals("￥5198.00", text(cart, R.id.all_price));
        cart.findViewById(R.id.all_ckeck).performClick();
        assertEquals("全选", text(cart, R.id.ckeck_num));
        // With every line selected the label reads 全选 and the total grows by 6097.00 − 5198.00 =
        // 899.00, which is the second line's single unit.
        assertEquals("￥6097.00", text(cart, R.id.all_price));
        // a line selected by 全选 is taken out again by its own box
        shadowOf(Looper.getMainLooper()).idle();
        // Unchecking the second row after 全选 removes its 899.00 again, so the count drops back to
        // 1 and the total to 5198.00.
        list.getChildAt(1).findViewById(R.id.ckeck_item).performClick();
        assertEquals("已选(1)", text(cart, R.id.ckeck_num));
        assertEquals("￥5198.00", text(cart, R.id.all_price));
    }

    @Test
    public void changeCountsInEditModeAndSendThemOnDone() {
        String user = user(0, line(104, 1041, 1), line(106, 1061, 3));
        NewCart cart = cart(user);
        RecyclerView list = list(cart, 2);
        // compile toggles edit mode: its label turns to 完成 and delete_btn is shown.
        cart.findViewById(R.id.compile).performClick();
        assertEquals("完成", text(cart, R.id.compile));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.delete_btn).getVisibility());
        View first = list.getChildAt(0);
        // The first line is at count 1, so reduce is refused with a toast and the count stays at
        // the minimum of 1.
        first.findViewById(R.id.reduce).performClick();
        assertEquals("小主，不能在少了哦！", ShadowToast.getTextOfLatestToast());
        first.findViewById(R.id.plus).performClick();
        first.findViewById(R.id.plus).performClick();
        // Draining the main looper lets the row rebind, and the row is fetched again so it shows 1
        // + 2 = 3.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", text(list.getChildAt(0), R.id.number_edit));
        // The second line goes from 3 to 2 locally, with nothing sent to the server yet.
        list.getChildAt(1).findViewById(R.id.reduce).performClick();
        // nothing reaches the server before edit mode ends
        assertEquals(1, number(user, 1041));

        // Leaving edit mode sends every changed count, and the assertions only run after the
        // success toast has appeared.
        cart.findViewById(R.id.compile).performClick();
        AppTestSupport.waitFor(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, number(user, 1041));
        assertEquals(2, number(user, 1061));
        assertEquals("编辑", text(cart, R.id.compile));
        // Once edit mode ends, the 结算 button is visible again.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.closing).getVisibility());
    }

    @Test
    public void countsThatCannotBeSentSaySo() {
        String user = user(0, line(104, 1041, 1));
        NewCart cart = cart(user);
        RecyclerView list = list(cart, 1);
        cart.findViewById(R.id.compile).performClick();
        list.getChildAt(0).findViewById(R.id.plus).performClick();
        // Clearing the toast first lets the waitFor below match only a toast raised by the failed
        // send.
        ShadowToast.reset();
        // From here on, requests fail until server() is called again in the finally block; that
        // block keeps this state from leaking into other tests.
        AppTestSupport.failRequests();
        try {
            cart.findViewById(R.id.compile).performClick();
            AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            AppTestSupport.server();
        }
        // The line stays at 1 on the server, even though the screen had raised it to 2.
        assertEquals(1, number(user, 1041));
    }

    @Test
    public void deleteTheCheckedLines() {
        String user = user(0, line(103, 1031, 1), line(105, 1051, 1), line(106, 1062, 2));
        NewCart cart = cart(user);
        RecyclerView list = list(cart, 3);
        cart.findViewById(R.id.compile).performClick();
        // Deleting with nothing checked only shows a toast and sends no request.
        cart.findViewById(R.id.delete_btn).performClick();
        assertEquals("请先选择删除的商品", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).findViewById(R.id.ckeck_item).performClick();
        // Rows 0 and 2 are the lines of variants 1031 and 1062, which leaves 1051 in the cart.
        list.getChildAt(2).findViewById(R.id.ckeck_item).performClick();
        cart.findViewById(R.id.delete_btn).performClick();
        AppTestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toast can arrive before the list rebinds, so the test also waits for the row count
        // to drop to one.
        AppTestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals("新中式实木沙发", text(list.getChildAt(0), R.id.item_name));
        assertEquals("已选(0)", text(cart, R.id.ckeck_num));
        // -1 from number() means the line is no longer in cartLines at all.
        assertEquals(-1, number(user, 1031));
        assertEquals(1, number(user, 1051));
        assertEquals(-1, number(user, 1062));
    }

    @Test
    public void changeALinesVariantInThePopup() {
        String user = user(0, line(102, 1021, 1));
        NewCart cart = cart(user);
        RecyclerView list = list(cart, 1);
        cart.findViewById(R.id.compile).performClick();
        // In edit mode a row shows its model and colour joined by a comma.
        assertEquals("1.5米床,朱红色", text(list.getChildAt(0), R.id.compile_color_model));
        list.getChildAt(0).findViewById(R.id.compile_color_model_prodetails).performClick();
        // popup() can return null until the first popup has been shown, so the null check comes
        // first.
        AppTestSupport.waitFor(() -> popup() != null && popup().isShowing());
        View popup = popup().getContentView();
        assertEquals("已选:“1.5米床” “朱红色”", text(popup, R.id.model_color));
        RecyclerView colors = popup.findViewById(R.id.colorRecycler);
        // The colour choices load asynchronously; product 102 offers two of them here.
        AppTestSupport.waitFor(() -> colors.getChildCount() == 2);
        colors.getChildAt(1).performClick();
        assertEquals("已选:“1.5米床” “月白色”", text(popup, R.id.model_color));
        // plus inside the popup raises the count that will be sent from 1 to 2.
        popup.findViewById(R.id.plus).performClick();
        popup.findViewById(R.id.add_cart_popu).performClick();
        AppTestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server replaces the old variant's line instead of editing it: 1021 is gone and 1023
        // holds the count of 2.
        assertEquals(-1, number(user, 1021));
        assertEquals(2, number(user, 1023));
        AppTestSupport.waitFor(() -> list.getChildCount() == 1
                && "1.5米床,月白色".equals(text(list.getChildAt(0), R.id.compile_color_model)));

        // with the colour taken off in the popup again, the last variant is not sent a second time
        list.getChildAt(0).findViewById(R.id.compile_color_model_prodetails).performClick();
        // Waiting for a content view that differs from the first popup keeps the assertions from
        // reading the stale popup.
        AppTestSupport.waitFor(() -> popup().isShowing() && popup().getContentView() != popup);
        View again = popup().getContentView();
        RecyclerView colorsAgain = again.findViewById(R.id.colorRecycler);
        AppTestSupport.waitFor(() -> colorsAgain.getChildCount() == 2);
        // Tapping the selected colour again deselects it, which leaves the popup with no complete
        // variant.
        colorsAgain.getChildAt(1).performClick();
        again.findViewById(R.id.add_cart_popu).performClick();
        // The toast appears with no request sent, so the line keeps its count of 2.
        assertEquals("产品属性、数量必选", ShadowToast.getTextOfLatestToast());
        assertEquals(2, number(user, 1023));
    }

    @Test
    public void eachLinesVariantPopupStartsFromItsOwnLine() {
        // product 101 still sells a variant in a colour that it no longer lists
        JsonObject state = AppTestSupport.server().state();
        // The extra variant 1019 is added to product 101's natures so that a cart line can point
        // at it.
        JsonObject oldColour = new JsonObject();
        oldColour.addProperty("natureId", 1019);
        oldColour.addProperty("color", "旧色");
        oldColour.addProperty("model", "三人位");
        JsonArray natures = null;
        // Product 101 is looked up in shopProducts and given the extra entry while holding the
        // state lock that every reader in this file also takes.
        synchronized (state) {
            for (JsonElement e : state.getAsJsonArray("shopProducts")) {
                if (e.getAsJsonObject().get("id").getAsInt() == 101) natures = e.getAsJsonObject().getAsJsonArray("natures");
            }
            natures.add(oldColour);
        }
        try {
            // The two lines may come back in either order, so the rows are told apart below by
            // their text rather than by position.
            NewCart cart = cart(user(0, line(102, 1023, 1), line(101, 1019, 1)));
            RecyclerView list = list(cart, 2);
            cart.findViewById(R.id.compile).performClick();
            View bedding = "1.5米床,月白色".equals(text(list.getChildAt(0), R.id.compile_color_model)) ? list.getChildAt(0) : list.getChildAt(1);
            View sofa = bedding == list.getChildAt(0) ? list.getChildAt(1) : list.getChildAt(0);
            bedding.findViewById(R.id.compile_color_model_prodetails).performClick();
            AppTestSupport.waitFor(() -> popup() != null && popup().isShowing());
            View first = popup().getContentView();
            // The bed's popup opens with that line's own model and colour already selected.
            assertEquals("已选:“1.5米床” “月白色”", text(first, R.id.model_color));
            // close_b dismisses the first popup before the second row's popup is opened.
            first.findViewById(R.id.close_b).performClick();
            sofa.findViewById(R.id.compile_color_model_prodetails).performClick();
            AppTestSupport.waitFor(() -> popup().isShowing() && popup().getContentView() != first);
            // The sofa's popup starts with no colour selected and does not carry over the bed's
            // selection.
            assertEquals("请选择 颜色", text(popup().getContentView(), R.id.model_color));
        } finally {
            // The added variant is removed afterwards so product 101 is unchanged for the other
            // tests.
            synchronized (state) {
                natures.remove(oldColour);
            }
        }
    }

    @Test
    public void anEmptyCartRefusesEditAndCheckout() {
        NewCart cart = cart(user(0));
                // The recycler turning INVISIBLE is the sign that an empty cart has finished
                // loading.
                AppTestSupport.waitFor(() -> cart.findViewById(R.id.recycler).getVisibility() == View.INVISIBLE);
        // Edit mode is refused while the cart is empty, so the label stays 编辑.
        cart.findViewById(R.id.compile).performClick();
        assertEquals("请先去选择商品", ShadowToast.getTextOfLatestToast());
        assertEquals("编辑", text(cart, R.id.compile));
        // Resetting lets the next assertion check the toast raised by closing itself rather than
        // the earlier one.
        ShadowToast.reset();
        cart.findViewById(R.id.closing).performClick();
        assertEquals("请先去选择商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comingBackToTheCartClearsTheSelectionAndReloadsIt() {
        String user = user(0, line(103, 1032, 1));
        AppTestSupport.login(user);
        // The controller is kept so the test can move the activity through stop and restart later.
        ActivityController<NewCart> controller = Robolectric.buildActivity(NewCart.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCart.class)).setup();
        NewCart cart = controller.get();
        // The old row view is kept so the test can check that it is no longer shown while the cart
        // reloads.
        View oldLine = list(cart, 1).getChildAt(0);
        cart.findViewById(R.id.all_ckeck).performClick();
        // 全选 over the single line of variant 1032 gives one unit at 699.00.
        assertEquals("￥699.00", text(cart, R.id.all_price));
        cart.findViewById(R.id.closing).performClick();
        // The cart goes to the background, as it would while the order screen is in front.
        controller.pause().stop();
        JsonObject state = AppTestSupport.server().state();
        synchronized (state) { // the server answers once this is left
            // A line is added directly to the state while the cart is away; line() sets no userId,
            // so it is added here.
            JsonObject added = line(104, 1042, 1);
            added.addProperty("userId", user);
            state.getAsJsonArray("cartLines").add(added);
            // Restarting inside the lock keeps the reload from finishing before the stale row is
            // checked.
            controller.restart().start().resume();
            // until the cart comes again, its old lines are not there to tap
            assertFalse(oldLine.findViewById(R.id.ckeck_item).isShown());
        }
        assertEquals("已选(0)", text(cart, R.id.ckeck_num));
        // With nothing selected the total has a space after ￥, unlike the selected totals.
        assertEquals("￥ 0.00", text(cart, R.id.all_price));
        // The reload shows both lines, and the newly added one comes second.
        RecyclerView list = list(cart, 2);
        assertEquals("北欧纯棉四件套", text(list.getChildAt(1), R.id.item_name));
    }

    @Test
    public void confirmAnOrderWithTheDefaultAddress() {
        // Two addresses: 钱八's comes first but is not the default, and 周七's is the default.
        String user = user(2, line(101, 1012, 1), line(103, 1034, 2));
        NewCart cart = cart(user);
        RecyclerView list = list(cart, 2);
        // 结算 with no line checked only shows a toast.
        cart.findViewById(R.id.closing).performClick();
        assertEquals("请选择所购买商品", ShadowToast.getTextOfLatestToast());
        // Only row 1 is checked, the two units of variant 1034, so the 1012 line stays out of the
        // order.
        list.getChildAt(1).findViewById(R.id.ckeck_item).performClick();
        Intent payment = checkout(cart, "周末送货");

        assertEquals("大订单", payment.getStringExtra("orderType"));
        // The total covers the checked line only: 1398.0 for its two units.
        assertEquals(1398.0, payment.getDoubleExtra("moneyTotal", 0), 0);
        JsonObject order = order(payment.getStringExtra("OrderNo"));
        assertEquals(user, order.get("userId").getAsString());
        // Status 4 is the same value the payment test still finds after a failed payment.
        assertEquals(4, order.get("status").getAsInt());
        assertEquals("周末送货", order.get("message").getAsString());
        // The order takes the default address, not the first one stored.
        assertEquals("周七", order.getAsJsonObject("address").get("consignee").getAsString());
        JsonArray items = order.getAsJsonArray("orderPrcs");
        assertEquals(1, items.size());
        assertEquals(1034, items.get(0).getAsJsonObject().get("natureId").getAsInt());
        assertEquals(2, items.get(0).getAsJsonObject().get("num").getAsInt());
    }

    @Test
    public void withoutAnAddressTheOrderAsksForOne() {
        String user = user(0, line(106, 1061, 1));
        NewCart cart = cart(user);
        RecyclerView list = list(cart, 1);
        list.getChildAt(0).findViewById(R.id.ckeck_item).performClick();
        RedactpOrder order = confirm(cart);
        // With no stored address, the order screen shows its dialog by itself once it has loaded.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, order.findViewById(R.id.not_receiver_address).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.receiver_address).getVisibility());
        // Cancelling the dialog leaves the screen in place and asks for an address by toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals("请先添加收货地址", ShadowToast.getTextOfLatestToast());

        // Trying to pay without an address opens the same kind of dialog again, and confirming it
        // goes to Store_Add_Address.
        order.findViewById(R.id.order_pay).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.tv_sure).performClick();
        Intent started = shadowOf(order).getNextStartedActivity();
        assertEquals(Store_Add_Address.class.getName(), started.getComponent().getClassName());
        assertEquals("Store_Affirm_Order", started.getStringExtra("Store_Affirm_Order"));
        // No order was created on the server along this path.
        assertEquals(0, orders(user));
    }

    @Test
    public void payWithWeChatThenAlipayLeavesTheOrderUnpaid() {
        String user = user(1, line(104, 1043, 2));
        NewCart cart = cart(user);
        RecyclerView list = list(cart, 1);
        // all_ckeck selects the single line, two units of variant 1043.
        cart.findViewById(R.id.all_ckeck).performClick();
        Intent intent = checkout(cart, "");
        String orderNo = intent.getStringExtra("OrderNo");
        Payment payment = Robolectric.buildActivity(Payment.class, intent).setup().get();
        assertEquals("订单编号：" + orderNo, text(payment, R.id.order));
        // The payment screen shows the amount that checkout passed in, 918.0 for the two units.
        assertEquals("付款总额：￥918.0", text(payment, R.id.all_price));

        // Paying before choosing a method shows a toast and starts nothing.
        payment.findViewById(R.id.order_pay).performClick();
        assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());
        payment.findViewById(R.id.wechat).performClick();
        payment.findViewById(R.id.order_pay).performClick();
        AppTestSupport.waitFor(() -> "微信未安装".equals(ShadowToast.getTextOfLatestToast()));
        // After WeChat is refused, Alipay is chosen; its answer fails and the screen closes.
        payment.findViewById(R.id.zhifupay).performClick();
        payment.findViewById(R.id.order_pay).performClick();
        AppTestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(payment.isFinishing());
        // The failed payment leaves the order's status as it was at checkout.
        assertEquals(4, order(orderNo).get("status").getAsInt());

        Intent started = shadowOf(payment).getNextStartedActivity();
        assertEquals(NewOrder.class.getName(), started.getComponent().getClassName());
        // The order list is told why it was opened through the pay extra.
        assertEquals("支付失败", started.getStringExtra("pay"));
        NewOrder orders = Robolectric.buildActivity(NewOrder.class, started).setup().get();
        ViewPager pager = orders.findViewById(R.id.viewpager);
        // NewOrder opens on the second tab, index 1.
        assertEquals(1, pager.getCurrentItem());
        OrderF2 unpaid = null;
        // The OrderF2 is picked out of the attached fragments by type; if there is more than one,
        // the last one wins.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderF2) unpaid = (OrderF2) f;
        }
        // SwipeRecyclerView wraps the RecyclerView whose rows are counted here.
        RecyclerView rows = ((SwipeRecyclerView) unpaid.getView().findViewById(R.id.recycler)).getRecyclerView();
        AppTestSupport.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("订单编号：" + orderNo, text(rows.getChildAt(0), R.id.order_number));
    }

    /** The cart as the shop's cart button starts it, for a logged-in user. */
    private static NewCart cart(String user) {
        // Logging in first makes NewCart load this user's lines when setup() runs onCreate and
        // onResume.
        AppTestSupport.login(user);
        return Robolectric.buildActivity(NewCart.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCart.class)).setup().get();
    }

    /** 结算 with the checked lines: the order screen the cart starts, built from its intent. */
    private static RedactpOrder confirm(NewCart cart) {
        cart.findViewById(R.id.closing).performClick();
        Intent started = shadowOf(cart).getNextStartedActivity();
        assertEquals(RedactpOrder.class.getName(), started.getComponent().getClassName());
        // isFlag marks the order screen's lines as coming from the cart.
        assertEquals("购物车", started.getStringExtra("isFlag"));
        return Robolectric.buildActivity(RedactpOrder.class, started).setup().get();
    }

    /** Confirms the checked lines with the default address and a remark: the payment screen's intent. */
    private static Intent checkout(NewCart cart, String remark) {
        RedactpOrder order = confirm(cart);
        // The default address loads asynchronously; name_phone joins consignee and mobile with a
        // space.
        AppTestSupport.waitFor(() -> "周七 13500000007".equals(text(order, R.id.name_phone)));
        assertEquals("江苏省南京市鼓楼区", text(order, R.id.city));
        assertEquals("中山北路7号", text(order, R.id.city_info));
        ((EditText) order.findViewById(R.id.order_remark)).setText(remark);
        // Paying on the order screen creates the order on the server and then starts Payment.
        order.findViewById(R.id.order_pay).performClick();
        // getNextStartedActivity consumes the recorded Intent, so the lambda stores the one it
        // polls in this array instead of asking twice.
        Intent[] started = new Intent[1];
        AppTestSupport.waitFor(() -> (started[0] = shadowOf(order).getNextStartedActivity()) != null);
        assertEquals(Payment.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static PopupWindow popup() {
        // Returns the most recent popup shown anywhere in the application, or null before any has
        // been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The number of the user's cart line of that variant on the server, -1 when there is none. */
    private static int number(String user, int natureId) {
        JsonObject state = AppTestSupport.server().state();
        // The first line matching both the user and the variant wins, and the read is done under
        // the state lock.
        synchronized (state) {
            for (JsonElement e : state.getAsJsonArray("cartLines")) {
                JsonObject line = e.getAsJsonObject();
                if (user.equals(line.get("userId").getAsString()) && line.get("natureId").getAsInt() == natureId) {
                    return line.get("number").getAsInt();
                }
            }
        }
        return -1;
    }

    private static JsonObject order(String orderNo) {
        JsonObject state = AppTestSupport.server().state();
        synchronized (state) {
            for (JsonElement e : state.getAsJsonArray("storeOrders")) {
                if (orderNo.equals(e.getAsJsonObject().get("orderNo").getAsString())) {
                    // A deep copy lets the assertions read a snapshot that later server writes
                    // cannot change.
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        // null when no order with that number exists.
        return null;
    }

    private static int orders(String user) {
        // Counts the user's orders across all of storeOrders; withoutAnAddressTheOrderAsksForOne
        // expects 0.
        int n = 0;
        JsonObject state = AppTestSupport.server().state();
        synchronized (state) {
            for (JsonElement e : state.getAsJsonArray("storeOrders")) {
                if (user.equals(e.getAsJsonObject().get("userId").getAsString())) n++;
            }
        }
        return n;
    }

    private static RecyclerView list(NewCart cart, int lines) {
        RecyclerView list = cart.findViewById(R.id.recycler);
        // Waits for exactly this many bound rows, since the cart fills its list after an
        // asynchronous load.
        AppTestSupport.waitFor(() -> list.getChildCount() == lines);
        return list;
    }

    /** A cart line of a catalogue variant. */
    private static JsonObject line(int productId, int natureId, int number) {
        // The line carries no userId; user() sets it when it stores the line.
        JsonObject line = new JsonObject();
        line.addProperty("storeProductId", productId);
        line.addProperty("natureId", natureId);
        line.addProperty("number", number);
        return line;
    }

    /**
     * A new user of the stand-in's data, as logging in a new phone makes one, with these cart lines
     * and addresses: with one, 周七's, the default; with two, 钱八's first and 周七's the default.
     */
    private static String user(int addresses, JsonObject... lines) {
        JsonObject state = AppTestSupport.server().state();
        synchronized (state) {
            // The id is one more than the largest existing one, kept as a string: with a largest
            // id of 41 the user becomes "42" with phone 13700000042.
            String id = String.valueOf(max(state, "users") + 1);
            JsonObject user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("phone", "137" + String.format("%08d", Integer.parseInt(id)));
            state.getAsJsonArray("users").add(user);
            for (JsonObject line : lines) {
                // The caller's JsonObject is changed in place and stored itself, so it now belongs
                // to the state.
                line.addProperty("userId", id);
                state.getAsJsonArray("cartLines").add(line);
            }
            // Order matters: with two addresses, 钱八's non-default address is stored first, then
            // 周七's default.
            if (addresses == 2) address(state, id, "钱八", "13500000008", 0);
            if (addresses > 0) address(state, id, "周七", "13500000007", 1);
            return id;
        }
    }

    /**
     * Each address takes the next consignee id after the largest stored one, and all of them share
     * the same city and street.
     */
    private static void address(JsonObject state, String userId, String consignee, String mobile, int ifdefault) {
        JsonObject a = new JsonObject();
        a.addProperty("userId", userId);
        a.addProperty("id", max(state, "consignees") + 1);
        a.addProperty("consignee", consignee);
        a.addProperty("mobile", mobile);
        a.addProperty("adrBase", "江苏省南京市鼓楼区");
        a.addProperty("adrInfo", "中山北路7号");
        a.addProperty("ifdefault", ifdefault);
        state.getAsJsonArray("consignees").add(a);
    }

    /** The largest numeric id of a collection. */
    private static int max(JsonObject state, String collection) {
        // Starting at 0 means an empty collection yields 0, so the first id handed out is 1.
        int max = 0;
        for (JsonElement e : state.getAsJsonArray(collection)) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max;
    }
}
