package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.AccountInfo;
import cn.mibetia.supersdk.config.ConfigManager;
import cn.mibetia.supersdk.config.RequestApi;
import cn.mibetia.supersdk.net.ApiCallback;
import cn.mibetia.supersdk.net.parser.ResponseListener;
import cn.mibetia.supersdk.net.parser.ResponseParser;
import cn.mibetia.supersdk.request.RequestCallback;
import cn.mibetia.supersdk.request.RequestSender;
import cn.mibetia.supersdk.result.SdkResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One request to the super SDK server: {@link #send()} posts the params of buildParams to
 * getRequestPath; the answer goes through getResponseParser to the Api's listener, then onResult /
 * onFailure, and ends in the ApiCallback (on the sender's thread).
 */
public abstract class BaseApi<T> {

    protected final Context context;
    private final int protocol;
    private final ApiCallback<T> callback;

    public BaseApi(Context ctx, int protocol, ApiCallback<T> callback) {
        // The application context keeps the request from holding an Activity while it runs.
        this.context = ctx.getApplicationContext();
        this.protocol = protocol;
        this.callback = callback;
    }

    /**
     * The params every request carries: app id, protocol and, once logged in, the user's id and token.
     */
    public void buildParams(Map<String, String> params) {
        params.put("app_id", ConfigManager.getInstance(context).getAppId());
        params.put("protocol", String.valueOf(protocol));
        // With no account, uid and token are left out of the params.
        AccountInfo account = RequestApi.getSdkConfig();
        if (account != null) {
            params.put("uid", account.getUserId());
            params.put("token", account.getToken());
        }
    }

    /**
     * An Api without a path of its own is sent to its protocol's path.
     */
    protected String getRequestPath() {
        // For example, protocol 3 gives the path "api/3".
        return "api/" + protocol;
    }

    protected abstract ResponseParser<T> getResponseParser();

    protected void onResult(T result) {
        callback.onSuccess(result);
    }

    protected void onFailure(int errorCode, String message) {
        callback.onError(errorCode, message);
    }

    public void send() {
        Map<String, String> params = new HashMap<>();
        buildParams(params);
        final ResponseListener listener = getResponseListener();
        String url = ConfigManager.getInstance(context).getServerUrl() + getRequestPath();
        new RequestSender().send(context, url, params, "POST", null, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                Object result;
                try {
                    JSONObject answer = new JSONObject(response);
                    // A missing code reads as SdkResult.SERVER_ERR. Only 0 counts as success.
                    int code = answer.optInt("code", SdkResult.SERVER_ERR);
                    if (code != 0) {
                        listener.onError(code, answer.optString("msg"));
                        return;
                    }
                    result = getResponseParser().parse(answer);
                } catch (JSONException e) {
                    listener.onError(SdkResult.SERVER_ERR, "");
                    return;
                }
                // This is called outside the try, so anything thrown on the success path is not
                // reported as a server error.
                listener.onSuccess(result);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onError(code, msg);
            }
        }, getClass().getSimpleName(), false);
    }

    /**
     * The Api's own listener (the class the packer left under the Api's name with "$1", when that
     * class is a listener), else one that hands on to onResult / onFailure.
     */
    @SuppressWarnings("unchecked")
    private ResponseListener getResponseListener() {
        try {
            // getClass() is the runtime class, so each subclass looks up its own "$1". A "$1" that
            // is not a ResponseListener, such as an anonymous parser, is skipped.
            Class<?> own = Class.forName(getClass().getName() + "$1");
            if (ResponseListener.class.isAssignableFrom(own)) {
                // The class needs a constructor taking the Api's own class. If it has none, the
                // exception falls through to the default listener.
                return (ResponseListener) own.getDeclaredConstructor(getClass()).newInstance(this);
            }
        } catch (ReflectiveOperationException ignored) {
            // the Api has no listener of its own
        }
        return new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                // This cast is unchecked, so a parser result of the wrong type shows up as a
                // ClassCastException in onResult.
                onResult((T) result);
            }

            @Override
            public void onError(int code, String message) {
                onFailure(code, message);
            }
        };
    }
}
