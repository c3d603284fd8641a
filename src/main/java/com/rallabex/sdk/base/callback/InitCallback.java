/*
 * Init result: onSuccess takes no arguments, onError carries a message.
 */
package com.rallabex.sdk.base.callback;

public interface InitCallback {

    void onSuccess();

    void onError(String msg);
}
