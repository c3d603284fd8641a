/*
 * Holds login session state as a singleton and runs the login flow across the login screen,
 * certification, anti-addiction timers and logout. login rejects re-entry through isLoading and
 * opens WanLoginActivity. wanLoginSuccess parses the response into LoginParam, saves the info
 * token and lets LoginCertificationImpl decide whether the user may enter the game. Entering
 * stores the remember token, user id and login type, shows the floating logo, starts a trial timer
 * for users who have not passed real-name verification, and hands a User to the callback. Logout,
 * token expiry and failures clear the flags and close the login screen through its static handler.
 */
package com.rallabex.sdk.base.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.rallabex.sdk.base.bean.LoginParam;
import com.rallabex.sdk.base.bean.User;
import com.rallabex.sdk.base.callback.AntiCallback;
import com.rallabex.sdk.base.callback.DialogClickCallBack;
import com.rallabex.sdk.base.callback.EnjoyGameEndCallback;
import com.rallabex.sdk.base.callback.LoginCertificateCallback;
import com.rallabex.sdk.base.callback.RealNameCallback;
import com.rallabex.sdk.base.callback.TimingReportCallback;
import com.rallabex.sdk.base.callback.UserCallback;
import com.rallabex.sdk.base.floatview.FloatManager;
import com.rallabex.sdk.base.manager.DialogManager;
import com.rallabex.sdk.base.manager.TimerManager;
import com.rallabex.sdk.base.othersdk.EventCountUtil;
import com.rallabex.sdk.base.othersdk.report.MonitorHelper;
import com.rallabex.sdk.base.utils.CommonUtils;
import com.rallabex.sdk.base.utils.JsonUtils;
import com.rallabex.sdk.base.utils.LogUtil;
import com.rallabex.sdk.base.utils.SpUtil;
import com.rallabex.sdk.base.utils.ToastUtil;
import com.rallabex.sdk.ui.activity.WanLoginActivity;
import com.rallabex.sdk.ui.dialog.TipsDialog;

public class LoginImpl {

    private static LoginImpl instance;
    private UserCallback loginCallback;
    /**
     * Blocks repeated login calls until setLoginSuccess, loginFailed or logout clears it.
     */
    private boolean isLoading = false;
    private boolean hasLogin = false;
    /**
     * This flag and isRealName are overrides that take priority over userInfo; logout resets both
     * to false.
     */
    private boolean isBindPhone = false;
    private boolean isRealName = false;
    private LoginParam userInfo;
    private Activity activity;
    public static LoginImpl getInstance() {
        if (null  == instance) {
            synchronized (LoginImpl.class) {
                if (null == instance) {
                    instance = new LoginImpl();
                }
            }
        }
        return instance;
    }

    private LoginImpl(){}


    public boolean isLogin() {
        return instance != null && hasLogin;
    }

    public void setLoginStatus(boolean isLogin) {
        hasLogin = isLogin;
    }

    public void setVisitorAccount(String status) {
        // Requires userInfo to be set, as it is after a successful login parse.
        userInfo.setVisitor_account(status);
    }

    public LoginParam getUserInfo() { return userInfo; }

    public void setUserInfo(LoginParam param){
        userInfo = param;
    }

    public boolean isQQBinding() {
        return null != userInfo &&  !TextUtils.isEmpty(userInfo.getQq());
    }

    public boolean isBindPhone() {
        // Either the override flag or a non-empty phone in userInfo counts as bound.
        if (isBindPhone) {
            return true;
        }

        return userInfo != null && !TextUtils.isEmpty(userInfo.getPhone());
    }


    public void setBindPhone(boolean isBind) {
        isBindPhone = isBind;
        LogUtil.i("set BindPhone status: " + isBind);
    }

    public boolean isRealName() {

        if (isRealName) {
            return true;
        }
        // An identify status of 1 means verified; the override from setRealName(true) is checked
        // first.
        return userInfo != null && userInfo.getIdentify_status() == 1;

    }


    public void setRealName(boolean isReal) {
        isRealName = isReal;
        LogUtil.i("set real-name status: " + isReal);
    }

