package cn.mibetia.supersdk.net;

/**
 * Result of one server request: the bean parsed from the answer, or the error code and text.
 */
public interface ApiCallback<T> {

    void onSuccess(T response);

    /**
     * No bean is given on error, only the code and text.
     */
    void onError(int errCode, String errMsg);
}
