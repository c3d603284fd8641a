/*
 * Starts the demo main screen, packing the init values and the debug mode into intent extras under
 * the EXTRA_ keys.
 */
package cn.mibetia.supersdk.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Demo main screen, started from WelcomeActivity with the init values and the debug mode.
 */
public class MainActivity extends Activity {

    public static final String EXTRA_APP_ID = "appId";
    public static final String EXTRA_SIGN_KEY = "signKey";
    public static final String EXTRA_PACKET_ID = "packetId";
    public static final String EXTRA_DEBUG_MODE = "debugMode";

    public static void start(Context context, String appId, String signKey, String packetId, int debugMode) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_SIGN_KEY, signKey);
        intent.putExtra(EXTRA_PACKET_ID, packetId);
        // debugMode goes in as an int extra, so it has to be read back as an int under the same
        // key; a string read would find nothing.
        intent.putExtra(EXTRA_DEBUG_MODE, debugMode);
        context.startActivity(intent);
    }
}
