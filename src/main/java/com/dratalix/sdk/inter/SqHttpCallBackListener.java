package com.dratalix.sdk.inter;

/**
 * The answer of a Sq server request, handed over on the main thread: the server's text, or the
 * reason the request failed.
 */
public interface SqHttpCallBackListener {
    void onSuccess(String result);

    /**
     * From SqHttpTool this is "local error: " followed by the exception.
     */
    void onFailure(String message);
}
