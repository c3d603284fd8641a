package cn.mibetia.supersdk.bean;

import org.json.JSONObject;

/**
 * 登录用户信息
 */
public class UserInfo {

    private String superUid;
    private String accountId;
    private String accessToken;

    public UserInfo(JSONObject json) {
        superUid = json.optString("superUid");
        accountId = json.optString("accountId");
        accessToken = json.optString("accessToken");
    }

    public String getSuperUid() {
        return superUid;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
