/*
 * Part of the stand-in for the packed Bangcle native library, written from the callers:
 * RequestSender (299–301), SdkResult (779–780) and RequestApi with its wrappers (781–799).
 */
package com.bangcle.andJni;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cn.mibetia.supersdk.api.BaseApi;
import cn.mibetia.supersdk.bean.AccountInfo;
import cn.mibetia.supersdk.bean.OrderResult;
import cn.mibetia.supersdk.bean.UserInfo;
import cn.mibetia.supersdk.config.RequestApi;
import cn.mibetia.supersdk.core.BuildConfig;
import cn.mibetia.supersdk.core.SdkBuildInfo;
import cn.mibetia.supersdk.net.ApiCallback;
import cn.mibetia.supersdk.net.parser.ResponseParser;
import cn.mibetia.supersdk.request.RequestCallback;
import cn.mibetia.supersdk.result.SdkResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class RequestRoutines {

    private static final int ATTEMPTS_ON_RETRY = 3;
    private static final long RETRY_DELAY_MS = 1000;

    /** The account of the last successful login (getSdkConfig). */
    private static volatile AccountInfo account;

    private RequestRoutines() {
    }

    static Object run(int selector, Object[] a) {
        switch (selector) {
            case 299:
                sendNow(a[0]);
                return null;
            case 300:
                startSend(a[0], (Context) a[1], (String) a[2], (Map<?, ?>) a[3], (String) a[4], (byte[]) a[5],
                        null, (RequestCallback) a[6], null, (String) a[7], (Boolean) a[8]);
                return null;
            case 301:
                startSend(a[0], (Context) a[1], (String) a[2], (Map<?, ?>) a[3], (String) a[4], (byte[]) a[5],
                        (String) a[6], (RequestCallback) a[7], a[8], (String) a[9], (Boolean) a[10]);
                return null;
            case 779:
                return Reflect.call(SdkResult.class, "describeCode", a[1]);
            case 780:
                return describe((Integer) a[0]);
            case 781:
                UserInfo user = (UserInfo) a[1];
                account = new AccountInfo(user.getSuperUid(), user.getAccessToken());
                // fall through: the login is kept, then delivered
            case 783:
            case 785:
            case 787:
            case 789:
                Reflect.call(RequestApi.class, "notifySuccess", Reflect.get(a[0], "val$callback"), a[1]);
                return null;
            case 782:
            case 784:
            case 786:
            case 788:
            case 790:
                Reflect.call(RequestApi.class, "notifyError", Reflect.get(a[0], "val$callback"), a[1], a[2]);
                return null;
            case 791:
                request((Context) a[0], "user/login", "$1", a[4], answer -> new UserInfo(answer.getJSONObject("data")),
                        "account_id", a[1], "token", a[2], "extra", a[3]);
                return null;
            case 792:
                request((Context) a[0], "order/submit", "$2", a[5], answer -> null,
                        "order_info", a[1], "super_order_no", a[2], "product_id", a[3], "extra", a[4]);
                return null;
            case 793:
                post(Reflect.create("cn.mibetia.supersdk.config.RequestApi$7", a[0], a[1], a[2]));
                return null;
            case 794:
                post(Reflect.create("cn.mibetia.supersdk.config.RequestApi$6", a[0], a[1]));
                return null;
            case 795:
                request((Context) a[0], "order/query", "$5", a[5],
                        answer -> new OrderResult(answer.getJSONObject("data")),
                        "pay_token", a[1], "super_order_no", a[2], "channel", a[3], "order_type", a[4]);
                return null;
            case 796:
                request((Context) a[0], "user/query", "$3", a[4], answer -> new UserInfo(answer.getJSONObject("data")),
                        "super_uid", a[1], "account_id", a[2], "access_token", a[3]);
                return null;
            case 797:
                request((Context) a[0], "event/report", "$4", a[4], answer -> null,
                        "content", a[1], "extra1", a[2], "extra2", a[3]);
                return null;
            case 798:
                return account;
            case 799:
                // The channel SDK built into the app must be at least the one this SDK was made for.
                return Integer.parseInt(BuildConfig.CHANNEL_SDK_VERSION_CODE) >= SdkBuildInfo.CHANNEL_SDK_VERSION_CODE;
            default:
                throw new IllegalArgumentException("unknown selector " + selector);
        }
    }

    /**
     * One RequestApi entry, sent as a BaseApi: the pairs of names and values, with the app id and the
     * logged-in user, go to the server's path; what the parser makes of the answer reaches the wrapper.
     */
    @SuppressWarnings("unchecked")
    private static void request(Context context, final String path, String wrapper, Object callback,
            final ResponseParser<?> parser, final Object... pairs) {
        new BaseApi<Object>(context, 0, (ApiCallback<Object>) Reflect.create(
                "cn.mibetia.supersdk.config.RequestApi" + wrapper, callback)) {
            @Override
            public void buildParams(Map<String, String> params) {
                super.buildParams(params);
                for (int i = 0; i < pairs.length; i += 2) {
                    params.put((String) pairs[i], pairs[i + 1] == null ? "" : String.valueOf(pairs[i + 1]));
                }
            }

            @Override
            protected String getRequestPath() {
                return path;
            }

            @Override
            protected ResponseParser<Object> getResponseParser() {
                return (ResponseParser<Object>) parser;
            }
        }.send();
    }

    private static void post(Object runnable) {
        new Handler(Looper.getMainLooper()).post((Runnable) runnable);
    }

    /**
     * RequestSender.send: the params go in the URL's query, the encrypted params (if any) in the body,
     * token, device id and tag in the headers.
     */
    private static void startSend(Object sender, Context context, String url, Map<?, ?> params, String method,
            byte[] encrypted, String sdkToken, RequestCallback callback, Object sdkUUID, String extra, boolean retry) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<?, ?> e : params.entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        Map<String, String> headers = new HashMap<>();
        String uuid = sdkUUID == null ? null : String.valueOf(sdkUUID);
        for (String[] h : new String[][]{{"X-Sdk-Token", sdkToken}, {"X-Sdk-UUID", uuid}, {"X-Tag", extra}}) {
            if (h[1] != null) {
                headers.put(h[0], h[1]);
            }
        }
        ((Thread) Reflect.create("cn.mibetia.supersdk.request.RequestSender$1", sender, context,
                url + (url.contains("?") ? "&" : "?") + query, method, headers, sdkToken, encrypted, uuid, retry,
                callback, extra)).start();
    }

    private static String encode(Object value) {
        return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
    }

    /** RequestSender$1.run: the HTTP exchange, tried again (1 s apart) up to 3 times when asked. */
    @SuppressWarnings("unchecked")
    private static void sendNow(Object thread) {
        RequestCallback callback = (RequestCallback) Reflect.get(thread, "callback");
        int attempts = (Boolean) Reflect.get(thread, "reTry") ? ATTEMPTS_ON_RETRY : 1;
        int code = SdkResult.NETWORK_ERR;
        for (int i = 0; i < attempts; i++) {
            if (i > 0) {
                SystemClock.sleep(RETRY_DELAY_MS);
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL((String) Reflect.get(thread, "url")).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestMethod((String) Reflect.get(thread, "method"));
                for (Map.Entry<String, String> e : ((Map<String, String>) Reflect.get(thread, "headers")).entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
                byte[] body = (byte[]) Reflect.get(thread, "encryptedParamString");
                if (body != null) {
                    conn.setDoOutput(true);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                }
                code = SdkResult.SERVER_ERR;
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = conn.getInputStream()) {
                        callback.onSuccess(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        return;
                    }
                }
            } catch (IOException e) {
                code = SdkResult.NETWORK_ERR;
            }
        }
        callback.onFail(code, "");
    }

    /** SdkResult.describeCode: the text of each code SdkResult defines. */
    private static String describe(int code) {
        switch (code) {
            case SdkResult.INIT_OK: return "初始化成功";
            case SdkResult.INIT_FAIL: return "初始化失败";
            case SdkResult.OAUTH_ERR: return "登录授权错误";
            case SdkResult.SERVER_ERR: return "服务器错误";
            case SdkResult.NETWORK_ERR: return "网络错误";
            case SdkResult.NOT_INIT_ERR: return "未初始化";
            case SdkResult.LOGIN_CANCEL: return "登录取消";
            case SdkResult.LOGOUT_OK: return "登出成功";
            case SdkResult.LOGOUT_ERR: return "登出错误";
            case SdkResult.PAY_OK: return "支付成功";
            case SdkResult.PAY_ERR: return "支付错误";
            case SdkResult.PAY_PENDING: return "支付中";
            case SdkResult.PAY_ORDER_OK: return "订单创建成功";
            case SdkResult.PAY_ORDER_ERR: return "订单创建失败";
            case SdkResult.PAY_CANCEL: return "支付取消";
            case SdkResult.LOGIN_FAIL: return "登录失败";
            case SdkResult.SUCCESS: return "操作成功";
            case SdkResult.FAIL: return "操作失败（未知错误）";
            case SdkResult.EVENT_BASE: return "事件回调";
            case SdkResult.EVENT_EXIT: return "退出回调";
            case SdkResult.EVENT_SWITCH_ACCOUNT: return "切换账号回调";
            case SdkResult.EVENT_REAL_NAME: return "实名认证回调";
            case SdkResult.EXTRA_BASE: return "扩展参数";
            case SdkResult.EXTRA_ROLE: return "角色信息";
            case SdkResult.EXTRA_SERVER: return "服务器信息";
            case SdkResult.EXTRA_LEVEL: return "等级信息";
            case SdkResult.CALLBACK_BASE: return "后端回调码";
            case SdkResult.CALLBACK_EXTRA: return "后端回调";
            default: return "未知错误(" + code + ")";
        }
    }
}
