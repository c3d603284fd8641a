/*
 * Stand-in for the Sq server, which can't be had here. It listens on 127.0.0.1 on the port of the
 * "sdkconfig" asset's sdkUrl (through SqConstans) and answers {"code", "msg", "data"}: init checks
 * the package, login registers a uid for the sub-SDK user id it gets and returns it with the user
 * data [token, sdkUserId], pay opens an order (never paid) echoing the uid and amount, and pass
 * (uploadInfo) checks the uid's token.
 */
package com.dratalix.sdk.tools;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SqServer {
    private static HttpServer server;
    private static final Map<String, String> uids = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static int orders;

    private interface Route {
        JSONObject answer(JSONObject req) throws JSONException;
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(SqConstans.INIT).getPort()), 0);
        route(SqConstans.INIT, req -> req.optString("packageId").isEmpty() || req.optString("randomId").isEmpty()
                ? fail("缺少参数 packageId / randomId")
                : ok(new JSONObject().put("packageId", req.get("packageId")).put("randomId", req.get("randomId"))));
        route(SqConstans.LOGIN, req -> {
            String account = req.optString("sdkUserId");
            if (account.isEmpty()) {
                return fail("缺少参数 sdkUserId");
            }
            String uid = uids.computeIfAbsent(account, a -> String.valueOf(100001 + uids.size()));
            String token = UUID.randomUUID().toString();
            tokens.put(uid, token);
            return ok(new JSONObject().put("uid", uid).put("userData", new JSONArray().put(token).put(account)));
        });
        route(SqConstans.PAY, req -> !tokens.containsKey(req.optString("userId")) ? fail("未登录")
                : ok(new JSONObject().put("orderId", "SQ" + (++orders)).put("uid", req.get("userId"))
                        .put("amount", req.opt("amount")).put("userData", req.optString("userData")).put("paid", false)));
        route(SqConstans.PASS, req -> {
            String uid = req.optString("userId");
            if (!tokens.containsKey(uid) || !tokens.get(uid).equals(req.optString("userData"))) {
                return fail("token 无效");
            }
            return ok(new JSONObject().put("uid", uid).put("sdkUserId", req.optString("sdkUserId")));
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void route(String url, Route route) {
        server.createContext(URI.create(url).getPath(), exchange -> {
            String answer;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                synchronized (SqServer.class) {
                    answer = route.answer(new JSONObject(body.toString("UTF-8"))).toString();
                }
            } catch (JSONException e) {
                answer = "{\"code\":1,\"msg\":\"bad request\"}";
            }
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("code", 1).put("msg", msg);
    }
}
