/*
 * Reads an order query's super order number, status and amount; a missing key gives "" or 0, so an
 * absent status reads the same as status 0.
 */
package cn.mibetia.supersdk.bean;

import org.json.JSONObject;

/**
 * 订单查询结果
 */
public class OrderResult {

    private String superOrderNo;
    private int status;
    private int amount;

    public OrderResult(JSONObject json) {
        superOrderNo = json.optString("superOrderNo");
        status = json.optInt("status");
        amount = json.optInt("amount");
    }

    public String getSuperOrderNo() {
        return superOrderNo;
    }

    public int getStatus() {
        return status;
    }

    public int getAmount() {
        return amount;
    }
}
