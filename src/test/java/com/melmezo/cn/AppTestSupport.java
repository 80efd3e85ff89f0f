package com.melmezo.cn;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.melmezo.cn.network.ApiConstants;
import com.melmezo.cn.stubserver.StubServer;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests and the start: one stand-in server for the JVM, the app pointed at it, a
 * logged-in user as the login screens store it, and a wait for asynchronous answers.
 */
public final class AppTestSupport {
    private static StubServer server;

    private AppTestSupport() {
    }

    /** Starts the stand-in server once and points the app's base URLs at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        ApiConstants.USER_BASE_URL = server.baseUrl();
        ApiConstants.BANK_CARD_URL = server.baseUrl();
        return server;
    }

    /** Logs a user in the way the login screens do, with image paths served by the stand-in. */
    public static void login(String userId) {
        PreferencesManager.putString("UserId", userId);
        PreferencesManager.putString("BASEURL", server().filesUrl());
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
