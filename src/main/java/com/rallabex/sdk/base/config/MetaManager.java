/*
 * Reads SDK settings from three JSON config sources loaded once in the constructor and exposes
 * them through lazily caching getters. Channel id, channel key and the jrtt fields take a local
 * value first and replace it with the server meta value when that is non-empty. The jrtt fields
 * are replaced only when the sdk type is "jrtt". Other third-party ids come only from the meta
 * config. The SDK info getters return an empty string or false while that file's content is empty.
 */
package com.rallabex.sdk.base.config;

import android.text.TextUtils;

import com.rallabex.sdk.base.utils.JsonUtils;

public class MetaManager {
    /**
     * Names of the three sources read in the constructor; each group of STR_ keys below belongs to
     * one of them.
     */
    private static final String LOCAL_FILE_NAME = "WanSdkConfig";

    private static final String META_FILE_NAME = "package_config";

    private static final String SDK_PARAMS_FILE = "WanConfig";

    // WanSdkConfig文件中的字段
    private static final String STR_SDK_TAG = "sdkTag";
    private static final String STR_SDK_EVENT_URL = "sdkEventUrl";
    private static final String STR_SDK_BASE_URL = "sdkUrl";
    private static final String STR_SDK_VERSION = "sdkVersion";
    private static final String STR_SDK_IS_RED_RELEASE = "isRedRelease";
    private static final String STR_SDK_IS_DEBUG = "isDebug";

    //服务器配置文件中的字段
    private static final String STR_SDK_TYPE = "sdk";
    private static final String STR_CHANNEL_ID = "channelAdId";
    private static final String STR_CHANNEL_KEY = "appKey";
    private static final String STR_UC_APP_NAME = "uc_app_name";
    private static final String STR_UC_APP_ID = "uc_app_id";
    private static final String STR_JRTT_APP_NAME = "jrtt_app_name";
    private static final String STR_JRTT_APP_ID = "jrtt_app_id";
    private static final String STR_KS_APP_NAME = "ks_app_name";
    private static final String STR_KS_APP_ID = "ks_app_id";
    private static final String STR_QIY_APP_ID = "qiy_app_id";
    private static final String STR_GDT_APP_SECRET = "gdt_app_screct";
    private static final String STR_GDT_ACTION_ID = "gdt_action_set_id";
    private static final String STR_BD_APP_ID = "baidu_app_id";
    private static final String STR_BD_APP_KEY = "baidu_app_key";

    //WanConfig文件中的字段
    private static final String STR_LOCAL_CHANNEL_ID = "channelId";
    private static final String STR_LOCAL_CHANNEL_KEY = "channelKey";
    private static final String STR_LOCAL_JRTT_APP_NAME = "jrttAppName";
    private static final String STR_LOCAL_JRTT_APP_ID = "jrttAppId";


    /**
     * Cached parsed values; whether null or empty counts as unread depends on each getter's check.
     */
    private String sdkTag;
    private String sdkType;
    private String sdkEventUrl;
    private String sdkBaseUrl;
    private String sdkVersion;
    private Boolean isRedRelease;
    private Boolean isDebug;

    private String channelId;
    private String channelKey;
    private String jrttAppId;
    private String jrttAppName;
    private String ucAppId;
    private String ucAppName;
    private String ksAppId;
    private String ksAppName;
    private String qiyAppId;
    private String gdtActionId;
    private String gdtAppSecret;
    private String baiduAppId;
    private String baiduAppKey;

    /**
     * Raw JSON text of the three sources, fixed once the constructor has run.
     */
    private String sdkInfoContent;
    private String metaContent;
    private String localContent;

    private static MetaManager metaManager;

    /**
     * The first call builds the instance and reads all three sources; Constants calls this during
     * its own class initialisation.
     */
    public static synchronized MetaManager instance() {
        if (null == metaManager) {
            synchronized (MetaManager.class) {
                if (null == metaManager) {
                    metaManager = new MetaManager();
                }
            }
        }
        return metaManager;
    }

