/*
 * Shows the login form prefilled from history, checks that both fields are filled, sends the
 * account login request, and on success records the account in history before handing the answer
 * to LoginImpl. Errors also go to LoginImpl, while a throttled request only shows a toast and
 * keeps the form open.
 */
package com.rallabex.sdk.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rallabex.sdk.base.callback.HttpCallback;
import com.rallabex.sdk.base.http.WanRequestHelper;
import com.rallabex.sdk.base.impl.HistoryAccountImpl;
import com.rallabex.sdk.base.impl.LoginImpl;
import com.rallabex.sdk.base.utils.ResourceUtil;
import com.rallabex.sdk.base.utils.ToastUtil;

import java.util.List;

/**
 * The login screen: account and password, filled with the newest history account. The answer
 * goes to LoginImpl.wanLoginSuccess or loginFailed; while the screen is open, loginHandler
 * closes it on message 0.
 */
public class WanLoginActivity extends Activity {

    /**
     * Static so code outside the activity can close the open login screen by sending message 0; it
     * is null before onCreate and after onDestroy.
     */
    public static Handler loginHandler;

    private EditText etAccount;
    private EditText etPassword;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Any other message is ignored.
                if (msg.what == 0) {
                    finish();
                }
            }
        };
        setContentView(ResourceUtil.getLayoutId("wan_activity_login"));
        etAccount = findViewById(ResourceUtil.getResId("wan_et_login_account"));
        etPassword = findViewById(ResourceUtil.getResId("wan_et_login_password"));
        // Only the first history entry is filled in; with no history both fields stay empty.
        List<String> accounts = HistoryAccountImpl.getInstance().getAccountList();
        if (!accounts.isEmpty()) {
            etAccount.setText(accounts.get(0));
            etPassword.setText(HistoryAccountImpl.getInstance().getAccountPwd());
        }
        findViewById(ResourceUtil.getResId("wan_btn_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The account is trimmed but the password is kept as typed, so spaces in a password are
        // sent.
        final String account = etAccount.getText().toString().trim();
        final String password = etPassword.getText().toString();
        // Empty fields stop here, before any request is made.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.showShort("请输入账号和密码");
            return;
        }
        WanRequestHelper.loginByAccount(this, account, password, new HttpCallback() {
            @Override
            public void onHttpSuccess(String data) {
                // The account reaches history only after the server accepted it, and before
                // LoginImpl handles the answer.
                HistoryAccountImpl.getInstance().addNewAccount(account, password, "0");
                LoginImpl.getInstance().wanLoginSuccess(data);
            }

            @Override
            public void onHttpError(String errorStr) {
                LoginImpl.getInstance().loginFailed(errorStr);
            }

            @Override
            public void onHttpLimit() {
                ToastUtil.showShort("请求过于频繁，请稍后再试");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // leaving the screen ends the login, so that login can open it again
        LoginImpl.getInstance().loginFailed("取消登录");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handler so no message reaches a finished activity.
        loginHandler = null;
    }
}
