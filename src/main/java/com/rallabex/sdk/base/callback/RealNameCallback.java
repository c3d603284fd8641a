/*
 * DialogManager calls realNameSucc once the server accepts the form, and realNameCancel only from
 * an unforced dialog.
 */
package com.rallabex.sdk.base.callback;

public interface RealNameCallback {

    void realNameSucc();

    void realNameCancel();
}
