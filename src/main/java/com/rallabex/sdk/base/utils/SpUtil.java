package com.rallabex.sdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's SharedPreferences store. put keeps the value's own type, get reads by the type of the
 * default; a null value removes the key.
 */
public class SpUtil {

    private static final String FILE_NAME = "wan_sdk";

    private SpUtil() {
    }

    private static SharedPreferences sp() {
        // One private file for all the SDK's keys.
        return AppUtils.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other type is stored as its text and reads back only as a String.
            editor.putString(key, value.toString());
        }
        // apply writes in the background; a read right after already sees the value.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        // The stored type must match the default's: a long key read with an Integer default throws
        // ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // A String or null default reads the key as a String.
        return sp.getString(key, (String) defaultValue);
    }

    public static void setFloatMsg(boolean hasMsg) {
        put("float_msg", hasMsg);
    }

    public static boolean hasFloatMsg() {
        // false when never set.
        return (Boolean) get("float_msg", false);
    }

    /** The server's message times, as the H5 page sends them (a JSON text). */
    public static String getSeverTime() {
        return (String) get("server_time", "");
    }

    public static void setSeverTime(String time) {
        put("server_time", time);
    }

    /** The times the user last read each menu entry (a JSON text). */
    public static String getLocalTime() {
        return (String) get("local_time", "");
    }

    public static void setLocalTime(String time) {
        put("local_time", time);
    }

    public static String getUserId() {
        // Empty when no user is stored.
        return (String) get("user_id", "");
    }

    public static void setUserId(String userId) {
        put("user_id", userId);
    }

    /** true: the float icon sits on the left. */
    public static boolean getFloatPosition() {
        // Left when never set.
        return (Boolean) get("float_position", true);
    }

    public static void setFloatPosition(boolean left) {
        put("float_position", left);
    }
}
