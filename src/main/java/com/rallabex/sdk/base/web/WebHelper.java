/*
 * Sets up a web view for the H5 pages: JavaScript on so they can call the bridge named by JsName,
 * DOM storage on, and wide viewport with overview mode so a page is scaled to the view's width.
 */
package com.rallabex.sdk.base.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebHelper {

    /** The name the H5 pages call the SDK's JS bridge by. */
    public static final String JsName = "wanSdk";

    private WebHelper() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void init(Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
