/*
 * Static helpers the SDK uses for UI and system actions: copying text, opening a QQ chat, a
 * browser or a web dialog, handling the user avatar, installing a downloaded APK, and sizing
 * dialogs and icons. Avatar handling shares the "avatar" SpUtil key, which downloadUserAvatar
 * writes and loadAvatarImage reads. An APK install starts with installApk(path), which checks the
 * file, makes it readable and builds a URI suited to the API level. It then hands that URI to the
 * private installApk(uri).
 */
package com.rallabex.sdk.base.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallabex.sdk.base.image.ImageLoader;
import com.rallabex.sdk.ui.dialog.WebDialog;

import java.io.File;
import java.io.IOException;

public class CommonUtils {


    public static void openWebDialog(Activity context, String url) {
        WebDialog.getFullScreenDialog(context, url);
    }

    /**
     * 复制
     */
    public static void copy(String msg) {
        ClipboardManager clipboardManager = (ClipboardManager) AppUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; the copied content is msg as plain text.
        ClipData mClipData = ClipData.newPlainText("Label", msg);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(mClipData);
        } else {
            clipboardManager.setText(msg);
        }
    }

    public static String getWanFileProvider() {
        // The authority is the app package name plus a fixed suffix. installApk passes it to
        // FileProvider.getUriForFile, which fails if no provider is registered under this name.
        return AppUtils.getContext().getPackageName() + ".wan.fileprovider";
    }

    /**
     * 打开 qq客服
     */
    public static void openQQ(Activity context, String QQ) {
        if (TextUtils.isEmpty(QQ)) {
            LogUtil.e("open qq error: no QQ number!");
            return;
        }
        if (context == null) {
            LogUtil.e("open qq error: context is null!");
            return;
        }
        // Starting the QQ scheme intent throws when no app handles it, and the catch turns that
        // into a toast showing the number.
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQ;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastUtil.showShort("打开QQ失败,请确保手机已安装QQ! 客服QQ:" + QQ);
        }
    }


    public static void downloadUserAvatar(String url) {
        ImageLoader.getInstance().downloadImage(url);
        // Saved under the key that loadAvatarImage reads, so the next load shows this URL.
        SpUtil.put("avatar", url);
        LogUtil.i("avatar--> " + url);
    }

    /**
     * 加载头像
     */
    public static void loadAvatarImage(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Falls back to an empty string when no avatar has been saved.
        String avatar = (String) SpUtil.get("avatar", "");
        LogUtil.i("avatar--> " + avatar);
        ImageLoader.getInstance().loadRoundImage(imageView, avatar);
    }


    /**
     * 安装Apk
     */
    public static void installApk(Context context, String path) {
        LogUtil.i("install apk ,path:" + path);
        if (TextUtils.isEmpty(path)) {
            LogUtil.i("path is empty, return.");
            return;
        }
        Uri uri = null;
        File file = new File(path);
        if (!file.exists()) {
            LogUtil.i("file is empty, return.");
            return;
        }
        // Gives the owner read-write access and everyone else read access, so a separate installer
        // process can open the file.
        chmod("644", file.getAbsolutePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0
            String wanProvider = getWanFileProvider();
            LogUtil.i(wanProvider);
            uri = FileProvider.getUriForFile(context, wanProvider, file);
        } else {
            uri = Uri.fromFile(file);
        }
        installApk(context, uri);
    }

    private static void installApk(Context context, Uri uri) {
        LogUtil.i("install apk :" + uri);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the installer read the content URI. setFlags comes first and addFlags below, so
            // both flags end up set.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        LogUtil.i("install contentUri :" + uri);
        // Needed to start an activity from a Context that may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 修改文件权限
     *
     * @param permission 权限,如 777
     * @param path       文件路径
     */
    private static void chmod(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            // exec starts the command as a separate process and returns without waiting for it. An
            // IOException is only printed.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置 图标的左边
     *
     * @param textView TextView
     * @param resId    资源ID
     */
    public static void setTextViewDrawableLeft(TextView textView, int resId) {
        if (textView == null) {
            return;
        }
        try {
            Drawable drawable = AppUtils.getContext().getResources().getDrawable(resId);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 3, drawable.getMinimumWidth(), drawable.getMinimumHeight() + 3);
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(5);
        } catch (Throwable e) {
            LogUtil.e(e.getMessage());
        }
    }

    public static int getWidth(Activity activity) {
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        // Both sizes come from the shorter screen side. On a 1920x1080 landscape screen this
        // returns 1080*9/10 = 972, and in portrait (1080x1920) it returns the same 972.
        boolean isLandscape = screenWidth > screenHeight;
        if (isLandscape) {
            return ScreenUtils.getScreenHeight() * 9 / 10;
        }
        return ScreenUtils.getScreenWidth() * 9 / 10;
    }

    public static int getHeight(Activity activity) {
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        boolean isLandscape = screenWidth > screenHeight;
        // Returns the shorter screen side in full, which is 1080 in either orientation of a
        // 1920x1080 screen.
        if (isLandscape) {
            return ScreenUtils.getScreenHeight();
        }
        return ScreenUtils.getScreenWidth();
    }


    /**
     * 设置Dialog显示动画
     */
    public static void setDialogAnim(Window window) {
        if (window != null) {
            // The style is looked up by name at run time through ResourceUtil.
            window.setWindowAnimations(ResourceUtil.getResStyle("Wan_dialog_animation"));
        }
    }


    /**
     * 默认使用 系统浏览器打开
     */
    public static void openSystemWeb(Activity context, String url) {
        LogUtil.i("浏览器打开: " + url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri contentUrl = Uri.parse(url);
        intent.setData(contentUrl);
        // resolveActivity returns null when no app can show the URL. In that case a toast is shown
        // instead of letting startActivity throw.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtil.showShort("未找到手机浏览器");
        }
    }

}
