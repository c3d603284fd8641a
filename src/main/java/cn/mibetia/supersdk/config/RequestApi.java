/*
 * Static entry points for loading the SDK config, login, order submission, user and order queries,
 * event reports and a compatibility check. Each hands its arguments, in declared order followed by
 * an integer, to JniLib1603089280, and results come back through the caller's ApiCallback.
 * notifySuccess and notifyError take the same callback-plus-data and
 * callback-plus-code-plus-message shapes that RequestApi$6 and RequestApi$7 hold.
 */
package cn.mibetia.supersdk.config;

import android.content.Context;

import cn.mibetia.supersdk.api.ApiCallback;
import cn.mibetia.supersdk.bean.AccountInfo;
import cn.mibetia.supersdk.bean.OrderResult;
import cn.mibetia.supersdk.bean.UserInfo;

import com.bangcle.andJni.JniLib1603089280;

public class RequestApi {

    public static AccountInfo getSdkConfig() {
        // The native result is cast to AccountInfo, so a value of any other type would make this
        // cast throw ClassCastException.
        return (AccountInfo) JniLib1603089280.cL(new Object[]{798});
    }

    public static void requestLogin(Context context, String accountId, String token, String extra, ApiCallback<UserInfo> callback) {
        JniLib1603089280.cV(new Object[]{context, accountId, token, extra, callback, 791});
    }

    public static void submitOrder(Context context, String orderInfo, String superOrderNo, String productId, String extra, ApiCallback<Void> callback) {
        JniLib1603089280.cV(new Object[]{context, orderInfo, superOrderNo, productId, extra, callback, 792});
    }

    public static void queryUser(Context context, String superUid, String accountId, String accessToken, ApiCallback<UserInfo> callback) {
        JniLib1603089280.cV(new Object[]{context, superUid, accountId, accessToken, callback, 796});
    }

    /**
     * orderType is an int, so it is boxed into the argument array with the other values.
     */
    public static void queryOrder(Context context, String payToken, String superOrderNo, String channel, int orderType, ApiCallback<OrderResult> callback) {
        JniLib1603089280.cV(new Object[]{context, payToken, superOrderNo, channel, orderType, callback, 795});
    }

    public static void reportEvent(Context context, String reportContent, String extra1, String extra2, ApiCallback<Void> callback) {
        JniLib1603089280.cV(new Object[]{context, reportContent, extra1, extra2, callback, 797});
    }

    /**
     * Being generic ties the data's type to the callback's type parameter at compile time.
     */
    private static <T> void notifySuccess(ApiCallback<T> callback, T data) {
        JniLib1603089280.cV(new Object[]{callback, data, 794});
    }

    /**
     * Takes a raw ApiCallback, so it accepts a callback of any result type.
     */
    private static void notifyError(ApiCallback callback, int errorCode, String errorMessage) {
        JniLib1603089280.cV(new Object[]{callback, errorCode, errorMessage, 793});
    }

    /**
     * Returns the native check's boolean for the given context.
     */
    public static boolean isCompatible(Context context) {
        return JniLib1603089280.cZ(new Object[]{context, 799});
    }
}
