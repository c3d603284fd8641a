package com.rallabex.sdk.base.utils;

import android.widget.Toast;

public class ToastUtil {

    private ToastUtil() {
    }

    public static void showShort(String msg) {
        Toast.makeText(AppUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(AppUtils.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
