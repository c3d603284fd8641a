package com.dratalix.sdk;

/**
 * The sub-SDK under the Sq SDK: keeps the sub-SDK user id ("sdkUserId") that the last successful
 * Sq login carried.
 */
public class SqSubSdk {
    /**
     * Null until a login succeeds, or when that login's request had no sdkUserId.
     */
    private static String subSdkId;

    public static String getSubSdkId() {
        return subSdkId;
    }

    public static void setSubSdkId(String id) {
        subSdkId = id;
    }
}
