/*
 * Robolectric tests for the store side: adding and editing addresses, refunds, order detail, the
 * order lists by status, and payment. Each test logs in as user "1" unless it logs in again,
 * drives the screen by clicks and picker drags, waits for the server's answer through a toast or
 * changed row text, then reads the server's stored records back. Records are found by a linear
 * scan of a named state collection while holding the state's lock, and deep copies are returned so
 * assertions see a snapshot. The list and detail helpers wait until the loaded content is on
 * screen before returning it.
 */
package com.melmezo.cn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.view.activity.ShopOrderDetail;
import com.melmezo.cn.view.activity.store.Store_Add_Address;
import com.melmezo.cn.view.activity.store.Store_Soft_Order;
import com.melmezo.cn.view.activity.store.Store_TuiKuan;
import com.melmezo.cn.widget.PickerView;
import com.melmezo.cn.widget.SwipeRecyclerView;
import com.melmezo.cn.wxapi.WXPayEntryActivity;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melmezo.cn.AppTestSupport.text;

/**
 * Adding and editing an address, a refund, an order's detail, the old order lists by
 * status with cancel, confirm receipt and pay, and the payment plumbing (WeChat is not installed
 * here and Alipay cannot pay), against the stand-in server. The screen is tall enough for every row
 * of a list to be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OrderTest {

    @Before
    public void setUp() {
        // Every test starts with the server ready and user "1" logged in.
        AppTestSupport.server();
        AppTestSupport.login("1");
    }

    @Test
    public void addAnAddressWithAPickedRegion() {
        // User "3" is logged in so the new address is saved under that user, as the userId check
        // below confirms.
        AppTestSupport.login("3");
        Store_Add_Address activity = Robolectric.buildActivity(Store_Add_Address.class).setup().get();
        ((EditText) activity.findViewById(R.id.consignee_edit)).setText("王五");
        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13700000003");
        ((EditText) activity.findViewById(R.id.detail_edit)).setText("中山路8号");
        activity.findViewById(R.id.edit_address_r3).performClick();
        View popup = popup().getContentView();
        // two rows up on the province wheel: 广东省, whose first city and district follow
        drag(popup.findViewById(R.id.province), -2);
        // Tapping cancel_text closes the picker and writes the current province, city and district
        // into select_area_edit, as the next assert shows.
        popup.findViewById(R.id.cancel_text).performClick();
        assertEquals("广东省广州市越秀区", text(activity.getWindow().getDecorView(), R.id.select_area_edit));

        activity.findViewById(R.id.sava_btn).performClick();
        // The save is asynchronous; the success toast marks when the record exists on the server.
        AppTestSupport.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject added = address("王五");
        assertEquals("3", added.get("userId").getAsString());
        assertEquals("13700000003", added.get("mobile").getAsString());
        assertEquals("广东省广州市越秀区", added.get("adrBase").getAsString());
        // The new address is stored with ifdefault 1.
        assertEquals(1, added.get("ifdefault").getAsInt());
    }

    @Test
    public void editAnAddress() {
        // The bundle keys are the ones the edit screen reads, nested under the "getBundle" extra;
        // id 2 selects which stored address the save updates.
        Bundle bundle = new Bundle();
        bundle.putString("getConsignee", "李四");
        bundle.putString("getMobile", "13900000002");
        bundle.putString("getAdrBase", "浙江省杭州市西湖区");
        bundle.putString("getAdrInfo", "文三路20号");
        bundle.putInt("getIfdefault", 0);
        bundle.putInt("id", 2);
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("getBundle", bundle);
        Store_Add_Address activity = Robolectric.buildActivity(Store_Add_Address.class, intent).setup().get();
        assertEquals("文三路20号", text(activity.getWindow().getDecorView(), R.id.detail_edit));
        ((EditText) activity.findViewById(R.id.detail_edit)).setText("文三路21号");
        activity.findViewById(R.id.sava_btn).performClick();
        AppTestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject edited = address("李四");
        assertEquals("文三路21号", edited.get("adrInfo").getAsString());
        // Only the detail line changed; ifdefault keeps the 0 that was passed in.
        assertEquals(0, edited.get("ifdefault").getAsInt());
    }

    @Test
    public void addressInputIsCheckedInTheCodesOrder() {
        // An empty UserId counts as not logged in, which is the first check the save makes.
        PreferencesManager.putString("UserId", "");
        Store_Add_Address activity = Robolectric.buildActivity(Store_Add_Address.class).setup().get();
        View save = activity.findViewById(R.id.sava_btn);
        // Each click shows only the first failing check, so filling one field at a time walks the
        // checks in order: login, consignee, phone empty, phone format, region, detail.
        save.performClick();
        assertEquals("请您先登录", ShadowToast.getTextOfLatestToast());
        AppTestSupport.login("1");
        save.performClick();
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.consignee_edit)).setText("赵六");
        save.performClick();
        assertEquals("联系电话不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.phone_edit)).setText("12345678901");
        save.performClick();
        // An 11-digit number starting "12" fails the phone format check, while "13600000004" below
        // passes it.
        assertEquals("联系电话格式不对", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13600000004");
        save.performClick();
        assertEquals("请选择收货地区", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.edit_address_r3).performClick();
        popup().getContentView().findViewById(R.id.cancel_text).performClick();
        // Closing the picker without a drag takes the first province, city and district on each
        // wheel.
        assertEquals("北京市北京市东城区", text(activity.getWindow().getDecorView(), R.id.select_area_edit));
        save.performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderDetailShowsTheOrder() {
        // Status 8 is the completed state here, so the pay button is GONE and r1 is shown.
        ShopOrderDetail activity = detail("SO20188007", 8);
        View root = activity.getWindow().getDecorView();
        assertEquals("交易成功", text(root, R.id.wait_payment));
        assertEquals("收货人：张三", text(root, R.id.shr));
        assertEquals("收货地址：广东省广州市天河区天河路100号1栋101", text(root, R.id.sh_adress));
        assertEquals("布艺软装店", text(root, R.id.store_name));
        assertEquals("￥2599.0", text(root, R.id.shifukuan));
        assertEquals("2018-05-07 10:30:00", text(root, R.id.order_time));
        assertEquals(View.GONE, activity.findViewById(R.id.pay_btn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.r1).getVisibility());
        RecyclerView items = activity.findViewById(R.id.shop_orderdetail_recy);
        // The item list loads separately from the header fields, so this waits for its single row.
        AppTestSupport.waitFor(() -> items.getChildCount() == 1);
        assertEquals("布艺沙发", text(items.getChildAt(0), R.id.shopping_cart_item_name));
        assertEquals("￥2599.0", text(items.getChildAt(0), R.id.unit_price));
    }

    @Test
    public void refundAnOrderWithAReason() {
        // A status-5 order shows payment_order on the detail page, and tapping it starts the
        // refund screen.
        ShopOrderDetail detail = detail("SO20188003", 5);
        detail.findViewById(R.id.payment_order).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(Store_TuiKuan.class.getName(), started.getComponent().getClassName());
        // The started intent is reused so the refund screen gets the order and shows its amount.
        Store_TuiKuan activity = Robolectric.buildActivity(Store_TuiKuan.class, started).setup().get();
        assertEquals("￥2717.0", text(activity.getWindow().getDecorView(), R.id.text2));

        activity.findViewById(R.id.login_btn).performClick();
        // Submitting before choosing a reason is refused with a toast.
        assertEquals("请填写退款原因", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.linear).performClick();
        PopupWindow popup = popup();
        // Position 1 in the reason list; choosing it copies its text onto the screen at once.
        reason(popup, 1).performClick();
        assertEquals("协商一致退款", text(activity.getWindow().getDecorView(), R.id.text));
        // This submits the refund; the screen finishes after the server confirms, and order 8003
        // is stored with status 12 and the chosen reason.
        popup.getContentView().findViewById(R.id.login_btn).performClick();
        AppTestSupport.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        assertEquals(12, order(8003).get("status").getAsInt());
        assertEquals("协商一致退款", order(8003).get("refundReason").getAsString());
    }

    @Test
    public void aDeselectedReasonIsNotSubmitted() {
        ShopOrderDetail detail = detail("SO20188004", 5);
        detail.findViewById(R.id.payment_order).performClick();
        Store_TuiKuan activity = Robolectric.buildActivity(Store_TuiKuan.class, shadowOf(detail).getNextStartedActivity())
                .setup().get();
        activity.findViewById(R.id.linear).performClick();
        PopupWindow popup = popup();
        reason(popup, 2).performClick();
        // A second tap on the same reason deselects it, so the submit below is refused as if
        // nothing had been chosen.
        reason(popup, 2).performClick();
        popup.getContentView().findViewById(R.id.login_btn).performClick();
        assertEquals("请填写退款原因", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allOrdersListTheirTotalsAndStates() {
        // Page 0 lists all orders; its first row is a completed order, so both pay and cancel are
        // GONE.
        RecyclerView list = list(0);
        View row = list.getChildAt(0);
        assertEquals("布艺软装店", text(row, R.id.store_name));
        assertEquals("交易成功", text(row, R.id.order_type));
        assertEquals("共1件商品 合计", text(row, R.id.all_shop_count));
        assertEquals("￥2599.0", text(row, R.id.all_money));
        assertEquals(View.GONE, row.findViewById(R.id.payment_order).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.cancel_order).getVisibility());
    }

    @Test
    public void tappingAnOrderRowOpensItsDetail() {
        RecyclerView list = list(4);
        list.getChildAt(0).performClick();
        // The row click starts the detail from the list's host activity, passing orderNo and
        // status 8 as extras.
        Intent started = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(ShopOrderDetail.class.getName(), started.getComponent().getClassName());
        assertEquals("SO20188007", started.getStringExtra("orderNo"));
        assertEquals(8, started.getIntExtra("status", 0));
    }

    @Test
    public void cancelAnUnpaidOrderWithAReason() {
        // On page 1, the unpaid orders, the first row is order 8010.
        RecyclerView list = list(1);
        View row = list.getChildAt(0);
        row.findViewById(R.id.cancel_order).performClick();
        View popup = popup().getContentView();
        // Dragging the reason wheel up two rows selects "卖家缺货", which is stored as the cancel
        // reason.
        drag(popup.findViewById(R.id.whellview), -2);
        popup.findViewById(R.id.cancel_text).performClick();
        AppTestSupport.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row text changes only after the server answers and the list refreshes, so this waits
        // for it as well as for the toast.
        AppTestSupport.waitFor(() -> "已取消".equals(text(list.getChildAt(0), R.id.order_type)));
        assertEquals(9, order(8010).get("status").getAsInt());
        assertEquals("卖家缺货", order(8010).get("cancelReason").getAsString());
    }

    @Test
    public void confirmReceiptOfASentOrder() {
        RecyclerView list = list(3);
        // Page 3 holds sent orders; shouhuo_order opens a dialog, and tv_sure confirms the
        // receipt.
        list.getChildAt(0).findViewById(R.id.shouhuo_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        AppTestSupport.waitFor(() -> "已收货".equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.waitFor(() -> "交易成功".equals(text(list.getChildAt(0), R.id.order_type)));
        // Confirming receipt moves order 8005 to status 8, the same status the completed orders
        // carry.
        assertEquals(8, order(8005).get("status").getAsInt());
    }

    @Test
    public void payFromTheListWithWeChatNotInstalled() {
        RecyclerView list = list(1);
        // Rows are matched by their total rather than by position, so this finds the "￥118.0"
        // order wherever it appears on the page.
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("￥118.0".equals(text(list.getChildAt(i), R.id.all_money))) row = list.getChildAt(i);
        }
        assertEquals("待付款", text(row, R.id.order_type));
        row.findViewById(R.id.payment_order).performClick();
        PopupWindow popup = popup();
        // The payment popup repeats the order total, formatted with a space after the currency
        // sign.
        assertEquals("￥ 118.0", text(popup.getContentView(), R.id.store_payment_t2));
        popup.getContentView().findViewById(R.id.store_payment_r4).performClick();
        AppTestSupport.waitFor(() -> "微信未安装".equals(ShadowToast.getTextOfLatestToast()));
        // With WeChat missing the payment never starts, and order 8002 is left at status 6.
        assertEquals(6, order(8002).get("status").getAsInt());
    }

    @Test
    public void payTheDetailWithWeChatThenAlipayStaysUnpaid() {
        // Status 4 is the unpaid state, which shows "等待买家付款" and the pay button.
        ShopOrderDetail activity = detail("SO20188001", 4);
        assertEquals("等待买家付款", text(activity.getWindow().getDecorView(), R.id.wait_payment));
        activity.findViewById(R.id.pay_btn).performClick();
        View popup = popup().getContentView();
        assertEquals("￥ 2095.0", text(popup, R.id.store_payment_t2));
        popup.findViewById(R.id.store_payment_r4).performClick();
        AppTestSupport.waitFor(() -> "微信未安装".equals(ShadowToast.getTextOfLatestToast()));
        // After the WeChat attempt the same popup offers r5, whose payment fails here with "支付失败".
        popup.findViewById(R.id.store_payment_r5).performClick();
        AppTestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pay_btn).getVisibility());
        // Neither failed payment changes the order: the pay button stays and the stored status is
        // still 4.
        assertEquals(4, order(8001).get("status").getAsInt());
    }

    @Test
    public void weChatPayCallbackWithoutAnAnswerShowsNoResult() {
        // Started without a payment answer, the callback screen shows an empty result and stays
        // open.
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.tv_result));
        assertFalse(activity.isFinishing());
    }

    // ---- helpers ----

    private static ShopOrderDetail detail(String orderNo, int status) {
        // The detail screen reads the orderNo and status extras; waiting until order_num shows the
        // number means the server's detail answer has been bound.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("orderNo", orderNo).putExtra("status", status);
        ShopOrderDetail activity = Robolectric.buildActivity(ShopOrderDetail.class, intent).setup().get();
        AppTestSupport.waitFor(() -> orderNo.equals(text(activity.getWindow().getDecorView(), R.id.order_num)));
        return activity;
    }

    /** The page of Store_Soft_Order (0 all, 1 unpaid, 2 to send, 3 sent, 4 done), loaded. */
    private static RecyclerView list(int page) {
        // A fresh host is built for each call; getItem(page) must return the fragment whose view
        // is attached, or getView() below is null.
        Store_Soft_Order host = Robolectric.buildActivity(Store_Soft_Order.class).setup().get();
        Fragment fragment = ((FragmentPagerAdapter) ((ViewPager) host.findViewById(R.id.viewpager)).getAdapter()).getItem(page);
        RecyclerView list = ((SwipeRecyclerView) fragment.getView().findViewById(R.id.recycler)).getRecyclerView();
        // Waits for the first loaded row, so callers can read child 0 right away.
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static PopupWindow popup() {
        // The most recent popup window opened anywhere in the app, which is the one the preceding
        // click opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View reason(PopupWindow popup, int position) {
        // The reason rows appear after the popup opens, so this waits until row position exists
        // (count greater than position).
        RecyclerView reasons = popup.getContentView().findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> reasons.getChildCount() > position);
        return reasons.getChildAt(position);
    }

    /** Drags a picker by whole rows: a negative count moves up, to later items. */
    private static void drag(PickerView picker, int rows) {
        // A row is taken as 40 dp, scaled by density and by 1.1; at density 1.0, rows -2 gives dy
        // = -2 × 40 × 1.0 × 1.1 = -88 px, an upward drag.
        float dy = rows * 40 * picker.getResources().getDisplayMetrics().density * 1.1f;
        long t = SystemClock.uptimeMillis();
        // A full down, move and up sequence with 10 ms steps, all at x = 10, is needed for the
        // picker to settle on a new row.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
    }

    private static JsonObject order(int orderId) {
        // Order ids are compared as strings, so the int is turned into a string first.
        return row("storeOrders", "orderId", String.valueOf(orderId));
    }

    private static JsonObject address(String consignee) {
        return row("consignees", "consignee", consignee);
    }

    /**
     * Scans the named collection while holding the state's lock, compares the key's string value,
     * and returns a deep copy of the first match so later server changes do not alter it; null
     * when nothing matches.
     */
    private static JsonObject row(String collection, String key, String value) {
        JsonObject state = AppTestSupport.server().state();
        synchronized (state) {
            for (JsonElement e : state.getAsJsonArray(collection)) {
                JsonObject o = e.getAsJsonObject();
                if (value.equals(o.get(key).getAsString())) {
                    return o.deepCopy();
                }
            }
        }
        return null;
    }
}
