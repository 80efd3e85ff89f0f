// Stand-in for PermissionUtils of the old utilcode library (the version with OnPermissionListener),
// which no registry serves. Written from this app's call site: checks each permission; when all are
// granted the listener's onPermissionGranted runs, otherwise the missing ones are requested from the
// system (when the context is an Activity) and onPermissionDenied gets them. The system's later answer
// (onRequestPermissionsResult) is not followed up here.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied(String[] deniedPermissions);
    }

    private PermissionUtils() {
    }

    public static void requestPermissions(Context context, int requestCode, String[] permissions,
                                          OnPermissionListener listener) {
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        String[] denied = missing.toArray(new String[0]);
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, denied, requestCode);
        }
        if (listener != null) {
            listener.onPermissionDenied(denied);
        }
    }
}
