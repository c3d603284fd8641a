/*
 * Reports a captured error code and message to an ApiCallback's onError when run.
 */
package cn.mibetia.supersdk.config;

import android.text.TextUtils;

import cn.mibetia.supersdk.api.ApiCallback;
import cn.mibetia.supersdk.result.SdkResult;

final class RequestApi$7 implements Runnable {
    final ApiCallback val$callback;
    final int val$errorCode;
    final String val$errorMessage;

    RequestApi$7(ApiCallback apiCallback, int errorCode, String errorMessage) {
        this.val$callback = apiCallback;
        this.val$errorCode = errorCode;
        this.val$errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // TextUtils.isEmpty is true for null and for zero-length text. In that case the message
        // SdkResult maps to the code is sent instead: code 5 with a null message reports
        // SdkResult's text for 5, while any non-empty message passes unchanged.
        this.val$callback.onError(this.val$errorCode, TextUtils.isEmpty(this.val$errorMessage) ? SdkResult.getResultMessage(ContextHolder.getContext(), this.val$errorCode) : this.val$errorMessage);
    }
}