    public void login(Activity context, UserCallback loginCallback) {

        // The callback and activity are replaced even when the call is then rejected as a
        // duplicate, so the latest caller receives the eventual result.
        this.loginCallback = loginCallback;
        this.activity = context;

        if(isLoading) {
            LogUtil.i("is loading return");
            return;
        }

        isLoading = true;
        startLogin(context);

    }

    private void startLogin(Activity context) {

        LogUtil.i("start login");

        //跳转登录界面
        Intent intent = new Intent(context, WanLoginActivity.class);
        context.startActivity(intent);

    }

    public void logout() {
        logoutSuccess();

    }

    public String getUserInfoToken() {
        // Two separate stored tokens: this one holds the token from the login response, and
        // getUserToken holds the remember token; both default to an empty string.
        return (String) SpUtil.get("user_info_token", "");
    }

    public void setUserInfoToken(String token) {
        SpUtil.put("user_info_token", token);
    }

    public String getUserToken() {
        return (String) SpUtil.get("token", "");
    }

    public void setUserToken(String token) {
        SpUtil.put("token", token);
    }


    public int getLoginType() {
        // Returns -1 when no login type has been stored.
        return (int) SpUtil.get("loginType", -1);
    }

    private void setLoginType(int loginType) {
        SpUtil.put("loginType", loginType);
    }

    /**
     * token失效处理
     */
    public void setTokenInVail() {
        ToastUtil.showLong("登录失效，请重新登录");
        // Clears the remember token before logout, which clears it again along with the info
        // token.
        setUserToken(null);
        logout();
    }

    public void wanLoginSuccess(String data) {
        // The login screen is closed before parsing, so it is also closed when parsing fails.
        closeLoginActivity();
        userInfo = JsonUtils.jsonToClass(data, LoginParam.class);
        if(userInfo == null) {
            loginFailed("获取用户相关信息为null");
            return;
        }
        // New users are reported as a registration, returning users as a login event.
        if(userInfo.getIs_new_user() == 1) {
            MonitorHelper.getInstance().register(activity);
        } else {
            EventCountUtil.login(userInfo);
        }
        setUserInfoToken(userInfo.getToken());

        // Any running timer is stopped before certification; setLoginSuccess may start a new trial
        // timer.
        TimerManager.getInstance().destroyTimer();
        LoginCertificationImpl.getInstance().loginCertificate(activity, userInfo, new LoginCertificateCallback() {
            @Override
            public void enterGameSucc() {

                setLoginSuccess();

            }

            @Override
            public void enterGameFail(String errMsg) {
                loginFailed(errMsg);
            }
        });


        // The notice dialog is requested after loginCertificate returns, whatever the
        // certification outcome.
        DialogManager.getInstance().showNoticeDialog(activity, data);

    }

    private void setLoginSuccess() {
        //设置登录状态
        String remember_token = userInfo.getRemember_token();
        // The remember token, not the info token, becomes the value read by getUserToken.
        setUserToken(remember_token);
        SpUtil.setUserId(String.valueOf(userInfo.getUserid()));
        setLoginType(userInfo.getLogin_type());
        String avatarUrl = userInfo.getAvatar();
        CommonUtils.downloadUserAvatar(avatarUrl);
        // Clearing isLoading here lets a later login call go through.
        isLoading = false;
        hasLogin = true;

        FloatManager.createLogoFloatView(activity);

        startEnjoyTimer();

        User user = new User();
        user.setSign(userInfo.getSign());
        user.setTstamp(userInfo.getTstamp());
        user.setUid(userInfo.getUserid());

        // The User carries only the sign, timestamp and user id.
        loginCallback.onLoginSuccess(user);

    }

    public void startEnjoyTimer() {

        // 先判断是否需要进入体验游戏
        if(!isRealName()) {
            // The timer is keyed by the user id stored in setLoginSuccess; when it ends,
            // enjoyEndRealName decides whether to prompt for real-name verification.
            TimerManager.getInstance().startAntiTimer(activity, SpUtil.getUserId(), new EnjoyGameEndCallback() {
                @Override
                public void enjoyGameEndCallback() {
                    LogUtil.i("体验游戏一小时结束");
                    enjoyEndRealName();
                }
            });
        }

    }

