/*
 * Exercises the shop screens through Robolectric against the JSON state held by
 * AppTestSupport.server(). Each test builds an activity, taps views, and then asserts on rendered
 * rows, started intents, toasts or the server's state. Private helpers do most of the plumbing:
 * shop opens MainActivity on the shop tab, page and view find a child fragment's view inside
 * New_Shop, row and pick wait for a RecyclerView to have enough children before touching one, and
 * details opens ProDetails once its colour list is filled. Loaded data arrives asynchronously, so
 * each assertion on it sits behind AppTestSupport.waitFor. Every read or edit of the server
 * state's arrays is synchronized on that state object.
 */
package com.melmezo.cn;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmezo.cn.models.RegisterAndLogin;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.MainActivity;
import com.melmezo.cn.view.new_shop.New_Shop;
import com.melmezo.cn.view.new_shop.activity.NewProduct;
import com.melmezo.cn.view.new_shop.activity.ProDetails;
import com.melmezo.cn.view.new_shop.activity.RedactpOrder;
import com.melmezo.cn.view.new_shop.activity.Style_Product;
import com.melmezo.cn.view.new_shop.activity.search.NewSearch;
import com.melmezo.cn.view.new_shop.data.NewCartData;
import com.melmezo.cn.view.new_shop.fragment.Class;
import com.melmezo.cn.view.new_shop.fragment.Recommend;
import com.melmezo.cn.view.new_shop.fragment.Space;
import com.melmezo.cn.view.new_shop.fragment.Style;
import com.melmezo.cn.widget.flow.TagFlowLayout;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.yyydjk.library.BannerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melmezo.cn.AppTestSupport.text;

