/*
 * Wraps android.util.Log under the SDK tag, also prefixing each message with that tag, and drops
 * all output while isSilent is true.
 */
package com.rallabex.sdk.base.utils;

import android.util.Log;

import com.rallabex.sdk.base.config.Constants;

public class LogUtil {

    private static String TAG = Constants.SDK_TAG;
    private static boolean isSilent = false;

    private LogUtil() {
    }

    public static void e(String msg) {
        if (isSilent) {
            return;
        }
        Log.e(TAG, Constants.SDK_TAG + " --> : " + msg);
    }


    public static void i(String msg) {
        if (isSilent) {
            return;
        }
        Log.i(TAG, Constants.SDK_TAG + " --> : " + msg);
    }

    public static void showLine() {
        i("************************");
    }

    /**
     * Prints the build constants between separator lines at info level, so isSilent mutes them
     * like any other message.
     */
    public static void showSdkInfo() {
        i("************************");
        i("TAG: " + Constants.SDK_TAG);
        i("VERSION: " + Constants.SDK_VERSION);
        i("REDBAGRELEASE: " + Constants.SDK_REDBAGE_RELEASE);
        i("ISDEBUG: " + Constants.SDK_IS_DEBUG);
        i("URL: " + Constants.API_BASE);
        i("************************");
        i("CHANNEL_ID: " + Constants.SDK_CHANNEL_ID);
        // 密钥不输出到日志
        i("CHANNEL_KEY: ******");

    }
}
