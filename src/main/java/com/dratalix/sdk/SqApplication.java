package com.dratalix.sdk;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. It keeps the application context for code that has no Activity at hand.
 */
public class SqApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until onCreate runs. Code that runs earlier, such as a ContentProvider, gets null.
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
