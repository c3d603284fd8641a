package com.dratalix.sdk.impl;

import com.dratalix.sdk.SqSubSdk;
import com.dratalix.sdk.tools.SqSharedPreUtil;

import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * The Sq login state: the uid of the last successful login. SqHttpTool hands every login answer
 * here before the game's listener sees it.
 */
public class LoginImpl {
    private static String sqUid;

    public static String getSqUid() {
        return sqUid;
    }

    /**
     * A login succeeds when the answer's code is 0; its data gives the uid and the user data that
     * pay and uploadInfo send, and the request gives the sub-SDK user id. Any other answer keeps
     * the previous login.
     */
    public static void onLoginAnswer(Map<String, Object> params, String answer) {
        try {
            JSONObject json = new JSONObject(answer);
            // A missing code reads as -1, so only an explicit 0 counts.
            if (json.optInt("code", -1) != 0) {
                return;
            }
            JSONObject data = json.getJSONObject("data");
            // A missing uid throws here, before anything is set, so the previous login stays
            // whole.
            sqUid = data.getString("uid");
            // Objects.toString with a null default gives null, not the text "null", when the
            // request had no sdkUserId.
            SqSubSdk.setSubSdkId(Objects.toString(params.get("sdkUserId"), null));
            SqSharedPreUtil.saveUserData(data.optJSONArray("userData"));
        } catch (Exception e) {
            // Bad JSON is only printed; SqHttpTool still hands the answer to the listener.
            e.printStackTrace();
        }
    }
}
