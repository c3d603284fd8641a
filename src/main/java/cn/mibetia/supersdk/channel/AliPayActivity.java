/*
 * Shows a payment page in a full-screen WebView wrapped in a NetView and turns what the page does
 * into calls on SuperThirdSdk's pay listener. initCompoment reads the target URL, parameters,
 * method and callback from the intent, then loads the page by GET or POST. The WebViewClient
 * routes each navigation: .apk links go to a browser, alipay schemes go to an installed app, and
 * an http page that matches callback sets isPayFinished and closes the screen. Both the on-screen
 * back button and the system Back key use isPayFinished to report onComplete or onFail before
 * closing.
 */
package cn.mibetia.supersdk.channel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.mibetia.supersdk.channel.internal.DeviceInfo;
import cn.mibetia.supersdk.channel.internal.LoadResources;
import cn.mibetia.supersdk.channel.internal.LogUtil;
import cn.mibetia.supersdk.channel.internal.NetView;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class AliPayActivity extends Activity {
    /**
     * Every exit path passes this value to setResult as the result code, so the caller gets 2491
     * whether the payment finished or was cancelled.
     */
    public static final int REQUEST_CODE_PAY = 2491;
    /**
     * Intent extra names read in initCompoment.
     */
    public static final String callback_key = "callback";
    public static final String param_key = "param";
    public static final String method_key = "method";
    public static final String url_key = "url";
    public static final String orderno_key = "orderno";
    private static final String TAG = AliPayActivity.class.getSimpleName();
    private NetView globalLaout;
    private Button backBtn;
    private WebView webView;
    private String callback;
    private String orderno;
    /**
     * Set only when a loaded URL matches callback; the back button and the Back key read it to
     * choose onComplete over onFail.
     */
    private boolean isPayFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Resource ids are loaded lazily: init runs only while the layout id is still 0, and if it
        // stays at 0 or below, the activity closes before building any view.
        if (LoadResources.layout.ewan_supersdk_login_activity == 0)
            LoadResources.init(this);
        if (LoadResources.layout.ewan_supersdk_login_activity <= 0) {
            setResult(REQUEST_CODE_PAY);
            finish();
            exit();
            return;
        }
        // initCompoment must run before setListener because it is what assigns backBtn.
        initCompoment();
        setContentView(globalLaout);
        setListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exit();
    }


    private void exit() {
    }

    private void setListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SuperThirdSdk.getInstance().getPayListener() != null) {
                    LogUtil.i(TAG, "点击了界面返回按钮！");
                    if (isPayFinished) {
                        SuperThirdSdk.getInstance().getPayListener().onComplete();
                    } else {
                        SuperThirdSdk.getInstance().getPayListener().onFail("取消支付");
                    }
                }
                AliPayActivity.this.setResult(REQUEST_CODE_PAY);
                AliPayActivity.this.finish();
                exit();
            }
        });
    }

    private void initCompoment() {
        globalLaout = new NetView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        globalLaout.setLayoutParams(params);
        globalLaout.getContentTv().setText("支付宝");
        backBtn = globalLaout.getBackBtn();
        webView = globalLaout.getWebView();
        // The extras are read once here; method is required, since its value is lowercased below.
        String url = getIntent().getStringExtra(url_key);
        String param = getIntent().getStringExtra(param_key);
        callback = getIntent().getStringExtra(callback_key);
        orderno = getIntent().getStringExtra(orderno_key);
        String method = getIntent().getStringExtra(method_key);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.i(TAG, "Url = " + url);
                // The checks run in order, so an .apk link always goes to a browser, even if it
                // would also match a later branch.
                if (url.endsWith(".apk")) {//下载应用
                    openUrlByBrowser(url);
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    doAliPay_Wap2SDK(AliPayActivity.this, url);
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {

                    // This is a substring test, so callback appearing anywhere in the URL ends the
                    // flow; an empty or missing callback turns this branch off.
                    if (!TextUtils.isEmpty(callback)
                            && (url.startsWith(callback) || url.contains(callback))) {
                        // The flag is set before the runnable, so any later Back press reports
                        // onComplete.
                        isPayFinished = true;
                        AliPayActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // If the activity is already finishing, the listener is not called
                                // again, but setResult and finish still run.
                                if (AliPayActivity.this.isFinishing()) {
                                    LogUtil.i(TAG, "当前activity已经关闭！");
                                } else {
                                    LogUtil.i(TAG, "当前activity还在活动！");
                                    if (SuperThirdSdk.getInstance().getPayListener() != null) {
                                        LogUtil.i(TAG, "回调数据！");
                                        SuperThirdSdk.getInstance().getPayListener().onComplete();
                                    }
                                }
                                LogUtil.i(TAG, "网页关闭！");
                                AliPayActivity.this.setResult(REQUEST_CODE_PAY);
                                AliPayActivity.this.finish();
                                exit();
                            }
                        });

                        // Returning the default result lets the WebView load the callback page
                        // itself while the activity closes.
                        return super.shouldOverrideUrlLoading(view, url);
                    } else {
                        // Other http pages are loaded by hand in this same WebView, and returning
                        // true stops the default load.
                        view.loadUrl(url);
                        return true;
                    }
                } else {
                    // Any other scheme is dropped: returning true without loading keeps the
                    // current page.
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                    SslError error) {
                Log.i(TAG, "error=" + error.toString());
                // Cancelling stops the load on any certificate error instead of showing the page.
                handler.cancel(); // 拒绝无效证书
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        // GET appends param after a '?', so url U with param a=1 loads U?a=1; any other method
        // posts param as a UTF-8 body to url.
        if (method.toLowerCase().equals("get")) {
            webView.loadUrl(url + "?" + param);
        } else {

            try {
                webView.postUrl(url, param.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back works like the on-screen button: it reports onComplete or onFail from
        // isPayFinished, closes with the same result, and returns true to consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SuperThirdSdk.getInstance().getPayListener() != null) {
                LogUtil.i(TAG, "点击了系统返回按钮！");
                if (isPayFinished) {
                    SuperThirdSdk.getInstance().getPayListener().onComplete();
                } else {
                    SuperThirdSdk.getInstance().getPayListener().onFail("取消支付");
                }
            }
            this.setResult(REQUEST_CODE_PAY);
            this.finish();
            exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void doAliPay_Wap2SDK(Activity act, String aliPay_Url) {
        // Nothing is launched if the activity is null or already finishing.
        if (act != null && !act.isFinishing()) {
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(aliPay_Url));
            // The link is opened only if some installed activity resolves it; otherwise it is
            // dropped without a message.
            if (isSchemeValid(act, intent)) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        act.startActivity(intent);
                    }
                });
            }
        }
    }

    private boolean isSchemeValid(Context context, Intent intent) {
        // With flags 0, all matching activities are returned, and an empty list means no app can
        // open the intent.
        List<ResolveInfo> activities = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        return !activities.isEmpty();
    }

    private void openUrlByBrowser(String url) {
        // The browser found by DeviceInfo is used when there is one; otherwise the intent names
        // the platform browser's activity by explicit class name.
        ActivityInfo browserInfo = DeviceInfo.getBrowserApp(this);
        final Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        if (browserInfo != null) {
            intent.setClassName(browserInfo.packageName, browserInfo.name);
        } else {
            intent.setClassName("com.android.browser",
                    "com.android.browser.BrowserActivity");

        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the chosen browser is not installed, the ActivityNotFoundException is caught
                // and only its stack trace is printed.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void doPayResult(String result) {
    }
}
