/*
 * Wraps a caller's ApiCallback for a UserInfo result, the same result type as requestLogin and
 * queryUser in RequestApi. Both outcomes go to JniLib1603089280.cV with this object, and the
 * caller's callback stays reachable through val$callback.
 */
package cn.mibetia.supersdk.config;

import cn.mibetia.supersdk.api.ApiCallback;
import cn.mibetia.supersdk.bean.UserInfo;

import com.bangcle.andJni.JniLib1603089280;

final class RequestApi$1 implements ApiCallback<UserInfo> {
    final ApiCallback val$callback;

    RequestApi$1(ApiCallback apiCallback) {
        this.val$callback = apiCallback;
    }

    @Override
    public void onSuccess(UserInfo response) {
        JniLib1603089280.cV(new Object[]{this, response, 781});
    }

    @Override
    public void onError(int errCode, String errMsg) {
        JniLib1603089280.cV(new Object[]{this, errCode, errMsg, 782});
    }
}
