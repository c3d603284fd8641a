package com.rallabex.sdk.base.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.rallabex.sdk.base.callback.EnjoyGameEndCallback;
import com.rallabex.sdk.base.callback.TimingReportCallback;
import com.rallabex.sdk.base.utils.SpUtil;

/**
 * The trial timer (one hour of play without real name, counted per user over all sessions) and
 * the timed anti-addiction reports, on the main looper.
 */
public class TimerManager {

    /** The trial time and the report interval, in ms. */
    private static final long trialTime = 60 * 60 * 1000L;
    private static final long reportInterval = 5 * 60 * 1000L;

    private static TimerManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The user whose trial runs now, and since when. */
    private String trialUser;
    private long trialStart;

    public static synchronized TimerManager getInstance() {
        if (instance == null) {
            instance = new TimerManager();
        }
        return instance;
    }

    private TimerManager() {
    }

    /** The trial time the user has left, in ms. */
    public long getTrialLeft(String userId) {
        // Stored as a Long, so the default must be 0L for SpUtil to read it back. Overspent time
        // gives 0, never a negative: 70 min used leaves 0.
        return Math.max(0, trialTime - (Long) SpUtil.get("trial_used_" + userId, 0L));
    }

    /** Adds the time played since the trial started to the user's used time. */
    private void saveTrial() {
        if (trialUser != null) {
            // Earlier use plus this run, on the boot clock so wall-clock changes don't count.
            // Example: 20 min used before and 15 min now stores 35 min.
            long used = trialTime - getTrialLeft(trialUser) + SystemClock.elapsedRealtime() - trialStart;
            SpUtil.put("trial_used_" + trialUser, used);
            // Cleared so a second save can't add the same span twice.
            trialUser = null;
        }
    }

    public void destroyTimer() {
        saveTrial();
        // Drops every pending post, the trial end and the report chain alike.
        handler.removeCallbacksAndMessages(null);
    }

    public void startAntiTimer(Activity activity, String userId, final EnjoyGameEndCallback callback) {
        // Books the previous user's run before the new user takes over.
        saveTrial();
        trialUser = userId;
        trialStart = SystemClock.elapsedRealtime();
        // With no time left the delay is 0, and the trial ends on the next main loop turn.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                saveTrial();
                callback.enjoyGameEndCallback();
            }
        }, getTrialLeft(userId));
    }

    public void startTimingReport(final TimingReportCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.timingReportCallback();
                // Reposts itself, so the report repeats every 5 min until destroyTimer.
                handler.postDelayed(this, reportInterval);
            }
        }, reportInterval);
    }
}
