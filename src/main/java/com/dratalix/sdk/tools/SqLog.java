package com.dratalix.sdk.tools;

import android.util.Log;

/**
 * Every Sq log goes under SdkConfig.SDK_SQ_TAG.
 */
public class SqLog {
    /** Uses the default tag: SdkConfig itself logs while it is being made. */
    public static void d(String msg) {
        Log.d(SdkConfig.SDK_SQ_TAG, msg);
    }
}
