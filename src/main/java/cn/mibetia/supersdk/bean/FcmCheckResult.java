/*
 * Reads a heartbeat answer's data into the verification flag and the optional pacing info.
 */
package cn.mibetia.supersdk.bean;

import org.json.JSONObject;

/**
 * 防沉迷心跳结果
 */
public class FcmCheckResult {

    /** Whether the user has passed the real-name verification. */
    private boolean verified;
    private FCMInfo fcmInfo;

    public FcmCheckResult(JSONObject json) {
        // optBoolean gives false when verified is missing.
        verified = json.optBoolean("verified");
        JSONObject info = json.optJSONObject("fcmInfo");
        // fcmInfo is null when the answer has no fcmInfo object, so callers must check for null.
        fcmInfo = info == null ? null : new FCMInfo(info);
    }

    public boolean isVerified() {
        return verified;
    }

    public FCMInfo getFcmInfo() {
        return fcmInfo;
    }
}
