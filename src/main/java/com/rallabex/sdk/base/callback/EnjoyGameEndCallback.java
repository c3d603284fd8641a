/*
 * Callback with one no-argument method, fired when the game-time dialog finishes.
 */
package com.rallabex.sdk.base.callback;

public interface EnjoyGameEndCallback {

    void enjoyGameEndCallback();
}
