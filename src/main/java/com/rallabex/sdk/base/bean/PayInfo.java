/*
 * Carries one purchase as eight strings that are set once through the constructor and read through
 * getters. With no setters, a changed order needs a new object. toString lists all eight fields by
 * name.
 */
package com.rallabex.sdk.base.bean;

/**
 * What the game sells: filled by the game, read by the pay screen and sent with the order.
 */
public class PayInfo {

    private String cpOrderId;
    private String productId;
    private String productName;
    /** In yuan. */
    private String amount;
    private String serverId;
    private String roleId;
    private String roleName;
    private String extra;

    /**
     * Arguments come in field order; since all are String, swapping two, e.g. productId and
     * productName, still compiles.
     */
    public PayInfo(String cpOrderId, String productId, String productName, String amount,
                   String serverId, String roleId, String roleName, String extra) {
        this.cpOrderId = cpOrderId;
        this.productId = productId;
        this.productName = productName;
        // amount stays text, e.g. "6.00"; nothing here checks that it is a number.
        this.amount = amount;
        this.serverId = serverId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.extra = extra;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getAmount() {
        return amount;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, e.g. extra=null.
        return "PayInfo{cpOrderId=" + cpOrderId + ", productId=" + productId + ", productName=" + productName
                + ", amount=" + amount + ", serverId=" + serverId + ", roleId=" + roleId
                + ", roleName=" + roleName + ", extra=" + extra + "}";
    }
}
