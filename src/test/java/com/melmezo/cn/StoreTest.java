/*
 * Robolectric tests that drive the store screens against the server's shared JSON state: store
 * lists in two tabs, a store page with three sorted tabs, store categories, product details with
 * model and colour tags, the cart, search with its history, coupons, and QR decoding from a picked
 * picture. setUp logs in user 3 and rewrites that user's lines in cartLines, so each test reads
 * cart counts through number() against the same known start. The helpers find rows by scrolling a
 * RecyclerView and waiting for a bound holder, tap tags by their text, and answer QrCodeActivity's
 * picture picker with generated PNG bytes. Every read or change of the state object here is done
 * while holding its lock.
 */
package com.melmezo.cn;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melmezo.cn.models.ClearingData;
import com.melmezo.cn.dao.ChatDatabaseHelper;
import com.melmezo.cn.view.activity.MainActivity;
import com.melmezo.cn.view.activity.MineCouponActivity;
import com.melmezo.cn.view.activity.MineWalletActivity;
import com.melmezo.cn.view.activity.Shopping_Cart;
import com.melmezo.cn.view.activity.store.Store_Affirm_Order;
import com.melmezo.cn.view.activity.store.Store_Classify2;
import com.melmezo.cn.view.activity.store.Store_Personage;
import com.melmezo.cn.view.activity.store.Store_Shop_Details;
import com.melmezo.cn.view.activity.store.qrcode.QrCodeActivity;
import com.melmezo.cn.view.activity.store.search.Search;
import com.melmezo.cn.view.fragment.StoreFragment;
import com.melmezo.cn.widget.SwipeRecyclerView;
import com.melmezo.cn.widget.flow.TagFlowLayout;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.yyydjk.library.BannerLayout;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melmezo.cn.AppTestSupport.text;

