/*
 * Holds requests built inline as anonymous BaseApi subclasses. checkFcmHeartbeat posts to
 * fcm/heartbeat with protocol 0 and parses the answer's data object into FcmCheckResult. It then
 * blocks its caller on a latch until the callback has run.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.FcmCheckResult;
import cn.mibetia.supersdk.net.parser.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;

/**
 * Requests that the SDK's managers make without an Api class of their own.
 */
public class ApiService {

    /**
     * Sends the anti-addiction heartbeat and returns once the callback has run, so the caller's
     * loop is paced by the request.
     */
    public static void checkFcmHeartbeat(Context ctx, final ApiCallback<FcmCheckResult> callback) {
        final CountDownLatch done = new CountDownLatch(1);
        // Protocol 0 is still sent as a param, but the path comes from getRequestPath below, not
        // from the protocol.
        new BaseApi<FcmCheckResult>(ctx, 0, callback) {
            @Override
            protected String getRequestPath() {
                return "fcm/heartbeat";
            }

            @Override
            protected ResponseParser<FcmCheckResult> getResponseParser() {
                return new ResponseParser<FcmCheckResult>() {
                    @Override
                    public FcmCheckResult parse(JSONObject answer) throws JSONException {
                        // getJSONObject throws when data is missing or is not an object; BaseApi
                        // catches that and reports SERVER_ERR through onFailure.
                        return new FcmCheckResult(answer.getJSONObject("data"));
                    }
                };
            }

            @Override
            protected void onResult(FcmCheckResult result) {
                try {
                    // The finally releases the latch even if the game's callback throws, so
                    // checkFcmHeartbeat does not block for ever.
                    super.onResult(result);
                } finally {
                    done.countDown();
                }
            }

            @Override
            protected void onFailure(int errorCode, String message) {
                try {
                    super.onFailure(errorCode, message);
                } finally {
                    done.countDown();
                }
            }
        }.send();
        try {
            // There is no timeout, so this returns only after onResult or onFailure has run.
            done.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can see it; the method then returns
            // without waiting further.
            Thread.currentThread().interrupt();
        }
    }
}
