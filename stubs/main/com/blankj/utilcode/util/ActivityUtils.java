// Stand-in for ActivityUtils of the old utilcode library, which no registry serves.
// Written from this app's call sites: starts an activity of the given class from the given
// activity, optionally with a Bundle of extras. Nothing else.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startActivity(Bundle extras, Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }
}
