package com.rallabex.sdk.base.callback;

/**
 * The server's answer on whether a user may play, or a failed check.
 */
public interface AntiCallback {

    /**
     * @param canLogin  false: the user must leave the game (errorInfo says why)
     * @param isTimer   true: start the timed status reports
     */
    void onSuccess(boolean canLogin, boolean isTimer, String errorInfo);

    /**
     * Called when the check got no answer; no play decision comes with it.
     */
    void onError(String error);
}
