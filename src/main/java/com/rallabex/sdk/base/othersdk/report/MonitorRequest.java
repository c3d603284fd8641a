package com.rallabex.sdk.base.othersdk.report;

import com.rallabex.sdk.base.config.Constants;

/**
 * Report endpoints on the event server; WanRequest never throttles them.
 */
public class MonitorRequest {

    /**
     * Each URL ends in "sign=" with no value, so the sign has to be added at its end.
     */
    public static final String URL_RECORD_REGISTER = Constants.API_EVENT_BASE + "/record/register?sign=";

    public static final String URL_RECORD_PAYSUCCESS = Constants.API_EVENT_BASE + "/record/paysuccess?sign=";

    private MonitorRequest() {
    }
}
