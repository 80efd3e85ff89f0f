// Stand-in for LogUtils of the old utilcode library, which no registry serves.
// Written from this app's call sites: a(...) writes one line at ASSERT level to android.util.Log
// (a Throwable is written with its stack trace). No file logging, no formatting options.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    private static final String DEFAULT_TAG = "LogUtils";

    private LogUtils() {
    }

    public static void a(Object contents) {
        a(DEFAULT_TAG, contents);
    }

    public static void a(String tag, Object contents) {
        Log.println(Log.ASSERT, tag == null ? DEFAULT_TAG : tag, text(contents));
    }

    private static String text(Object contents) {
        if (contents instanceof Throwable) {
            return Log.getStackTraceString((Throwable) contents);
        }
        return String.valueOf(contents);
    }
}
