package com.rallabex.sdk.base.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.rallabex.sdk.base.callback.RealNameCallback;
import com.rallabex.sdk.base.utils.JsonUtils;

/**
 * The SDK's plain message dialogs.
 */
public class DialogManager {

    private static DialogManager instance;

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    private DialogManager() {
    }

    /**
     * Shows the server's notice ("notice" in an init or login answer) when there is one.
     */
    public void showNoticeDialog(Activity activity, String data) {
        String notice = JsonUtils.getStringValue(data, "notice");
        if (TextUtils.isEmpty(notice) || activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle("公告").setMessage(notice)
                .setPositiveButton("确定", null).show();
    }

    /**
     * The trial hour is over: asks the user to verify the real name; a forced dialog cannot be
     * dismissed.
     */
    public void enjoyGameVoer(Activity activity, boolean force, final RealNameCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("实名认证")
                .setMessage("体验时间已结束，请完成实名认证后继续游戏").setCancelable(false);
        if (!force) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.realNameCancel();
                }
            });
        }
        builder.show();
    }
}
