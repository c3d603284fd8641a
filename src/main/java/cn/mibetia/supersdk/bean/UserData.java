package cn.mibetia.supersdk.bean;

import org.json.JSONObject;

/**
 * 用户数据
 */
public class UserData {

    private String uid;
    private String token;
    private boolean tourist;

    public UserData(JSONObject json) {
        uid = json.optString("uid");
        token = json.optString("token");
        tourist = json.optBoolean("tourist");
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public boolean isTourist() {
        return tourist;
    }
}
