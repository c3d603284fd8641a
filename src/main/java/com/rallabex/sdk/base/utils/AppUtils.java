/*
 * Gives the application context held by SqApplication and reads the app's label and version name
 * through the package manager; getVersionName returns an empty string when the package lookup
 * fails.
 */
package com.rallabex.sdk.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dratalix.sdk.SqApplication;

/**
 * Application-wide context and the app's own package facts.
 */
public class AppUtils {

    private AppUtils() {
    }

    public static Context getContext() {
        return SqApplication.getContext();
    }

    public static String getAppName() {
        Context context = getContext();
        // String.valueOf turns the CharSequence label into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getVersionName() {
        try {
            Context context = getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
