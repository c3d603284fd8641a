/*
 * Wraps a caller's ApiCallback for a result-less call, as submitOrder and reportEvent use. Success
 * and error both go to the native bridge along with this object and its stored caller callback.
 */
package cn.mibetia.supersdk.config;

import cn.mibetia.supersdk.api.ApiCallback;

import com.bangcle.andJni.JniLib1603089280;

final class RequestApi$4 implements ApiCallback<Void> {
    final ApiCallback val$callback;

    RequestApi$4(ApiCallback apiCallback) {
        this.val$callback = apiCallback;
    }

    @Override
    public void onSuccess(Void response) {
        JniLib1603089280.cV(new Object[]{this, response, 787});
    }

    @Override
    public void onError(int errCode, String errMsg) {
        JniLib1603089280.cV(new Object[]{this, errCode, errMsg, 788});
    }
}
