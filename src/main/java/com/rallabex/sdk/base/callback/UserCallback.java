/*
 * Login listener: a User on success, a message on failure, and a logout notice.
 */
package com.rallabex.sdk.base.callback;

import com.rallabex.sdk.base.bean.User;

public interface UserCallback {

    void onLoginSuccess(User user);

    void onLoginError(String msg);

    void onLogout();
}
