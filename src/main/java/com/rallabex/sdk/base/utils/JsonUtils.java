package com.rallabex.sdk.base.utils;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Lenient JSON helpers: a missing key or a malformed text gives an empty value, never a throw.
 */
public class JsonUtils {

    private JsonUtils() {
    }

    public static String getStringValue(String json, String key) {
        try {
            // Malformed text or a missing key gives "".
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static Boolean getBooleanValue(String json, String key) {
        try {
            // Malformed text or a missing key gives false.
            return new JSONObject(json).optBoolean(key, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Fills each declared int or String field of the class from the JSON key of the same name;
     * null when the text is not a JSON object.
     */
    public static <T> T jsonToClass(String json, Class<T> clazz) {
        try {
            JSONObject object = new JSONObject(json);
            // The class needs a reachable no-argument constructor; otherwise the result is null.
            T bean = clazz.getDeclaredConstructor().newInstance();
            // Only the class's own fields; inherited ones stay as constructed.
            for (Field field : clazz.getDeclaredFields()) {
                // Static fields and absent keys keep their constructor values.
                if (Modifier.isStatic(field.getModifiers()) || !object.has(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                String name = field.getName();
                Class<?> type = field.getType();
                // Only int and String fields are set; long, boolean and other types keep their
                // constructor values.
                if (type == int.class) {
                    // Text that is not a number gives 0.
                    field.setInt(bean, object.optInt(name));
                } else if (type == String.class) {
                    // A JSON null stays null rather than becoming text.
                    field.set(bean, object.isNull(name) ? null : object.optString(name));
                }
            }
            return bean;
        } catch (Exception e) {
            // Any failure gives null, not a half-filled bean.
            LogUtil.e("json to " + clazz.getSimpleName() + " error: " + e.getMessage());
            return null;
        }
    }

    public static String mapToJsonString(Map<String, Object> map) {
        if (map == null) {
            // A null map gives "", not "{}".
            return "";
        }
        return new JSONObject(map).toString();
    }
}
