package com.rallabex.sdk.base.impl;

import android.app.Activity;

import com.rallabex.sdk.base.bean.LoginParam;
import com.rallabex.sdk.base.callback.LoginCertificateCallback;

/**
 * The real-name step between the login answer and entering the game.
 */
public class LoginCertificationImpl {

    private static LoginCertificationImpl instance;

    public static synchronized LoginCertificationImpl getInstance() {
        if (instance == null) {
            instance = new LoginCertificationImpl();
        }
        return instance;
    }

    private LoginCertificationImpl() {
    }

    /**
     * Users who are verified, or whom the server does not force (identify_ask not 3), enter the
     * game; the others are refused until they verify.
     */
    public void loginCertificate(Activity activity, LoginParam user, LoginCertificateCallback callback) {
        if (user.getIdentify_status() == 1 || user.getIdentify_ask() != 3) {
            callback.enterGameSucc();
        } else {
            callback.enterGameFail("请先完成实名认证");
        }
    }
}
