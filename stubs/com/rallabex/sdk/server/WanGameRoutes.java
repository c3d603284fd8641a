/*
 * Stand-in Wan server, game area: init (with the update check, the notice and the red-bag page),
 * the update download, pay, and the event reports. Billing is not rebuilt: every order stays unpaid
 * unless a test's own call to setPaid pays it.
 */
package com.rallabex.sdk.server;

import static com.rallabex.sdk.server.WanServer.expired;
import static com.rallabex.sdk.server.WanServer.fail;
import static com.rallabex.sdk.server.WanServer.ok;
import static com.rallabex.sdk.server.WanServer.route;
import static com.rallabex.sdk.server.WanServer.user;

import com.rallabex.sdk.base.config.MetaManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class WanGameRoutes {

    private static volatile String releaseVersion;
    private static volatile boolean releaseForced;
    private static volatile String notice;
    private static final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    /** Reports received, each with its "path". */
    public static final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<JSONObject>());
    private static final AtomicInteger orderNo = new AtomicInteger();

    private WanGameRoutes() {
    }

    /** Publishes a game version: clients on another version are told to update (forced or not). */
    public static void release(String version, boolean forced) {
        releaseVersion = version;
        releaseForced = forced;
    }

    /** Posts a notice that every init answer then carries; null withdraws it. */
    public static void notice(String text) {
        notice = text;
    }

    public static void setPaid(String cpOrderId) {
        paidOrders.add(cpOrderId);
    }

    static void register() {
        route("/game/init", call -> {
            if (!MetaManager.instance().getChannelId().equals(call.body.optString("channel_id"))) {
                return fail("渠道不存在");
            }
            JSONObject data = new JSONObject().put("is_visitor_mode", "abc").put("is_anti", "abc")
                    .put("force_read", "1").put("hide_ltd", 0).put("update", 0).putOpt("notice", notice)
                    .put("h5_red_url", WanServer.start() + "/h5/red");
            String latest = releaseVersion;
            if (latest != null && !latest.equals(call.body.optString("app_version"))) {
                data.put("update", releaseForced ? 2 : 1)
                        .put("update_url", WanServer.start() + "/download/game-" + latest + ".apk")
                        .put("update_notice", "新版本 " + latest + " 已发布，请更新");
            }
            return ok(data);
        });
        WanServer.fileRoute("/download/", path -> {
            String latest = releaseVersion;
            if (latest == null || !path.equals("/download/game-" + latest + ".apk")) {
                return null;
            }
            byte[] line = ("game " + latest + "\n").getBytes();
            byte[] bytes = new byte[64 * 1024];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = line[i % line.length];
            }
            return bytes;
        });
        route("/pay/fcm/identify", call -> {
            JSONObject user = user(call);
            if (user == null) {
                return expired();
            }
            return user.optInt("identify_status") == 1 ? ok(new JSONObject().put("identify", 1))
                    : fail("根据国家规定，充值前请先完成实名认证");
        });
        route("/fcm/canpay", call -> {
            JSONObject user = user(call);
            if (user == null) {
                return expired();
            }
            int age = user.optInt("age", 18);
            double amount = call.body.optDouble("amount", 0);
            if (age < 8) {
                return fail("未满8周岁的用户无法充值");
            } else if (age < 16 && amount > 50) {
                return fail("未满16周岁的用户单次充值不得超过50元");
            } else if (age < 18 && amount > 100) {
                return fail("未满18周岁的用户单次充值不得超过100元");
            }
            return ok(new JSONObject().put("can_pay", 1));
        });
        route("/pay/paylist", call -> {
            if (user(call) == null) {
                return expired();
            }
            return ok(new JSONArray().put(new JSONObject().put("type", "alipay").put("name", "支付宝"))
                    .put(new JSONObject().put("type", "wxpay").put("name", "微信支付")));
        });
        route("/pay/payinit", call -> {
            JSONObject user = user(call);
            if (user == null) {
                return expired();
            }
            if (call.body.optDouble("amount", 0) <= 0 || call.body.optString("cp_order_id").isEmpty()) {
                return fail("订单参数错误");
            }
            String cpOrderId = call.body.getString("cp_order_id");
            if (!paidOrders.contains(cpOrderId)) {
                return fail("订单未支付");
            }
            return ok(new JSONObject().put("order_id", "W" + orderNo.incrementAndGet()).put("cp_order_id", cpOrderId)
                    .put("amount", call.body.getString("amount")).put("status", 1));
        });
        WanServer.Route report = call -> {
            reports.add(new JSONObject(call.body.toString()).put("path", call.path));
            return ok(new JSONObject());
        };
        route("/event/record/register", report);
        route("/event/record/paysuccess", report);
    }
}
