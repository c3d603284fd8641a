/*
 * Reports completion to a captured Callback2 by calling onFinished with null when run, so the
 * report can be queued as a task and delivered later.
 */
package cn.mibetia.supersdk.config;

import cn.mibetia.supersdk.open.Callback2;

class FcmManager$3 implements Runnable {
    final FcmManager this$0;
    final Callback2 val$callback;

    FcmManager$3(FcmManager outer, Callback2 callback) {
        this.this$0 = outer;
        this.val$callback = callback;
    }

    @Override
    public void run() {
        this.val$callback.onFinished(null);
    }
}
