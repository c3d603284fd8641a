/*
 * Reads the screen width and height in pixels from the application context's display metrics, so
 * no activity is needed.
 */
package com.rallabex.sdk.base.utils;

public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return AppUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppUtils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
