/*
 * Reads the superUid and accessToken from a login answer; each missing key gives "".
 */
package cn.mibetia.supersdk.bean;

import org.json.JSONObject;

/**
 * 登录用户信息
 */
public class UserInfo {

    private String superUid;
    private String accessToken;

    public UserInfo(JSONObject json) {
        superUid = json.optString("superUid");
        accessToken = json.optString("accessToken");
    }

    public String getSuperUid() {
        return superUid;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
