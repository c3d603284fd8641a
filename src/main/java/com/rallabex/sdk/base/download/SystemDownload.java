/*
 * Queues a URL with the system DownloadManager, which fetches it in the background into the public
 * Downloads folder and keeps a notification visible during and after the download.
 */
package com.rallabex.sdk.base.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Hands a download (from a web page) to the system's DownloadManager.
 */
public class SystemDownload {

    private SystemDownload() {
    }

    public static void startDownload(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name comes from the URL's last path segment, so a query string is not part of
        // it.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once; its download id is not kept, so this class cannot track the
        // download.
        manager.enqueue(request);
    }
}
