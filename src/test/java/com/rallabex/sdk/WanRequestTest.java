/*
 * Checks how WanRequest maps server answers to HttpCallback calls, using WanServer routes that
 * send back the "reply" object from each request, so the test controls errno, data and msg. Rec
 * records every callback and prefixes "off-main" when one runs outside the main looper, so
 * comparing against a plain string also proves the callback ran on the main thread. post waits for
 * "end" or "limit" and returns the first recorded event. All steps run in one test and share the
 * throttle times and cookies kept per URL, so the order of the steps matters.
 */
package com.rallabex.sdk;

import static com.rallabex.sdk.WanTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.rallabex.sdk.base.callback.HttpCallback;
import com.rallabex.sdk.base.http.WanRequest;
import com.rallabex.sdk.base.utils.SpUtil;
import com.rallabex.sdk.server.WanServer;
import com.superh5game.ewan.EwanGameActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** WanRequest against routes that answer what each request asks for. */
@RunWith(RobolectricTestRunner.class)
public class WanRequestTest {

    /** Records each callback; "off-main" marks one that ran off the main thread. */
    private static class Rec extends HttpCallback {
        /**
         * Callbacks are recorded in the order they arrive. The result callback comes before "end".
         */
        final List<String> events = new ArrayList<>();

        private void add(String event) {
            // Looper.myLooper() is compared with the main looper to find the thread that delivered
            // the callback.
            events.add(Looper.myLooper() == Looper.getMainLooper() ? event : "off-main " + event);
        }

        @Override
        public void onHttpSuccess(String resultStr) {
            add("success " + resultStr);
        }

        @Override
        public void onHttpError(String errorStr) {
            add("error " + errorStr);
        }

        /**
         * "limit" is recorded without the thread check, so it never gets the "off-main" prefix.
         */
        @Override
        public void onHttpLimit() {
            events.add("limit");
        }

        @Override
        public void onHttpEnd() {
            add("end");
        }
    }

    private EwanGameActivity game;
    /**
     * The server's base URL, set from WanServer.start() and used to build every request URL.
     */
    private String base;

    /** Posts {"reply": reply} (none when null) and returns the result callback once it came. */
    private String post(String path, String reply) throws Exception {
        Rec rec = new Rec();
        // When reply is null, no params are sent at all. Otherwise reply is parsed and sent under
        // the "reply" key.
        Map<String, Object> params = reply == null ? null : Map.of("reply", new JSONObject(reply));
        WanRequest.getInstance().post(game, base + path + "?sign=", params, true, rec);
        // A throttled post calls onHttpLimit without "end", so the test waits for either one.
        waitFor(() -> rec.events.contains("end") || rec.events.contains("limit"));
        return rec.events.get(0);
    }

    @Test
    public void postAnswersByErrnoWithThrottleCookiesAndSign() throws Exception {
        base = WanServer.start();
        game = WanTestKit.game(true);
        // This route returns the request's cookie inside an ok answer when data is "cookie", and
        // otherwise sends the reply back unchanged.
        WanServer.route("/test/echo", call -> {
            JSONObject reply = call.body.getJSONObject("reply");
            return "cookie".equals(reply.opt("data")) ? WanServer.ok(call.cookie) : reply;
        });
        for (String path : new String[]{"/test/a", "/test/b", "/test/c", "/test/d"}) {
            WanServer.route(path, call -> call.body.getJSONObject("reply"));
        }

        // signed (the stand-in checks it), empty array → "{}", on the main thread
        assertEquals("success {}", post("/test/a", "{errno:1,data:[]}"));
        // Posting to the same URL again right away is throttled.
        assertEquals("limit", post("/test/a", "{errno:1,data:[]}"));
        Rec get = new Rec();
        // A GET to the throttled URL reports the throttle as an error instead of calling
        // onHttpLimit.
        WanRequest.getInstance().get(game, base + "/test/a?sign=", get);
        waitFor(() -> !get.events.isEmpty());
        assertEquals("error 请勿频繁请求", get.events.get(0));

        // errno 0 becomes an error that carries the server's msg.
        assertEquals("error 余额不足", post("/test/b", "{errno:0,data:'',msg:'余额不足'}"));
        // Without params the route cannot read "reply", and the client reports an error starting
        // with "local error:".
        assertTrue(post("/test/d", null).startsWith("error local error:"));

        // errno 2: expired credential, and two seconds later the login is dropped
        SpUtil.put("token", "remember");
        // A remembered token is stored first, so the cleanup after the credential expires can be
        // seen.
        assertEquals("error 凭证失效", post("/test/c", "{errno:2,data:'',msg:''}"));
        // The login is dropped on a delayed task, so the looper is run two seconds ahead before
        // checking the toast and the stored token.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", SpUtil.get("token", ""));

        // the cookie the server set comes back with the next request to that URL
        post("/test/echo", "{errno:1,data:'x'}");
        // The throttle time is kept under the full URL. Setting it to 0 lets the second post go
        // through instead of being limited.
        SpUtil.put(base + "/test/echo?sign=", 0L);
        assertTrue(post("/test/echo", "{errno:1,data:'cookie'}").startsWith("success wan_sid="));
    }
}
