/*
 * Drives SDK start-up as a singleton. init stores the activity, request parameters and callback,
 * checks the channel constants, and then checks two runtime permissions. If either permission is
 * missing it opens WanInitActivity; otherwise it calls initStart at once. initStart records
 * start-up events, loads saved account history and posts the init request. The response is parsed
 * into InitParam and sets visitor mode; then either an update path or the notice dialog with an
 * immediate success follows. Both outcomes go through the callback stored by init, so init must
 * run before initStart or initError.
 */
package com.rallabex.sdk.base.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.rallabex.sdk.base.bean.InitParam;
import com.rallabex.sdk.base.callback.HttpCallback;
import com.rallabex.sdk.base.callback.InitCallback;
import com.rallabex.sdk.base.config.Constants;
import com.rallabex.sdk.base.http.WanRequestHelper;
import com.rallabex.sdk.base.manager.DialogManager;
import com.rallabex.sdk.base.othersdk.EventCountUtil;
import com.rallabex.sdk.base.permission.PermissionHelper;
import com.rallabex.sdk.base.utils.AppUtils;
import com.rallabex.sdk.base.utils.JsonUtils;
import com.rallabex.sdk.base.utils.LogUtil;
import com.rallabex.sdk.ui.activity.WanInitActivity;
import com.rallabex.sdk.ui.dialog.UpdateDialog;

import java.util.ArrayList;
import java.util.Map;

public class InitImpl {

    private static InitImpl instance;
    private Map<String, Object> params;
    private Activity context;
    private InitParam initParam;
    /**
     * Static, so it survives cleanCache; isInit still reports false afterwards because it also
     * requires a non-null instance.
     */
    private static boolean hasInit = false;
    private InitCallback initCallback;

    public static InitImpl getInstance() {
        if (null == instance) {
            synchronized (InitImpl.class) {
                if (null == instance) {
                    instance = new InitImpl();
                }
            }
        }
        return instance;
    }

    private InitImpl() { }

    public boolean isInit() {
        return instance != null && hasInit;
    }

    public InitParam getInitParam() {
        return initParam;
    }

    public void init(final Activity context, Map<String, Object> params, final InitCallback initCallback){

        this.initCallback = initCallback;
        this.params = params;
        this.context = context;

        String channelId = Constants.SDK_CHANNEL_ID, channelKey = Constants.SDK_CHANNEL_KEY;

        LogUtil.i("channelId :" + channelId);
        LogUtil.i("channelKey :" + channelKey);

        // Missing channel constants end init through initError before any permission check or
        // request.
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(channelKey)) {
            initError("meta-data parameter configuration error");
            return;
        }

        ArrayList<String> permissionList = new ArrayList<>();
        if (!PermissionHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!PermissionHelper.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // If any permission is missing, start-up goes to WanInitActivity, and init itself does not
        // call initStart on that path.
        if (permissionList.size() > 0) {
            //没有权限，打开activity，请求权限
            LogUtil.i("no permission, activity");
            Intent intent = new Intent(context, WanInitActivity.class);
            context.startActivity(intent);
        } else {
            LogUtil.i("has permission..");
            initStart();
        }
    }

    public void initStart() {

        LogUtil.i("start init");

        EventCountUtil.activityOnCreate(AppUtils.getContext());
        EventCountUtil.startApp(context);

        HistoryAccountImpl.getInstance().getHistoryAccount(context);

        WanRequestHelper.init(context, params, new HttpCallback() {

            @Override
            public void onHttpSuccess(String data) {

                // The visitor flag is true only when the field equals the literal compared below;
                // the anti-addiction and forced-reading flags are only logged.
                initParam = JsonUtils.jsonToClass(data, InitParam.class);

                Boolean isVisitorMode = initParam.getIs_visitor_mode().equals("abc");
                LogUtil.i("是否开启防沉迷：" + JsonUtils.getStringValue(data, "is_anti").equals("abc"));
                LogUtil.i("是否开启游客模式：" + isVisitorMode);
                LogUtil.i("是否强制阅读用户协议：" + JsonUtils.getStringValue(data, "force_read").equals("1"));

                VisitorImpl.getInstance().setOpenVisitorMode(isVisitorMode);

                // An update value of 1 is an optional update and 2 a mandatory one; any other
                // value skips the update path. For example, 2 makes both isMustUpdate and isUpdate
                // true.
                int updateStatus = initParam.getUpdate();
                boolean isMustUpdate = updateStatus == 2;
                boolean isUpdate = updateStatus == 1 || isMustUpdate;
                if(isUpdate) {
                    LogUtil.i("has update version, show update.");
                    String downLoadUrl = initParam.update_url;
                    String updateTip = initParam.getUpdate_notice();
                    UpdateDialog updateDialog = new UpdateDialog(context, downLoadUrl, updateTip, isMustUpdate);
                    // On the update path, initSuccess runs only from this cancel listener, not
                    // directly.
                    updateDialog.setOnCancelClickListener(new UpdateDialog.OnCancelClickListener() {

                        @Override
                        public void cancelClick() {
                            initSuccess();
                        }
                    });
                    DialogManager.getInstance().showNoticeDialog(context, data);
                } else {
                    // Without an update, the notice dialog is requested and success is reported at
                    // once.
                    DialogManager.getInstance().showNoticeDialog(context, data);
                    initSuccess();
                }
            }

            @Override
            public void onHttpError(String msg) {
                initError(msg);
            }
        });
    }

    public void initError(String msg) {

        LogUtil.i("init error: " + msg);

        // Resets the flag so isInit reports false after any failure.
        hasInit = false;
        // Relies on init having stored a callback beforehand.
        initCallback.onError(msg);
    }

    private void initSuccess() {
        LogUtil.i("init success");
        hasInit = true;
        initCallback.onSuccess();
    }

    public void cleanCache() {
        // Drops the singleton reference, so the next getInstance builds one with empty fields,
        // while the static hasInit keeps its value.
        instance = null;
    }
}
