/*
 * Holds the login answer's data in private fields whose names match the JSON keys. Most fields
 * have only getters; identify_status, phone and qq have setters as well, and visitor_account has a
 * setter but no getter in this class.
 */
package com.rallabex.sdk.base.bean;

/**
 * The login answer's data, filled by JsonUtils.jsonToClass from the keys of the same names.
 */
public class LoginParam {

    private String avatar;
    /** The float menu's pages and QQ group (a JSON text, see FloatInfo). */
    private String float_info;
    private int identify_ask;
    private int identify_status;
    private int is_new_user;
    private int login_type;
    private String phone;
    private String qq;
    private String remember_token;
    /**
     * sign, tstamp and userid have the same types as User's sign, tstamp and uid.
     */
    private String sign;
    private String token;
    private String tstamp;
    /**
     * An int, so the answer's value must be a whole number within int range.
     */
    private int userid;
    private String visitor_account;

    public String getAvatar() {
        return avatar;
    }

    public String getFloat_info() {
        return float_info;
    }

    public int getIdentify_ask() {
        return identify_ask;
    }

    public int getIdentify_status() {
        return identify_status;
    }

    /**
     * Lets the stored status change in this object after the answer is read, without a new login.
     */
    public void setIdentify_status(int identify_status) {
        this.identify_status = identify_status;
    }

    public int getIs_new_user() {
        return is_new_user;
    }

    public int getLogin_type() {
        return login_type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getRemember_token() {
        return remember_token;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public String getTstamp() {
        return tstamp;
    }

    public int getUserid() {
        return userid;
    }

    /**
     * No getter exists here, so nothing in this class reads the value back.
     */
    public void setVisitor_account(String visitor_account) {
        this.visitor_account = visitor_account;
    }
}
