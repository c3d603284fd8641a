package com.rallabex.sdk.base.impl;

import android.app.Activity;

import com.rallabex.sdk.base.bean.LoginParam;
import com.rallabex.sdk.base.callback.AntiCallback;
import com.rallabex.sdk.base.callback.LoginCertificateCallback;
import com.rallabex.sdk.base.callback.RealNameCallback;
import com.rallabex.sdk.base.manager.DialogManager;
import com.rallabex.sdk.base.manager.TimerManager;
import com.rallabex.sdk.base.utils.LogUtil;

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
     * Verified users enter as the server's anti-addiction answer allows (with the timed reports when
     * it asks for them). Users whom the server does not force (identify_ask not 3), or who have
     * trial time left, enter the game; the others enter once they verify in the forced dialog.
     */
    public void loginCertificate(Activity activity, LoginParam user, final LoginCertificateCallback callback) {
        // 1: already verified, so only the anti-addiction check decides.
        if (user.getIdentify_status() == 1) {
            AntiAddictionImpl.getInstance().getUserAnitInfo(activity, new AntiCallback() {
                @Override
                public void onSuccess(boolean canLogin, boolean isTimer, String errorInfo) {
                    if (!canLogin) {
                        callback.enterGameFail(errorInfo);
                        return;
                    }
                    // The game is entered before the timed reports start.
                    callback.enterGameSucc();
                    if (isTimer) {
                        LoginImpl.getInstance().antiTimerStart();
                    }
                }

                @Override
                public void onError(String error) {
                    // as after the trial: an unanswered check does not keep the user out
                    LogUtil.i("请求账号是否成年出错" + error);
                    callback.enterGameSucc();
                }
            });
            return;
        }
        // Trial time is counted per user id; any value above 0 lets the user in without the
        // dialog.
        if (user.getIdentify_ask() != 3
                || TimerManager.getInstance().getTrialLeft(String.valueOf(user.getUserid())) > 0) {
            callback.enterGameSucc();
            return;
        }
        // true: there is no cancel button, so realNameCancel is never called from here and the
        // user enters only by verifying.
        DialogManager.getInstance().enjoyGameVoer(activity, true, new RealNameCallback() {
            @Override
            public void realNameSucc() {
                callback.enterGameSucc();
            }

            @Override
            public void realNameCancel() {
                callback.enterGameFail("请先完成实名认证");
            }
        });
    }
}
