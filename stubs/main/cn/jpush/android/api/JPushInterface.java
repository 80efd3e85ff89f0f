// Stand-in for the push SDK's client API (cn.jpush.android.api), which no registry serves for
// Android. No push service is connected: init only records that the app set push up, stopPush and
// resumePush record whether push is switched off (isPushStopped reads it), and the EXTRA_* keys are
// the names under which a push broadcast carries its alert and message.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static boolean initialized;
    private static boolean stopped;

    private JPushInterface() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
