/*
 * Part of the stand-in for the packed Bangcle native library, written from the callers:
 * FcmManager and its handlers (970–986). The heartbeat's answer handler waits the interval that
 * the server named, so the loop is paced by it; the verification's outcome reaches its callback
 * once, on the main thread.
 */
package com.bangcle.andJni;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.mibetia.supersdk.api.ApiCallback;
import cn.mibetia.supersdk.api.ApiService;
import cn.mibetia.supersdk.bean.FCMInfo;
import cn.mibetia.supersdk.bean.FcmCheckResult;
import cn.mibetia.supersdk.config.ContextHolder;
import cn.mibetia.supersdk.config.FcmManager;
import cn.mibetia.supersdk.config.SdkManager;
import cn.mibetia.supersdk.result.SdkResult;
import cn.mibetia.supersdk.util.ThreadUtil;

final class FcmRoutines {

    /** The wait between login checks, and between heartbeats until the server names one. */
    private static final long DEFAULT_DELAY_MS = 5000;

    private static final String CONFIG = "cn.mibetia.supersdk.config.";

    private FcmRoutines() {
    }

    @SuppressWarnings("unchecked")
    static Object run(int selector, Object[] a) {
        switch (selector) {
            case 970: // the loop's heartbeat answered: take its info, then wait for the next one
            case 971: // the loop's heartbeat failed: back to the default delay, then try again
                FcmManager manager = FcmManager.getInstance();
                if (selector == 970) {
                    Reflect.call(manager, "onInfoReceived", ((FcmCheckResult) a[1]).getFcmInfo());
                } else {
                    Reflect.call(manager, "applyFcmInfo", null, false, false);
                }
                ThreadUtil.sleep((Long) Reflect.call(manager, "computeDelay"));
                return null;
            case 972: // $2: a heartbeat outside the loop answered
                Reflect.call(Reflect.get(a[0], "this$0"), "onInfoReceived", ((FcmCheckResult) a[1]).getFcmInfo());
                return null;
            case 973:
                Reflect.call(Reflect.get(a[0], "this$0"), "applyFcmInfo", null, false, false);
                return null;
            case 974: { // $4: the verification's answer; an unverified user waits for the channel's
                Object handler = a[0];
                Object fm = Reflect.get(handler, "this$0");
                FcmCheckResult result = (FcmCheckResult) a[1];
                Reflect.call(fm, "onInfoReceived", result.getFcmInfo());
                if (result.isVerified()) {
                    onMain(() -> {
                        if (release(fm, Reflect.get(handler, "val$callback"))) {
                            ((Runnable) Reflect.create(CONFIG + "FcmManager$4$1", handler)).run();
                        }
                    });
                }
                return null;
            }
            case 975: { // $4: the verification request failed; an empty text is SdkResult's for the code
                Object handler = a[0];
                Object message = TextUtils.isEmpty((String) a[2])
                        ? SdkResult.getResultMessage(ContextHolder.getContext(), (Integer) a[1]) : a[2];
                onMain(() -> {
                    if (release(Reflect.get(handler, "this$0"), Reflect.get(handler, "val$callback"))) {
                        ((Runnable) Reflect.create(CONFIG + "FcmManager$4$2", handler, message)).run();
                    }
                });
                return null;
            }
            case 976: { // startVerify: the interval paces the heartbeat until the server names one
                Object fm = a[0];
                Reflect.set(fm, "interval", a[2]);
                Reflect.set(fm, "verifyCallback", a[3]);
                Object handler = Reflect.create(CONFIG + "FcmManager$4", fm, a[2], a[3]);
                new Thread(() -> ApiService.checkFcmHeartbeat((Context) a[1],
                        (ApiCallback<FcmCheckResult>) handler)).start();
                return null;
            }
            case 977: // onInfoReceived
                Reflect.call(a[0], "applyFcmInfo", a[1], a[1] != null, true);
                return null;
            case 978: { // onVerifySuccess: the pending verification finishes, the server hears now
                Object fm = a[0];
                onMain(() -> {
                    Object callback = Reflect.get(fm, "verifyCallback");
                    if (release(fm, callback)) {
                        ((Runnable) Reflect.create(CONFIG + "FcmManager$3", fm, callback)).run();
                    }
                    Reflect.call(fm, "scheduleHeartbeat", ContextHolder.getContext());
                });
                return null;
            }
            case 979: { // onVerifyFailure: the pending verification fails, once
                Object fm = a[0];
                onMain(() -> {
                    if (Reflect.get(fm, "verifyCallback") != null) {
                        ((Runnable) Reflect.create(CONFIG + "FcmManager$5", fm)).run();
                    }
                });
                return null;
            }
            case 980: { // start: a loop that a stop has woken ends first, so that one loop runs
                Thread old = (Thread) Reflect.get(a[0], "thread");
                if (old != null && old != Thread.currentThread() && (Boolean) Reflect.get(a[0], "stopped")) {
                    try {
                        old.join();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                synchronized (a[0]) {
                    Reflect.set(a[0], "stopped", false);
                    Thread thread = (Thread) Reflect.get(a[0], "thread");
                    if (thread == Thread.currentThread()) {
                        Thread.interrupted(); // stopped and started from the loop itself: it goes on
                    } else if (thread == null || !thread.isAlive()) {
                        thread = new Thread((Runnable) a[0], "FcmManager");
                        Reflect.set(a[0], "thread", thread);
                        thread.start();
                    }
                }
                return null;
            }
            case 981: // stop: the interrupt wakes the loop, which then sees stopped (no volatile needed)
                synchronized (a[0]) {
                    Reflect.set(a[0], "stopped", true);
                    Thread thread = (Thread) Reflect.get(a[0], "thread");
                    if (thread != null) {
                        thread.interrupt();
                    }
                }
                return null;
            case 982: // scheduleHeartbeat: one heartbeat now, outside the loop
                if ((Boolean) Reflect.call(a[0], "shouldHeartbeat")) {
                    Object handler = Reflect.create(CONFIG + "FcmManager$2", a[0]);
                    new Thread(() -> ApiService.checkFcmHeartbeat((Context) a[1],
                            (ApiCallback<FcmCheckResult>) handler)).start();
                }
                return null;
            case 983: // applyFcmInfo(info, take its interval, the check went through)
                if (!(Boolean) a[3]) {
                    Reflect.set(a[0], "interval", 0f);
                } else if ((Boolean) a[2]) {
                    Reflect.set(a[0], "interval", ((FCMInfo) a[1]).getInterval());
                }
                return null;
            case 984: // getInstance
                synchronized (FcmManager.class) {
                    if (Reflect.get(FcmManager.class, "instance") == null) {
                        Reflect.set(FcmManager.class, "instance", Reflect.create(FcmManager.class.getName()));
                    }
                    return Reflect.get(FcmManager.class, "instance");
                }
            case 985: // shouldHeartbeat: not stopped, and a user is logged in
                return !(Boolean) Reflect.get(a[0], "stopped")
                        && SdkManager.getInstance().isLoggedIn(ContextHolder.getContext());
            case 986: { // computeDelay
                float interval = (Float) Reflect.get(a[0], "interval");
                return interval > 0 ? (long) (interval * 1000) : DEFAULT_DELAY_MS;
            }
            default:
                throw new IllegalArgumentException("unknown selector " + selector);
        }
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Takes the pending verification callback when it is the given one (on the main thread). */
    private static boolean release(Object fm, Object callback) {
        if (callback == null || Reflect.get(fm, "verifyCallback") != callback) {
            return false;
        }
        Reflect.set(fm, "verifyCallback", null);
        return true;
    }
}
