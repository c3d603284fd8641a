/*
 * Wraps a caller's ApiCallback for a UserInfo result, as requestLogin and queryUser return. Both
 * outcomes are forwarded, with this wrapper, to JniLib1603089280.cV, and the wrapper keeps the
 * caller's callback in val$callback.
 */
package cn.mibetia.supersdk.config;

import cn.mibetia.supersdk.api.ApiCallback;
import cn.mibetia.supersdk.bean.UserInfo;

import com.bangcle.andJni.JniLib1603089280;

final class RequestApi$3 implements ApiCallback<UserInfo> {
    final ApiCallback val$callback;

    RequestApi$3(ApiCallback apiCallback) {
        this.val$callback = apiCallback;
    }

    @Override
    public void onSuccess(UserInfo response) {
        JniLib1603089280.cV(new Object[]{this, response, 785});
    }

    @Override
    public void onError(int errCode, String errMsg) {
        JniLib1603089280.cV(new Object[]{this, errCode, errMsg, 786});
    }
}
