/*
 * Builds AlertDialogs on the given activity: a notice taken from a server answer, and a real-name
 * form whose submit button sends the name and ID card through WanRequestHelper. A successful
 * answer closes the form, marks the user as real-named in LoginImpl and reports to the
 * RealNameCallback. An error shows only a toast, so the user can retry.
 */
package com.rallabex.sdk.base.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rallabex.sdk.base.callback.HttpCallback;
import com.rallabex.sdk.base.callback.RealNameCallback;
import com.rallabex.sdk.base.http.WanRequestHelper;
import com.rallabex.sdk.base.impl.LoginImpl;
import com.rallabex.sdk.base.utils.JsonUtils;
import com.rallabex.sdk.base.utils.ToastUtil;

/**
 * The SDK's plain message dialogs.
 */
public class DialogManager {

    private static DialogManager instance;

    /**
     * Lazy singleton; synchronized, so concurrent first calls create only one instance.
     */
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
        // A dialog cannot attach to a finishing activity's window, so that case is skipped, and an
        // empty or missing notice shows nothing.
        if (TextUtils.isEmpty(notice) || activity == null || activity.isFinishing()) {
            return;
        }
        // A null listener lets the button simply close the dialog.
        new AlertDialog.Builder(activity).setTitle("公告").setMessage(notice)
                .setPositiveButton("确定", null).show();
    }

    /**
     * The trial hour is over: asks for the real name and ID card number and sends them; a forced
     * dialog cannot be dismissed. It closes once the server accepts them.
     */
    public void enjoyGameVoer(final Activity activity, boolean force, final RealNameCallback callback) {
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText etName = new EditText(activity);
        etName.setHint("真实姓名");
        final EditText etIdCard = new EditText(activity);
        etIdCard.setHint("身份证号");
        form.addView(etName);
        form.addView(etIdCard);
        // setCancelable(false) stops back presses and outside taps from closing even an unforced
        // dialog. The submit listener is null here and is replaced after show.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("实名认证")
                .setMessage("体验时间已结束，请完成实名认证后继续游戏").setView(form).setCancelable(false)
                .setPositiveButton("提交", null);
        // Only an unforced dialog gets a cancel button; a forced one has no path to
        // realNameCancel, so its callback fires only on success.
        if (!force) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The builder's button also dismisses the dialog.
                    callback.realNameCancel();
                }
            });
        }
        // Setting the listener on the shown dialog's button, instead of through the builder, keeps
        // the dialog open on tap; getButton returns null before show.
        final AlertDialog dialog = builder.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are trimmed but not validated here, so empty input still goes to the
                // server.
                WanRequestHelper.realNameConfirm(activity, etName.getText().toString().trim(),
                        etIdCard.getText().toString().trim(), new HttpCallback() {
                            @Override
                            public void onHttpSuccess(String data) {
                                // The order is dismiss, then set the flag in LoginImpl, then
                                // notify, so code run by realNameSucc already sees the real-name
                                // state.
                                dialog.dismiss();
                                LoginImpl.getInstance().setRealName(true);
                                callback.realNameSucc();
                            }

                            @Override
                            public void onHttpError(String errorStr) {
                                // The dialog stays open with its input, so the user can correct it
                                // and submit again.
                                ToastUtil.showShort(errorStr);
                            }
                        });
            }
        });
    }
}
