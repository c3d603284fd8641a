package cn.mibetia.supersdk.request;

/**
 * 请求回调
 */
public interface RequestCallback {

    /**
     * @param response 服务器返回的内容
     */
    void onSuccess(String response);

    /**
     * @param code 错误码（SdkResult）
     * @param msg  错误信息，可能为空
     */
    void onFail(int code, String msg);
}
