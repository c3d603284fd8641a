/*
 * Sends Sq requests as JSON POSTs, one new thread per call, and delivers each answer on the
 * calling activity's UI thread. postSq builds the body, the worker runs post, and the UI runnable
 * reports either the failure or the text; for the login address, LoginImpl records the login
 * before the listener gets it. Success here means only that the server sent back a readable body;
 * the answer's own code is left to LoginImpl and the listener.
 */
package com.dratalix.sdk.tools;

import android.app.Activity;

import com.dratalix.sdk.impl.LoginImpl;
import com.dratalix.sdk.inter.SqHttpCallBackListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

public class SqHttpTool {
    private static SqHttpTool instance;

    public static synchronized SqHttpTool getInstance() {
        if (instance == null) {
            instance = new SqHttpTool();
        }
        return instance;
    }

    /**
     * Posts the params as a JSON body on a worker thread; the answer, or the failure, reaches the
     * listener on the activity's UI thread. A login answer goes to LoginImpl first.
     */
    public void postSq(final Activity activity, final String url, final Map<String, Object> params,
                       final SqHttpCallBackListener listener) {
        // The body is built before the thread starts; for a login, params is read once more on the
        // UI thread by LoginImpl.
        final String body = new JSONObject(params).toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // post either returns text or throws, so exactly one of result and error ends up
                // non-null.
                String result = null;
                String error = null;
                try {
                    result = post(url, body);
                } catch (Exception e) {
                    error = "local error: " + e;
                }
                // Copied into final locals so the UI runnable can capture them.
                final String answer = result;
                final String failure = error;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null answer means post threw; failure then holds the exception text
                        // after a "local error: " prefix.
                        if (answer == null) {
                            listener.onFailure(failure);
                            return;
                        }
                        // Matched by exact string against SqConstans.LOGIN, so the same address
                        // written any other way skips LoginImpl.
                        if (url.equals(SqConstans.LOGIN)) {
                            LoginImpl.onLoginAnswer(params, answer);
                        }
                        listener.onSuccess(answer);
                    }
                });
            }
        }).start();
    }

    /**
     * Opens one connection per call and disconnects in finally, even when writing or reading
     * throws.
     */
    private static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // 15 s for connecting and 15 s for each wait on a read; a timeout throws and reaches
            // postSq as a failure.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // getInputStream throws for an HTTP error status such as 404 or 500, so those answers
            // end as failures, not as text.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            // Decoding happens only after all bytes are in, so a multi-byte UTF-8 character split
            // across two 1024-byte reads stays whole.
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
