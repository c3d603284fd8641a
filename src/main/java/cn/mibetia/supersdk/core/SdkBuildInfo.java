/*
 * Compile-time constants describing a release build of the library, with debugging, test build and
 * profiling turned off and logging turned on.
 */
package cn.mibetia.supersdk.core;

/**
 * SDK构建信息。
 */
public final class SdkBuildInfo {
    /**
     * Every static final primitive or String initialised with a literal here is a constant that
     * javac copies into calling classes. A changed value only reaches callers after they are
     * recompiled, and code guarded by if (DEBUG) is dropped.
     */
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "cn.mibetia.supersdk.core";
    @Deprecated
    public static final String APPLICATION_ID = "cn.mibetia.supersdk.core";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String BUILD_TIME = "202010191431";
    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "release";
    public static final boolean IS_TEST_BUILD = false;
    public static final boolean IS_PROFILING = false;
    public static final boolean IS_LOGGING_ENABLED = true;
    public static final int CHANNEL_SDK_VERSION_CODE = 433;
    public static final String CHANNEL_SDK_VERSION_NAME = "4.3.3";
}
