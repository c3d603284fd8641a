package cn.mibetia.supersdk.config;

import android.content.Context;

/**
 * Holds the application context for the parts of the SDK that run without one.
 */
public class ContextHolder {

    private static Context context;

    public static void init(Context ctx) {
        // Keeps the application context rather than the caller's, so no Activity is held past its
        // life.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
