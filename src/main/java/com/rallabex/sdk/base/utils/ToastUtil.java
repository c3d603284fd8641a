package com.rallabex.sdk.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    private ToastUtil() {
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    /**
     * Shown on the main thread, also when the web dialog's JS bridge or a worker thread asks.
     */
    private static void show(final String msg, final int duration) {
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                // Made with the application context, so it holds no activity.
                Toast.makeText(AppUtils.getContext(), msg, duration).show();
            }
        };
        // A toast needs a looper thread; off the main thread it is posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            // Posted, so the toast shows after this call returns.
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
