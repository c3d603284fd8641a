/*
 * Groups the SDK's fixed values into nested static classes by use: storage paths, defaults,
 * preference keys, configuration keys, state keys, retry counts, status codes, modes,
 * floating-icon settings, version details, levels, steps and kinds. The only values not fixed at
 * compile time are the Paths entries built from the external storage directory, which are set once
 * when Paths initializes. Several groups reuse the same small integers, so a number alone does not
 * tell which group it came from.
 */
package cn.mibetia.supersdk.account;

import android.os.Environment;

/**
 * SDK常量
 */
public class Constants2 {
    /**
     * 路径类
     */
    public static final class Paths {
        /**
         * The trailing slash lets names be appended directly: DOWNLOAD_DIR is this value plus
         * "down/", a folder two levels below the storage root.
         */
        public static final String SUPERSDK_DIR =
                Environment.getExternalStorageDirectory().getPath() + "/supersdk/";
        /**
         * These file paths have no leading slash and no storage root, so whoever reads them must
         * supply the base they resolve against.
         */
        public static final String APP_ID_FILE =
                "ewansupersdk/ewan_appid.txt";
        public static final String SIGN_KEY_FILE =
                "ewansupersdk/ewan_signkey.txt";
        public static final String DEBUG_MODEL_FILE =
                "ewansupersdk/ewan_debugmodel.txt";
        /**
         * Unlike the three entries above, this name has no folder part.
         */
        public static final String PACKET_ID_FILE =
                "cw_packetid.txt";
        /**
         * It starts with a dot, so appending it to a base name gives a file with that extension.
         */
        public static final String SPUUID_SUFFIX = ".spuuid";
        /**
         * PAY_DIR and NETWORK_LOG_DIR start from the storage root themselves, not from
         * SUPERSDK_DIR, so they lie outside it.
         */
        public static final String PAY_DIR = Environment.getExternalStorageDirectory().getPath()
                + "/ewansupersdkv200/Pay/";
        public static final String DOWNLOAD_DIR =
                SUPERSDK_DIR + "down/";
        public static final String NETWORK_LOG_DIR =
                Environment.getExternalStorageDirectory().getPath() + "/changwan/networklogs/";
    }

    /**
     * 默认值类
     */
    public static final class Defaults {
        public static final String ENCODING_UTF8 = "UTF-8";
        /**
         * Lowercase, matching how AliPayActivity lowercases its method extra before comparing it
         * with "get".
         */
        public static final String METHOD_GET = "get";
        public static final String THIRD_SDK_CLASS =
                "cn.mibetia.supersdk.channel.SuperThirdSdk";
        public static final String PING_URL = "www.baidu.com";
        public final static String OAID_KEY = "OAID";
        /**
         * The three retry defaults are all 3, so swapping one for another changes nothing today;
         * no unit for DEFAULT_TIMEOUT is given here.
         */
        public static final int DEFAULT_RETRY_A = 3;
        public static final int DEFAULT_RETRY_B = 3;
        public static final int DEFAULT_RETRY_C = 3;
        public static final int DEFAULT_TIMEOUT = 100;
        public static final boolean DEFAULT_FLAG = false;

    }

    /**
     * 本地保存的Key值类
     */
    public static final class PrefKeys {
        /**
         * Only the key names live here; the stores they index are not chosen in this class.
         */
        public static final String CORE_DATA_PREF = "core_data";
        public static final String ACTIVATION_KEY = "SuperSdkActivation";
        public static final String INIT_URL_INDEX_KEY = "init_url_index";
        public static final String LINK_ID_KEY = "link_id";
        public static final String ORDER_KEY = "order";
        public static final String NOTICE_INIT_COUNT_KEY = "notice_init_count";
        public static final String NOTICE_LOGIN_COUNT_KEY = "notice_login_count";
        public static final String LAST_OPEN_ID_KEY = "last_open_id";
        public static final String RESTORE_TEMP_DATA_KEY = "restore_temp_data";
        /**
         * "MainActivityName" here and MAIN_ACTIVITY_KEY in ConfigKeys are different strings, so
         * one key never matches the other.
         */
        public static final String MAIN_ACTIVITY_NAME_KEY = "MainActivityName";
        public static final String SDK_UUID_KEY = "SDK_UUID";

    }


