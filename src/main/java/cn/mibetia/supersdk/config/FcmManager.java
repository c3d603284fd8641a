/*
 * Runs a heartbeat loop on a singleton Runnable. While the user is logged in, each pass asks
 * ApiService.checkFcmHeartbeat for a FcmCheckResult. While logged out, a pass only logs and sleeps
 * for the delay from computeDelay. Apart from the private constructor and run, every method,
 * including getInstance, start, stop and the verify entry points, passes its receiver and
 * arguments to JniLib1603089280, so its effect is not written in Java. verifyCallback is
 * package-visible so that FcmManager$5 can fail it and clear it.
 */
package cn.mibetia.supersdk.config;

import android.content.Context;

import cn.mibetia.supersdk.api.ApiCallback;
import cn.mibetia.supersdk.api.ApiService;
import cn.mibetia.supersdk.bean.FCMInfo;
import cn.mibetia.supersdk.bean.FcmCheckResult;
import cn.mibetia.supersdk.channel.open.VerifyResult;
import cn.mibetia.supersdk.open.Callback2;
import cn.mibetia.supersdk.util.LogUtil2;
import cn.mibetia.supersdk.util.ThreadUtil;

import com.bangcle.andJni.JniLib1603089280;

public class FcmManager implements Runnable {

    private static final String TAG = LogUtil2.makeLogTag("FCMManager");

    private static FcmManager instance;

    private boolean stopped;
    private Thread thread;

    private float interval;

    /**
     * The pending verification result. FcmManager$5 reports failure on it and then resets it to
     * null.
     */
    Callback2<Void> verifyCallback;

    private FcmManager() {
    }

    @Override
    public void run() {
        // In a do-while, stopped is checked only after each pass, so run always makes at least one
        // pass, even if stopped is already true.
        do {
            LogUtil2.d(TAG, "checkFCMHeartbeat...");
            // Login is checked again on every pass, so a logout between passes switches the loop
            // to the sleeping branch.
            if (SdkManager.getInstance().isLoggedIn(ContextHolder.getContext())) {
                ApiService.checkFcmHeartbeat(ContextHolder.getContext(), new ApiCallback<FcmCheckResult>() {
                    @Override
                    public void onSuccess(FcmCheckResult response) {
                        handleHeartbeat(response);
                    }

                    public void handleHeartbeat(FcmCheckResult response) {
                        // Both the success and error paths of the heartbeat go to the native
                        // bridge, with the anonymous callback as receiver.
                        JniLib1603089280.cV(new Object[]{this, response, 970});
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        JniLib1603089280.cV(new Object[]{this, errCode, errMsg, 971});
                    }
                });
            } else {
                LogUtil2.w(TAG, "checkFCMHeartbeat...未登录...");
                // Only the logged-out branch sleeps in Java. The length comes from computeDelay,
                // which is also native.
                ThreadUtil.sleep(computeDelay());
            }
        } while (!stopped);
        LogUtil2.w(TAG, "FCMManager: stopped");
    }

    private void applyFcmInfo(FCMInfo fcmInfo, boolean interval, boolean success) {
        JniLib1603089280.cV(new Object[]{this, fcmInfo, interval, success, 983});
    }

    /**
     * Returns the shared manager produced by the native bridge. The constructor is private, so no
     * other class shown here can create one directly.
     */
    public static FcmManager getInstance() {
        return (FcmManager) JniLib1603089280.cL(new Object[]{984});
    }

    private boolean shouldHeartbeat() {
        return JniLib1603089280.cZ(new Object[]{this, 985});
    }

    private long computeDelay() {
        return JniLib1603089280.cJ(new Object[]{this, 986});
    }

    /**
     * Takes the interval and callback whose shape FcmManager$4 captures.
     */
    void startVerify(Context ctx, float interval, Callback2<Void> callback) {
        JniLib1603089280.cV(new Object[]{this, ctx, interval, callback, 976});
    }

    void onInfoReceived(FCMInfo fcmInfo) {
        JniLib1603089280.cV(new Object[]{this, fcmInfo, 977});
    }

    public void onVerifySuccess(VerifyResult result) {
        JniLib1603089280.cV(new Object[]{this, result, 978});
    }

    public void onVerifyFailure(VerifyResult result) {
        JniLib1603089280.cV(new Object[]{this, result, 979});
    }

    public void start() {
        JniLib1603089280.cV(new Object[]{this, 980});
    }

    public void stop() {
        JniLib1603089280.cV(new Object[]{this, 981});
    }

    void scheduleHeartbeat(Context ctx) {
        JniLib1603089280.cV(new Object[]{this, ctx, 982});
    }
}
