package com.rallabex.sdk.base.bean;

/**
 * What the game gets on login: the user id and the server's sign over it with its time stamp.
 */
public class User {

    private String sign;
    private String tstamp;
    /**
     * An int, like LoginParam.userid, while sign and tstamp stay strings.
     */
    private int uid;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTstamp() {
        return tstamp;
    }

    public void setTstamp(String tstamp) {
        this.tstamp = tstamp;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
