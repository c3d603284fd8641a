/*
 * When run, fails the manager's pending verifyCallback with the localized super_verify_fail
 * string, then sets that field to null. It dereferences the field first, so it needs
 * verifyCallback to be set.
 */
package cn.mibetia.supersdk.config;

import cn.mibetia.supersdk.util.ResUtil;

class FcmManager$5 implements Runnable {
    final FcmManager this$0;

    FcmManager$5(FcmManager outer) {
        this.this$0 = outer;
    }

    @Override
    public void run() {
        this.this$0.verifyCallback.onFail(ResUtil.getString(ContextHolder.getContext(), "super_verify_fail"));
        this.this$0.verifyCallback = null;
    }
}
