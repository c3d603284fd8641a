package cn.mibetia.supersdk.bean;

import org.json.JSONObject;

/**
 * 订单信息
 */
public class OrderInfo {

    private String orderNum;
    private String productId;
    private int amount;
    private int status;

    public OrderInfo(JSONObject json) {
        orderNum = json.optString("orderNum");
        productId = json.optString("productId");
        amount = json.optInt("amount");
        status = json.optInt("status");
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getProductId() {
        return productId;
    }

    public int getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }
}
