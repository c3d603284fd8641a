/*
 * Starts payments as a singleton. pay stores the order, activity and callback, then opens
 * WanPayActivity unless another payment was started within the last few seconds. paySuccess and
 * payFail pass results to the stored callback, and paySuccess also reports the amount to
 * MonitorHelper.
 */
package com.rallabex.sdk.base.impl;

import android.app.Activity;
import android.content.Intent;

import com.rallabex.sdk.base.bean.PayInfo;
import com.rallabex.sdk.base.callback.PayCallback;
import com.rallabex.sdk.base.othersdk.report.MonitorHelper;
import com.rallabex.sdk.base.utils.LogUtil;
import com.rallabex.sdk.base.utils.SpUtil;
import com.rallabex.sdk.ui.activity.WanPayActivity;

public class PayImpl {
    private static PayImpl instance;
    private PayInfo payInfo;
    private Activity activity;
    private PayCallback payCallback;

    public static PayImpl getInstance(){
        if(instance == null) {
            synchronized(PayImpl.class) {
                if(instance == null){
                    instance = new PayImpl();
                }
            }
        }
        return instance;
    }

    private void setPayTime() {
        SpUtil.put("wan_pay", System.currentTimeMillis());
    }

    private boolean canPayAgain() {

        long startTime = (long) SpUtil.get("wan_pay", 0L);
        long temp = System.currentTimeMillis();
        // Counts whole seconds since the last start, and more than 3 is required. For example, 3.9
        // s truncates to 3 and is refused, while 4.0 s passes. With no stored time, the default 0
        // makes the gap large enough to pass.
        long duration = (temp - startTime) / 1000;
        return duration > 3;
    }

    public void pay(Activity context, PayInfo payInfo, PayCallback payCallback) {
        this.payCallback = payCallback;
        this.payInfo = payInfo;
        this.activity = context;
        LogUtil.i(payInfo.toString());

        if (canPayAgain()) {
            Intent intent = new Intent(context, WanPayActivity.class);
            context.startActivity(intent);
            // The time is written only when the activity opens, so refused attempts do not extend
            // the wait.
            setPayTime();
        } else {
            payFail("支付请求过于频繁，请稍微再试！");
        }


    }

    public PayInfo getPayInfo(){
        return payInfo;
    }

    public void paySuccess(){
        // Reads payInfo, so pay must have run first.
        MonitorHelper.getInstance().paySuccessCheck(activity, payInfo.getAmount());
        if (payCallback != null) {
            payCallback.onSuccess();
        }
    }

    public void payFail(String error){
        if (payCallback != null) {
            payCallback.onError(error);
        }
    }

}
