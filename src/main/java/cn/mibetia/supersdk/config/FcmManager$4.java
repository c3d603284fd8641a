/*
 * Receives a FcmCheckResult request's outcome while holding an interval and a Callback2, the same
 * two values FcmManager.startVerify takes. Both outcomes go to JniLib1603089280.cV with this
 * object, so the native side can read val$interval and val$callback. FcmManager$4$1 and
 * FcmManager$4$2 reach val$callback through this object to report success or failure.
 */
package cn.mibetia.supersdk.config;

import cn.mibetia.supersdk.api.ApiCallback;
import cn.mibetia.supersdk.bean.FcmCheckResult;
import cn.mibetia.supersdk.open.Callback2;

import com.bangcle.andJni.JniLib1603089280;

class FcmManager$4 implements ApiCallback<FcmCheckResult> {
    final FcmManager this$0;
    final float val$interval;
    final Callback2 val$callback;

    /**
     * The interval captured when verification starts.
     */
    FcmManager$4(FcmManager outer, float interval, Callback2 callback) {
        this.this$0 = outer;
        this.val$interval = interval;
        this.val$callback = callback;
    }

    @Override
    public void onSuccess(FcmCheckResult response) {
        JniLib1603089280.cV(new Object[]{this, response, 974});
    }

    @Override
    public void onError(int errCode, String errMsg) {
        JniLib1603089280.cV(new Object[]{this, errCode, errMsg, 975});
    }
}
