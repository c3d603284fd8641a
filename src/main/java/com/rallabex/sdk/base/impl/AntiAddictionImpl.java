/*
 * Wraps two anti-addiction requests. One is a login-time check whose JSON fields become the
 * AntiCallback arguments; the other is a heartbeat whose answer can log the user out through
 * LoginImpl.
 */
package com.rallabex.sdk.base.impl;

import android.app.Activity;

import com.rallabex.sdk.base.callback.AntiCallback;
import com.rallabex.sdk.base.callback.HttpCallback;
import com.rallabex.sdk.base.http.WanRequestHelper;
import com.rallabex.sdk.base.utils.JsonUtils;
import com.rallabex.sdk.base.utils.LogUtil;

/**
 * Anti-addiction: asks the server whether the user may play and whether play time is reported.
 */
public class AntiAddictionImpl {

    private static AntiAddictionImpl instance;

    /**
     * Lazy singleton; synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized AntiAddictionImpl getInstance() {
        if (instance == null) {
            instance = new AntiAddictionImpl();
        }
        return instance;
    }

    private AntiAddictionImpl() {
    }

    public void getUserAnitInfo(Activity activity, final AntiCallback callback) {
        WanRequestHelper.isAdult(activity, new HttpCallback() {
            @Override
            public void onHttpSuccess(String data) {
                // can_login blocks only on an exact "0", so any other value, including a missing
                // field, allows play, while is_timer is true only for "1". Example:
                // {"can_login":"0","msg":"x"} gives (false, false, "x").
                callback.onSuccess(!"0".equals(JsonUtils.getStringValue(data, "can_login")),
                        "1".equals(JsonUtils.getStringValue(data, "is_timer")),
                        JsonUtils.getStringValue(data, "msg"));
            }

            @Override
            public void onHttpError(String errorStr) {
                callback.onError(errorStr);
            }
        });
    }

    /** The timed heartbeat; a "can_login" of 0 in its answer ends the session. */
    public void updateUserStatus(Activity activity) {
        WanRequestHelper.updateUserStatus(activity, new HttpCallback() {
            @Override
            public void onHttpSuccess(String data) {
                // Same rule as the login check: only "0" ends the session.
                if ("0".equals(JsonUtils.getStringValue(data, "can_login"))) {
                    LoginImpl.getInstance().logout();
                }
            }

            @Override
            public void onHttpError(String errorStr) {
                // A failed heartbeat is only logged, so request errors never end the session here.
                LogUtil.e("anti heartbeat error: " + errorStr);
            }
        });
    }
}
