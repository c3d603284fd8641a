package cn.mibetia.supersdk.request;

import android.content.Context;

import com.bangcle.andJni.JniLib1603089280;

import java.util.Map;

/**
 * 请求工具类
 */

public class RequestSender {
    /**
     * 发送请求
     *
     * @param context              与该请求关联的上下文
     * @param url                  地址
     * @param params               参数
     * @param method               方法
     * @param encryptedParamString 需要加密上传的加密参数字符串
     * @param callback             回调
     * @param tag                  标签
     * @param retry                是否重试
     */
    public void send(final Context context, final String url, Map<String, String> params, final String method,
            final byte[] encryptedParamString, final RequestCallback callback, final String tag,
            final boolean retry) {
        // Arguments are handed on in declaration order, followed by a fixed integer. Reordering
        // the parameters changes what is passed.
        JniLib1603089280.cV(new Object[]{this, context, url, params, method, encryptedParamString, callback, tag, retry, 300});
    }

    /**
     * 发送请求
     *
     * @param context              与该请求关联的上下文
     * @param url                  地址
     * @param params               参数
     * @param method               方法
     * @param encryptedParamString 需要加密上传的加密参数字符串
     * @param sdkToken             token
     * @param callback             请求回调
     * @param sdkUUID              设备ID
     * @param channelName          渠道名
     * @param reTry                是否重试
     */
    public void send(final Context context, final String url, Map<String, String> params, final String method,
            final byte[] encryptedParamString, final String sdkToken, final RequestCallback callback,
            final Object sdkUUID, final String channelName, final boolean reTry) {
        // This overload adds the token, device id and channel name. Its trailing integer differs
        // from the other overload's, so each overload keeps its own handling.
        JniLib1603089280.cV(new Object[]{this, context, url, params, method, encryptedParamString, sdkToken, callback, sdkUUID, channelName, reTry, 301});
    }

}
