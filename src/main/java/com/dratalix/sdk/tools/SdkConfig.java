/*
 * Loads the JSON asset named "sdkconfig" once, when the shared instance is built, and serves its
 * name, URL and tag fields. Each getter falls back to a built-in constant when the asset is
 * missing, unreadable, lacks the key or holds an empty value. A getter stores the first non-empty
 * value it settles on in a field, so later calls return it without parsing the JSON again. The
 * asset is opened through SqApplication's context, so that context must exist before instance() is
 * first called.
 */
package com.dratalix.sdk.tools;

import android.text.TextUtils;

import com.dratalix.sdk.SqApplication;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

class SdkConfig {
    /**
     * Shared instance, created lazily by instance() and never replaced afterwards.
     */
    private static SdkConfig sdkConfig;

    private static final String SDK_NAME = "sdkName";
    private static final String SDK_URL = "sdkUrl";
    private static final String SDK_TAG = "sdkTag";
    private static final String SDK_CONFIG = "sdkconfig";

    public static final String SDK_SQ_URL = "https://pubapi.platform.example/api";
    public static final String SDK_SQ_NAME = "示例";
    public static final String SDK_SQ_TAG = "DrataLix";

    /**
     * Full text of the asset, or null when getConfigContent failed; both null and empty make every
     * getter use its default.
     */
    private String sdkInfoContent;

    private String sdkName;
    private String sdkUrl;
    private String sdkTag;

    /**
     * The constructor reads the asset, so the first caller of instance() pays the file I/O.
     */
    public static synchronized SdkConfig instance() {
        if (sdkConfig == null) {
            synchronized (SdkConfig.class) {
                if (sdkConfig == null) {
                    sdkConfig = new SdkConfig();
                }
            }
        }
        return sdkConfig;
    }

    private SdkConfig() {
        sdkInfoContent = getConfigContent(SDK_CONFIG);
    }


    /**
     * Example: an asset holding {"sdkUrl":""} makes getStringValue return "", so SDK_SQ_URL is
     * stored and returned; because the field is now non-empty, the next call skips the JSON
     * entirely.
     */
    public String getSdkUrl() {
        if (TextUtils.isEmpty(sdkUrl)){
            if (!TextUtils.isEmpty(sdkInfoContent)) {
                sdkUrl = getStringValue(sdkInfoContent, SDK_URL);
            }
        }
        if (TextUtils.isEmpty(sdkUrl)){
            sdkUrl = SDK_SQ_URL;
        }
        return sdkUrl;
    }
    /**
     * Same lookup-then-default pattern as getSdkUrl, with SDK_SQ_TAG as the fallback.
     */
    public String getSdkTag() {
        if (TextUtils.isEmpty(sdkTag)){
            if (!TextUtils.isEmpty(sdkInfoContent)) {
                sdkTag = getStringValue(sdkInfoContent, SDK_TAG);
            }
        }

        if (TextUtils.isEmpty(sdkTag)){
            sdkTag = SDK_SQ_TAG;
        }
        return sdkTag;
    }
    /**
     * Same pattern again, falling back to SDK_SQ_NAME.
     */
    public String getSdkName() {
        if (TextUtils.isEmpty(sdkName)){
            if (!TextUtils.isEmpty(sdkInfoContent)) {
                 sdkName = getStringValue(sdkInfoContent, SDK_NAME);
            }
        }

        if (TextUtils.isEmpty(sdkName)){
            sdkName = SDK_SQ_NAME;
        }
        return sdkName;
    }


    /**
     * Reads the whole asset in 1024-byte chunks and decodes each chunk with the platform default
     * charset; any exception logs and returns null rather than an empty string.
     */
    private String getConfigContent(String fileName) {
        InputStream is = null;
        String config="";
        try {
            is  = SqApplication.getContext().getAssets().open(fileName);
            byte[] buffer = new byte[1024];
            int len;
            StringBuilder text = new StringBuilder();
            while ((len = is.read(buffer)) != -1) {
                text.append(new String(buffer,0,len));
            }
            is.close();
            config = text.toString();
        } catch (Exception e) {
            SqLog.d(fileName + " file dismiss or not exit！");
            return null;
        }finally {
            if (is!=null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return config;
    }

    /**
     * 获取String类型的json字段
     *
     * @param json        目标值
     * @param desiredName 字段名
     */
    private static String getStringValue(String json, String desiredName) {
        if (TextUtils.isEmpty(json)){
            return "";
        }
        String result;

        // JSONObject.getString throws JSONException when the text is not valid JSON or the key is
        // absent; both cases become "", which the getters read as "use the default".
        try {
            result = new JSONObject(json).getString(desiredName);
        } catch (JSONException e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }
}
