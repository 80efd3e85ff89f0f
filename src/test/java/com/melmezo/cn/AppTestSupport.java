package com.melmezo.cn;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.melmezo.cn.network.ApiConstants;
import com.tencent.mm.opensdk.constants.Build;
import com.melmezo.cn.stubserver.StubServer;
import com.melmezo.cn.view.activity.MainActivity;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests and the start: one stand-in server for the JVM, the app pointed at it, a
 * logged-in user as the login screens store it, and a wait for asynchronous answers.
 */
public final class AppTestSupport {
    private static StubServer server;
    /** The signing certificate of WeChat that the WeChat SDK checks an installed WeChat against. */
    private static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302"
            + "383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355"
            + "040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564"
            + "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f"
            + "706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17"
            + "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f"
            + "6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f"
            + "6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e742047"
            + "75616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e06035504"
            + "03130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13"
            + "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859"
            + "e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c37355"
            + "0ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c"
            + "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad"
            + "341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e"
            + "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in server once and points the app's base URLs at it, and the JVM's HTTP
     * proxy, so that the fixed image host MainActivity sets is answered from the stand-in's files
     * (127.0.0.1 and localhost stay direct through the default http.nonProxyHosts).
     */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        ApiConstants.USER_BASE_URL = server.baseUrl();
        ApiConstants.BANK_CARD_URL = server.baseUrl();
        return server;
    }

    /** Points the app at a path of the stand-in that answers no API call, so each request fails; server() points it back. */
    public static void failRequests() {
        ApiConstants.USER_BASE_URL = server().filesUrl();
    }

    /** Logs a user in the way the login screens do. */
    public static void login(String userId) {
        PreferencesManager.putString("UserId", userId);
    }

    /** Launches MainActivity, opens its Mine tab and taps the entry: the intent it starts. */
    public static Intent mineEntry(int entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_line4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(entry).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Installs WeChat as the WeChat SDK recognizes it (package, signature, open SDK version), so
     * that a payment is handed to it; the test then answers in WeChat's place.
     */
    public static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature(WECHAT_SIGNATURE)};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.PAY_SUPPORTED_SDK_INT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The text of the TextView with this id inside root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id on the screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The SMS code the stand-in server "sent" to the phone (it prints it; tests read its data). */
    public static String smsCode(String phone) {
        synchronized (server().state()) {
            JsonObject codes = server().state().getAsJsonObject("smsCodes");
            return codes == null || !codes.has(phone) ? null : codes.get(phone).getAsString();
        }
    }

    /** The booking popup on the screen, filled with a guest's phone and name, its code sent. */
    public static View bookingPopup(String phone, String name) {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.reserve_edit1)).setText(phone);
        ((EditText) popup.findViewById(R.id.reserve_edit2)).setText(name);
        popup.findViewById(R.id.send_code_textview).performClick();
        waitFor(() -> smsCode(phone) != null);
        return popup;
    }

    /** The stand-in server's newest booking. */
    public static JsonObject lastBooking() {
        synchronized (server().state()) {
            JsonArray all = server().state().getAsJsonArray("appointments");
            if (all == null) throw new AssertionError("no booking");
            return all.get(all.size() - 1).getAsJsonObject();
        }
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met within 10 s");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