    private MetaManager() {
        sdkInfoContent = MetaConfig.getConfigContent(LOCAL_FILE_NAME);
        localContent = MetaConfig.getConfigContent(SDK_PARAMS_FILE);
        metaContent = MetaConfig.getMetaConfig(META_FILE_NAME);
    }

    //渠道id
    public String getChannelId() {
        if (null == channelId) {
            channelId = JsonUtils.getStringValue(localContent, STR_LOCAL_CHANNEL_ID);
        }
        if (!TextUtils.isEmpty(metaContent)) {
            String chanidServer = JsonUtils.getStringValue(metaContent, STR_CHANNEL_ID);
            channelId = TextUtils.isEmpty(chanidServer) ? channelId : chanidServer;
        }
        return channelId;
    }

    //渠道关键字
    public String getChannelKey() {
        if (null == channelKey) {
            channelKey = JsonUtils.getStringValue(localContent, STR_LOCAL_CHANNEL_KEY);
        }
        if (!TextUtils.isEmpty(metaContent)) {
            String channelKeyServer = JsonUtils.getStringValue(metaContent, STR_CHANNEL_KEY);
            channelKey = TextUtils.isEmpty(channelKeyServer) ? channelKey : channelKeyServer;
        }
        return channelKey;
    }

    //运营平台
    public String getSdkType() {
        if (TextUtils.isEmpty(sdkType)) {
            if (!TextUtils.isEmpty(metaContent)) {
                sdkType = JsonUtils.getStringValue(metaContent, STR_SDK_TYPE);
            }
        }
        return sdkType;
    }

    /**
     * This and the other meta-only getters cache only a non-empty result, so an absent key is
     * re-read each call; they have no local fallback.
     */
    public String getUcAppId() {
        if (TextUtils.isEmpty(ucAppId)) {
            ucAppId = JsonUtils.getStringValue(metaContent, STR_UC_APP_ID);
        }
        return ucAppId;
    }

    public String getUcAppName() {
        if (TextUtils.isEmpty(ucAppName)) {
            ucAppName = JsonUtils.getStringValue(metaContent, STR_UC_APP_NAME);
        }
        return ucAppName;
    }

    //广点通转化跟踪id
    public String getGdtActionId() {
        if (TextUtils.isEmpty(gdtActionId)) {
            gdtActionId = JsonUtils.getStringValue(metaContent, STR_GDT_ACTION_ID);
        }
        return gdtActionId;
    }

    //广点通转化跟踪密钥
    public String getGdtAppSecret() {
        if (TextUtils.isEmpty(gdtAppSecret)) {
            gdtAppSecret = JsonUtils.getStringValue(metaContent, STR_GDT_APP_SECRET);
        }
        return gdtAppSecret;
    }

    //今日头条id
    public String getJrttAppId() {
        if (TextUtils.isEmpty(jrttAppId)) {
            //先取本地id
            jrttAppId = JsonUtils.getStringValue(localContent, STR_LOCAL_JRTT_APP_ID);
        }

        //如果是头条渠道，取服务器id
        if (!TextUtils.isEmpty(metaContent) && !TextUtils.isEmpty(getSdkType()) && getSdkType().equals("jrtt")) {
            String jrttAppidServer = JsonUtils.getStringValue(metaContent, STR_JRTT_APP_ID);
            jrttAppId = TextUtils.isEmpty(jrttAppidServer) ? jrttAppId : jrttAppidServer;
        }
        return jrttAppId;
    }

    //今日头条名称
    public String getJrttAppName() {
        if (TextUtils.isEmpty(jrttAppName)) {
            //先取本地头条名称
            jrttAppName = JsonUtils.getStringValue(localContent, STR_LOCAL_JRTT_APP_NAME);
        }
        //如果是头条渠道，取服务器上名称
        if (!TextUtils.isEmpty(metaContent) && !TextUtils.isEmpty(getSdkType()) && getSdkType().equals("jrtt")) {
            String jrttAppNameServer = JsonUtils.getStringValue(metaContent, STR_JRTT_APP_NAME);
            jrttAppName = TextUtils.isEmpty(jrttAppNameServer) ? jrttAppName : jrttAppNameServer;
        }
        return jrttAppName;
    }

