/*
 * Shows an app-update prompt that downloads a package, reports its progress and starts its
 * install. The constructor inflates a layout looked up by name, sizes the window, wires the three
 * clickable views and shows itself only when the URL and content are both non-empty. A click on
 * the OK view starts a DownloadAsyncTask, whose listener callbacks post messages to a Handler. The
 * Handler updates the views and moves the `type` field through default, downloading, finished or
 * error. `type` then decides what later clicks on the OK view and the URL view do.
 */
package com.rallabex.sdk.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rallabex.sdk.base.thread.DownloadAsyncTask;
import com.rallabex.sdk.base.utils.CommonUtils;
import com.rallabex.sdk.base.utils.LogUtil;
import com.rallabex.sdk.base.utils.ResourceUtil;
import com.rallabex.sdk.base.utils.ToastUtil;

/**
 * Cancel, back and outside touches are all disabled, so the dialog closes only through the cancel
 * view; that view is hidden while downloading and whenever mustUpdate is true.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    private static final String LAYOUT_ID = "wan_dialog_update";
    private static final String ID_TV_OK = "tv_update_dialog_ok";
    private static final String ID_TV_CANCEL = "tv_update_dialog_cancel";
    private static final String ID_TV_URL = "tv_update_dialog_url";
    private static final String ID_TV_CONTENT = "tv_update_dialog_content";
    private static final String ID_PD = "pb_update_dialog_url";
    private static final String STYLE_ID = "wand_style_dialog";

    private TextView tvOk;
    private TextView tvCancel;
    private TextView tvDownloadUrl;
    private TextView tvContent;
    private ProgressBar pbDownload;
    private Activity context;
    private String downloadUrl;
    private String updateContent;
    private OnCancelClickListener cancelListener;
    private boolean mustUpdate;
    private String apkPath;

    private final String STR_UPDATE = "立即更新";
    private final String STR_INSTALL = "立即安装";
    private final String STR_LOADING = "下载中...";
    private final String STR_OPEN_WEB_DOWNLOAD = "去浏览器下载";

    /**
     * The download state values double as Handler message codes, except that the start message
     * uses 0.
     */
    private final int type_default = 0;
    private final int type_downloading = 1;
    private final int type_download_finish = 2;
    private final int type_download_error = 3;
    /**
     * The error message resets this to the default state, so the next OK click starts a fresh
     * download.
     */
    private int type = type_default;

    public UpdateDialog(Activity context, String downloadUrl, String updateContent, boolean mustUpdate) {
        // The theme is found by name at runtime, so the style must exist in the host package's
        // resources.
        super(context, context.getResources().getIdentifier(STYLE_ID, "style", context.getPackageName()));
        this.context = context;
        this.downloadUrl = downloadUrl;
        this.updateContent = updateContent;
        this.mustUpdate = mustUpdate;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The content view must be set before setSize and initView, because getWindow layout and
        // findViewById act on it.
        setContentView(getLayoutId(LAYOUT_ID));
        setSize();
        initView();
        // setData also calls show(), so building the dialog is enough to display it.
        setData();
    }

    public void setOnCancelClickListener(OnCancelClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Restores the accent colour that the progress message replaces with white.
     */
    private void setTextColorPick() {
        tvDownloadUrl.setTextColor(context.getResources().getColor(ResourceUtil.getResCol("wan_color_origin")));
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Start: hides cancel even for optional updates, so a running download cannot be
            // dismissed from the dialog.
            if (msg.what == 0) {//下载start
                setTextColorPick();
                tvCancel.setVisibility(View.GONE);
                type = type_downloading;
                pbDownload.setProgress(0);
                pbDownload.setMax(100);
                pbDownload.setVisibility(View.VISIBLE);
                tvOk.setText(STR_LOADING);
            } else if (msg.what == type_download_error) {//下载error
                setTextColorPick();
                type = type_default;
                tvOk.setText(STR_UPDATE);
                pbDownload.setVisibility(View.INVISIBLE);
                if (!mustUpdate) {
                    tvCancel.setVisibility(View.VISIBLE);
                }
                tvDownloadUrl.setText(STR_OPEN_WEB_DOWNLOAD);
                toast("更新失败，请重试或复制下载地址到浏览器下载");
            } else if (msg.what == type_downloading) {
                tvDownloadUrl.setTextColor(Color.WHITE);
                pbDownload.setProgress(msg.arg1);
                String percent = msg.arg1 + "%";
                tvDownloadUrl.setText(percent);
            } else if (msg.what == type_download_finish) {
                setTextColorPick();
                pbDownload.setVisibility(View.INVISIBLE);
                if (!mustUpdate) {
                    tvCancel.setVisibility(View.VISIBLE);
                }
                tvDownloadUrl.setText(STR_OPEN_WEB_DOWNLOAD);
                type = type_download_finish;
                tvOk.setText(STR_INSTALL);
                // Installs right away, and the OK label lets the user retry the install later.
                installAPK();
            }
        }
    };

    private DownloadAsyncTask downloadAsyncTask;

    private void setSize() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width;
        int height;
        // Without a WindowManager it falls back to display metrics, which can leave out system
        // bars; getRealSize on API 17 and above gives the full screen size.
        if (wm == null) {
            width = context.getResources().getDisplayMetrics().widthPixels;
            height = context.getResources().getDisplayMetrics().heightPixels;
        } else {
            Point outSize = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.getDefaultDisplay().getRealSize(outSize);
            } else {
                wm.getDefaultDisplay().getSize(outSize);
            }
            width = outSize.x;
            height = outSize.y;
        }
        if (height == -1 || width == -1) {
            return;
        }
        int finalWidth;
        int finalHeight;
        // The width is 90% of the shorter side and the height 4/5 of that, so a 1080x1920 or
        // 1920x1080 screen gives 972x777 under integer division.
        if (width > height) {
            finalWidth = height * 9 / 10;
            finalHeight = finalWidth * 4 / 5;
        } else {
            finalWidth = width * 9 / 10;
            finalHeight = finalWidth * 4 / 5;
        }
        getWindow().setLayout(finalWidth, finalHeight);
    }

    /**
     * Any view that is missing from the layout leaves a null field, so the listener calls here
     * require all five ids to be present.
     */
    private void initView() {
        tvOk = findViewById(getResId(ID_TV_OK));
        tvCancel = findViewById(getResId(ID_TV_CANCEL));
        tvContent = findViewById(getResId(ID_TV_CONTENT));
        tvDownloadUrl = findViewById(getResId(ID_TV_URL));
        pbDownload = findViewById(getResId(ID_PD));

        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvDownloadUrl.setOnClickListener(this);
    }

    private void setData() {
        LogUtil.i("downloadUrl :" + downloadUrl);
        LogUtil.i("updateContent :" + updateContent);
        // With either value empty, a toast is shown and the dialog is never displayed.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(updateContent)) {
            ToastUtil.showShort("初始化，更新数据有误");
            return;
        }
        tvContent.setText(updateContent);
        if (mustUpdate) {
            tvCancel.setVisibility(View.GONE);
            tvOk.setText(STR_UPDATE);
        }
        show();
    }

    @Override
    public void onClick(View view) {
        // Ids are resolved by name on every click. An OK click while downloading matches neither
        // state and is ignored.
        if (view.getId() == getResId(ID_TV_OK)) {
            if (type == type_default) {
                download();
            } else if (type == type_download_finish) {
                installAPK();
            }
        } else if (view.getId() == getResId(ID_TV_CANCEL)) {
            // The dialog is dismissed before the callback, so the listener sees it already closed.
            dismiss();
            if (cancelListener != null) {
                cancelListener.cancelClick();
            }
        } else if (view.getId() == getResId(ID_TV_URL)) {
            // The URL view shows progress text during a download, so taps on it are ignored until
            // the download ends.
            if (type == type_downloading) {
                return;
            }
            CommonUtils.openSystemWeb(context, downloadUrl);
        }
    }

    /**
     * Puts the text on the primary clip under a fixed label and confirms with a toast.
     */
    private void copy(String msg) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", msg);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(mClipData);
        } else {
            clipboardManager.setText(msg);
        }
        toast("下载地址已复制");
    }

    private void download() {
        // A new listener replaces any earlier one on the returned task before execute runs with
        // the single URL.
        downloadAsyncTask = DownloadAsyncTask.getInstance(context);
        downloadAsyncTask.setOnDownloadListener(new DownloadAsyncTask.DownloadListener() {
            @Override
            public void onStart() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onDownload(int progress) {
                Message message = new Message();
                message.arg1 = progress;
                message.what = type_downloading;
                handler.sendMessage(message);
            }

            @Override
            public void onFinish(String path) {
                // An empty path is treated the same as onError, so no install is tried without a
                // file.
                if (TextUtils.isEmpty(path)) {
                    handler.sendEmptyMessage(type_download_error);
                    return;
                }
                // The path is stored before the finish message is posted, so installAPK in the
                // Handler reads the new value.
                apkPath = path;
                handler.sendEmptyMessage(type_download_finish);
            }

            @Override
            public void onError(String message) {
                handler.sendEmptyMessage(type_download_error);
            }
        });
        downloadAsyncTask.execute(downloadUrl);
    }

    private void installAPK() {
        // apkPath is set only by a successful onFinish; before that it holds no value.
        CommonUtils.installApk(context, apkPath);
    }

    public interface OnCancelClickListener {
        void cancelClick();
    }

    private void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public int getLayoutId(String name) {
        return getResByType(name, "layout");
    }

    public int getResId(String name) {
        return getResByType(name, "id");
    }

    private int getResByType(String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists in the host
        // package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

}
