package com.rallabex.sdk.base.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http(s) links inside the SDK's web view.
 */
public class WanWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http")) {
            view.loadUrl(url);
            return true;
        }
        return false;
    }
}
