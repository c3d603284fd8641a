package cn.mibetia.supersdk.channel.open;

import org.json.JSONObject;

/**
 * 支付结果，status 为 1 表示已支付
 */
public class PayResult {

    private String orderId;
    private int status;
    private int amount;

    public PayResult(JSONObject json) {
        orderId = json.optString("orderId");
        status = json.optInt("status");
        amount = json.optInt("amount");
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public int getAmount() {
        return amount;
    }
}
