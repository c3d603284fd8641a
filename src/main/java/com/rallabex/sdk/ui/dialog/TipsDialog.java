/*
 * Builds, shows and returns an alert with one OK button; it is not cancelable, so the back key or
 * a tap outside cannot close it, and only OK closes it, calling onOk.
 */
package com.rallabex.sdk.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.rallabex.sdk.base.callback.DialogClickCallBack;

/**
 * A message the user must acknowledge; OK calls back.
 */
public class TipsDialog {

    private TipsDialog() {
    }

    public static AlertDialog getInstance(Activity activity, String message, final DialogClickCallBack callBack) {
        return new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onOk();
                    }
                }).show();
    }
}
