/*
 * Requests runtime permissions through PermissionUtils and reduces the answer to one boolean for
 * the PermissionCallback: true when the request is granted, false when any permission is denied.
 * The list of denied permissions is discarded. Set the callback before calling permissionSetting;
 * with no callback the answer is ignored.
 */
package com.melmezo.cn.commonality;

import android.content.Context;

import com.blankj.utilcode.util.PermissionUtils;

public class Permission {
    /**
     * Every request uses request code 1.
     */
    private static final int RC_LOCATION_CONTACTS_PERM = 1;
    private PermissionCallback permissionCallback;

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    public void permissionSetting(Context context, String[] perms) {
        PermissionUtils.requestPermissions(context, RC_LOCATION_CONTACTS_PERM, perms, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                if (permissionCallback != null) {
                    permissionCallback.OnPermissionListener(true);
                }
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                if (permissionCallback != null) {
                    permissionCallback.OnPermissionListener(false);
                }
            }
        });
    }

    public interface PermissionCallback {
        void OnPermissionListener(boolean permission);
    }
}
