package com.dratalix.sdk.tools;

/**
 * The Sq server's addresses, on the sdkUrl that the "sdkconfig" asset names.
 */
public class SqConstans {
    /**
     * Read once, when this class first loads. A later change to SdkConfig's URL does not reach
     * these constants.
     */
    private static final String URL = SdkConfig.instance().getSdkUrl();

    public static final String INIT = URL + "/init";
    public static final String LOGIN = URL + "/login";
    public static final String PAY = URL + "/pay";
    public static final String PASS = URL + "/pass";
}
