/*
 * Runs one request on its own thread. The constructor copies the sender, context, url, method,
 * headers, token, encrypted parameters, UUID, retry flag, callback and an extra object into final
 * fields. run passes only this instance and a fixed integer to a static call on JniLib1603089280,
 * so these fields are the only way the values reach it.
 */
package cn.mibetia.supersdk.request;

import android.content.Context;

import com.bangcle.andJni.JniLib1603089280;

import java.util.Map;

class RequestSender$1 extends Thread {
    final RequestSender sender;
    final Context context;
    final String url;
    final String method;
    final Map headers;
    final String sdkToken;
    final byte[] encryptedParamString;
    final String sdkUUID;
    final boolean reTry;
    final RequestCallback callback;
    final Object extra;

    RequestSender$1(RequestSender sender, Context context, String url, String method,
            Map headers, String sdkToken, byte[] encryptedParamString, String sdkUUID,
            boolean reTry, RequestCallback callback, Object extra) {
        this.sender = sender;
        this.context = context;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.sdkToken = sdkToken;
        this.encryptedParamString = encryptedParamString;
        this.sdkUUID = sdkUUID;
        this.reTry = reTry;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public void run() {
        // The body runs on the new thread only when the caller uses start; calling run directly
        // keeps it on the caller's thread.
        JniLib1603089280.cV(new Object[]{this, 299});
    }
}
