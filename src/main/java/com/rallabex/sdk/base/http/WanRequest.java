/*
 * Sends the SDK's HTTP requests on a background thread pool and delivers each outcome to an
 * HttpCallback on the main thread. post serializes a parameter map to JSON, optionally appends its
 * signature to the URL, and hands off to postURL, while get sends an empty-bodied GET. Both first
 * check a per-URL throttle stored in SpUtil and record the new request time. postURL sends the
 * stored cookie, reads the whole response and uses the JSON envelope's errno to choose success,
 * credential expiry or error.
 */
package com.rallabex.sdk.base.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rallabex.sdk.base.callback.HttpCallback;
import com.rallabex.sdk.base.config.Constants;
import com.rallabex.sdk.base.impl.LoginImpl;
import com.rallabex.sdk.base.othersdk.report.MonitorRequest;
import com.rallabex.sdk.base.thread.ThreadPoolProxyFactory;
import com.rallabex.sdk.base.utils.DesTool;
import com.rallabex.sdk.base.utils.JsonUtils;
import com.rallabex.sdk.base.utils.LogUtil;
import com.rallabex.sdk.base.utils.SpUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WanRequest {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile WanRequest instance;

    private WanRequest(){

    }

    public static WanRequest getInstance(){
        if(instance == null){
            synchronized (WanRequest.class){
                if(instance==null){
                    instance = new WanRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Bound to the main looper, so every callback and the delayed token reset run on the UI
     * thread, whichever pool thread produced them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stores the send time under the URL itself as key. post calls this before appending the
     * signature, so the key is the bare endpoint constant.
     */
    private void setRequestTime(String url){
        SpUtil.put(url, System.currentTimeMillis());
    }

    private boolean canRequestAgain(String url){
        if (url.contains(MonitorRequest.URL_RECORD_REGISTER)
                || url.contains(MonitorRequest.URL_RECORD_PAYSUCCESS)) {
            //注册和支付成功上报不限频
            return true;
        }
        // An unseen URL yields 0, which makes the gap huge and lets the first request through.
        long lastTime = (Long) SpUtil.get(url, 0L);
        long nowTime = System.currentTimeMillis();
        // Integer division truncates. With the last send at 10000 ms, a call at 13999 ms gives 3
        // and is refused, while one at 14000 ms gives 4 and passes, so a repeat needs at least
        // four seconds.
        long time = (nowTime - lastTime)/1000;
        if(time <= 3){
            return false;
        }else{
            return true;
        }
    }

    public void post(final Activity context, String url, Map<String, Object> parma, boolean needSign, final HttpCallback callback) {
        if (TextUtils.isEmpty(url)) {
            onError(callback, "请求地址为空");
            return;
        }
        // A throttled POST reports only through onHttpLimit, with no start or end callback, and
        // the time already stored for this URL is kept.
        if(!canRequestAgain(url)){
            LogUtil.i("cant't request again ,cause too quick");
            callback.onHttpLimit();
            return;
        }
        // Recorded before sending, so even a failed request blocks retries of the same URL for
        // four seconds.
        setRequestTime(url);
        String data = null;
        if(parma != null){
             data = JsonUtils.mapToJsonString(parma);
        }
        // A null map and an empty JSON string both produce an empty body, and the signature is
        // then computed over that empty body.
        if (TextUtils.isEmpty(data)) {
            data = "";
        }
        if(needSign){
            // This runs after the throttle check and setRequestTime, which both use the unsigned
            // URL. The signature lands after the sign= that each Api constant ends with.
            url = url + DesTool.getSign(data);
        }
        postURL(context,url,data,"POST",callback);
    }

    public void get(final Activity context, String url, final HttpCallback callback) {
        // Unlike post, get returns silently when there is no callback, and it reports throttling
        // as an ordinary error rather than through onHttpLimit.
        if(callback==null){
            LogUtil.i("请求支付回调为空！");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            onError(callback, "请求地址为空");
            return;
        }
        if(!canRequestAgain(url)){
            LogUtil.i("cant't request again ,cause too quick");
            onError(callback, "请勿频繁请求");
            return;
        }
        setRequestTime(url);
        postURL(context,url,"","GET",callback);
    }

    private void postURL(final Context context, final String url, String data, String requestMethod, final HttpCallback callback){
        // Posted before any checks, so onHttpStart is queued even when the URL check below fails.
        onStart(callback);
        if(Constants.SDK_IS_DEBUG){
            LogUtil.i(url);
            LogUtil.i("请求参数-->:" + data);
        }

        // An empty method falls back to POST, and any value other than POST becomes GET.
        if (TextUtils.isEmpty(requestMethod) || "POST".equals(requestMethod)) {
            requestMethod = "POST";
        } else {
            requestMethod = "GET";
        }
        final boolean isPost = "POST".equals(requestMethod);
        final String finalRequestMethod = requestMethod;
        final String finalData = data;
        if (TextUtils.isEmpty(url)) {
            onError(callback, "url is null");
            return;
        }
        Runnable httpRunable = new Runnable(){
            @Override
            public void run(){
                try {
                    URL mUrl = new URL(url);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) mUrl.openConnection();
                    // Only POST is set explicitly, because HttpURLConnection otherwise defaults to
                    // GET. doOutput is enabled only for POST, so a GET sends no body.
                    if (isPost) {
                        httpURLConnection.setRequestMethod(finalRequestMethod);
                    }
                    httpURLConnection.setRequestProperty("Charset", "UTF-8");
                    httpURLConnection.setConnectTimeout(15000);
                    httpURLConnection.setDoOutput(isPost);
                    httpURLConnection.setUseCaches(false);
                    // Sends the cookie CookieUtil kept for this URL. The response's cookies are
                    // saved back only after the body has been read.
                    httpURLConnection.setRequestProperty("Cookie", CookieUtil.getCookie(context,url));

                    // 写数据
                    if(isPost){
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        // getBytes uses the platform default charset, which on Android is UTF-8.
                        outputStream.write(finalData.getBytes());

                        // 刷的过程（数据的发送）
                        outputStream.flush();
                        outputStream.close();
                    }

                    // 读数据
                    BufferedReader br = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"), 8192);
                    StringBuilder resultBuffer = new StringBuilder("");
                    String line;
                    // readLine drops line breaks, so a multi-line body is joined into one string
                    // before JSON parsing.
                    while ((line = br.readLine()) != null) {
                        resultBuffer.append(line);
                    }
                    br.close();
                    CookieUtil.setCookie(context, httpURLConnection);

                    String data = resultBuffer.toString();
                    if(Constants.SDK_IS_DEBUG){
                        LogUtil.i("请求结果-->:" + data);
                    }
                    if (TextUtils.isEmpty(data)) {
                        onError(callback, "data is null");
                    } else {
                        JSONObject json = new JSONObject(data);
                        // getInt throws if errno is missing or not numeric, which ends in the
                        // local error branch below.
                        int errno = json.getInt("errno");
                        if(errno == 1){
                            String response = json.getString("data");
                            // This return skips the onEnd at the runnable's end, so onHttpEnd is
                            // posted here.
                            if (TextUtils.isEmpty(response)) {
                                String errer = "data error：json value of data is null";
                                LogUtil.e(errer);
                                onError(callback, errer);
                                onEnd(callback);
                                return;
                            }
                            // An empty array is replaced with {}, while non-empty arrays and
                            // objects pass through as their raw text.
                            Object parseValue = new JSONTokener(response).nextValue();
                            if (parseValue instanceof JSONArray) {
                                JSONArray jsonArray = (JSONArray) parseValue;
                                if (jsonArray.length() == 0) {
                                    response = "{}";
                                }
                            }
                            onSuccess(callback, response);
                        } else if(errno == 2){
                            // Credential expiry both schedules the token reset and reports an
                            // error. The callback sees the error first, and the reset runs two
                            // seconds later.
                            loginInVail();
                            onError(callback, "凭证失效");
                        } else {
                            String error = json.getString("msg");
                            LogUtil.e(error);
                            onError(callback, error);
                        }
                    }
                } catch (Exception e) {
                    // Covers malformed URLs, network and timeout failures, non-JSON bodies and
                    // missing fields. These errors carry the local error prefix, unlike the
                    // server's own msg text.
                    onError(callback, "local error:" + e.getMessage());
                }
                // Every branch that does not return comes here, so each request that reached the
                // pool gets one onHttpEnd after its result.
                onEnd(callback);
            }
        };
        // Runs on the normal pool from ThreadPoolProxyFactory, so postURL returns at once instead
        // of waiting on network I/O.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(httpRunable);
    }

    //登录凭证失效
    private void loginInVail(){
        // The two-second delay is scheduled on the shared main-thread handler, so setTokenInVail
        // runs on the UI thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginImpl.getInstance().setTokenInVail();
            }
        },2*1000);
    }

    /**
     * Each of these helpers ignores a null callback and posts to the same main handler, so
     * callbacks run in the order this class posted them.
     */
    private void onStart(final HttpCallback callBack) {
        if(callBack!=null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onHttpStart();
                }
            });
        }
    }

    private void onSuccess(final HttpCallback callBack, final String data) {
        if(callBack!=null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onHttpSuccess(data);
                }
            });
        }
    }

    private void onError(final HttpCallback callBack, final String msg) {
        if(callBack!=null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onHttpError(msg);
                }
            });
        }
    }

    private void onEnd(final HttpCallback callBack) {
        if(callBack!=null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onHttpEnd();
                }
            });
        }
    }
}
