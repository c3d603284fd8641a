/*
 * Callback with one no-argument method, onOk, for a dialog's confirm action.
 */
package com.rallabex.sdk.base.callback;

public interface DialogClickCallBack {

    void onOk();
}
