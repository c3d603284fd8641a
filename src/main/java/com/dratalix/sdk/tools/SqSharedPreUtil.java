package com.dratalix.sdk.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dratalix.sdk.SqApplication;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Device fields for the Sq requests, and what the SDK keeps in its preferences: the random device
 * id and the user data of the last login. A field the system refuses (no permission) is "".
 */
public class SqSharedPreUtil {
    private static final String PREFS = "sq_sdk";
    private static final String RANDOM_ID = "randomId";
    private static final String USER_DATA = "userData";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE: only this app can read the "sq_sdk" file.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission getDeviceId throws SecurityException, and the
            // catch below turns that into "".
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneMac(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // May return null; a failure also ends as "".
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /** The active network's type name (e.g. "WIFI", "MOBILE"), or "none" when not connected. */
    public static String getPhoneNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as "none".
        return info == null || !info.isConnected() ? "none" : info.getTypeName();
    }

    /** Made once and then kept, so every request from this install carries the same id. */
    public static String getPhoneRandomId(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString(RANDOM_ID, "");
        // An empty stored id is replaced too, not only a missing one.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            // apply writes in the background, but later reads in this process see the new value at
            // once.
            sp.edit().putString(RANDOM_ID, id).apply();
        }
        return id;
    }

    /** Item {@code index} of the user data that the last successful login returned, else "". */
    public static String getUserData(int index) {
        // Needs SqApplication.onCreate to have run. The default "[]" makes every index give ""
        // before the first login.
        String saved = prefs(SqApplication.getContext()).getString(USER_DATA, "[]");
        try {
            // optString gives "" for an index out of range; for example, index 3 of a two-item
            // array.
            return new JSONArray(saved).optString(index, "");
        } catch (JSONException e) {
            return "";
        }
    }

    public static void saveUserData(JSONArray userData) {
        prefs(SqApplication.getContext()).edit()
                .putString(USER_DATA, userData == null ? "[]" : userData.toString()).apply();
    }
}
