/*
 * Runs SdkManager.fetchDeviceId for a captured context and callback. If that throws, it reports
 * null to the callback, but only if no other report has already been made.
 */
package cn.mibetia.supersdk.config;

import android.content.Context;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.util.LogUtil2;

class SdkManager$1 implements Runnable {
    final SdkManager this$0;
    final Context val$context;
    final SimpleCallback val$callback;

    SdkManager$1(SdkManager manager, Context context, SimpleCallback simpleCallback) {
        this.this$0 = manager;
        this.val$context = context;
        this.val$callback = simpleCallback;
    }

    @Override
    public void run() {
        try {
            SdkManager.fetchDeviceId(this.this$0, this.val$context, this.val$callback);
        } catch (Throwable throwable) {
            LogUtil2.w(SdkManager.getTag(), "getDeviceId: error", throwable);
            // Checking and setting the done flag under SdkManager's lock means that, among the
            // paths that use this flag and lock, only the first one to arrive reports. A later one
            // sees the flag set and returns.
            synchronized (SdkManager.getLock()) {
                if (SdkManager.isCallbackDone(this.this$0)) {
                    return;
                }
                SdkManager.setCallbackDone(this.this$0, true);
            }
            // A null callback is allowed: the flag is still set, but nothing is reported.
            if (this.val$callback != null) {
                this.val$callback.callback(null);
            }
        }
    }
}
