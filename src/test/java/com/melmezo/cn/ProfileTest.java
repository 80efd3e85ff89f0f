/*
 * Robolectric tests for the Mine screens: profile and avatar, name change, recommended materials,
 * invite and share pages, feedback, after-sales requests and the about pages. Each test gets the
 * server in setUp and keeps it in a field, so it can read stored records under the state's lock
 * and fetch uploaded files by key. Picture flows share one sequence: open the option dialog,
 * choose the gallery, take the started-for-result intent and answer it with a real PNG made by
 * picture(). The avatar tests also count registered NetStateReceiver instances, because the upload
 * is driven by a connectivity broadcast.
 */
package com.melmezo.cn;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.melmezo.cn.commonality.NetStateReceiver;
import com.melmezo.cn.network.ApiConstants;
import com.melmezo.cn.network.WebLink;
import com.melmezo.cn.stubserver.StubServer;
import com.melmezo.cn.view.activity.AboutMelmeZoActivity;
import com.melmezo.cn.view.activity.AboutUsActivity;
import com.melmezo.cn.view.activity.FeedBackActivity;
import com.melmezo.cn.view.activity.ModificationNameActivity;
import com.melmezo.cn.view.activity.PersonalDataActivity;
import com.melmezo.cn.view.activity.Sales_Service;
import com.melmezo.cn.view.activity.ShareFriendsActivity;
import com.melmezo.cn.view.activity.Share_MakeMoneyActivity;
import com.melmezo.cn.view.activity.StyList_Referee;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.yyydjk.library.BannerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melmezo.cn.AppTestSupport.text;

