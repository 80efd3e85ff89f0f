// Part of the stand-in for the share/sign-in SDK (com.umeng.socialize), which no registry serves.
// The sign-in and share service itself is not rebuilt: no platform client (WeChat, QQ, Weibo) is
// installed here, so every request is answered with onStart and then onError. This helper posts
// those answers to the main thread, as the SDK's callbacks arrive there.
package com.umeng.socialize;

import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

final class Unavailable {

    private Unavailable() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static Throwable error(SHARE_MEDIA platform) {
        return new IllegalStateException(platform + " is not available: its client app is not installed");
    }
}
