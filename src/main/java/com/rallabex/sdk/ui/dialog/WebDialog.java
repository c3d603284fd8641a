/*
 * Shows a web page in a dialog over a host Activity and links that page to the SDK's login,
 * account and profile state. The private constructor inflates the layout, wires the WebView in
 * initView, then loads the URL in initData, and shows the dialog only if the host is not
 * finishing; onStart sizes the window each time the dialog starts. Pages call
 * AndroidForJs.H5GameMutually with an action name and JSON data; some actions change SDK state or
 * open more dialogs, and getExtraData answers the page through callJsMethod. File uploads started
 * by the page wait in two callback fields until the host, told through OnChoosePhotoListener,
 * hands a result to getPhotoResult.
 */
package com.rallabex.sdk.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallabex.sdk.base.config.Constants;
import com.rallabex.sdk.base.config.MetaManager;
import com.rallabex.sdk.base.download.SystemDownload;
import com.rallabex.sdk.base.image.ImageLoader;
import com.rallabex.sdk.base.impl.HistoryAccountImpl;
import com.rallabex.sdk.base.impl.LoginImpl;
import com.rallabex.sdk.base.impl.RoleImpl;
import com.rallabex.sdk.base.impl.VisitorImpl;
import com.rallabex.sdk.base.utils.AppUtils;
import com.rallabex.sdk.base.utils.CommonUtils;
import com.rallabex.sdk.base.utils.JsonUtils;
import com.rallabex.sdk.base.utils.LogUtil;
import com.rallabex.sdk.base.utils.ResourceUtil;
import com.rallabex.sdk.base.utils.ScreenUtils;
import com.rallabex.sdk.base.utils.SpUtil;
import com.rallabex.sdk.base.utils.ToastUtil;
import com.rallabex.sdk.base.web.WanWebChromeClient;
import com.rallabex.sdk.base.web.WanWebViewClient;
import com.rallabex.sdk.base.web.WebHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Created only through the static factories, each of which builds, loads and usually shows the
 * dialog in one step, so callers get back a dialog already on screen.
 */
public class WebDialog extends Dialog {

    /**
     * 宿主
     */
    private Activity context;
    private WebView webView;   //展示的内容
    private ProgressBar progressBar;
    private AndroidForJs androidForJs;

    private RelativeLayout rlTitle;
    private TextView tvTitle;
    private ImageView imgBack;
    private String titleText;
    private String url;
    /**
     * Volatile because the WebView client writes it while getExtraData reads it on the JavaScript
     * bridge thread.
     */
    private volatile String pageUrl;   // the page now shown, set on its start

    /**
     * 是否是全屏的标识
     **/
    private boolean isFullScreen = false;

    /**
     * Stays true until the first load reaches 100 percent, so the progress bar appears only for
     * the first page and not for later navigations inside the dialog.
     */
    private boolean isFirst = true;

    /**
     * Not full screen and with an empty title, so the title bar stays hidden.
     */
    public static WebDialog getInstance(Activity context, String url) {
        return new WebDialog(context, url, false, "");
    }

    public static WebDialog getFullScreenDialog(Activity context, String url) {
        return new WebDialog(context, url, true, "");
    }

    /**
     * A non-empty title makes initData show the title bar with this text.
     */
    public static WebDialog getFullScreenDialog(Activity context, String url, String titleText) {
        return new WebDialog(context, url, true, titleText);
    }

    /**
     * setContentView must come before initView and initData because both look up views, and
     * initView must come before initData because initData calls loadUrl on the WebView that
     * initView sets up. If the host is finishing, the dialog is built and the page loads, but
     * nothing is shown.
     */
    private WebDialog(Activity context, String url, boolean isFullScreen, String title) {
        super(context, ResourceUtil.getResStyle("wand_style_dialog"));
        this.titleText = title;
        this.url = url;
        this.context = context;
        this.isFullScreen = isFullScreen;
        setContentView(ResourceUtil.getLayoutId("wan_dialog_web"));
        initView();
        initData();
        if (context != null && !context.isFinishing()) {
            show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setDialogWindow();
    }

    /**
     * Portrait gives a full-width panel 65 percent of the screen tall at the bottom; landscape
     * gives a full-height panel 40 percent of the screen wide on the left. For example, 1080x2340
     * portrait gives 1080 by 2340*65/100 = 1521 pixels, and 2340x1080 landscape gives 2340*40/100
     * = 936 pixels wide. Integer division drops any fraction.
     */
    private void setDialogWindow() {
        int gravity;
        int width;
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        // A square screen is not wider than tall, so it takes the portrait branch.
        boolean isLandScape = ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight();
        //竖屏
        if (!isLandScape) {
            width = ScreenUtils.getScreenWidth();
            height = ScreenUtils.getScreenHeight() * 65 / 100;
            gravity = Gravity.BOTTOM;
        } else {
            width = ScreenUtils.getScreenWidth() * 40 / 100;
            gravity = Gravity.LEFT;
        }

        // Full screen overrides the computed size, but the gravity below is still applied.
        if (isFullScreen) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            getWindow().setLayout(width, height);
        }
        getWindow().getAttributes().gravity = gravity;

        CommonUtils.setDialogAnim(getWindow());
    }

