/*
 * When run, finishes the enclosing FcmManager$4's callback by calling onFinished with null.
 */
package cn.mibetia.supersdk.config;

class FcmManager$4$1 implements Runnable {
    final FcmManager$4 this$1;

    FcmManager$4$1(FcmManager$4 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        this.this$1.val$callback.onFinished(null);
    }
}
