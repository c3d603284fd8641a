/*
 * Reports the device's Android API level and release name, and the app's target SDK version. The
 * has* methods compare the device level with fixed version codes: on an API 26 device, hasO
 * returns true and hasP returns false. Each hasAPIxx method with a letter twin simply returns that
 * twin's result.
 */
package cn.mibetia.supersdk.demo.utils;

import android.content.Context;
import android.os.Build;

public class VersionUtil {

    public static int getAndroidVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidVersionName() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns 0 for a null context, which is below any real target level, so callers can treat 0
     * as unknown.
     */
    public static int getTargetSdkVersion(Context ctx) {
        if (ctx == null) {
            return 0;
        }
        return ctx.getApplicationInfo().targetSdkVersion;
    }

    public static boolean hasAPI17() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean hasAPI19() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * The same check as hasL, level 21 or higher.
     */
    public static boolean hasAPI21() {
        return hasL();
    }

    public static boolean hasL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasAPI23() {
        return hasM();
    }

    public static boolean hasM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasAPI24() {
        return hasN();
    }

    public static boolean hasN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean hasAPI26() {
        return hasO();
    }

    public static boolean hasO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean hasAPI28() {
        return hasP();
    }

    public static boolean hasP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
