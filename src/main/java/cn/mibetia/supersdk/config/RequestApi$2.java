/*
 * Wraps a caller's ApiCallback for a call with no result value, matching submitOrder and
 * reportEvent. Success and error both go to the native bridge with this object, which holds the
 * caller's callback.
 */
package cn.mibetia.supersdk.config;

import cn.mibetia.supersdk.api.ApiCallback;

import com.bangcle.andJni.JniLib1603089280;

final class RequestApi$2 implements ApiCallback<Void> {
    final ApiCallback val$callback;

    RequestApi$2(ApiCallback apiCallback) {
        this.val$callback = apiCallback;
    }

    @Override
    public void onSuccess(Void response) {
        JniLib1603089280.cV(new Object[]{this, response, 783});
    }

    @Override
    public void onError(int errCode, String errMsg) {
        JniLib1603089280.cV(new Object[]{this, errCode, errMsg, 784});
    }
}
