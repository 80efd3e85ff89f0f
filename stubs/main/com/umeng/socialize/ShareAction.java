// Stand-in for the share/sign-in SDK's share builder (com.umeng.socialize), which no registry serves.
// Collects the platform, the web page and the callback; share() does not reach any platform (no
// client is installed here) and answers onStart and then onError on the main thread.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener == null) {
            return;
        }
        Unavailable.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                listener.onError(target, Unavailable.error(target));
            }
        });
    }
}
