/*
 * Reads the game's app id and sub-SDK version once from the application's meta-data and keeps them
 * in one shared instance. instance is synchronized, so only one is ever built, and it is built
 * from the application context, so no Activity is kept.
 */
package com.dratalix.sdk.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The game's Sq settings, from the application's meta-data SQ_APP_ID and SQ_SUB_SDK_VERSION
 * (empty when absent).
 */
public class SqConfig {
    private static SqConfig sqConfig;

    private final String appId;
    private final String subSdkVersion;

    public static synchronized SqConfig instance(Context context) {
        if (sqConfig == null) {
            sqConfig = new SqConfig(context.getApplicationContext());
        }
        return sqConfig;
    }

    private SqConfig(Context context) {
        Bundle meta = null;
        try {
            meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is only logged; meta stays null, and both values fall back to "".
            SqLog.d("no meta-data: " + e);
        }
        appId = metaValue(meta, "SQ_APP_ID");
        subSdkVersion = metaValue(meta, "SQ_SUB_SDK_VERSION");
    }

    private static String metaValue(Bundle meta, String name) {
        // The manifest types the value, so a number comes back as an Integer or Float and toString
        // turns it into text, e.g. 3 gives "3".
        Object value = meta == null ? null : meta.get(name);
        return value == null ? "" : value.toString();
    }

    public String getAppID() {
        return appId;
    }

    public String getSubSdkVerion() {
        return subSdkVersion;
    }
}
