/*
 * Part of the stand-in for the packed Bangcle native library, written from the callers: the
 * routines of the Api classes (61–106) and of PayValidateApi$1 (JniLib1576928520's 96, 97).
 * a[0] is the receiver: an Api, or its listener ($1), whose field names the Api.
 */
package com.bangcle.andJni;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.mibetia.supersdk.api.BaseApi;
import cn.mibetia.supersdk.bean.OrderInfo;
import cn.mibetia.supersdk.bean.PayListData;
import cn.mibetia.supersdk.bean.RoleBindInfo;
import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.channel.open.ProductInfo;
import cn.mibetia.supersdk.channel.open.TxBalance;
import cn.mibetia.supersdk.net.parser.ResponseParser;
import cn.mibetia.supersdk.result.SdkResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ApiRoutines {

    /** PayResult.status of a paid order. */
    private static final int PAID = 1;
    /** SubmitTxPayResultApi gives up after this many retries. */
    private static final int TX_MAX_RETRY_TIMES = 3;

    private ApiRoutines() {
    }

    static Object run(int selector, Object[] a) {
        Object self = a[0];
        switch (selector) {
            // Each listener hands the parsed result to its Api's onResult, the error to onFailure.
            case 61:
            case 69:
            case 74:
            case 84:
            case 88:
            case 92:
            case 101:
                Reflect.call(api(self), "onResult", a[1]);
                return null;
            case 62:
            case 70:
            case 75:
            case 85:
            case 89:
            case 93:
            case 102:
                Reflect.call(api(self), "onFailure", a[1], a[2]);
                return null;
            case 63:
                return "order/info";
            case 64:
                return (ResponseParser<OrderInfo>) answer -> new OrderInfo(answer.getJSONObject("data"));
            case 65:
                Reflect.callSuper(self, BaseApi.class, "buildParams", a[1]);
                put(a[1], "order_num", Reflect.get(self, "orderNum"));
                return null;
            case 66:
                // With the order check on, an Api without an order number has nothing to ask for.
                return !(Boolean) Reflect.get(self, "checkEnabled")
                        || !TextUtils.isEmpty((String) Reflect.get(self, "orderNum"));
            case 67:
                if ((Boolean) Reflect.call(self, "isOrderReady")) {
                    ((BaseApi<?>) self).send();
                } else {
                    Reflect.call(self, "finishOrder");
                }
                return null;
            case 68:
                Reflect.call(self, "onFailure", SdkResult.PAY_ORDER_ERR,
                        SdkResult.getResultMessage(null, SdkResult.PAY_ORDER_ERR));
                return null;
            case 71:
                return "pay/list";
            case 72:
                return (ResponseParser<PayListData>) answer -> new PayListData(answer.getJSONObject("data"));
            case 73:
            case 106:
                Reflect.callSuper(self, BaseApi.class, "onResult", a[1]);
                return null;
            case 76:
                return "pay/result";
            case 77:
                return (ResponseParser<PayResult>) answer -> new PayResult(answer.getJSONObject("data"));
            case 78:
                retryOrFail(self, (Integer) a[1], (String) a[2]);
                return null;
            case 79:
                if (((PayResult) a[1]).getStatus() == PAID) {
                    Reflect.callSuper(self, BaseApi.class, "onResult", a[1]);
                } else {
                    retryOrFail(self, SdkResult.PAY_PENDING, SdkResult.getResultMessage(null, SdkResult.PAY_PENDING));
                }
                return null;
            case 80:
                keepParams(self, a[1], "order_id", Reflect.get(self, "orderId"));
                return null;
            case 81:
                SystemClock.sleep((Long) a[1]);
                return null;
            case 82:
                Reflect.set(self, "orderId", a[1]);
                Reflect.set(self, "maxRetryTimes", a[2]);
                Reflect.set(self, "retryInterval", a[3]);
                Reflect.set(self, "retryCount", 0);
                ((BaseApi<?>) self).send();
                return null;
            case 83:
                // The wait grows with each attempt: the interval times the attempt number.
                return (Long) Reflect.get(self, "retryInterval") * (Integer) a[1];
            case 86:
                return "product/list";
            case 87:
                return (ResponseParser<List<ProductInfo>>) answer -> {
                    JSONArray data = answer.getJSONArray("data");
                    List<ProductInfo> products = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject p = data.getJSONObject(i);
                        products.add(new ProductInfo(p.optString("cpProductId"), p.optString("sdkProductId")));
                    }
                    return products;
                };
            case 90:
                return "role/bind";
            case 91:
                return (ResponseParser<RoleBindInfo>) answer -> new RoleBindInfo(answer.getJSONObject("data"));
            case 94:
                return "tx/balance";
            case 95:
                return (ResponseParser<TxBalance>) answer -> new TxBalance(answer.getJSONObject("data"));
            case 96:
                // ReportOnlineTimeApi: up to MAX_RETRY_TIMES more tries, INTERVAL_MS apart.
                int count = (Integer) Reflect.get(self, "retryCount");
                if (count < (Integer) Reflect.get(self, "MAX_RETRY_TIMES")) {
                    Reflect.set(self, "retryCount", count + 1);
                    new Handler(Looper.getMainLooper()).postDelayed(((BaseApi<?>) self)::send,
                            (Integer) Reflect.get(self, "INTERVAL_MS"));
                } else {
                    Reflect.callSuper(self, BaseApi.class, "onFailure", a[1], a[2]);
                }
                return null;
            case 97:
                keepParams(self, a[1], "online_time",
                        (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()) / 1000);
                return null;
            case 98:
                return "pay/validate";
            case 99:
                int tries = (Integer) Reflect.get(self, "retryCount");
                if (tries < TX_MAX_RETRY_TIMES) {
                    Reflect.set(self, "retryCount", tries + 1);
                    ((BaseApi<?>) self).send();
                } else {
                    Reflect.callSuper(self, BaseApi.class, "onFailure", a[1], a[2]);
                }
                return null;
            case 100:
                keepParams(self, a[1], null, null);
                return null;
            case 103:
                return (Boolean) Reflect.get(self, "isTourist") ? "user/tourist" : "user/info";
            case 104:
                return (ResponseParser<UserData>) answer -> new UserData(answer.getJSONObject("data"));
            case 105:
                Reflect.callSuper(self, BaseApi.class, "onFailure", a[1], a[2]);
                return null;
            default:
                throw new IllegalArgumentException("unknown selector " + selector);
        }
    }

    /** PayValidateApi$1 (JniLib1576928520): the validated answer to onResult, the error to onFailure. */
    static Object runPayValidate(int selector, Object[] a) {
        switch (selector) {
            case 96:
                Reflect.call(api(a[0]), "onResult", a[1]);
                return null;
            case 97:
                Reflect.call(api(a[0]), "onFailure", a[1], a[2]);
                return null;
            default:
                throw new IllegalArgumentException("unknown selector " + selector);
        }
    }

    /** The Api that a listener ($1) belongs to: its field of an Api type. */
    private static Object api(Object listener) {
        for (java.lang.reflect.Field f : listener.getClass().getDeclaredFields()) {
            if (BaseApi.class.isAssignableFrom(f.getType())) {
                return Reflect.get(listener, f.getName());
            }
        }
        throw new IllegalArgumentException(listener.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    private static void put(Object params, String key, Object value) {
        ((Map<String, String>) params).put(key, value == null ? "" : String.valueOf(value));
    }

    /**
     * buildParams of the Apis that retry: the first time the common params plus key = value, kept in
     * the Api's map; a retry resends the kept ones.
     */
    @SuppressWarnings("unchecked")
    private static void keepParams(Object api, Object params, String key, Object value) {
        Map<String, String> kept = (Map<String, String>) Reflect.get(api, "map");
        if (kept == null) {
            Reflect.callSuper(api, BaseApi.class, "buildParams", params);
            if (key != null) {
                put(params, key, value);
            }
            Reflect.set(api, "map", new HashMap<>((Map<String, String>) params));
        } else {
            ((Map<String, String>) params).putAll(kept);
        }
    }

    /** PayResultApi: polls again after getDelay while retries are left, else the error ends it. */
    private static void retryOrFail(Object api, int code, String message) {
        int count = (Integer) Reflect.get(api, "retryCount");
        if (count < (Integer) Reflect.get(api, "maxRetryTimes")) {
            Reflect.set(api, "retryCount", ++count);
            Reflect.call(api, "waitBeforeRetry", Reflect.call(api, "getDelay", count));
            ((BaseApi<?>) api).send();
        } else {
            Reflect.callSuper(api, BaseApi.class, "onFailure", code, message);
        }
    }
}
