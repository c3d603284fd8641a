/*
 * Holds SDK-wide values read once from MetaManager when this class is first initialised, so these
 * fields keep those values from then on. The private constructor prevents instances.
 */
package com.rallabex.sdk.base.config;

public class Constants {

    public static final String SDK_TAG = MetaManager.instance().getSdkTag();

    public static final String SDK_VERSION = MetaManager.instance().getSdkVersion();

    /**
     * Decides whether FloatInfo appends the red-bag menu entry.
     */
    public static final boolean SDK_REDBAGE_RELEASE = MetaManager.instance().isRedbagSdk();

    public static final boolean SDK_IS_DEBUG = MetaManager.instance().isDebug();

    public static final String API_BASE = MetaManager.instance().getSdkBaseUrl();

    public static final String API_EVENT_BASE = MetaManager.instance().getSdkEventUrl();

    public static final String SDK_CHANNEL_ID = MetaManager.instance().getChannelId();

    public static final String SDK_CHANNEL_KEY = MetaManager.instance().getChannelKey();

    private Constants() {

    }

}
