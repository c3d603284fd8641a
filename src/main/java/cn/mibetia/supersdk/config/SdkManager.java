package cn.mibetia.supersdk.config;

import android.content.Context;
import android.os.CountDownTimer;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.util.LogUtil2;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * The SDK's shared state: whether a user is logged in, and the device id (OAID) fetch.
 */
public class SdkManager {

    private static final String TAG = LogUtil2.makeLogTag("SdkManager");

    /** How long the MSA service may take to give the OAID. */
    private static final long DEVICE_ID_TIMEOUT_MS = 3000;

    private static final SdkManager instance = new SdkManager();

    private static final Object lock = new Object();

    /** Set, under the lock, by the first path that hands the device id to the callback. */
    private boolean callbackDone;

    private CountDownTimer cdTimer;

    public static SdkManager getInstance() {
        return instance;
    }

    /**
     * A user is logged in once RequestApi.requestLogin's answer has been kept (RequestApi.getSdkConfig).
     */
    public boolean isLoggedIn(Context context) {
        // The context is not used; only a kept login answer counts.
        return RequestApi.getSdkConfig() != null;
    }

    /**
     * Fetches the device id, the OAID that the MSA service gives, and hands it to the callback once:
     * null when the service has none, or gives none before the timer ends. Call on a thread with a
     * Looper (the timer's).
     */
    public void getDeviceId(Context context, SimpleCallback<String> callback) {
        // The flag is reset under the lock before the timer and the fetch start, so whichever
        // finishes first delivers once.
        synchronized (lock) {
            callbackDone = false;
        }
        // Made on the caller's thread, because CountDownTimer runs on that thread's Looper. It
        // lasts 3000 ms and ticks every 1000 ms.
        cdTimer = new SdkManager$2(this, DEVICE_ID_TIMEOUT_MS, 1000, callback);
        cdTimer.start();
        new Thread(new SdkManager$1(this, context, callback)).start();
    }

    static void fetchDeviceId(SdkManager manager, Context context, SimpleCallback callback) {
        MdidSdkHelper.InitSdk(context, true, new SdkManager$3(manager, manager.cdTimer, callback));
    }

    static String getTag() {
        return TAG;
    }

    static Object getLock() {
        return lock;
    }

    /**
     * These accessors let the helper classes read and set the flag. Hold getLock() while using
     * them.
     */
    static boolean isCallbackDone(SdkManager manager) {
        return manager.callbackDone;
    }

    static void setCallbackDone(SdkManager manager, boolean done) {
        manager.callbackDone = done;
    }
}
