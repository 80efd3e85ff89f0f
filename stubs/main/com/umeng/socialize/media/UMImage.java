// Stand-in for the share/sign-in SDK's image media (com.umeng.socialize), which no registry serves.
// Only holds the image's URL or drawable resource id; nothing is loaded.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
