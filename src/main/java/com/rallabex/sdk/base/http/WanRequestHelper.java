/*
 * Builds the parameter map for each SDK endpoint and sends it through one private post. That
 * method merges the caller's fields with the channel id, the app version, the device model and the
 * current login token, then passes everything to WanRequest. Each public method only names its Api
 * URL and fills in its own fields, so the answers reach the caller's HttpCallback unparsed.
 */
package com.rallabex.sdk.base.http;

import android.app.Activity;
import android.os.Build;

import com.rallabex.sdk.base.bean.PayInfo;
import com.rallabex.sdk.base.callback.HttpCallback;
import com.rallabex.sdk.base.config.Constants;
import com.rallabex.sdk.base.impl.LoginImpl;
import com.rallabex.sdk.base.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's server requests: each adds the common fields (channel, app version, device model, the
 * login token) to its own, and posts them signed.
 */
public class WanRequestHelper {

    private WanRequestHelper() {
    }

    /**
     * Copies into a fresh map, so the caller's map is not changed; null params sends only the
     * common fields.
     */
    private static void post(Activity activity, String url, Map<String, Object> params, HttpCallback callback) {
        Map<String, Object> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        // The common fields go in after the caller's, so a caller key with the same name, such as
        // "token" or "model", is overwritten.
        all.put("channel_id", Constants.SDK_CHANNEL_ID);
        all.put("app_version", AppUtils.getVersionName());
        all.put("model", Build.MODEL);
        // The token is read when each request is built, so it reflects LoginImpl's state at that
        // moment.
        all.put("token", LoginImpl.getInstance().getUserInfoToken());
        // The callback goes straight to WanRequest; this class neither parses answers nor retries.
        WanRequest.getInstance().post(activity, url, all, true, callback);
    }

    public static void init(Activity activity, Map<String, Object> params, HttpCallback callback) {
        post(activity, Api.URL_SDK_INIT, params, callback);
    }

    /**
     * The answer is read by HistoryAccountImpl as a JSON array of objects with a name field.
     */
    public static void getHistoryAccount(Activity activity, HttpCallback callback) {
        post(activity, Api.URL_SDK_HISTORY_ACCOUNT, null, callback);
    }

    public static void loginByAccount(Activity activity, String account, String password, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        post(activity, Api.URL_SDK_LOGIN_BY_ACCOUNT, params, callback);
    }

    /**
     * DialogManager's real-name form calls this with trimmed input; success of the request alone
     * is treated there as acceptance.
     */
    public static void realNameConfirm(Activity activity, String realName, String idCard, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("real_name", realName);
        params.put("id_card", idCard);
        post(activity, Api.URL_SDK_REAL_NAME_CONFIRM, params, callback);
    }

    /**
     * AntiAddictionImpl reads can_login, is_timer and msg from this answer.
     */
    public static void isAdult(Activity activity, HttpCallback callback) {
        post(activity, Api.URL_SDK_IS_ADULT, null, callback);
    }

    /**
     * Heartbeat for AntiAddictionImpl; it sends only the common fields.
     */
    public static void updateUserStatus(Activity activity, HttpCallback callback) {
        post(activity, Api.URL_SDK_UPDATE_STATUS, null, callback);
    }

    /** Has the user passed real-name verification, as paying requires. */
    public static void payCheckCer(Activity activity, HttpCallback callback) {
        post(activity, Api.URL_SDK_PAY_CHECK_CER, null, callback);
    }

    /** May the user pay this amount (the minors' limits). */
    public static void payCheckMoneyLimit(Activity activity, String amount, HttpCallback callback) {
        // The amount is sent as the text the caller passes, without parsing.
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        post(activity, Api.URL_SDK_PAY_CHECK_MONEY_LIMIT, params, callback);
    }

    public static void getPayList(Activity activity, String amount, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        post(activity, Api.URL_SDK_GET_PAY_LIST, params, callback);
    }

    /**
     * Each PayInfo getter maps to one snake_case field, and payType is sent beside them as
     * pay_type.
     */
    public static void getOrder(Activity activity, PayInfo payInfo, String payType, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pay_type", payType);
        params.put("cp_order_id", payInfo.getCpOrderId());
        params.put("product_id", payInfo.getProductId());
        params.put("product_name", payInfo.getProductName());
        params.put("amount", payInfo.getAmount());
        params.put("server_id", payInfo.getServerId());
        params.put("role_id", payInfo.getRoleId());
        params.put("role_name", payInfo.getRoleName());
        params.put("extra", payInfo.getExtra());
        post(activity, Api.URL_SDK_GET_ORDER, params, callback);
    }
}