    private void enjoyEndRealName() {
        boolean isReal = userInfo.getIdentify_status() == 1;
        int realNameStatus = userInfo.getIdentify_ask();

        boolean showRealNameDialog = false;
        boolean isForceRealName = false;

        // An identify_ask of 3 forces verification and 2 asks for it; other values show no dialog.
        // For example, ask 2 with status 0 gives a dialog that is not forced, and status 1 skips
        // the dialog for any ask value.
        if (realNameStatus == 3) {//强制实名
            isForceRealName = true;
        }

        if(realNameStatus == 2 || isForceRealName) {//实名
            showRealNameDialog = true;
        }

        if(!isReal && showRealNameDialog) {
            LogUtil.i("实名弹窗");

            DialogManager.getInstance().enjoyGameVoer(activity, isForceRealName, new RealNameCallback() {

                @Override
                public void realNameSucc() {
                    //用户在体验游戏到期时候进行实名认证
                    getUserAnitInfo();


                }

                @Override
                public void realNameCancel() {

                    LogUtil.i("用户取消实名，不作处理");

                }
            });
        }
        // The timer is destroyed in every case, even when no dialog appears or the user cancels.
        TimerManager.getInstance().destroyTimer();
    }

    /**
     * 查询用户是否成年，按结果开启防沉迷定时上报或提示下线
     */
    public void getUserAnitInfo() {

        AntiAddictionImpl.getInstance().getUserAnitInfo(activity, new AntiCallback() {
            @Override
            public void onSuccess(final boolean canLogin, boolean isTimer, final String errorInfo) {
                // isTimer starts periodic status reports; canLogin false shows a tip whose OK
                // button logs the user out.
                if (isTimer) {
                    antiTimerStart();
                }
                if (!canLogin) {
                    TipsDialog.getInstance(activity, errorInfo, new DialogClickCallBack() {
                        @Override
                        public void onOk() {
                            logout();
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                LogUtil.i("请求账号是否成年出错" + error);
            }
        });

    }

    /**
     * 防沉迷监听，定时执行
     */
    public void antiTimerStart() {
        // On each tick, updateUserStatus is called with the activity stored at login.
        TimerManager.getInstance().startTimingReport(new TimingReportCallback() {

            @Override
            public void timingReportCallback() {
                AntiAddictionImpl.getInstance().updateUserStatus(activity);
            }
        });
    }

    public void accountRealNameSucc() {
        LogUtil.i("H5实名认证成功");

        // Sets the override so isRealName is true before userInfo changes, then stops the trial
        // timer and runs the adult check.
        setRealName(true);
        TimerManager.getInstance().destroyTimer();

        getUserAnitInfo();

        FloatManager.refreshFloatView();

        //游客模式标示
        setVisitorAccount("0");


    }

    public void loginFailed(String msg) {
        // The null check covers failures reported before any login call stored a callback.
        isLoading = false;
        hasLogin = false;
        closeLoginActivity();
        if(null != loginCallback) {
            loginCallback.onLoginError(msg);
        }
    }
    private void logoutSuccess() {
        // Resets flags, tokens, timer and float view, but leaves userInfo as it is.
        TimerManager.getInstance().destroyTimer();
        setRealName(false);
        setBindPhone(false);
        EventCountUtil.logout();
        FloatManager.removeLogoFloatView();
        closeLoginActivity();
        setUserToken(null);
        setUserInfoToken(null);

        isLoading = false;
        hasLogin = false;
        if (loginCallback != null) {
            LogUtil.i("退出登录回调");
            loginCallback.onLogout();
        }
    }

    private void closeLoginActivity() {
        // Skipped when the login activity has not set its static handler.
        if(WanLoginActivity.loginHandler != null) {
            LogUtil.i("关闭登录界面");
            WanLoginActivity.loginHandler.sendEmptyMessage(0);
        }
    }

    public void cleanCache() {
        // Drops the singleton, so the next getInstance starts with default flags and no userInfo.
        instance = null;
    }
}
