package cn.mibetia.supersdk.open;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Entry point of the super SDK for the game's Activity callbacks.
 */
public class SuperPlatform {

    private static final String TAG = "SuperPlatform";
    private static final SuperPlatform INSTANCE = new SuperPlatform();

    public static SuperPlatform getInstance() {
        return INSTANCE;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            Log.d(TAG, "request " + requestCode + ": " + permissions[i] + " "
                    + (grantResults[i] == PackageManager.PERMISSION_GRANTED ? "granted" : "denied"));
        }
    }
}
