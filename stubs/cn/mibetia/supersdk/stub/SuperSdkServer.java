/*
 * Stand-in for the super SDK server, on 127.0.0.1 at the port of the SDK's own setting
 * (ConfigManager's server_url). It keeps users, orders and roles in memory and answers
 * {"code":…,"msg":…,"data":…} from the params each request carries. Orders stay unpaid unless a
 * test calls setPaid(String); a session lasts until a test calls endSession(String).
 */
package cn.mibetia.supersdk.stub;

import android.content.Context;
import android.text.TextUtils;

import cn.mibetia.supersdk.config.ConfigManager;
import cn.mibetia.supersdk.result.SdkResult;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SuperSdkServer {

    private static final String[] PRODUCTS = {"gem60", "gem300"};

    private static HttpServer server;
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, JSONObject> orders = new HashMap<>();
    private static final Map<String, JSONObject> roles = new HashMap<>();
    private static int tourists;

    private SuperSdkServer() {
    }

    /** Starts the server once per JVM. */
    public static synchronized void start(Context context) throws IOException {
        if (server == null) {
            int port = URI.create(ConfigManager.getInstance(context).getServerUrl()).getPort();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", SuperSdkServer::handle);
            server.start();
        }
    }

    /** The billing side: marks an order paid (only a test's own call does). */
    public static synchronized void setPaid(String orderNo) throws JSONException {
        orders.get(orderNo).put("status", 1);
    }

    /** The sign-in side: ends a user's session, so its token is refused (only a test's own call does). */
    public static synchronized void endSession(String uid) {
        tokens.values().removeIf(uid::equals);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        JSONObject answer;
        try {
            answer = answer(exchange.getRequestURI().getPath().substring(1), params);
        } catch (JSONException e) {
            answer = error(SdkResult.SERVER_ERR, e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static synchronized JSONObject answer(String path, Map<String, String> p) throws JSONException {
        if (TextUtils.isEmpty(p.get("app_id"))) {
            return error(SdkResult.NOT_INIT_ERR, "缺少应用ID");
        }
        // The logged-in user, when the request carries a valid token.
        String uid = tokens.get(p.get("token"));
        JSONObject order;
        switch (path) {
            case "user/login":
                if (TextUtils.isEmpty(p.get("account_id")) || TextUtils.isEmpty(p.get("token"))) {
                    return error(SdkResult.OAUTH_ERR, "");
                }
                String superUid = "S" + p.get("account_id");
                return ok(new JSONObject().put("superUid", superUid).put("accessToken", newToken(superUid)));
            case "user/query":
                String owner = tokens.get(p.get("access_token"));
                if (owner == null || !owner.equals(p.get("super_uid"))) {
                    return error(SdkResult.OAUTH_ERR, "");
                }
                return ok(new JSONObject().put("superUid", owner).put("accessToken", p.get("access_token")));
            case "user/tourist":
                return ok(new JSONObject().put("uid", "T" + (++tourists)).put("tourist", true));
            case "order/submit":
                if (uid == null) {
                    return error(SdkResult.OAUTH_ERR, "");
                }
                String no = p.get("super_order_no");
                if (TextUtils.isEmpty(no) || orders.containsKey(no)) {
                    return error(SdkResult.PAY_ORDER_ERR, "订单号为空或重复");
                }
                JSONObject info = new JSONObject(p.get("order_info"));
                orders.put(no, new JSONObject().put("superOrderNo", no).put("productId", p.get("product_id"))
                        .put("amount", info.optInt("amount")).put("uid", uid).put("status", 0));
                return ok(null);
            case "order/query":
                order = orders.get(p.get("super_order_no"));
                return order == null ? error(SdkResult.PAY_ORDER_ERR, "订单不存在") : ok(order);
            case "order/info":
                order = orders.get(p.get("order_num"));
                return order == null ? error(SdkResult.PAY_ORDER_ERR, "订单不存在") : ok(order);
            case "pay/result":
                order = orders.get(p.get("order_id"));
                return order == null ? error(SdkResult.PAY_ORDER_ERR, "订单不存在") : ok(order);
            case "pay/list":
                return ok(new JSONObject().put("payWays", new JSONArray().put("alipay").put("wxpay")));
            case "product/list":
                JSONArray products = new JSONArray();
                for (String id : PRODUCTS) {
                    products.put(new JSONObject().put("cpProductId", id).put("sdkProductId", p.get("app_id") + "." + id));
                }
                return new JSONObject().put("code", 0).put("data", products);
            case "event/report":
                if (TextUtils.isEmpty(p.get("content"))) {
                    return error(SdkResult.FAIL, "上报内容为空");
                }
                if (uid != null && !TextUtils.isEmpty(p.get("extra1"))) {
                    roles.put(uid, new JSONObject().put("roleId", p.get("extra1")).put("serverId", p.get("extra2")));
                }
                return ok(null);
            case "fcm/heartbeat":
                return uid == null ? error(SdkResult.OAUTH_ERR, "") : ok(FcmDesk.heartbeat(uid));
            default:
                break;
        }
        if (uid == null) {
            // Everything below is for a logged-in user.
            return error(SdkResult.OAUTH_ERR, "");
        }
        switch (path) {
            case "user/info":
                return ok(new JSONObject().put("uid", uid));
            case "pay/validate":
                return ok(null);
            case "role/bind":
                JSONObject role = roles.get(uid);
                return ok(role == null ? new JSONObject().put("bound", false) : new JSONObject(role.toString()).put("bound", true));
            case "tx/balance":
                int balance = 0;
                for (JSONObject o : orders.values()) {
                    balance += uid.equals(o.optString("uid")) && o.optInt("status") == 1 ? o.optInt("amount") : 0;
                }
                return ok(new JSONObject().put("balance", balance));
            default:
                // The reports sent to a protocol's path (online time, tx pay results) are taken as they come.
                return path.startsWith("api/") ? ok(null) : error(SdkResult.SERVER_ERR, "未知接口: " + path);
        }
    }

    private static String newToken(String uid) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, uid);
        return token;
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        JSONObject answer = new JSONObject().put("code", 0).put("msg", "");
        return data == null ? answer : answer.put("data", data);
    }

    private static JSONObject error(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
