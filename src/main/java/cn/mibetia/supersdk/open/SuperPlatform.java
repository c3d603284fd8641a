package cn.mibetia.supersdk.open;

import android.app.Activity;
import android.content.pm.PackageManager;

import cn.mibetia.supersdk.util.LogUtil2;

/**
 * Entry point of the super SDK for the game's Activity callbacks.
 */
public class SuperPlatform {

    private static final String TAG = LogUtil2.makeLogTag("SuperPlatform");
    private static final SuperPlatform INSTANCE = new SuperPlatform();

    public static SuperPlatform getInstance() {
        return INSTANCE;
    }

    /**
     * Logs the answers: nothing in the SDK waits on one (AccountDatabase checks storage when made).
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Bounded by both lengths so arrays of unequal length cannot overrun. A cancelled request,
        // for example, gives empty arrays.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            LogUtil2.d(TAG, "request " + requestCode + ": " + permissions[i] + " "
                    + (grantResults[i] == PackageManager.PERMISSION_GRANTED ? "granted" : "denied"));
        }
    }
}
