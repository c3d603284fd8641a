/*
 * Each public getter passes a fixed resource type to get, which resolves the name through the
 * application context, so SDK layouts, ids, styles and colors are found by their names in the host
 * app's package.
 */
package com.rallabex.sdk.base.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package; 0 when there is none.
 */
public class ResourceUtil {

    private ResourceUtil() {
    }

    private static int get(String name, String type) {
        Context context = AppUtils.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResMipmap(String name) {
        return get(name, "mipmap");
    }

    public static int getResStyle(String name) {
        return get(name, "style");
    }

    public static int getLayoutId(String name) {
        return get(name, "layout");
    }

    public static int getResId(String name) {
        return get(name, "id");
    }

    public static int getResCol(String name) {
        return get(name, "color");
    }
}
