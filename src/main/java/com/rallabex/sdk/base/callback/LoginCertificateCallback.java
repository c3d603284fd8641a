/*
 * LoginCertificationImpl reports through this: enterGameSucc lets the user in, enterGameFail
 * carries the reason.
 */
package com.rallabex.sdk.base.callback;

public interface LoginCertificateCallback {

    void enterGameSucc();

    void enterGameFail(String errMsg);
}