    @SuppressLint("AddJavascriptInterface")
    public void initView() {
        webView = findViewById(ResourceUtil.getResId("wan_web_content"));
        progressBar = findViewById(ResourceUtil.getResId("wan_progress_web_bar"));

        // The same bridge object is reused if initView runs again, so the page keeps talking to
        // one instance.
        if (androidForJs == null) {
            androidForJs = new AndroidForJs();
        }

        WebHelper.init(context, webView);
        // The colour has zero alpha, so the dialog's own background shows through until the page
        // paints.
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        // Pages reach H5GameMutually through a global object named by WebHelper.JsName.
        webView.addJavascriptInterface(androidForJs, WebHelper.JsName);
        webView.setWebViewClient(new WanWebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Recorded at page start so the origin check in getExtraData applies to the page
                // now loading, not to the URL the dialog was opened with.
                pageUrl = url;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        });

        // Any download link the page triggers is handed to the system download path rather than
        // loaded in the WebView.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                ToastUtil.showShort("正在下载...");
                SystemDownload.startDownload(context, url);
            }
        });

        // The three openFileChooser overloads keep a single-Uri callback, while onShowFileChooser
        // keeps an array callback. Both paths end in choosePhoto and are answered later by
        // getPhotoResult.
        webView.setWebChromeClient(new WanWebChromeClient() {
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                choosePhoto();
            }

            @Override
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                choosePhoto();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                choosePhoto();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                choosePhoto();
                // Returning true tells the WebView that filePathCallback will be called later,
                // which getPhotoResult does.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Checked before super so that, once the first load has finished, later progress
                // events leave the bar hidden.
                if (isFirst) showProgressBar(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * With no listener set, the stored callback stays pending until getPhotoResult is called.
     */
    private void choosePhoto() {
        if (choosePhotoListener != null) {
            choosePhotoListener.choosePhoto();
        }
    }

    public void setOnChoosePhotoListener(OnChoosePhotoListener listener) {
        this.choosePhotoListener = listener;
    }

    private OnChoosePhotoListener choosePhotoListener;

    /**
     * On success the array callback is preferred and only one callback gets the Uri. On failure
     * both get null. Each callback is cleared after use, so a result is delivered once and the
     * page can open its chooser again.
     */
    public void getPhotoResult(boolean isSuccess, Uri data) {
        if (isSuccess) {
            if (uploadMessageAboveL != null) {
                Uri[] results = new Uri[]{data};
                uploadMessageAboveL.onReceiveValue(results);
                uploadMessageAboveL = null;
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(data);
                uploadMessage = null;
            }
        } else {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }
    }

    public interface OnChoosePhotoListener {
        void choosePhoto();
    }

    private ValueCallback<Uri> uploadMessage; // 表单的数据信息
    private ValueCallback<Uri[]> uploadMessageAboveL; // 表单的数据信息

    /**
     * At 100 the bar is hidden and isFirst is cleared. Any lower value updates the bar and makes
     * it visible.
     */
    private void showProgressBar(int progress) {
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
            isFirst = false;
        } else {
            progressBar.setProgress(progress);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The URL is loaded last, after the title bar and close button are set up; the close button
     * simply dismisses the dialog.
     */
    public void initData() {
        rlTitle = findViewById(ResourceUtil.getResId("wan_rl_web_title"));
        tvTitle = findViewById(ResourceUtil.getResId("wan_tv_web_title"));
        imgBack = findViewById(ResourceUtil.getResId("wan_img_web_title_back"));

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (!TextUtils.isEmpty(titleText)) {
            rlTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleText);
        } else {
            rlTitle.setVisibility(View.GONE);
        }
        LogUtil.i(url);
        webView.loadUrl(url);
    }

    private void saveQrCode(String url) {
        ImageLoader.getInstance().downloadAndSaveImg(url);
    }


    /**
     * Its annotated method runs on the WebView's JavaScript thread, not the UI thread, so any work
     * that creates dialogs or touches the WebView is posted with runOnUiThread.
     */
    public class AndroidForJs {
        @JavascriptInterface
        public void H5GameMutually(final String action, final String data) {
            LogUtil.i("-----------H5GameMutually-------------");
            LogUtil.i("action : " + action);
            // payloads of these actions carry passwords
            boolean hasPassword = "editPassword".equals(action) || "resetUser".equals(action);
            // The raw data is logged for every action except the two that carry passwords, which
            // log a mask instead.
            LogUtil.i("json : " + (hasPassword ? "***" : data));
            // Action names not listed here fall through and do nothing.
            switch (action) {
                case "getExtraData":
                    getExtraData();
                    break;
                // Type "1" opens a new full-screen dialog for the given URL; any other type,
                // including a missing one, closes this dialog.
                case "toggleFullWindow": {
                    String type = JsonUtils.getStringValue(data, "type");
                    String url = JsonUtils.getStringValue(data, "url");
                    if ("1".equals(type)) {
                        showFullScreen(url);
                    } else {
                        closeWebView();
                    }
                    break;
                }
                case "closeFloatWindow":
                    closeWebView();
                    break;
                case "switchUser":
                    logout();
                    break;
                // The token is marked invalid before the dialog closes.
                case "tokenInvaild":
                    LoginImpl.getInstance().setTokenInVail();
                    closeWebView();
                    break;
                case "uploadAvatar": {
                    String imgUrl = JsonUtils.getStringValue(data, "avatar_url");
                    CommonUtils.downloadUserAvatar(imgUrl);
                    break;
                }
                case "copy": {
                    String content = JsonUtils.getStringValue(data, "content");
                    CommonUtils.copy(content);
                    ToastUtil.showShort("已复制");
                    break;
                }
                // An empty new password stops here without touching saved accounts. Otherwise,
                // login type 1 rewrites the first saved account and any other type rewrites the
                // first saved phone, each with the new password.
                case "editPassword": {
                    String newPassWord = JsonUtils.getStringValue(data, "newPassword");
                    if (TextUtils.isEmpty(newPassWord)) {
                        LogUtil.e("web newPassWord is empty");
                        return;
                    }
                    int type = LoginImpl.getInstance().getLoginType();
                    if (type == 1) {
                        String account = HistoryAccountImpl.getInstance().getAccountList().get(0);
                        HistoryAccountImpl.getInstance().addNewAccount(account, newPassWord, "0");
                    } else {
                        String phone = HistoryAccountImpl.getInstance().getPhoneList().get(0);
                        HistoryAccountImpl.getInstance().addNewPhone(phone, newPassWord, "0");
                    }
                    break;
                }

                // Only the phone number is stored on the user info; the bind type is logged.
                case "setPhone": {
                    String phoneBindType = JsonUtils.getStringValue(data, "type");//绑定类型 这个类型不确定意义
                    String phone = JsonUtils.getStringValue(data, "phone");//绑定手机号码
                    LogUtil.i("setPhone -- > phoneBindType: " + phoneBindType + " phone:" + phone);
                    LoginImpl.getInstance().getUserInfo().setPhone(phone);
                    break;
                }
                case "openQQ": {
                    String qq = JsonUtils.getStringValue(data, "qq");//客服qq号
                    CommonUtils.openQQ(context, qq);
                    break;
                }
                case "callHotline": {
                    String telephone = JsonUtils.getStringValue(data, "telephone");//客服电话
                    break;
                }
                case "openBigPicture": {
                    String url = JsonUtils.getStringValue(data, "picture_url");//大图片地址
                    showFullScreen(url);
                    break;
                }
                case "openBigVideo": {
                    String url = JsonUtils.getStringValue(data, "video_url");//大视频地址地址
                    showFullScreen(url);
                    break;
                }
                // Real-name status is set and reported only while logged in; otherwise the action
                // does nothing.
                case "setIdCard": {
                    String uid = JsonUtils.getStringValue(data, "uid");
                    if (LoginImpl.getInstance().isLogin()) {
                        LoginImpl.getInstance().getUserInfo().setIdentify_status(1);
                        LoginImpl.getInstance().accountRealNameSucc();
                    }
                    break;
                }
                // While logged in, the top saved account is replaced by one with the new name but
                // the password already saved for it, and the in-memory token is cleared.
                case "resetUser": {
                    String name = JsonUtils.getStringValue(data, "name");
                    String password = JsonUtils.getStringValue(data, "password");
                    if (LoginImpl.getInstance().isLogin()) {
                        String mPassword = HistoryAccountImpl.getInstance().getAccountPwd();
                        HistoryAccountImpl.getInstance().clearTopAccount();
                        HistoryAccountImpl.getInstance().addNewAccount(name, mPassword, "0");
                        LoginImpl.getInstance().setUserToken(null);
                    }
                    break;
                }
                // Both times are stored as the strings the page sent, with no parsing.
                case "setMsgRead": {
                    String serverTimeStr = JsonUtils.getStringValue(data, "serverTime");
                    String localTimeStr = JsonUtils.getStringValue(data, "localTime");
                    LogUtil.i("h5返回服务器时间" + serverTimeStr);
                    LogUtil.i("h5返回本地时间" + localTimeStr);
                    SpUtil.setSeverTime(serverTimeStr);
                    SpUtil.setLocalTime(localTimeStr);
                    break;
                }
                case "setQQ": {
                    String qqBindType = JsonUtils.getStringValue(data, "type");//绑定类型 这个类型不确定意义
                    String qqNum = JsonUtils.getStringValue(data, "qq");//绑定qq号
                    LogUtil.i("setQQ -- > type: " + qqBindType + " qq:" + qqNum);
                    LoginImpl.getInstance().getUserInfo().setQq(qqNum);
                    break;
                }
                // The image at the URL is downloaded and saved through ImageLoader.
                case "save_img": {
                    String url = JsonUtils.getStringValue(data, "url");
                    saveQrCode(url);
                    break;
                }
                case "openBrowser": {
                    String url = JsonUtils.getStringValue(data, "url");
                    CommonUtils.openSystemWeb(
                            context,
                            url);
                    break;
                }
            }
        }

        //关闭窗口
        private void closeWebView() {
            WebDialog.this.dismiss();
        }

        //账号注销
        private void logout() {
            closeWebView();
            LoginImpl.getInstance().logout();
        }

        //获取应用的一些数据
        private void getExtraData() {
            // the token and visitor password go only to pages of the SDK's own server
            Uri base = Uri.parse(Constants.API_BASE), page = Uri.parse(String.valueOf(pageUrl));
            if (!TextUtils.equals(base.getScheme(), page.getScheme()) || !TextUtils.equals(base.getAuthority(), page.getAuthority())) {
                return;
            }
            // Seven entries go in; "custom" is always 2. The map becomes one JSON string and is
            // passed back as the single argument of the page's getExtraData function.
            Map<String, Object> map = new HashMap<>(10);
            map.put("token", LoginImpl.getInstance().getUserInfoToken());
            map.put("appName", AppUtils.getAppName());
            map.put("roleInfo", RoleImpl.getInstance().getRoleInfo());
            map.put("version", MetaManager.instance().getSdkVersion());
            map.put("appKey", MetaManager.instance().getChannelKey());
            map.put("visitorPwd", VisitorImpl.getInstance().getVisitorPwd());
            map.put("custom", 2);
            String jsonStr = JsonUtils.mapToJsonString(map);
            callJsMethod("getExtraData", jsonStr);
        }

        /**
         * Opens a new full-screen dialog on top of this one; this dialog stays open. The dialog is
         * built on the UI thread because this is reached from the bridge thread.
         */
        private void showFullScreen(final String url) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getFullScreenDialog(context, url);
                }
            });
        }
    }

    /**
     * A null or empty function name is logged and ignored. Parameters are joined with commas into
     * one string, so ("a","b") reaches the page as the single argument 'a,b'.
     */
    private void callJsMethod(String jsMethod, String... params) {
        if (TextUtils.isEmpty(jsMethod)) {
            LogUtil.e("JsMethod is null!!!");
            return;
        }

        final StringBuilder relParams = new StringBuilder();
        if (params != null) {
            int len = params.length;
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    if (i == 0) {
                        relParams.append(params[i]);
                    } else {
                        relParams.append(",");
                        relParams.append(params[i]);
                    }
                }
            }
        }
        // Posted to the UI thread because the WebView may only be used there and this method is
        // reached from the bridge thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // escape for a single-quoted JavaScript string literal
                String escaped = relParams.toString().replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
                // Backslashes are escaped first so the backslashes added for quotes and line
                // breaks are not doubled; for example it's becomes javascript:fn('it\'s').
                String url = String.format("javascript:%s('%s')", jsMethod, escaped);
                LogUtil.i(jsMethod);
                webView.loadUrl(url);
            }
        });

    }
}
