/*
 * Stand-in Wan server, user area: account login, the device's accounts, real-name verification,
 * anti-addiction, and the H5 pages and images the SDK opens. A sign-in service is not rebuilt:
 * login only checks an account against those registered here with account. Real name
 * checks the ID card number's check digit and takes the age from it; minors may play only on
 * Friday, Saturday and Sunday from 20:00 to 21:00 (Beijing time).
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

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class WanLoginRoutes {

    private static final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    private static final AtomicInteger lastUserId = new AtomicInteger(10000);
    /** The server's clock in ms; 0 is the real clock (a test's own call may fix it). */
    public static volatile long now;

    private WanLoginRoutes() {
    }

    /** Registers an account; with an ID card number it is verified already. */
    public static JSONObject account(String name, String password, int identifyAsk, String idCard) {
        JSONObject account = new JSONObject();
        try {
            account.put("name", name).put("password", password).put("identify_ask", identifyAsk)
                    .put("userid", lastUserId.incrementAndGet());
            if (idCard != null) {
                verify(account, "实名", idCard);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        accounts.put(name, account);
        return account;
    }

    private static long time() {
        return now == 0 ? System.currentTimeMillis() : now;
    }

    private static Calendar calendar() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(time());
        return calendar;
    }

    /** Checks the 18-digit ID card number (GB 11643) and stores the verified age. */
    private static boolean verify(JSONObject account, String realName, String idCard) throws Exception {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        if (realName.length() < 2 || !idCard.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != idCard.charAt(17)) {
            return false;
        }
        Calendar today = calendar();
        int birth = Integer.parseInt(idCard.substring(6, 14));
        int date = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100
                + today.get(Calendar.DAY_OF_MONTH);
        account.put("identify_status", 1).put("age", (date - birth) / 10000);
        return true;
    }

    /** May the user play now, and are play times reported (for everyone not a verified adult). */
    private static JSONObject anti(WanServer.Call call) throws Exception {
        JSONObject user = user(call);
        if (user == null) {
            return expired();
        }
        Calendar today = calendar();
        int day = today.get(Calendar.DAY_OF_WEEK);
        boolean adult = user.optInt("identify_status") == 1 && user.optInt("age") >= 18;
        boolean allowed = adult || (day == Calendar.FRIDAY || day == Calendar.SATURDAY
                || day == Calendar.SUNDAY) && today.get(Calendar.HOUR_OF_DAY) == 20;
        return ok(new JSONObject().put("can_login", allowed ? 1 : 0).put("is_timer", adult ? 0 : 1)
                .put("msg", allowed ? "" : "根据国家规定，未成年人仅可在周五、周六、周日20时至21时进行游戏"));
    }

    static void register() {
        route("/user/login", call -> {
            JSONObject account = accounts.get(call.body.optString("account"));
            if (account == null || !account.getString("password").equals(call.body.optString("password"))) {
                return fail("账号或密码错误");
            }
            String base = WanServer.start();
            String token = UUID.randomUUID().toString();
            WanServer.users.put(token, account);
            boolean isNew = !account.has("device");
            account.put("device", call.body.optString("model"));
            String uid = account.getString("userid");
            String tstamp = String.valueOf(time() / 1000);
            JSONObject floatInfo = new JSONObject().put("service_mqq", "80001");
            for (String page : new String[]{"center", "gift", "game", "service", "mymess", "share", "realname"}) {
                floatInfo.put("h5_" + page + "_url", base + "/h5/" + page);
            }
            return ok(new JSONObject().put("userid", account.getInt("userid")).put("token", token)
                    .put("remember_token", UUID.randomUUID().toString()).put("tstamp", tstamp)
                    .put("sign", WanServer.md5(uid + tstamp + MetaManager.instance().getChannelKey()))
                    .put("avatar", base + "/img/wan_img_info_logo.png").put("phone", account.optString("phone"))
                    .put("qq", account.optString("qq")).put("identify_status", account.optInt("identify_status"))
                    .put("identify_ask", account.getInt("identify_ask")).put("is_new_user", isNew ? 1 : 0)
                    .put("login_type", 1).put("float_info", floatInfo));
        });
        route("/user/deviceuser", call -> {
            JSONArray names = new JSONArray();
            for (JSONObject account : accounts.values()) {
                if (call.body.optString("model").equals(account.optString("device"))) {
                    names.put(new JSONObject().put("name", account.getString("name")));
                }
            }
            return ok(names);
        });
        route("/user/setidcardandturn", call -> {
            JSONObject user = user(call);
            if (user == null) {
                return expired();
            }
            if (!verify(user, call.body.optString("real_name"), call.body.optString("id_card"))) {
                return fail("姓名或身份证号不正确");
            }
            return ok(new JSONObject().put("identify_status", 1));
        });
        route("/fcm/usermessage", WanLoginRoutes::anti);
        route("/fcm/loginheart", WanLoginRoutes::anti);
        WanServer.fileRoute("/img/", path -> {
            if (!path.matches("/img/\\w+\\.png")) {
                return null;
            }
            try {
                return Files.readAllBytes(Paths.get("src/main/res/mipmap", path.substring(5)));
            } catch (Exception e) {
                return null;
            }
        });
        WanServer.fileRoute("/h5/", path -> ("<html><head><meta charset=\"utf-8\"><title>" + path.substring(4)
                + "</title></head><body><script>" + "wanSdk.H5GameMutually('getExtraData', '{}');"
                + "</script></body></html>").getBytes());
    }
}
