/*
 * Payment result: onSuccess takes no arguments, onError carries a message.
 */
package com.rallabex.sdk.base.callback;

public interface PayCallback {

    void onSuccess();

    void onError(String msg);
}
