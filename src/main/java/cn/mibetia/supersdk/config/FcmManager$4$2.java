/*
 * When run, fails the enclosing FcmManager$4's callback with the error message captured when this
 * task was built.
 */
package cn.mibetia.supersdk.config;

class FcmManager$4$2 implements Runnable {
    final FcmManager$4 this$1;
    final String val$errorMessage;

    FcmManager$4$2(FcmManager$4 outer, String errorMessage) {
        this.this$1 = outer;
        this.val$errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // Reaches the callback through this$1, so it reports to whichever Callback2 the outer
        // object holds.
        this.this$1.val$callback.onFail(this.val$errorMessage);
    }
}
