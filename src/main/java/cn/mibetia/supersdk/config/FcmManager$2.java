/*
 * Receives the result of a request that yields a FcmCheckResult, tied to one FcmManager. Both
 * outcomes are passed to JniLib1603089280.cV along with this callback and their values, so no
 * handling happens in Java.
 */
package cn.mibetia.supersdk.config;

import cn.mibetia.supersdk.api.ApiCallback;
import cn.mibetia.supersdk.bean.FcmCheckResult;

import com.bangcle.andJni.JniLib1603089280;

class FcmManager$2 implements ApiCallback<FcmCheckResult> {
    /**
     * The owning manager, kept so the handler reached through this object can act on it.
     */
    final FcmManager this$0;

    FcmManager$2(FcmManager outer) {
        this.this$0 = outer;
    }

    @Override
    public void onSuccess(FcmCheckResult response) {
        JniLib1603089280.cV(new Object[]{this, response, 972});
    }

    @Override
    public void onError(int errCode, String errMsg) {
        JniLib1603089280.cV(new Object[]{this, errCode, errMsg, 973});
    }
}
