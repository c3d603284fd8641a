/*
 * Wraps a caller's ApiCallback for an OrderResult, the type queryOrder delivers. Both outcomes are
 * handed to JniLib1603089280.cV with this wrapper, and the caller's callback stays in
 * val$callback.
 */
package cn.mibetia.supersdk.config;

import cn.mibetia.supersdk.api.ApiCallback;
import cn.mibetia.supersdk.bean.OrderResult;

import com.bangcle.andJni.JniLib1603089280;

final class RequestApi$5 implements ApiCallback<OrderResult> {
    final ApiCallback val$callback;

    RequestApi$5(ApiCallback apiCallback) {
        this.val$callback = apiCallback;
    }

    @Override
    public void onSuccess(OrderResult response) {
        JniLib1603089280.cV(new Object[]{this, response, 789});
    }

    @Override
    public void onError(int errCode, String errMsg) {
        JniLib1603089280.cV(new Object[]{this, errCode, errMsg, 790});
    }
}
