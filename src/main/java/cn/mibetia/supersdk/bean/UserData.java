/*
 * Reads a user's uid and tourist flag; absent keys give "" and false.
 */
package cn.mibetia.supersdk.bean;

import org.json.JSONObject;

/**
 * 用户数据
 */
public class UserData {

    private String uid;
    private boolean tourist;

    public UserData(JSONObject json) {
        uid = json.optString("uid");
        tourist = json.optBoolean("tourist");
    }

    public String getUid() {
        return uid;
    }

    public boolean isTourist() {
        return tourist;
    }
}
