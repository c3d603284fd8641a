package cn.mibetia.supersdk.net.parser;

/**
 * Receives what a ResponseParser made of the server's answer, or the error.
 */
public interface ResponseListener {

    void onSuccess(Object result);

    /**
     * Called instead of onSuccess when there is no result.
     */
    void onError(int code, String message);
}