/**
 * The Mine screens: profile and avatar, name, recommended materials, the invite page,
 * feedback, sharing the app, the after-sales request and the about pages, each started as the
 * host starts it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The camera and both storage permissions, granted together by grantCameraAndStorage before
     * picture flows that must not be stopped by a permission prompt.
     */
    private static final String[] CAMERA_AND_STORAGE = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Set in setUp for every test; used to read stored users, feedback and after-sales records and
     * to fetch uploaded bytes by key.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromTheGalleryIsUploadedAndRecorded() throws Exception {
        // GraphicsMode NATIVE makes Bitmap encoding and decoding produce real pixels, which the
        // pixel check on the shown avatar depends on.
        AppTestSupport.login("1");
        PersonalDataActivity activity = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        AppTestSupport.waitFor(() -> "Test User One".equals(text(activity, R.id.user_name)));
        // The account line shows the phone with its middle four digits masked.
        assertEquals("138****0001", text(activity, R.id.user_account));

        activity.findViewById(R.id.pd_r1).performClick();
        // Option 1 is the gallery, so a GET_CONTENT intent is started for a result.
        pickOption(1);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("gallery.png"))));
        // the system's connectivity broadcast, which a device delivers to a new receiver at once
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // The upload finishes on another thread; the user's avatar field appears on the server
        // only once it has been recorded.
        AppTestSupport.waitFor(() -> avatarOf("1") != null);
        String key = avatarOf("1");
        assertEquals(PreferencesManager.getString("putImageLinksKEY"), key);
        // The stored key is kept in preferences and is placed under the user's own prefix,
        // "upload/1/".
        assertTrue(key, key.startsWith("upload/1/"));
        byte[] saved = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "userImage").toPath());
        assertTrue(saved.length > 0);
        // The picture is first saved as "userImage" in external storage, and those exact bytes are
        // what the server received.
        assertArrayEquals(saved, server.file(key));
        // the picked picture is shown
        ImageView avatar = activity.findViewById(R.id.userImage);
        AppTestSupport.waitFor(() -> avatar.getDrawable() instanceof GlideDrawable);
        // The top-left pixel must be the colour picture() filled the image with, which shows the
        // picked file and not some other image.
        assertEquals(0xFF3366CC, ((GlideBitmapDrawable) avatar.getDrawable().getCurrent()).getBitmap().getPixel(0, 0));

        // a later change of network uploads nothing again
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling, sleeping and idling again gives a second upload time to run and report; the key
        // staying the same shows none happened.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500); // a second upload's key would have come by now
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(key, PreferencesManager.getString("putImageLinksKEY"));
    }

    @Test
    public void onlyAPickedAvatarStartsAnUploadWithOneReceiver() throws Exception {
        AppTestSupport.login("1");
        PersonalDataActivity activity = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        activity.findViewById(R.id.pd_r1).performClick();
        pickOption(1);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        // A cancelled pick must register no NetStateReceiver.
        assertEquals(0, connectivityReceivers());

        // Two successful picks in a row must leave exactly one receiver registered, not one per
        // pick.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.pd_r1).performClick();
            pickOption(1);
            gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture("pick" + i + ".png"))));
        }
        assertEquals(1, connectivityReceivers());
    }

    @Test
    public void aGalleryPictureThatCannotBeSavedIsNotUploaded() throws Exception {
        AppTestSupport.login("1");
        // where the avatar is saved cannot be written, as without the storage permission
        File avatar = new File(Environment.getExternalStorageDirectory(), "userImage");
        // Clears anything left at that path so mkdirs can create a directory there, which makes
        // writing the avatar file fail.
        avatar.delete();
        assertTrue(avatar.mkdirs());
        try {
            PersonalDataActivity activity = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
            activity.findViewById(R.id.pd_r1).performClick();
            pickOption(1);
            Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture("unsaved.png"))));
            // The failed save is reported as a missing storage permission, and no upload receiver
            // is registered.
            assertEquals("请您先开启存储权限", ShadowToast.getTextOfLatestToast());
            assertEquals(0, connectivityReceivers());
        } finally {
            // The directory is empty, so delete removes it and later tests can write the file
            // again.
            avatar.delete();
        }
    }

    @Test
    public void newNameIsSavedOnTheServer() {
        AppTestSupport.login("3");
        ModificationNameActivity activity = Robolectric.buildActivity(ModificationNameActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_user)).setText(" 王小明 ");
        activity.findViewById(R.id.changName_btn).performClick();
        // The screen finishes as soon as the button is tapped, before the server's answer shows
        // its toast.
        assertTrue(activity.isFinishing());
        AppTestSupport.waitFor(() -> "新姓名修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("王小明", PreferencesManager.getString("newName"));
        // user() reads the shared state without locking, so the caller holds the lock.
        synchronized (server.state()) {
            assertEquals("王小明", user("3").get("name").getAsString());
        }
    }

    @Test
    public void aRefusedNameKeepsTheOldName() {
        AppTestSupport.login("3");
        PreferencesManager.putString("newName", "王先生");
        ModificationNameActivity activity = Robolectric.buildActivity(ModificationNameActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_user)).setText("   ");
        activity.findViewById(R.id.changName_btn).performClick();
        assertEquals("新姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // the server refuses the name of an account it does not know
        AppTestSupport.login("99");
        ((EditText) activity.findViewById(R.id.edit_user)).setText("王小明");
        activity.findViewById(R.id.changName_btn).performClick();
        AppTestSupport.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("王先生", PreferencesManager.getString("newName"));
    }

    @Test
    public void materialsListOpensARowsDetailsWithItsVariants() {
        AppTestSupport.login("1");
        StyList_Referee activity = Robolectric.buildActivity(StyList_Referee.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Both material rows load from the server before the list can be read.
        AppTestSupport.waitFor(() -> list.getChildCount() == 2);
        assertEquals("实木复合地板", text(list.getChildAt(0), R.id.referee_item_name));
        assertEquals("釉面瓷砖", text(list.getChildAt(1), R.id.referee_item_name));

        list.getChildAt(0).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View details = popup.getContentView();
        // Opening the details popup also shows the image_dim overlay behind it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_dim).getVisibility());
        assertEquals("实木复合地板", text(details, R.id.name));
        assertEquals("MZ-F01-A", text(details, R.id.model_text1));
        assertEquals("浅橡木色\nE0级环保", text(details, R.id.intro));
        // ll_container holds one child per variant, two for this material.
        assertEquals(2, ((android.view.ViewGroup) details.findViewById(R.id.ll_container)).getChildCount());

        ((BannerLayout) details.findViewById(R.id.banner)).getPager().setCurrentItem(1);
        assertEquals("MZ-F01-B", text(details, R.id.model_text1));
        assertEquals("规格   910×125×15mm", text(details, R.id.specification1));
        assertEquals("深胡桃色\n耐磨层0.6mm\n锁扣安装", text(details, R.id.intro));

        // Closing the popup hides the dim overlay again.
        details.findViewById(R.id.canel1).performClick();
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.image_dim).getVisibility());
    }

    @Test
    public void materialsAskForALogin() {
        // Without a login the screen shows a toast and never sets an adapter.
        StyList_Referee activity = Robolectric.buildActivity(StyList_Referee.class).setup().get();
        assertEquals("请您先登录", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter());
    }

    @Test
    public void invitePageLoadsTheUsersLinkAndSharesIt() {
        AppTestSupport.login("1");
        // The stored phone becomes the referrer_id in the invite URL, next to the user id from the
        // login.
        PreferencesManager.putString("phone", "13800000001");
        AppTestSupport.installWeChat();
        Share_MakeMoneyActivity activity = Robolectric.buildActivity(Share_MakeMoneyActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.web);
        // The loading layout is up until the delayed load, which idleFor(3 s) runs.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_layout).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(WebLink.SHARE_MAKE_MONEY + "?user_id=1&referrer_id=13800000001&user_type=3",
                shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());

        activity.findViewById(R.id.combo_details_share).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.Wechat_friends).performClick();
        assertFalse(sheet.isShowing());
        AppTestSupport.waitFor(() -> "WEIXIN 分享失败啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackWithAPhotoIsSent() throws Exception {
        // Permissions are granted before the screen starts, so picking a photo opens the gallery
        // without a prompt.
        grantCameraAndStorage();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The screen asks for an upload key when it starts; the photo is later uploaded under that
        // key, which the stored feedback must carry.
        AppTestSupport.waitFor(() -> !PreferencesManager.getString("putFeedBackKEY").isEmpty());
        String key = PreferencesManager.getString("putFeedBackKEY");

        activity.findViewById(R.id.feedback_Image).performClick();
        pickOption(1);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("feedback.png"))));
        // Waits until the server holds bytes under the key, which means the upload has arrived.
        AppTestSupport.waitFor(() -> server.file(key) != null);

        ((EditText) activity.findViewById(R.id.feedback_edit_user)).setText("李四");
        ((EditText) activity.findViewById(R.id.feedback_message)).setText("地板有响声");
        // Each try resets the toast and taps submit; the loop ends when the tap is not refused for
        // a missing picture, which means the upload answer has reached the screen.
        AppTestSupport.waitFor(() -> {
            // the upload's answer reaches the screen on the main looper: until then submit is refused
            ShadowToast.reset();
            activity.findViewById(R.id.feedback_btn).performClick();
            return !"请提供具体图片信息".equals(ShadowToast.getTextOfLatestToast());
        });
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("您的反馈已提交", ShadowToast.getTextOfLatestToast());
        // The newest feedback record holds the typed name, the text and the upload key.
        synchronized (server.state()) {
            JsonArray feedbacks = server.state().getAsJsonArray("feedbacks");
            JsonObject last = feedbacks.get(feedbacks.size() - 1).getAsJsonObject();
            assertEquals("李四", last.get("name").getAsString());
            assertEquals("地板有响声", last.get("content").getAsString());
            assertEquals(key, last.get("image").getAsString());
        }
    }

    @Test
    public void feedbackNeedsANameAndAText() {
        // Submitting an empty form fails on the name first, then on the feedback text, and the
        // screen stays open.
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.findViewById(R.id.feedback_btn).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.feedback_edit_user)).setText("李四");
        activity.findViewById(R.id.feedback_btn).performClick();
        assertEquals("请输入您的反馈信息", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void grantedPermissionsOpenTheChosenPickerOnce() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.findViewById(R.id.feedback_Image).performClick();
        pickOption(1);
        // With no permissions granted, choosing the gallery shows a toast and asks for permissions
        // instead of opening a picker.
        assertEquals("请您先开启读写储存卡权限", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Answers every requested permission as granted, which must start the picker that was
        // chosen earlier.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        ArrayList<String> pickers = new ArrayList<>();
        // Drains every started-for-result intent and skips the permission requests, so exactly one
        // GET_CONTENT must remain: the chosen picker, started once.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                pickers.add(started.intent.getAction());
            }
        }
        assertEquals(Arrays.asList(Intent.ACTION_GET_CONTENT), pickers);
    }

    @Test
    public void shareWithFriendsSendsToTheChosenWeChatTarget() {
        ShareFriendsActivity activity = Robolectric.buildActivity(ShareFriendsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.sharef_edit)).setText("一起来装修");
        ((EditText) activity.findViewById(R.id.sharef_content)).setText("这个家装应用很好用");
        // Each button shares to its own target, and the failure toast names that target, so each
        // one is checked separately.
        activity.findViewById(R.id.share_WeChatF).performClick();
        AppTestSupport.waitFor(() -> "WEIXIN 分享失败啦".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.share_WeChatC).performClick();
        AppTestSupport.waitFor(() -> "WEIXIN_CIRCLE 分享失败啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void afterSalesRequestWithPhotosIsSent() throws Exception {
        Sales_Service activity = Robolectric.buildActivity(Sales_Service.class).setup().get();
        RecyclerView photos = activity.findViewById(R.id.recycler);
        // The photo grid starts with only the add cell; each call adds one picture, moving from 1
        // to 2 and then from 2 to 3 cells.
        addPhotoFromGallery(activity, photos, 2);
        addPhotoFromGallery(activity, photos, 3);

        fillAfterSales(activity, "13800000009");
        activity.findViewById(R.id.tttt).performClick();
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            JsonArray requests = server.state().getAsJsonArray("afterSales");
            JsonObject last = requests.get(requests.size() - 1).getAsJsonObject();
            assertEquals("张三", last.get("name").getAsString());
            assertEquals("厨房水龙头漏水", last.get("content").getAsString());
            assertEquals("13800000009", last.get("mobile").getAsString());
            assertEquals("4", last.get("type").getAsString());
            // Both pictures are listed on the request, and each listed name must have bytes stored
            // on the server.
            assertEquals(2, last.getAsJsonArray("files").size());
            for (JsonElement name : last.getAsJsonArray("files")) {
                assertNotNull(name.getAsString(), server.file(name.getAsString()));
            }
        }
    }

    @Test
    public void afterSalesRefusesABadPhone() {
        Sales_Service activity = Robolectric.buildActivity(Sales_Service.class).setup().get();
        fillAfterSales(activity, "12345");
        // A five-digit phone is refused on the device: the loading view stays GONE and the screen
        // stays open.
        activity.findViewById(R.id.tttt).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.wload).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void afterSalesFailureIsNotShownAsSuccess() throws Exception {
        Sales_Service activity = Robolectric.buildActivity(Sales_Service.class).setup().get();
        RecyclerView photos = activity.findViewById(R.id.recycler);
        addPhotoFromGallery(activity, photos, 2);
        fillAfterSales(activity, "13800000009");
        // a server that does not know the path answers HTTP 404
        ApiConstants.USER_BASE_URL = server.baseUrl() + "gone/";
        // With the base URL pointing at an unknown path the submit fails, so the failure toast
        // shows, the loading view is hidden again and the screen stays open.
        activity.findViewById(R.id.tttt).performClick();
        AppTestSupport.waitFor(() -> "提交失败,请检查您的网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.wload).getVisibility());
    }

    @Test
    public void aboutPagesShowTheAppAndGoBack() {
        // Both about pages show the about_us_text string in exactly one view, and the back button
        // finishes the page.
        for (Class<? extends Activity> page : Arrays.asList(AboutUsActivity.class, AboutMelmeZoActivity.class)) {
            Activity activity = Robolectric.buildActivity(page).setup().get();
            ArrayList<View> found = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(found,
                    activity.getString(R.string.about_us_text), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, found.size());
            activity.findViewById(R.id.setting_back).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    // ---- helpers ----

    /** Taps a row of the bottom option list (0 camera, 1 gallery). */
    private static void pickOption(int position) {
        // The latest dialog must be showing; the item click uses position as both position and id,
        // and must dismiss the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView options = dialog.findViewById(android.R.id.list);
        options.performItemClick(null, position, position);
        assertFalse(dialog.isShowing());
    }

    /** Taps the add cell, picks the gallery and answers with what the picker screen returns. */
    private static void addPhotoFromGallery(Sales_Service activity, RecyclerView photos, int cellsAfter) {
        // Waits for the grid to hold one cell fewer than the target, so the last cell is the add
        // cell that gets tapped.
        AppTestSupport.waitFor(() -> photos.getChildCount() == cellsAfter - 1);
        photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.sales_service_image).performClick();
        pickOption(1);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker screen is built from the requested intent, and its own result code and data
        // are handed back to the host as the answer.
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, request).setup().get();
        shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The grid grows by one cell only after the host handles the result.
        AppTestSupport.waitFor(() -> photos.getChildCount() == cellsAfter);
    }

    private static void fillAfterSales(Sales_Service activity, String phone) {
        ((EditText) activity.findViewById(R.id.sales_service_edit)).setText("厨房水龙头漏水");
        ((EditText) activity.findViewById(R.id.perfect_address_edit)).setText("张三");
        ((EditText) activity.findViewById(R.id.perfect_address_edit2)).setText(phone);
    }

    /** A small real image file, as a gallery hands one over. */
    private static File picture(String name) throws IOException {
        // Writes a 6×4 ARGB image filled with 0xFF3366CC as a PNG in the app cache, giving a real
        // file for Uri.fromFile and a colour the avatar test can check.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static int connectivityReceivers() {
        AtomicInteger n = new AtomicInteger();
        // Counts only receivers of type NetStateReceiver, so other registered receivers do not
        // change the result.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() instanceof NetStateReceiver) n.incrementAndGet();
        }
        return n.get();
    }

    private static void grantCameraAndStorage() {
        // Grants the permissions on the application, so permission checks pass before any screen
        // asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA_AND_STORAGE);
    }

    private JsonObject user(String id) {
        // Scans users by id string; the caller must hold the state's lock, and a missing id fails
        // the test with an AssertionError.
        for (JsonElement e : server.state().getAsJsonArray("users")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no user " + id);
    }

    private String avatarOf(String id) {
        synchronized (server.state()) {
            JsonElement avatar = user(id).get("avatar");
            // Null until the server records an avatar, which lets waitFor poll until the upload
            // lands.
            return avatar == null ? null : avatar.getAsString();
        }
    }
}
