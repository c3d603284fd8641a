/*
 * Callback for an HTTP request: success and error handlers are required, while the start, limit
 * and end hooks are optional no-ops.
 */
package com.rallabex.sdk.base.callback;

public abstract class HttpCallback {

    public abstract void onHttpSuccess(String resultStr);

    public abstract void onHttpError(String errorStr);

    public void onHttpStart() {

    }

    public void onHttpLimit() {

    }

    public void onHttpEnd() {

    }
}
