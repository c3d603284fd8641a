/*
 * Builds a report for the event server and posts it: register sends no fields of its own,
 * paySuccessCheck adds the amount, and report adds the channel id and the current login answer's
 * user id and token before posting through WanRequest. Both public calls go through report, so a
 * field every report needs belongs there. The server's answer is only logged, and neither caller
 * learns whether the report arrived.
 */
package com.rallabex.sdk.base.othersdk.report;

import android.app.Activity;

import com.rallabex.sdk.base.bean.LoginParam;
import com.rallabex.sdk.base.callback.HttpCallback;
import com.rallabex.sdk.base.config.Constants;
import com.rallabex.sdk.base.http.WanRequest;
import com.rallabex.sdk.base.impl.LoginImpl;
import com.rallabex.sdk.base.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the register and pay-success reports to the event server.
 */
public class MonitorHelper {

    /**
     * Created on the first getInstance call, under the class lock, so two threads asking at once
     * get the same object.
     */
    private static MonitorHelper instance;

    public static synchronized MonitorHelper getInstance() {
        if (instance == null) {
            instance = new MonitorHelper();
        }
        return instance;
    }

    private MonitorHelper() {
    }

    public void register(Activity activity) {
        report(activity, MonitorRequest.URL_RECORD_REGISTER, new HashMap<String, Object>());
    }

    public void paySuccessCheck(Activity activity, String amount) {
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        report(activity, MonitorRequest.URL_RECORD_PAYSUCCESS, params);
    }

    private void report(Activity activity, final String url, Map<String, Object> params) {
        params.put("channel_id", Constants.SDK_CHANNEL_ID);
        // the user of the login answer in hand: a new user's register comes before its id is stored
        LoginParam user = LoginImpl.getInstance().getUserInfo();
        // The user id is sent as a string, whatever its type in LoginParam.
        params.put("user_id", String.valueOf(user.getUserid()));
        params.put("token", user.getToken());
        WanRequest.getInstance().post(activity, url, params, true, new HttpCallback() {
            @Override
            public void onHttpSuccess(String resultStr) {
                LogUtil.i("report done: " + url);
            }

            @Override
            public void onHttpError(String errorStr) {
                LogUtil.e("report error: " + errorStr);
            }
        });
    }
}
