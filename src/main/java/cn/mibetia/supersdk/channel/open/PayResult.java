/*
 * Wraps the pay status, read once from a channel's JSON answer.
 */
package cn.mibetia.supersdk.channel.open;

import org.json.JSONObject;

/**
 * 支付结果，status 为 1 表示已支付
 */
public class PayResult {

    private int status;

    public PayResult(JSONObject json) {
        // optInt yields 0 when "status" is absent, which is not the paid value 1.
        status = json.optInt("status");
    }

    public int getStatus() {
        return status;
    }
}
