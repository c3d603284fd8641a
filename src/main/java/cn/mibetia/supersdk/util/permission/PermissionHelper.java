package cn.mibetia.supersdk.util.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Permission checks of the super SDK.
 */
public class PermissionHelper {

    /**
     * Whether the app may read and write the external storage.
     */
    public static boolean hasStorageRWPermission(Context context) {
        // Both permissions must be granted; either one denied gives false.
        return granted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                && granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean granted(Context context, String permission) {
        // Checks this process's own pid and uid, so the answer is for this app.
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
