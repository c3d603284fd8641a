/*
 * Tells whether a permission is granted: below Android 6 permissions are granted at install, so it
 * returns true; from Android 6 on, the runtime grant decides.
 */
package com.rallabex.sdk.base.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionHelper {

    private PermissionHelper() {
    }

    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
