package com.rallabex.sdk.base.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Adds the file-chooser hooks of older web views (below Android 5), which the platform calls by
 * name; the SDK's dialogs override them.
 */
public class WanWebChromeClient extends WebChromeClient {

    /**
     * Found by name, not by override: a changed name or parameter list stops the web view calling
     * it.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }
}
