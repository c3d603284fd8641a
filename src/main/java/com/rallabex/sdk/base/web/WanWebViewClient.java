package com.rallabex.sdk.base.web;

import android.webkit.WebViewClient;

/**
 * The SDK's web view client: links open inside the web view; the dialogs override its page hooks.
 */
public class WanWebViewClient extends WebViewClient {
}
