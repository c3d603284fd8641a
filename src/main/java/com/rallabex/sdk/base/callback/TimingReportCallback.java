/*
 * Callback with one no-argument method, fired for each timed report.
 */
package com.rallabex.sdk.base.callback;

public interface TimingReportCallback {

    void timingReportCallback();
}
