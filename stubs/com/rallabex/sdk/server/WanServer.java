/*
 * Stand-in for the Wan SDK's game server (it can't be had): a small HTTP server on 127.0.0.1, on
 * the port of the sdkUrl in the asset WanSdkConfig, the setting the SDK itself reads.
 * Each area registers its paths with route; a route answers from what the request
 * carries with ok / fail / expired, which the core wraps as
 * {"errno":…,"data":…,"msg":…}. The core checks the sign (MD5 of the body and the channel key)
 * and gives every new client a session cookie.
 */
package com.rallabex.sdk.server;

import com.rallabex.sdk.base.config.MetaManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class WanServer {

    /** What one request carries. */
    public static final class Call {
        public final String path;
        public final JSONObject body;
        public final String cookie;

        Call(String path, JSONObject body, String cookie) {
            this.path = path;
            this.body = body;
            this.cookie = cookie;
        }
    }

    public interface Route {
        JSONObject answer(Call call) throws Exception;
    }

    /** A route for raw bytes (downloads); null answers 404. */
    public interface FileRoute {
        byte[] answer(String path);
    }

    private static final Map<String, Route> routes = new ConcurrentHashMap<>();
    private static final Map<String, FileRoute> fileRoutes = new ConcurrentHashMap<>();
    /** Logged-in users by their token (the login area fills it). */
    public static final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private static String base;

    private WanServer() {
    }

    /** Starts the server once per run and returns its base URL. */
    public static synchronized String start() throws Exception {
        if (base == null) {
            int port = URI.create(MetaManager.instance().getSdkBaseUrl()).getPort();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", WanServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            WanGameRoutes.register();
            WanLoginRoutes.register();
            base = "http://127.0.0.1:" + port;
        }
        return base;
    }

    public static void route(String path, Route route) {
        routes.put(path, route);
    }

    public static void fileRoute(String prefix, FileRoute route) {
        fileRoutes.put(prefix, route);
    }

    public static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("errno", 1).put("data", data).put("msg", "");
    }

    public static JSONObject fail(String msg) throws Exception {
        return new JSONObject().put("errno", 0).put("data", "").put("msg", msg);
    }

    public static JSONObject expired() throws Exception {
        return new JSONObject().put("errno", 2).put("data", "").put("msg", "token invalid");
    }

    /** The user whose token the request carries, or null. */
    public static JSONObject user(Call call) {
        return users.get(call.body.optString("token"));
    }

    private static void handle(HttpExchange exchange) {
        try (InputStream in = exchange.getRequestBody()) {
            String path = exchange.getRequestURI().getPath();
            for (Map.Entry<String, FileRoute> entry : fileRoutes.entrySet()) {
                if (path.startsWith(entry.getKey())) {
                    byte[] bytes = entry.getValue().answer(path);
                    send(exchange, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes);
                    return;
                }
            }
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            in.transferTo(raw);
            String text = raw.toString("UTF-8");
            JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookie == null || cookie.isEmpty()) {
                exchange.getResponseHeaders().add("Set-Cookie", "wan_sid=" + UUID.randomUUID() + "; Path=/");
            }
            String query = exchange.getRequestURI().getRawQuery();
            String sign = query != null && query.startsWith("sign=") ? query.substring(5) : "";
            Route route = routes.get(path);
            JSONObject answer;
            if (route == null) {
                answer = fail("no such api: " + path);
            } else if (!sign.equals(md5(text + MetaManager.instance().getChannelKey()))) {
                answer = fail("sign error");
            } else {
                answer = route.answer(new Call(path, body, cookie == null ? "" : cookie));
            }
            send(exchange, 200, answer.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            try {
                send(exchange, 500, String.valueOf(e).getBytes("UTF-8"));
            } catch (Exception ignored) {
                exchange.close();
            }
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws Exception {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
