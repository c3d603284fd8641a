/*
 * Downloads one file from a URL into FileUtils.DOWNLOAD_DIR on a background thread and reports
 * each stage to an optional DownloadListener. The caller gets a new task from getInstance,
 * attaches a listener, then executes it with the URL as the first parameter. doInBackground stores
 * the saved path in apkPath and returns null on success or the exception message on failure.
 * onPostExecute uses that string to pick onFinish or onError, while onPreExecute and
 * onProgressUpdate forward the start and percentage events, all on the main thread.
 */
package com.rallabex.sdk.base.thread;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.rallabex.sdk.base.utils.FileUtils;
import com.rallabex.sdk.base.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAsyncTask extends AsyncTask<String, Integer, String> {
    private DownloadListener downloadListener;
    private String apkPath;

    private DownloadAsyncTask(Context context) {
    }

    /**
     * Returns a new task on every call, which matters because an AsyncTask instance can be
     * executed only once.
     */
    public static DownloadAsyncTask getInstance(Context context) {
        return new DownloadAsyncTask(context);
    }

    public DownloadAsyncTask setOnDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            URL url = new URL(params[0]);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            String urlFilePath = conn.getURL().getFile();
            conn.addRequestProperty("Connection", "close");
            conn.setConnectTimeout(15 * 1000);
            // Takes the text from the last separator onward, so the separator is kept: a URL path
            // of /a/b/app.apk gives /app.apk.
            String fileName = urlFilePath.substring(urlFilePath.lastIndexOf(File.separator));
            // This is -1 when the server sends no length, and the progress step below then reports
            // 0.
            long fileSize = conn.getContentLength();
            LogUtil.e("文件总长度：" + fileSize);
            InputStream inputStream = conn.getInputStream();
            File dowloadDir = new File(FileUtils.DOWNLOAD_DIR);
            if (!dowloadDir.exists()) {
                dowloadDir.mkdir();
            }
            apkPath = FileUtils.DOWNLOAD_DIR + "/" + fileName;
            File apkFile = new File(apkPath);
            // An older file with the same name is removed so the write starts from an empty file.
            if (apkFile.exists()) {
                apkFile.delete();
            }
            byte[] bytes = new byte[1024];
            int len;
            long downloadFileSize = 0;
            OutputStream os = new FileOutputStream(apkPath);
            while ((len = inputStream.read(bytes)) != -1) {
                os.write(bytes, 0, len);
                downloadFileSize += len;
                // Percentage of bytes received so far: with fileSize 2048, the first 1024-byte
                // read gives 1024*100/2048 = 50.
                long progress = fileSize > 0 ? downloadFileSize * 100 / fileSize : 0;
                publishProgress((int) progress);
            }
            LogUtil.e("下载完成");
            os.close();
            inputStream.close();
            return null;
        } catch (Exception e) {
            LogUtil.e("下载出错：" + e.getMessage());
            e.printStackTrace();
            return e.getMessage();
        }
    }

    @Override
    protected void onPostExecute(String error) {
        super.onPostExecute(error);
        LogUtil.e("下载完成：" + error);
        // A non-empty string is the error message from doInBackground. Otherwise the download
        // counts as finished and apkPath, set on the background thread before it returned, is
        // passed on.
        if (!TextUtils.isEmpty(error)) {
            if (downloadListener != null) {
                downloadListener.onError(error);
            }
        } else {
            if (downloadListener != null) {
                downloadListener.onFinish(apkPath);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (downloadListener != null) {
            downloadListener.onStart();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (downloadListener != null) {
            downloadListener.onDownload(values[0]);
        }
    }

    public interface DownloadListener {

        void onStart();

        void onDownload(int progress);

        void onError(String error);

        void onFinish(String savePath);
    }
}