    //快手id
    public String getKsAppId() {
        if (TextUtils.isEmpty(ksAppId)) {
            ksAppId = JsonUtils.getStringValue(metaContent, STR_KS_APP_ID);
        }
        return ksAppId;
    }

    //快手名称
    public String getKsAppName() {
        if (TextUtils.isEmpty(ksAppName)) {
            ksAppName = JsonUtils.getStringValue(metaContent, STR_KS_APP_NAME);
        }
        return ksAppName;
    }

    public String getQiyAppId() {
        if (TextUtils.isEmpty(qiyAppId)) {
            qiyAppId = JsonUtils.getStringValue(metaContent, STR_QIY_APP_ID);
        }
        return qiyAppId;
    }

    //百度id
    public String getBaiDuAppId() {
        if (TextUtils.isEmpty(baiduAppId)) {
            baiduAppId = JsonUtils.getStringValue(metaContent, STR_BD_APP_ID);
        }
        return baiduAppId;
    }

    //百度key
    public String getBaiDuAppKey() {
        if (TextUtils.isEmpty(baiduAppKey)) {
            baiduAppKey = JsonUtils.getStringValue(metaContent, STR_BD_APP_KEY);
        }
        return baiduAppKey;
    }

    /**
     * Returns an empty string without caching while the SDK info file is empty. Otherwise it
     * caches on first read, even an empty result, because it checks for null rather than empty.
     * The three getters below work the same way.
     */
    public String getSdkTag() {
        if (TextUtils.isEmpty(sdkInfoContent)) {
            return "";
        }
        if (null == sdkTag) {
            sdkTag = JsonUtils.getStringValue(sdkInfoContent, STR_SDK_TAG);
        }
        return sdkTag;
    }

    public String getSdkEventUrl() {
        if (TextUtils.isEmpty(sdkInfoContent)) {
            return "";
        }
        if (null == sdkEventUrl) {
            sdkEventUrl = JsonUtils.getStringValue(sdkInfoContent, STR_SDK_EVENT_URL);
        }
        return sdkEventUrl;
    }

    public String getSdkBaseUrl() {
        if (TextUtils.isEmpty(sdkInfoContent)) {
            return "";
        }
        if (null == sdkBaseUrl) {
            sdkBaseUrl = JsonUtils.getStringValue(sdkInfoContent, STR_SDK_BASE_URL);
        }
        return sdkBaseUrl;
    }

    public String getSdkVersion() {
        if (TextUtils.isEmpty(sdkInfoContent)) {
            return "";
        }
        if (null == sdkVersion) {
            sdkVersion = JsonUtils.getStringValue(sdkInfoContent, STR_SDK_VERSION);
        }
        return sdkVersion;
    }

    /**
     * Backs Constants.SDK_REDBAGE_RELEASE; false when the SDK info file is empty, else read once
     * and cached.
     */
    public Boolean isRedbagSdk() {
        if (TextUtils.isEmpty(sdkInfoContent)) {
            return false;
        }
        if (null == isRedRelease) {
            isRedRelease = JsonUtils.getBooleanValue(sdkInfoContent, STR_SDK_IS_RED_RELEASE);
        }
        return isRedRelease;
    }

    /**
     * Same caching as isRedbagSdk; backs Constants.SDK_IS_DEBUG.
     */
    public Boolean isDebug() {
        if (TextUtils.isEmpty(sdkInfoContent)) {
            return false;
        }
        if (null == isDebug) {
            isDebug = JsonUtils.getBooleanValue(sdkInfoContent, STR_SDK_IS_DEBUG);
        }
        return isDebug;
    }
}