/**
 * The old store (store lists, a store's page and categories, product details, cart,
 * search), my coupons from the wallet, and the QR scan from a picture. User 3 holds the old cart:
 * 实木餐桌 六人位/原木色 x1 and 胡桃木茶几 x2 (木艺家居馆), 棉麻窗帘 x1 (布艺软装店); each test starts
 * from that cart.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
        AppTestSupport.login("3");
        PreferencesManager.putString("phone", "13800000003");
        // state() is the live JSON the server answers from, so these edits are what the screens
        // load.
        JsonObject state = AppTestSupport.server().state();
        synchronized (state) {
            // The loop walks a deep copy because removing from the array being iterated would
            // break the iteration; JsonArray.remove(JsonElement) matches by equals, and Gson
            // compares objects by value, so a copied line still removes the original.
            for (JsonElement line : state.getAsJsonArray("cartLines").deepCopy()) {
                // Only user 3's lines are dropped; other users' cart lines stay as they were.
                if ("3".equals(line.getAsJsonObject().get("userId").getAsString())) {
                    state.getAsJsonArray("cartLines").remove(line);
                }
            }
            // Each call gives productId, natureId and count, so this cart holds 201/2011 x1,
            // 203/2031 x2 and 211/2111 x1.
            state.getAsJsonArray("cartLines").add(line(201, 2011, 1));
            state.getAsJsonArray("cartLines").add(line(203, 2031, 2));
            state.getAsJsonArray("cartLines").add(line(211, 2111, 1));
        }
    }

    @Test
    public void browseStoresPageByPageAndOpenOne() {
        // StoreFragment has no host screen: a plain FragmentActivity holds it
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views can be looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StoreFragment()).commitNow();
        TabLayout tabs = host.findViewById(R.id.store_tab);
        assertEquals("综合排名", tabs.getTabAt(0).getText().toString());
        assertEquals("销量", tabs.getTabAt(1).getText().toString());
        // The ranking list is created after the tabs, so it may not exist yet when the tab labels
        // are read.
        AppTestSupport.waitFor(() -> host.findViewById(R.id.com_ranking_recycler) != null);
        SwipeRecyclerView ranking = host.findViewById(R.id.com_ranking_recycler);
        AppTestSupport.waitFor(() -> ranking.getRecyclerView().getAdapter() != null);
        // Ten stores make one full first page.
        assertEquals(10, ranking.getRecyclerView().getAdapter().getItemCount());
        ViewPager banner = ((BannerLayout) host.findViewById(R.id.banner)).getPager();
        AppTestSupport.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        View first = row(ranking.getRecyclerView(), 0);
        assertEquals("木艺家居馆", text(first, R.id.item_store_name));
        // Counts and sales are formatted into the text, as with 4 products and sales of 468 here.
        assertEquals("共4件产品", text(first, R.id.item_store_shop_count));
        assertEquals("销量468", text(first, R.id.item_store_sales_volume));
        assertEquals("￥3299.0", text(first, R.id.store_item_price1));
        // With four products in this store, the third preview image is shown.
        assertEquals(View.VISIBLE, first.findViewById(R.id.store_item_image3).getVisibility());

        // a full first page lets the next one load; the store with no products is left out
        ranking.getRecyclerView().scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Two more stores arrive on the second page, 10 + 2 = 12.
        AppTestSupport.waitFor(() -> ranking.getRecyclerView().getAdapter().getItemCount() == 12);

        SwipeRecyclerView sellWell = host.findViewById(R.id.sell_well_recycler);
        AppTestSupport.waitFor(() -> sellWell.getRecyclerView().getAdapter() != null);
        // The sales tab orders stores differently, so its first row is not the ranking tab's first
        // row.
        assertEquals("布艺软装店", text(row(sellWell.getRecyclerView(), 0), R.id.item_store_name));

        // Index 11 is the last of the 12 rows.
        assertEquals("暖居地毯", text(row(ranking.getRecyclerView(), 11), R.id.item_store_name));
        // row() scrolled the list to index 11, so row 0 is fetched again instead of reusing a view
        // that may have been recycled.
        first = row(ranking.getRecyclerView(), 0);
        first.findViewById(R.id.enter_store).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // exactly once.
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals(Store_Personage.class.getName(), store.getComponent().getClassName());
        assertEquals(1, store.getIntExtra("store_Id", 0));
        // The second preview image opens its own product, 202, not the store.
        first.findViewById(R.id.store_item_image2).performClick();
        assertEquals(202, shadowOf(host).getNextStartedActivity().getIntExtra("ProductId", 0));

        // a pull to refresh shows the first page again, in both tabs
        for (SwipeRecyclerView tab : new SwipeRecyclerView[] {sellWell, ranking}) {
            tab.setRefreshing(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Each tab is refreshed in turn and must show rows again before the next one is
            // pulled.
            AppTestSupport.waitFor(() -> tab.getRecyclerView().getChildCount() > 0);
        }
        assertEquals("布艺软装店", text(sellWell.getRecyclerView().getChildAt(0), R.id.item_store_name));
        // The ranking tab is back to one page, so the refresh replaced both earlier pages.
        assertEquals(10, ranking.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void storesEndingOnAFullPageEndLoadingMore() {
        JsonObject state = AppTestSupport.server().state();
        JsonArray stores = state.getAsJsonArray("shopStores");
        List<JsonElement> taken = new ArrayList<>();
        synchronized (state) { // ten stores: a full first page, then an empty one
            while (stores.size() > 10) taken.add(stores.remove(stores.size() - 1));
        }
        // finally puts the stores back even when an assertion fails, so later tests that read
        // shopStores see the full list.
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StoreFragment()).commitNow();
            AppTestSupport.waitFor(() -> host.findViewById(R.id.sell_well_recycler) != null);
            for (int id : new int[] {R.id.com_ranking_recycler, R.id.sell_well_recycler}) {
                SwipeRecyclerView tab = host.findViewById(id);
                AppTestSupport.waitFor(() -> tab.getRecyclerView().getAdapter() != null);
                tab.getRecyclerView().scrollBy(0, 100000);
                // The footer is the second child of the list widget, and right after the scroll it
                // shows the loading text before any request has run.
                TextView footer = (TextView) tab.getChildAt(1);
                assertEquals("加载中...", footer.getText().toString());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // The delayed request returns an empty second page, and only then does the footer
                // show the end text.
                AppTestSupport.waitFor(() -> "-- end --".equals(footer.getText().toString()));
            }
        } finally {
            synchronized (state) {
                // Adding from the back of taken undoes the removal order: if the array ended in J
                // and K, K was taken first, so J is added back before K.
                for (int i = taken.size() - 1; i >= 0; i--) stores.add(taken.get(i));
            }
        }
    }

    @Test
    public void aStorePageListsItsProductsByTab() {
        Store_Personage page = Robolectric.buildActivity(Store_Personage.class,
                new Intent(RuntimeEnvironment.getApplication(), Store_Personage.class).putExtra("store_Id", 2)).setup().get();
        // The header shows the store name only after the store's data has loaded.
        AppTestSupport.waitFor(() -> "布艺软装店".equals(text(page.getWindow().getDecorView(), R.id.store_name)));
        ViewPager pager = page.findViewById(R.id.store_vp);
        // One pager page per sort tab, and index 2 is the price tab.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("价格", pager.getAdapter().getPageTitle(2).toString());
        // 综合 as listed, 销量 best sold first, 价格 cheapest first
        assertEquals("棉麻遮光窗帘", firstProduct(page, 0));
        assertEquals("亚麻刺绣抱枕", firstProduct(page, 1));
        assertEquals("亚麻刺绣抱枕", firstProduct(page, 2));
        // In the price tab the third cheapest product sits at index 2.
        assertEquals("手工羊毛地毯", text(row(grid(page, 2).getRecyclerView(), 2), R.id.store_personage_item_name));

        page.findViewById(R.id.store_personage_classify).performClick();
        Intent classify = shadowOf(page).getNextStartedActivity();
        assertEquals(Store_Classify2.class.getName(), classify.getComponent().getClassName());
        // The categories screen gets the same store id as the page that opened it.
        assertEquals(2, classify.getIntExtra("store_Id", 0));
        page.findViewById(R.id.floating).performClick();
        // The floating button on a store page opens the cart.
        assertEquals(Shopping_Cart.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // 进店 on a product of this store opens this store
        Store_Shop_Details details = details(211);
        details.findViewById(R.id.enter_store).performClick();
        assertEquals(2, shadowOf(details).getNextStartedActivity().getIntExtra("store_Id", 0));
    }

    @Test
    public void leavingAStorePageWhileItsTabsRefreshIsSafe() {
        ActivityController<Store_Personage> controller = Robolectric.buildActivity(Store_Personage.class,
                new Intent(RuntimeEnvironment.getApplication(), Store_Personage.class).putExtra("store_Id", 2)).setup();
        Store_Personage page = controller.get();
        for (int i = 0; i < 3; i++) {
            // Each tab's first load is waited for before its pull, so every refresh starts over
            // loaded rows.
            firstProduct(page, i);
            grid(page, i).setRefreshing(true);
        }
        // There is no assertion: the test passes if the refreshes that fire after destroy throw
        // nothing.
        controller.pause().stop().destroy();
        // the refreshes were to ask a second after the pull
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void aStoreCategoryShowsItsProducts() {
        // The categories screen reads the store from store_Id, here store 1.
        Store_Classify2 activity = Robolectric.buildActivity(Store_Classify2.class,
                new Intent(RuntimeEnvironment.getApplication(), Store_Classify2.class).putExtra("store_Id", 1)).setup().get();
        // each fragment's view is its list
        RecyclerView classifies = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.left_fragment).getView();
        RecyclerView products = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.right_fragment).getView();
        // Store 1 has three categories, and the first category starts with one product in the
        // right list.
        AppTestSupport.waitFor(() -> count(classifies) == 3 && count(products) == 1);
        assertEquals("店铺分类", text(activity.getWindow().getDecorView(), R.id.title));
        assertEquals("餐桌", text(row(classifies, 0), R.id.store_classify2_name));

        // Tapping the second category reloads the right list with that category's two products.
        row(classifies, 1).performClick();
        AppTestSupport.waitFor(() -> count(products) == 2);
        assertEquals("实木双门书柜", text(row(products, 0), R.id.recycler_item_name));
        assertEquals("橡木床头柜", text(row(products, 1), R.id.recycler_item_name));
        row(products, 1).performClick();
        // Tapping a product row opens its details with the ProductId extra, here 204.
        assertEquals(204, shadowOf(activity).getNextStartedActivity().getIntExtra("ProductId", 0));
    }

    @Test
    public void addTheChosenVariantToTheCart() {
        Store_Shop_Details details = details(201);
        // The model is chosen before the colour, and together they select one variant.
        choose(details.findViewById(R.id.id_flowlayout), "六人位");
        choose(details.findViewById(R.id.id_flowlayout2), "原木色");
        details.findViewById(R.id.add_cart).performClick();
        // The toast appears only after the server's answer, so it is waited for instead of read at
        // once.
        AppTestSupport.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // the model x colour pair: 六人位/原木色 is 2011, already once in the cart
        assertEquals(2, number(201, 2011));
        // -1 means no line exists: the other variant of product 201 was not added.
        assertEquals(-1, number(201, 2012));
    }

    @Test
    public void aColourOutOfStockForTheChosenModelIsGreyed() {
        Store_Shop_Details details = details(201);
        // This colour resource is the one the screen gives to colours that cannot be chosen.
        int grey = details.getResources().getColor(R.color.yanse7);
        TagFlowLayout colours = details.findViewById(R.id.id_flowlayout2);
        // Before any model is picked, the walnut colour is shown as selectable.
        assertNotEquals(grey, tag(colours, "胡桃色").getCurrentTextColor());
        choose(details.findViewById(R.id.id_flowlayout), "四人位");
        // Once the four-seat model is picked, walnut is grey for it while natural wood stays
        // selectable.
        assertEquals(grey, tag(colours, "胡桃色").getCurrentTextColor());
        assertNotEquals(grey, tag(colours, "原木色").getCurrentTextColor());
    }

    @Test
    public void withoutAVariantThePopupAsksForOne() throws Exception {
        Store_Shop_Details details = details(201);
        // With no model or colour chosen, add-to-cart opens the variant popup instead of sending a
        // request.
        details.findViewById(R.id.add_cart).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.cart_btn).performClick();
        // The refusal toast appears at once, with no request in between.
        assertEquals("请先选择商品属性", ShadowToast.getTextOfLatestToast());
        Thread.sleep(500); // a request sent anyway would have reached the server by now
        // The count is still the 1 that setUp wrote.
        assertEquals(1, number(201, 2011));
    }

    @Test
    public void aQuantityOfZeroIsRefused() throws Exception {
        Store_Shop_Details details = details(203);
        choose(details.findViewById(R.id.id_flowlayout), "圆形");
        choose(details.findViewById(R.id.id_flowlayout2), "胡桃色");
        details.findViewById(R.id.add_cart).performClick();
        // setUp left this variant at 2, so reaching 3 shows that the default quantity added is 1.
        AppTestSupport.waitFor(() -> number(203, 2031) == 3);
        ((EditText) details.findViewById(R.id.add_standard_num1)).setText("0");
        details.findViewById(R.id.add_cart).performClick();
        assertEquals("商品数量不能为0", ShadowToast.getTextOfLatestToast());
        Thread.sleep(500); // a request sent anyway would have reached the server by now
        // The count stays 3, so the zero quantity never reached the server.
        assertEquals(3, number(203, 2031));
    }

    @Test
    public void buyNowGoesToTheOrderWithThatVariant() {
        Store_Shop_Details details = details(201);
        choose(details.findViewById(R.id.id_flowlayout), "四人位");
        choose(details.findViewById(R.id.id_flowlayout2), "原木色");
        details.findViewById(R.id.promptly_buy).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        AppTestSupport.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals(Store_Affirm_Order.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // The order screen's data is handed over in preferences under the ClearingData key.
        ClearingData order = PreferencesManager.getObject("ClearingData", ClearingData.class);
        assertEquals("木艺家居馆", order.clearingData.get(0).getStoreName());
        // The four-seat natural wood pair is variant 2012.
        assertEquals(2012, order.clearingData.get(0).getProductBean().get(0).getNatureId());
        // Buy now uses the default quantity of 1.
        assertEquals(1, order.clearingData.get(0).getProductBean().get(0).getNumber());
    }

    @Test
    public void aStoreGridPopupAddsThePairToTheCart() {
        Store_Personage page = Robolectric.buildActivity(Store_Personage.class,
                new Intent(RuntimeEnvironment.getApplication(), Store_Personage.class).putExtra("store_Id", 1)).setup().get();
        // firstProduct is called only to wait until the price tab has rows.
        firstProduct(page, 2);
        RecyclerView byPrice = grid(page, 2).getRecyclerView();
        // In store 1's price order the dining table is the fourth row.
        View table = row(byPrice, 3);
        assertEquals("北美橡木实木餐桌", text(table, R.id.store_personage_item_name));
        addSixSeaterInNaturalWood(table);
        // The popup added one unit to the line setUp wrote: 1 + 1 = 2.
        assertEquals(2, number(201, 2011));
    }

    @Test
    public void editTheCartAndDeleteOneProduct() {
        Shopping_Cart cart = openCart();
        RecyclerView stores = cart.findViewById(R.id.remove_recyclerview);
        // User 3's three lines fall into two stores, so the cart shows two store rows.
        assertEquals(2, stores.getAdapter().getItemCount());
        assertEquals("木艺家居馆", text(row(stores, 0), R.id.cart_store_name));
        // The variant text joins model and colour with two spaces.
        assertEquals("六人位  原木色", text(product(stores, 0, 0), R.id.cart_product_nature));
        // The second product of the first store is the tea table, which setUp gave a count of 2.
        assertEquals("x2", text(product(stores, 0, 1), R.id.cart_product_count));

        // The first tap on this button enters edit mode; the second tap sends the changed counts
        // to the server.
        cart.findViewById(R.id.shopp_cart_compile).performClick();
        // The curtain's count is 1, and reducing it further is refused with a toast.
        product(stores, 1, 0).findViewById(R.id.cart_product_reduce).performClick();
        assertEquals("商品不能再减少了哦！", ShadowToast.getTextOfLatestToast());
        product(stores, 1, 0).findViewById(R.id.cart_product_add).performClick();
        // The add button changes the shown count at once, from 1 to 2, before anything is sent.
        assertEquals("2", text(product(stores, 1, 0), R.id.cart_product_number));
        cart.findViewById(R.id.shopp_cart_compile).performClick();
        AppTestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server now holds the edited count of 2.
        assertEquals(2, number(211, 2111));

        // deleting the tea table deletes it alone, not its whole store, and takes it off the total
        product(stores, 0, 1).findViewById(R.id.cart_product_check).performClick();
        // Only the tea table is checked, so the total covers just its two units.
        assertEquals("合计：3160.0", text(cart.getWindow().getDecorView(), R.id.all_price));
        // Edit mode is entered again because the delete button belongs to it.
        cart.findViewById(R.id.shopp_cart_compile).performClick();
        product(stores, 0, 1).findViewById(R.id.cart_product_delete).performClick();
        AppTestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("合计：0.0", text(cart.getWindow().getDecorView(), R.id.all_price));
        // The tea table's line is gone from the server, while the dining table's line below keeps
        // its count of 1.
        assertEquals(-1, number(203, 2031));
        assertEquals(1, number(201, 2011));
        // The first store row is kept, now listing one product.
        assertEquals(1, ((RecyclerView) row(stores, 0).findViewById(R.id.cart_store_products)).getAdapter().getItemCount());
    }

    @Test
    public void checkOutTheCheckedStore() {
        Shopping_Cart cart = openCart();
        cart.findViewById(R.id.settle_accounts_btn).performClick();
        assertEquals("请先选择商品！", ShadowToast.getTextOfLatestToast());
        // With nothing checked, no order screen is started.
        assertNull(shadowOf(cart).getNextStartedActivity());

        RecyclerView stores = cart.findViewById(R.id.remove_recyclerview);
        // Checking a store row checks its products, here the one curtain.
        row(stores, 1).findViewById(R.id.cart_store_check).performClick();
        // Pending main-looper work runs before the total is read.
        shadowOf(Looper.getMainLooper()).idle();
        // setUp reset the curtain to 1, so the total is that single line.
        assertEquals("合计：128.0", text(cart.getWindow().getDecorView(), R.id.all_price));
        cart.findViewById(R.id.settle_accounts_btn).performClick();
        assertEquals(Store_Affirm_Order.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        ClearingData order = PreferencesManager.getObject("ClearingData", ClearingData.class);
        // Only the checked store is passed on to the order.
        assertEquals(1, order.clearingData.size());
        assertEquals("布艺软装店", order.clearingData.get(0).getStoreName());
        assertEquals(211, order.clearingData.get(0).getProductBean().get(0).getStoreProductId());
    }

    @Test
    public void searchKeepsTheHistoryOfOpenedResults() {
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        EditText box = search.findViewById(R.id.cm_search);
        // A search with an empty box is refused with a toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        box.setText("实木");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search1 view is hidden once a search has run.
        assertEquals(View.GONE, search.findViewById(R.id.search1).getVisibility());
        // Results appear in the list of the result pager's first page.
        SwipeRecyclerView results = tab(search.findViewById(R.id.cm_vp), 0);
        // Three products match the keyword.
        AppTestSupport.waitFor(() -> count(results.getRecyclerView()) == 3);
        assertEquals("北美橡木实木餐桌", text(row(results.getRecyclerView(), 0), R.id.store_personage_item_name));
        // the variant added is that of the size and colour chosen (原木色 comes in both sizes)
        addSixSeaterInNaturalWood(row(results.getRecyclerView(), 0));
        assertEquals(2, number(201, 2011));
        // Tapping this area of the second result opens product 202.
        row(results.getRecyclerView(), 1).findViewById(R.id.store_personage_item_r1).performClick();
        assertEquals(202, shadowOf(search).getNextStartedActivity().getIntExtra("ProductId", 0));
        SQLiteDatabase records = new ChatDatabaseHelper(search).getReadableDatabase();
        // Exactly one history row for the keyword is expected, not one per opened result.
        AppTestSupport.waitFor(() -> DatabaseUtils.queryNumEntries(records, "businessShop_searchRecord", "content = ?", new String[]{"实木"}) == 1);
        // The database handle opened here is closed before the activity is built again.
        records.close();

        // the keyword of an opened result is offered the next time
        Search again = Robolectric.buildActivity(Search.class).setup().get();
        TagFlowLayout history = again.findViewById(R.id.id_flowlayout);
        AppTestSupport.waitFor(() -> history.getChildCount() > 0);
        // Tapping a history tag fills the box and runs the search again.
        choose(history, "实木");
        assertEquals("实木", ((EditText) again.findViewById(R.id.cm_search)).getText().toString());
        SwipeRecyclerView found = tab(again.findViewById(R.id.cm_vp), 0);
        AppTestSupport.waitFor(() -> count(found.getRecyclerView()) == 3);
    }

    @Test
    public void scanAQrCodeFromAPictureFromTheShopTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This tap switches to the shop tab, and the idle below runs the pending main-looper work
        // so the scan button can be found.
        main.findViewById(R.id.main_line3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.qr_code_Scan).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), scan.getComponent().getClassName());

        // The activity is built from the intent the scan button started.
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class, scan).setup().get();
        pick(activity, qrPng("MELMEZO-STORE-201"));
        TextView result = activity.findViewById(R.id.qr_result);
        // The decoded text is shown in the result view after the picture is handled.
        AppTestSupport.waitFor(() -> "MELMEZO-STORE-201".equals(result.getText().toString()));
    }

    @Test
    public void aPictureWithoutACodeSaysSo() throws Exception {
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        // A new TYPE_INT_RGB image has every pixel 0, which is black, so it holds no code.
        BufferedImage blank = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        pick(activity, png(blank));
        AppTestSupport.waitFor(() -> "未识别到二维码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未识别到二维码", ((TextView) activity.findViewById(R.id.qr_result)).getText().toString());
    }

    @Test
    public void myCouponsFromTheWallet() {
        // This test logs in user 1 in place of setUp's user 3.
        AppTestSupport.login("1");
        MineWalletActivity wallet = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        // The wallet's second row opens the coupon list.
        wallet.findViewById(R.id.wallet_r2).performClick();
        Intent coupons = shadowOf(wallet).getNextStartedActivity();
        assertEquals(MineCouponActivity.class.getName(), coupons.getComponent().getClassName());

        MineCouponActivity activity = Robolectric.buildActivity(MineCouponActivity.class, coupons).setup().get();
        RecyclerView list = activity.findViewById(R.id.mine_coupon_recycler);
        // User 1 has two coupons.
        AppTestSupport.waitFor(() -> count(list) == 2);
        View second = row(list, 1);
        assertEquals("软装满减券", text(second, R.id.coupon_title));
        // Amounts are shown with one decimal after the ￥ sign, and the expiry date after a fixed
        // prefix.
        assertEquals("￥200.0", text(second, R.id.coupon_money));
        assertEquals("有效期至2027-03-31", text(second, R.id.validity_time));
        assertEquals("软装订单满2000元可用", text(second, R.id.all_tongyong));
        second.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Tapping a coupon starts the main screen and finishes the coupon list.
        assertTrue(activity.isFinishing());
    }

    // ---- helpers ----

    private static JsonObject line(int productId, int natureId, int number) {
        // Every line is for user 3 and has the fields number() matches on.
        JsonObject line = new JsonObject();
        line.addProperty("userId", "3");
        line.addProperty("storeProductId", productId);
        line.addProperty("natureId", natureId);
        line.addProperty("number", number);
        return line;
    }

    /** Taps the row's add-to-cart button and adds 六人位 in 原木色 from its popup. */
    private static void addSixSeaterInNaturalWood(View row) {
        row.findViewById(R.id.item_add_cart).performClick();
        // The popup is taken from the application shadow, which records the last popup shown.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        choose(popup.findViewById(R.id.id_flowlayout), "六人位");
        choose(popup.findViewById(R.id.id_flowlayout2), "原木色");
        popup.findViewById(R.id.cart_btn).performClick();
        AppTestSupport.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The number of that variant in user 3's cart on the server, -1 when it has no line. */
    private static int number(int productId, int natureId) {
        JsonObject state = AppTestSupport.server().state();
        synchronized (state) {
            // The first matching line is returned, so a duplicate line would not be counted.
            for (JsonElement e : state.getAsJsonArray("cartLines")) {
                JsonObject line = e.getAsJsonObject();
                if ("3".equals(line.get("userId").getAsString()) && line.get("storeProductId").getAsInt() == productId
                        && line.get("natureId").getAsInt() == natureId) {
                    return line.get("number").getAsInt();
                }
            }
        }
        return -1;
    }

    private static Store_Shop_Details details(int productId) {
        Store_Shop_Details details = Robolectric.buildActivity(Store_Shop_Details.class,
                new Intent(RuntimeEnvironment.getApplication(), Store_Shop_Details.class).putExtra("ProductId", productId)).setup().get();
        TagFlowLayout models = details.findViewById(R.id.id_flowlayout);
        // The model tags are built only after the product loads, and choose() and tag() need them.
        AppTestSupport.waitFor(() -> models.getChildCount() > 0);
        return details;
    }

    private static Shopping_Cart openCart() {
        Shopping_Cart cart = Robolectric.buildActivity(Shopping_Cart.class).setup().get();
        RecyclerView stores = cart.findViewById(R.id.remove_recyclerview);
        // Two store rows means the whole cart from setUp has loaded.
        AppTestSupport.waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getItemCount() == 2);
        return cart;
    }

    /** The product grid of tab i of a store page. */
    private static SwipeRecyclerView grid(Store_Personage page, int i) {
        return tab(page.findViewById(R.id.store_vp), i);
    }

    /** The list of page i of a pager of product tabs. */
    private static SwipeRecyclerView tab(ViewPager pager, int i) {
        // If the pager's fragment has not created its view yet, getView() returns null and this
        // throws.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView().findViewById(R.id.recycler);
    }

    private static String firstProduct(Store_Personage page, int tab) {
        RecyclerView list = grid(page, tab).getRecyclerView();
        // The first row is read only after the tab's adapter has items.
        AppTestSupport.waitFor(() -> count(list) > 0);
        return text(row(list, 0), R.id.store_personage_item_name);
    }

    /** Taps the tag showing that text. */
    private static void choose(TagFlowLayout tags, String text) {
        ((View) tag(tags, text).getParent()).performClick();
    }

    /** The tag showing that text. */
    private static TextView tag(TagFlowLayout tags, String text) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Each tag is a ViewGroup whose first child is the TextView holding the text.
            TextView tv = (TextView) ((ViewGroup) tags.getChildAt(i)).getChildAt(0);
            if (text.equals(tv.getText().toString())) {
                return tv;
            }
        }
        // A missing tag fails the test with the text that was looked for.
        throw new AssertionError("no tag " + text);
    }

    private static int count(RecyclerView list) {
        // A list with no adapter yet counts as 0, so waits can poll it before loading ends.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first lets a row that is off screen be laid out and bound.
        list.scrollToPosition(position);
        AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        // The holder is non-null here because the wait above returned only once it existed.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Product i of the store at position store in the cart. */
    private static View product(RecyclerView stores, int store, int i) {
        // Each store row holds its own RecyclerView of products, so the product row is found
        // inside it.
        return row((RecyclerView) row(stores, store).findViewById(R.id.cart_store_products), i);
    }

    /** Answers the picture picker QrCodeActivity opened with that picture. */
    private static void pick(QrCodeActivity activity, byte[] png) {
        // QrCodeActivity asked for a picture with startActivityForResult, and that request is
        // consumed here.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QrCodeActivity.PICK_IMAGE, picker.requestCode);
        // Any content URI works here, as long as the resolver is given a stream for it.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Opening that URI through the resolver now returns the PNG bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png));
        // The picked picture is delivered as a successful result carrying the URI.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private static byte[] qrPng(String text) throws Exception {
        // The text is encoded as a 240 by 240 QR matrix.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // Set modules become black pixels and all others white.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return png(image);
    }

    private static byte[] png(BufferedImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The image is written as PNG into memory, and those bytes are what the resolver later
        // returns.
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
