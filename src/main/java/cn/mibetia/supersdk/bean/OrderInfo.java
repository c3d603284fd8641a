/*
 * Reads an order's product id and amount from JSON; a missing key gives "" or 0 rather than an
 * exception.
 */
package cn.mibetia.supersdk.bean;

import org.json.JSONObject;

/**
 * 订单信息
 */
public class OrderInfo {

    private String productId;
    private int amount;

    public OrderInfo(JSONObject json) {
        productId = json.optString("productId");
        amount = json.optInt("amount");
    }

    public String getProductId() {
        return productId;
    }

    public int getAmount() {
        return amount;
    }
}
