package com.rallabex.sdk.base.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.rallabex.sdk.base.callback.EnjoyGameEndCallback;
import com.rallabex.sdk.base.callback.TimingReportCallback;

/**
 * The trial timer (one hour of play without real name) and the timed anti-addiction reports, on
 * the main looper.
 */
public class TimerManager {

    public static final long TRIAL_TIME = 60 * 60 * 1000L;
    public static final long REPORT_INTERVAL = 5 * 60 * 1000L;

    private static TimerManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized TimerManager getInstance() {
        if (instance == null) {
            instance = new TimerManager();
        }
        return instance;
    }

    private TimerManager() {
    }

    public void destroyTimer() {
        handler.removeCallbacksAndMessages(null);
    }

    public void startAntiTimer(Activity activity, String userId, final EnjoyGameEndCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.enjoyGameEndCallback();
            }
        }, TRIAL_TIME);
    }

    public void startTimingReport(final TimingReportCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.timingReportCallback();
                handler.postDelayed(this, REPORT_INTERVAL);
            }
        }, REPORT_INTERVAL);
    }
}