/**
 * The new shop, the third tab of MainActivity (New_Shop with Recommend, Style,
 * Space and Class), all new / hot / weekly products, a style's products with their sort tabs, the
 * product search with its history, collecting, and a product's variants, cart and buy-now, against
 * the stand-in server. The screen is tall enough for every row of a list to be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class NewShopTest {

    /**
     * Runs before every test. It calls AppTestSupport.server() before any activity is built, then
     * logs in user "1" as the default. Tests that need another user call login again after this.
     */
    @Before
    public void setUp() {
        AppTestSupport.server();
        AppTestSupport.login("1");
    }

    @Test
    public void shopFrontPageShowsItsListsAndOpensAProduct() {
        MainActivity main = shop();
        View page = page(main, Recommend.class);
        // Counts the pages held by the adapter of the BannerLayout's inner ViewPager, not the
        // banner's child views.
        assertEquals(2, ((BannerLayout) page.findViewById(R.id.banner)).getPager().getAdapter().getCount());
        assertEquals(3, list(page, R.id.new_product_recycler).getAdapter().getItemCount());
        // best sold first
        assertEquals("北欧布艺沙发", text(row(page, R.id.hot_product_recycler, 0), R.id.hot_product_name));
        assertEquals("￥2599.0", text(row(page, R.id.hot_product_recycler, 0), R.id.hot_product_price));
        assertEquals("北欧纯棉四件套", text(row(page, R.id.week_product_recycler, 1), R.id.hot_product_name));
        assertEquals(6, list(page, R.id.like_product_recycler).getAdapter().getItemCount());
        View like = row(page, R.id.like_product_recycler, 0);
        assertEquals("8.5折", text(like, R.id.discount));

        // The third hot row must start ProDetails with the product id in the int extra "id". The
        // default of 0 makes a missing extra fail the check.
        row(page, R.id.hot_product_recycler, 2).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ProDetails.class.getName(), started.getComponent().getClassName());
        assertEquals(104, started.getIntExtra("id", 0));
    }

    @Test
    public void allNewHotAndWeeklyProducts() {
        View page = page(shop(), Recommend.class);
        // The loop relies on index order: new, hot and weekly "all" buttons must send the int
        // extra "hot" as 1, 2 and 3.
        int[] alls = {R.id.new_product_all, R.id.hot_all, R.id.week_all};
        Intent started = null;
        for (int i = 0; i < alls.length; i++) {
            page.findViewById(alls[i]).performClick();
            // Robolectric's getNextStartedActivity removes the intent it returns, so each pass
            // sees only the intent from its own click.
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(NewProduct.class.getName(), started.getComponent().getClassName());
            assertEquals(i + 1, started.getExtras().getInt("hot"));
        }
        // started still holds the last intent, the weekly one with hot = 3, so this activity lists
        // the weekly products.
        NewProduct weekly = Robolectric.buildActivity(NewProduct.class, started).setup().get();
        RecyclerView grid = weekly.findViewById(R.id.recycler);
        // The grid is filled after the reply arrives, so the wait covers both the adapter being
        // set and all three rows being laid out.
        AppTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        // newest first
        assertEquals("新中式刺绣床品套件", text(grid.getChildAt(0), R.id.like_product_name));
        assertEquals("北欧纯棉四件套", text(grid.getChildAt(1), R.id.like_product_name));
        assertEquals("新中式落地灯", text(grid.getChildAt(2), R.id.like_product_name));
        grid.getChildAt(2).performClick();
        assertEquals(106, shadowOf(weekly).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void browseByStyleSpaceAndCategory() {
        MainActivity main = shop();
        ViewPager pager = main.findViewById(R.id.viewpager);
        TabLayout tabs = main.findViewById(R.id.tablayout);
        // Tab 0 is Recommend, so tabs 1 to 3 are Style, Space and Class. Their first right-hand
        // rows must send action 1, 2, 3 and classify_id 11, 21, 31.
        int[] actions = {1, 2, 3};
        int[] firsts = {11, 21, 31};
        java.lang.Class<?>[] panes = {Style.class, Space.class, Class.class};
        for (int i = 0; i < 3; i++) {
            // The lambdas below can capture only effectively final locals, so tab is a per-pass
            // copy of i + 1.
            int tab = i + 1;
            tabs.getTabAt(tab).select();
            AppTestSupport.waitFor(() -> pager.getCurrentItem() == tab);
            View pane = page(main, panes[i]);
            RecyclerView left = pane.findViewById(R.id.left_recycler);
            AppTestSupport.waitFor(() -> left.getChildCount() == 3);
            assertEquals("风格", text(left.getChildAt(0), R.id.type_name));
            RecyclerView right = pane.findViewById(R.id.right_recycler);
            right.getChildAt(0).performClick();
            // shadowOf(main) reads intents started from the activity itself. Each pass consumes
            // one intent.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(Style_Product.class.getName(), started.getComponent().getClassName());
            assertEquals(firsts[i], started.getIntExtra("classify_id", 0));
            assertEquals(actions[i], started.getIntExtra("action", 0));
        }
        // After the loop the Class pane still exists, so its second right-hand row can be read
        // without selecting the tab again.
        assertEquals("灯具", text(row(page(main, Class.class), R.id.right_recycler, 1), R.id.name));
    }

    @Test
    public void aTypeOnTheLeftSwitchesTheShopToItsTab() {
        MainActivity main = shop();
        ViewPager pager = main.findViewById(R.id.viewpager);
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Row 2 of Style's left list must move the pager to item 3, the Class page. Row 1 of
        // Class's left list then moves it to item 2, the Space page.
        row(page(main, Style.class), R.id.left_recycler, 2).performClick();
        AppTestSupport.waitFor(() -> pager.getCurrentItem() == 3);
        row(page(main, Class.class), R.id.left_recycler, 1).performClick();
        AppTestSupport.waitFor(() -> pager.getCurrentItem() == 2);
        // a type's own row changes nothing
        row(page(main, Space.class), R.id.left_recycler, 1).performClick();
        // A condition that is already true gives the tap a wait step before the assertion, since
        // no condition marks the end of the tap's work.
        AppTestSupport.waitFor(() -> true);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aStylesProductsSortedByTheTabs() {
        // These extras match what Style's first right-hand row sends in
        // browseByStyleSpaceAndCategory: classify_id 11 with action 1.
        Bundle bundle = new Bundle();
        bundle.putInt("classify_id", 11);
        bundle.putInt("action", 1);
        Style_Product activity = Robolectric.buildActivity(Style_Product.class,
                new Intent(RuntimeEnvironment.getApplication(), Style_Product.class).putExtras(bundle)).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        assertEquals("北欧", ((TextView) activity.findViewById(R.id.type)).getText().toString());
        // newest first
        assertEquals("北欧纯棉四件套", text(grid.getChildAt(0), R.id.name));
        activity.findViewById(R.id.hot_product).performClick();
        // The grid keeps three children through a re-sort, so a change in the first row's name is
        // what shows that the new order has arrived.
        AppTestSupport.waitFor(() -> "北欧布艺沙发".equals(text(grid.getChildAt(0), R.id.name)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hot_product_line).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.new_product_line).getVisibility());
        // After the price tab, the sofa, shown at ¥2599.0 on the front page, must be the last of
        // the three rows.
        activity.findViewById(R.id.price_product).performClick();
        AppTestSupport.waitFor(() -> "北欧纯棉四件套".equals(text(grid.getChildAt(0), R.id.name)));
        assertEquals("北欧布艺沙发", text(grid.getChildAt(2), R.id.name));
    }

    @Test
    public void searchIsKeptInTheHistoryAndShownAgain() {
        // The keyword must not already be in the stored history, or the wait at the end of the
        // first half would pass without the search saving anything.
        assertFalse(history().contains("北欧"));
        MainActivity main = shop();
        main.findViewById(R.id.store_search).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NewSearch.class.getName(), started.getComponent().getClassName());
        NewSearch search = Robolectric.buildActivity(NewSearch.class, started).setup().get();
        EditText box = search.findViewById(R.id.new_search);
        box.setText("北欧");
        // IME_ACTION_SEARCH stands in for the keyboard's search key, which is how a typed keyword
        // starts a search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView grid = search.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        // Once results show, the history panel new_search_layout is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.new_search_layout).getVisibility());
        // newest first
        assertEquals("￥459.0", text(grid.getChildAt(0), R.id.like_product_price));
        // The keyword is written to the local history asynchronously, so this is waited for rather
        // than asserted at once.
        AppTestSupport.waitFor(() -> history().contains("北欧"));

        // A NewSearch built without an intent starts from the stored history, which fills the tag
        // layout.
        NewSearch again = Robolectric.buildActivity(NewSearch.class).setup().get();
        TagFlowLayout history = again.findViewById(R.id.id_flowlayout);
        AppTestSupport.waitFor(() -> history.getChildCount() > 0);
        View tag = null;
        // Each tag is a ViewGroup whose first child is the TextView holding the keyword. If
        // several tags match, the last one wins.
        for (int i = 0; i < history.getChildCount(); i++) {
            if ("北欧".equals(((TextView) ((ViewGroup) history.getChildAt(i)).getChildAt(0)).getText().toString())) {
                tag = history.getChildAt(i);
            }
        }
        tag.performClick();
        RecyclerView grid2 = again.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> grid2.getAdapter() != null && grid2.getChildCount() == 3);
        // Tapping a tag must both rerun the search (three rows again) and put the tag's word back
        // into the box.
        assertEquals("北欧", ((EditText) again.findViewById(R.id.new_search)).getText().toString());
    }

    @Test
    public void anEmptyKeywordIsRefusedAndASearchWithoutResultsIsNotKept() {
        NewSearch search = Robolectric.buildActivity(NewSearch.class).setup().get();
        EditText box = search.findViewById(R.id.new_search);
        // A keyword made only of spaces counts as empty. The toast is checked without waiting, so
        // the refusal happens before any request is made.
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.new_search_layout).getVisibility());
        box.setText("书桌");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(() -> "暂无搜索结果".equals(ShadowToast.getTextOfLatestToast()));
        // 书桌 yields no results, so it must not be added to the history.
        assertFalse(history().contains("书桌"));
    }

    @Test
    public void collectAProductFromTheFrontPage() {
        // This user's collects are looked up in the server's shopCollects by userId.
        String user = "71";
        AppTestSupport.login(user);
        View page = page(shop(), Recommend.class);
        View sofa = row(page, R.id.like_product_recycler, 0);
        // icon returns the resource id the drawable was created from, so it can be compared with
        // R.drawable ids.
        assertEquals(R.drawable.newuncollect, icon(sofa, R.id.iscollect));
        sofa.findViewById(R.id.iscollect).performClick();
        AppTestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected(user, 101));
        // Row 0 is looked up again after the tap, because the list may have rebound its rows when
        // the icon changed.
        assertEquals(R.drawable.collect, icon(row(page, R.id.like_product_recycler, 0), R.id.iscollect));
    }

    @Test
    public void collectingNeedsALogin() {
        // An empty UserId counts as logged out. The toast is checked right away, so the check
        // comes before any request.
        PreferencesManager.putString("UserId", "");
        View page = page(shop(), Recommend.class);
        row(page, R.id.like_product_recycler, 0).findViewById(R.id.iscollect).performClick();
        assertEquals("请您先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productDetailsWithVariants() {
        ProDetails details = details(101);
        assertEquals("北欧布艺沙发", ((TextView) details.findViewById(R.id.product_name)).getText().toString());
        assertEquals("￥2599.0", ((TextView) details.findViewById(R.id.product_price)).getText().toString());
        assertEquals("8.5折", ((TextView) details.findViewById(R.id.discount)).getText().toString());
        RecyclerView colors = details.findViewById(R.id.colorRecycler);
        RecyclerView models = details.findViewById(R.id.modelRecycler);
        // 深灰色 is sold as 三人位 only
        colors.getChildAt(1).performClick();
        AppTestSupport.waitFor(() -> true);
        int chosen = details.getResources().getColor(R.color.zhuti2);
        int notSold = details.getResources().getColor(R.color.yanse7);
        assertEquals(chosen, ((TextView) colors.getChildAt(1).findViewById(R.id.color)).getCurrentTextColor());
        assertEquals(notSold, ((TextView) models.getChildAt(1).findViewById(R.id.model)).getCurrentTextColor());
        // a model not sold in that colour takes no tap
        models.getChildAt(1).performClick();
        AppTestSupport.waitFor(() -> true);
        assertEquals(notSold, ((TextView) models.getChildAt(1).findViewById(R.id.model)).getCurrentTextColor());
        models.getChildAt(0).performClick();
        AppTestSupport.waitFor(() -> true);
        assertEquals(chosen, ((TextView) models.getChildAt(0).findViewById(R.id.model)).getCurrentTextColor());
    }

    @Test
    public void addAVariantToTheCart() {
        // A fresh phone gives a user with no earlier cart lines, so cartLine finds the line this
        // test adds.
        String user = newUser("13900008201");
        AppTestSupport.login(user);
        ProDetails details = details(101);
        details.findViewById(R.id.add_cart).performClick();
        View popup = popup().getContentView();
        assertEquals("请选择 尺码 颜色", text(popup, R.id.model_color));
        // Colour row 0 and model row 1 are picked. The summary names the model first, then the
        // colour.
        pick(popup, R.id.colorRecycler, 0);
        pick(popup, R.id.modelRecycler, 1);
        assertEquals("已选:“双人位” “米白色”", text(popup, R.id.model_color));
        // At quantity 1, minus is refused with a toast. One tap on plus then makes it 2.
        popup.findViewById(R.id.reduce).performClick();
        assertEquals("小主，不能在少了哦！", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.plus).performClick();
        assertEquals("2", text(popup, R.id.number_edit));
        popup.findViewById(R.id.add_cart_popu).performClick();
        AppTestSupport.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject line = cartLine(user);
        // The cart line must carry natureId 1012 for this colour and model pair, plus the quantity
        // of 2.
        assertEquals(1012, line.get("natureId").getAsInt());
        assertEquals(2, line.get("number").getAsInt());
        // with the colour taken off again, the last variant is not sent a second time
        pick(popup, R.id.colorRecycler, 0);
        popup.findViewById(R.id.add_cart_popu).performClick();
        assertEquals("产品属性、数量必选", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A colour and a model must both be picked. The check before the variant lookup let a missing
     * one through (&& binds tighter than ||): for a product sold in colours only, the lookup then
     * read the model of a variant that has none and the screen crashed.
     */
    @Test
    public void addingToTheCartNeedsAColourAndAModel() {
        ProDetails details = details(101);
        details.findViewById(R.id.add_cart).performClick();
        View popup = popup().getContentView();
        // Only a colour is picked here, with no model, so the add must be refused.
        pick(popup, R.id.colorRecycler, 0);
        popup.findViewById(R.id.add_cart_popu).performClick();
        assertEquals("产品属性、数量必选", ShadowToast.getTextOfLatestToast());

        JsonObject state = AppTestSupport.server().state();
        // A product with one colour, an empty models list, and a single nature that has a colour
        // but no model.
        JsonObject cushion = new JsonParser().parse("{\"id\": 1901, \"name\": \"靠垫\", \"des\": \"\", \"type\": \"软装\","
                + " \"classifyIds\": [], \"logoPath\": \"\", \"salesPrice\": 59.0, \"discount\": 0, \"hotDes\": \"\","
                + " \"isNew\": false, \"isHot\": false, \"isWeekly\": false, \"sales\": 0, \"createTime\": \"2018-05-01 00:00:00\","
                + " \"colors\": [{\"color\": \"红色\", \"logoPath\": \"\"}], \"models\": [],"
                + " \"natures\": [{\"natureId\": 19011, \"color\": \"红色\"}]}").getAsJsonObject();
        // The array is shared with the server side, so the add holds the same lock that the
        // helpers use.
        synchronized (state) {
            state.getAsJsonArray("shopProducts").add(cushion);
        }
        // The finally block removes the cushion even when an assertion fails, so later tests see
        // the product list unchanged.
        try {
            details = details(1901);
            details.findViewById(R.id.add_cart).performClick();
            popup = popup().getContentView();
            pick(popup, R.id.colorRecycler, 0);
            popup.findViewById(R.id.add_cart_popu).performClick();
            assertEquals("产品属性、数量必选", ShadowToast.getTextOfLatestToast());
        } finally {
            synchronized (state) {
                state.getAsJsonArray("shopProducts").remove(cushion);
            }
        }
    }

    @Test
    public void buyAVariantNow() {
        ProDetails details = details(103);
        details.findViewById(R.id.promptly_buy).performClick();
        View popup = popup().getContentView();
        // In buy-now mode the popup's action button is labelled 立即购买 instead of adding to the
        // cart.
        assertEquals("立即购买", text(popup, R.id.add_cart_popu));
        // Model is picked before colour, the reverse of addAVariantToTheCart, so the chosen
        // variant must not depend on tap order.
        pick(popup, R.id.modelRecycler, 1);
        pick(popup, R.id.colorRecycler, 1);
        popup.findViewById(R.id.add_cart_popu).performClick();
        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals(RedactpOrder.class.getName(), started.getComponent().getClassName());
        assertEquals("商品详情", started.getStringExtra("isFlag"));
        // The order line is read back from PreferencesManager under ProDetails_CreateOrder. Its
        // quantity is 1 because plus was never tapped.
        NewCartData.DataBean order = PreferencesManager.getObject("ProDetails_CreateOrder", NewCartData.DataBean.class);
        assertEquals(1034, order.getNatureId());
        assertEquals("北欧玻璃吊灯", order.getProductName());
        assertEquals(1, order.getNumber());
    }

    /** MainActivity on the shop tab, its front page loaded. */
    private static MainActivity shop() {
        // main_line3 is the view tapped to reach the shop tab. The wait below ends only when the
        // liked-products list shows all six rows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_line3).performClick();
        AppTestSupport.waitFor(() -> {
            RecyclerView like = main.findViewById(R.id.like_product_recycler);
            return like != null && like.getAdapter() != null && like.getChildCount() == 6;
        });
        return main;
    }

    /** The view of the shop's page of this class, once created. */
    private static View page(MainActivity main, java.lang.Class<?> type) {
        // Only a New_Shop fragment counts. If none is attached, the test fails with an
        // AssertionError instead of returning null.
        for (Fragment shop : main.getSupportFragmentManager().getFragments()) {
            if (shop instanceof New_Shop) {
                // The pager may not have created the requested page, or its view, yet, so this
                // waits until view finds it.
                AppTestSupport.waitFor(() -> view(shop, type) != null);
                return view(shop, type);
            }
        }
        throw new AssertionError("the shop tab is not shown");
    }

    /**
     * Returns the view of the first child fragment of the given class. It returns null if there is
     * none, or if that fragment has no view yet.
     */
    private static View view(Fragment shop, java.lang.Class<?> type) {
        for (Fragment page : shop.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page.getView();
            }
        }
        return null;
    }

    /**
     * The product id goes in the int extra "id". The wait ends once the colour list has at least
     * one row, which shows the product has loaded.
     */
    private static ProDetails details(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProDetails.class).putExtra("id", id);
        ProDetails details = Robolectric.buildActivity(ProDetails.class, intent).setup().get();
        RecyclerView colors = details.findViewById(R.id.colorRecycler);
        AppTestSupport.waitFor(() -> colors.getAdapter() != null && colors.getChildCount() > 0);
        return details;
    }

    /** Taps row n of a popup list. */
    private static void pick(View popup, int list, int n) {
        RecyclerView recycler = popup.findViewById(list);
        // Waits until row n exists (n + 1 children), then gives the tap a wait step so the popup's
        // text and colours are updated before the caller checks them.
        AppTestSupport.waitFor(() -> recycler.getChildCount() > n);
        recycler.getChildAt(n).performClick();
        AppTestSupport.waitFor(() -> true);
    }

    /**
     * Search keywords kept in the app's local store, read through MelmeZoApp.getChatDao().
     */
    private static java.util.List<String> history() {
        return MelmeZoApp.getChatDao().selectShop();
    }

    private static PopupWindow popup() {
        // Returns the newest popup window on the application, which after an add_cart or
        // promptly_buy tap is the variant popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    private static View row(View root, int list, int n) {
        RecyclerView recycler = list(root, list);
        // Waits until the list has at least n + 1 children, so row n is laid out before it is
        // returned.
        AppTestSupport.waitFor(() -> recycler.getChildCount() > n);
        return recycler.getChildAt(n);
    }

    private static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * True if shopCollects holds an entry with this userId and prcId. The userId is compared as a
     * string.
     */
    private static boolean collected(String user, int prcId) {
        synchronized (AppTestSupport.server().state()) {
            for (JsonElement e : AppTestSupport.server().state().getAsJsonArray("shopCollects")) {
                JsonObject c = e.getAsJsonObject();
                if (user.equals(c.get("userId").getAsString()) && c.get("prcId").getAsInt() == prcId) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns the first cart line of the user under the state lock. It throws an AssertionError,
     * after the lock is released, when the user has none.
     */
    private static JsonObject cartLine(String user) {
        synchronized (AppTestSupport.server().state()) {
            for (JsonElement e : AppTestSupport.server().state().getAsJsonArray("cartLines")) {
                if (user.equals(e.getAsJsonObject().get("userId").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no cart line of user " + user);
    }

    /** A user of its own, made by logging a new phone in with its SMS code, as the login screen does. */
    private static String newUser(String phone) {
        // toBlocking().first() waits for the code request to finish, so the code is in smsCodes
        // before it is read.
        RetrofitHelper.getAppService().getCode(phone, 1, 1).toBlocking().first();
        String code;
        synchronized (AppTestSupport.server().state()) {
            // The server keeps each code in smsCodes, keyed by phone number.
            code = AppTestSupport.server().state().getAsJsonObject("smsCodes").get(phone).getAsString();
        }
        // Logging in with that phone and code returns the user record. Its data.id becomes the id
        // used for login and the cart lookup.
        RegisterAndLogin login = RetrofitHelper.getAppService().postLogin(phone, code, 1).toBlocking().first();
        return login.data.id;
    }
}
