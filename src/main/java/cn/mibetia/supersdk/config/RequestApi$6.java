/*
 * Delivers a captured value to a captured ApiCallback's onSuccess when run. Because both are held
 * as raw types, any data object passes without a cast.
 */
package cn.mibetia.supersdk.config;

import cn.mibetia.supersdk.api.ApiCallback;

final class RequestApi$6 implements Runnable {
    final ApiCallback val$callback;
    final Object val$data;

    RequestApi$6(ApiCallback apiCallback, Object data) {
        this.val$callback = apiCallback;
        this.val$data = data;
    }

    @Override
    public void run() {
        this.val$callback.onSuccess(this.val$data);
    }
}
