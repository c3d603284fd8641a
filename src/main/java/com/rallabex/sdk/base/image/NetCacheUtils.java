/*
 * Fetches an image URL with HttpURLConnection on a pooled worker thread, decodes it into a Bitmap,
 * then hands either the bitmap or an error text to the callback through a main-looper Handler.
 * Storing the result is left to the caller.
 */
package com.rallabex.sdk.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.rallabex.sdk.base.thread.ThreadPoolProxyFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a bitmap on the shared pool and answers on the main thread; the caller stores it in
 * the local and memory caches.
 */
public class NetCacheUtils {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public NetCacheUtils(LocalCacheUtils localCacheUtils, MemoryCacheUtils memoryCacheUtils) {
    }

    /**
     * Package-private, so only classes in this package can start a download.
     */
    void getBitmapFromNet(final String url, final DownloadBitmapCallback callback) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // This is the default message: an exception appends its text, while a stream that
                // decodes to null keeps just this message.
                String error = "图片下载失败";
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Only the connect phase is limited to 15 s; reading uses the connection's
                    // default timeout.
                    conn.setConnectTimeout(15000);
                    try (InputStream in = conn.getInputStream()) {
                        // decodeStream returns null for data that is not an image, and that null
                        // then reaches onError.
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (Exception e) {
                    error = error + ": " + e.getMessage();
                }
                // Copied into finals so the posted Runnable can capture them.
                final Bitmap result = bitmap;
                final String msg = error;
                // Posting to the main looper makes both callback methods run on the UI thread, so
                // they can touch views directly.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(msg);
                        }
                    }
                });
            }
        });
    }
}
