package cn.mibetia.supersdk.util;

import android.util.Log;

/**
 * Log helper of the super SDK: tags carry a common prefix.
 */
public class LogUtil2 {

    private static final String PREFIX = "SuperSdk_";

    public static String makeLogTag(String name) {
        // For example, "SdkManager" gives "SuperSdk_SdkManager", so one prefix filters every SDK
        // log.
        return PREFIX + name;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }
}
