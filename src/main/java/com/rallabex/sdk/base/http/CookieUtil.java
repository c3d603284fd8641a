/*
 * Stores the Set-Cookie values of a response in private SharedPreferences, keyed by the request
 * URL without its query, and returns that stored string for later requests to the same path.
 */
package com.rallabex.sdk.base.http;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Keeps the cookies a server sets, per URL (without its query, so the sign does not matter).
 */
public class CookieUtil {

    private CookieUtil() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences("wan_cookie", Context.MODE_PRIVATE);
    }

    private static String key(String url) {
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    public static String getCookie(Context context, String url) {
        return sp(context).getString(key(url), "");
    }

    public static void setCookie(Context context, HttpURLConnection connection) {
        StringBuilder cookie = new StringBuilder();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // Header names are compared ignoring case; the status line's key is null, and
            // equalsIgnoreCase treats that as no match.
            if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) {
                continue;
            }
            for (String value : header.getValue()) {
                if (cookie.length() > 0) {
                    cookie.append("; ");
                }
                // Keeps only name=value and drops attributes: "sid=1; Path=/" gives "sid=1", and
                // two cookies join as "sid=1; uid=2".
                cookie.append(value.split(";")[0]);
            }
        }
        // A response without Set-Cookie leaves the earlier stored cookie for that key in place.
        if (cookie.length() > 0) {
            sp(context).edit().putString(key(connection.getURL().toString()), cookie.toString()).apply();
        }
    }
}