    /**
     * 配置Key值类
     */
    public static final class ConfigKeys {
        /**
         * Apart from this key and MAIN_ACTIVITY_KEY, every key in this group starts with the same
         * EWAN_SUPERSDK_ prefix.
         */
        public static final String FLOAT_HW_STATUS_KEY = "FLOAT_HW_STATUS";
        public static final String WELCOME_UID_KEY = "EWAN_SUPERSDK_WELCOME_UID";
        public static final String WELCOME_TIMES_KEY = "EWAN_SUPERSDK_WELCOME_TIMES";
        public static final String SHOW_INIT_LOADING_KEY = "EWAN_SUPERSDK_SHOW_INIT_LOADING";
        public static final String SHOW_INIT_FAIL_KEY = "EWAN_SUPERSDK_SHOW_INIT_FAIL";
        public static final String ALLOW_DUPLICATED_ORDER_KEY =
                "EWAN_SUPERSDK_ALLOW_DUPLICATED_ORDER";
        public static final String SCREEN_ORIENTATION_KEY = "EWAN_SUPERSDK_SCREENORIENTATION";
        public static final String REQUEST_READ_PHONE_STATE_KEY =
                "EWAN_SUPERSDK_REQUEST_READ_PHONE_STATE";
        public static final String REQUEST_RW_PERMISSION_KEY =
                "EWAN_SUPERSDK_REQUEST_RW_PERMISSION";
        public static final String SHOW_PERMISSION_TIP_KEY =
                "EWAN_SUPERSDK_SHOW_PERMISSION_TIP";
        public static final String INIT_DELAY_KEY = "EWAN_SUPERSDK_INIT_DELAY";
        public static final String CLEAR_WHEN_EXIT_KEY = "EWAN_SUPERSDK_CLEAR_WHEN_EXIT";
        public static final String MAIN_ACTIVITY_KEY = "EWAN_MAIN_ACTIVITY_NAME";
        public static final String SUPER_SPLASH_DURATION_KEY =
                "EWAN_SUPERSDK_SUPER_SPLASH_DURATION";
        public static final String SHOW_SUPER_SPLASH_KEY =
                "EWAN_SUPERSDK_SHOW_SUPER_SPLASH";
        public static final String SHOW_CHANNEL_SPLASH_KEY =
                "EWAN_SUPERSDK_SHOW_CHANNEL_SPLASH";
        public static final String SHOW_DELAY_SPLASH_KEY =
                "EWAN_SUPERSDK_SHOW_DELAY_SPLASH";
        public static final String EXIT_AFTER_SWITCH_ACCOUNT_KEY =
                "EWAN_SUPERSDK_EXIT_AFTER_SWITCH_ACCOUNT";
        public static final String SAVE_CACHE_KEY = "EWAN_SUPERSDK_SAVE_CACHE";
    }

    /**
     * 状态Key常量
     */
    public static final class StateKeys {
        public static final String INIT_SUCCESS_KEY = "SUPER_IS_INIT_SUCCESS";
        public static final String FCM_STATE_KEY = "SUPER_FCM_STATE";
    }

    /**
     * 重试常量
     */
    public static final class RetryConfig {
        /**
         * RETRY_SHORT and RETRY_MEDIUM are both 5, so a value comparison cannot tell them apart.
         */
        public static final int RETRY_MIN = 1;
        public static final int RETRY_SHORT = 5;
        public static final int RETRY_MEDIUM = 5;
        public static final int RETRY_MAX = 7;
    }

    /**
     * 状态常量
     */
    public static final class Status {
        /**
         * The STATE_ and TYPE_ values overlap at 1 and 2, and NONE is 0, so a stored number means
         * something only together with the field it came from.
         */
        public static final int STATE_LOGGED_IN = 1;
        public static final int STATE_LOGGED_OUT = 2;
        public static final int NONE = 0;
        public static final int TYPE_PRIMARY = 1;
        public static final int TYPE_SECONDARY = 2;
        public static final int TYPE_TERTIARY = 3;
    }

    /**
     * Mode模式常量
     */
    public static final class Mode {
        public static final int MODE_ONE = 1;
        public static final int MODE_TWO = 2;
    }

    /**
     * 浮标配置常量
     */
    public static final class FloatConfig {
        /**
         * Three timing values rise from 300 to 3000 to 6000; no unit is given here.
         */
        public static final int FLOAT_DELAY = 300;
        public static final int FLOAT_TIMEOUT = 3000;
        public static final int FLOAT_LONG_TIMEOUT = 6000;
        /**
         * -1 is the shared marker for an x, y or size that has not been set.
         */
        public static final int FLOAT_X_UNSET = -1;
        public static final int FLOAT_Y_UNSET = -1;
        public static final int FLOAT_SIZE_UNSET = -1;
        /**
         * Partial opacity: 0.6 on the 0 to 1 alpha scale.
         */
        public static final float FLOAT_ALPHA = 0.6f;
        public static final int FLOAT_EDGE_LEFT = 0;
        public static final int FLOAT_EDGE_RIGHT = 1;
        public static final String FLOAT_PLACE_X_KEY = "float_place_x";
        public static final String FLOAT_PLACE_Y_KEY = "float_place_y";
    }

    /**
     * 版本常量
     */
    public static final class Version {
        /**
         * The version code is the version name's digits run together: 4.3.3 becomes 433.
         */
        public static final int VERSION_CODE_NUMBER = 433;
        public static final String VERSION_NAME_TEXT = "4.3.3";
        public static final String BUILD_DATE = "202010191431";
    }

    /**
     * Level等级常量
     */
    public static final class Level {
        /**
         * NONE is 0 here as in Status, while the levels start at 1.
         */
        public static final int NONE = 0;
        public static final int LEVEL_ONE = 1;
        public static final int LEVEL_TWO = 2;
    }

    /**
     * Step 步骤常量
     */
    public static final class Step {
        /**
         * The steps run from 0 to 4 with no gaps.
         */
        public static final int STEP_ZERO = 0;
        public static final int STEP_ONE = 1;
        public static final int STEP_TWO = 2;
        public static final int STEP_THREE = 3;
        public static final int STEP_FOUR = 4;
    }

    /**
     * Kind类型常量
     */
    public static final class Kind {
        public static final int KIND_FIRST = 1;
        public static final int KIND_SECOND = 2;
    }
}
