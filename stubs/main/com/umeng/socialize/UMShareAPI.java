// Stand-in for the share/sign-in SDK's entry point (com.umeng.socialize), which no registry serves.
// The sign-in service is not rebuilt: getPlatformInfo answers onStart and then onError (no platform
// client is installed here), posted on the main thread. The config is kept; onActivityResult and
// release have nothing to hand over or free.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** The action code passed to UMAuthListener for a user-info request. */
    private static final int ACTION_GET_PLATFORM_INFO = 2;

    private static UMShareAPI instance;

    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        Unavailable.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_GET_PLATFORM_INFO, Unavailable.error(platform));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request is ever handed to a platform client, so no result comes back here.
    }

    public void release() {
        // Nothing is held between calls.
    }
}
