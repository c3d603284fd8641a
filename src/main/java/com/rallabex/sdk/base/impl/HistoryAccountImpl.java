/*
 * Keeps two JSON arrays in SpUtil, one for accounts and one for phones, whose entries are objects
 * with name, pwd and flag. Logins insert at the front through add with top set, while names from
 * the server's history are appended at the back with an empty password and flag "0". Every read
 * goes through read, which turns missing or malformed data into an empty array, and every write
 * replaces the whole stored string.
 */
package com.rallabex.sdk.base.impl;

import android.app.Activity;

import com.rallabex.sdk.base.callback.HttpCallback;
import com.rallabex.sdk.base.http.WanRequestHelper;
import com.rallabex.sdk.base.utils.LogUtil;
import com.rallabex.sdk.base.utils.SpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Accounts and phones that logged in on this device, newest first, each with its password and a
 * flag, kept in SpUtil as JSON arrays.
 */
public class HistoryAccountImpl {

    private static final String KEY_ACCOUNTS = "history_accounts";
    private static final String KEY_PHONES = "history_phones";

    private static HistoryAccountImpl instance;

    public static synchronized HistoryAccountImpl getInstance() {
        if (instance == null) {
            instance = new HistoryAccountImpl();
        }
        return instance;
    }

    private HistoryAccountImpl() {
    }

    /** Asks the server for the accounts this device used and keeps those not known yet. */
    public void getHistoryAccount(Activity activity) {
        WanRequestHelper.getHistoryAccount(activity, new HttpCallback() {
            @Override
            public void onHttpSuccess(String resultStr) {
                // The answer must be a JSON array; anything else throws, is logged at info level
                // and leaves the stored list unchanged.
                try {
                    JSONArray users = new JSONArray(resultStr);
                    for (int i = 0; i < users.length(); i++) {
                        String name = users.getJSONObject(i).optString("name");
                        // getAccountList rereads storage on each pass, so a name repeated in the
                        // answer is added only once.
                        if (!getAccountList().contains(name)) {
                            // Appended last with no password, so server-known names rank behind
                            // names from local logins.
                            add(KEY_ACCOUNTS, name, "", "0", false);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.i("no history account: " + resultStr);
                }
            }

            @Override
            public void onHttpError(String errorStr) {
                LogUtil.e("history account error: " + errorStr);
            }
        });
    }

    private JSONArray read(String key) {
        try {
            // The default "[]" covers a missing key; a stored value that is not a String fails the
            // cast and is caught below, giving an empty array.
            return new JSONArray((String) SpUtil.get(key, "[]"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private List<String> names(String key) {
        List<String> list = new ArrayList<>();
        JSONArray array = read(key);
        for (int i = 0; i < array.length(); i++) {
            // The order follows storage, so index 0 is the most recent login.
            list.add(array.optJSONObject(i).optString("name"));
        }
        return list;
    }

    /** Puts the entry first (or last when top is false), dropping an older entry of that name. */
    private void add(String key, String name, String pwd, String flag, boolean top) {
        try {
            JSONArray old = read(key);
            JSONArray array = new JSONArray();
            JSONObject entry = new JSONObject().put("name", name).put("pwd", pwd).put("flag", flag);
            if (top) {
                array.put(entry);
            }
            for (int i = 0; i < old.length(); i++) {
                // Drops any older entry with this name, so logging in again moves the account to
                // the front with its new pwd and flag. Example: [b, a] plus a on top gives [a, b].
                if (!name.equals(old.getJSONObject(i).optString("name"))) {
                    array.put(old.getJSONObject(i));
                }
            }
            // With top false the entry goes after all the kept ones, that is, last.
            if (!top) {
                array.put(entry);
            }
            // The whole array is rewritten each time, and there is no size cap, so the list grows
            // with each new name.
            SpUtil.put(key, array.toString());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    public List<String> getAccountList() {
        return names(KEY_ACCOUNTS);
    }

    public List<String> getPhoneList() {
        return names(KEY_PHONES);
    }

    public void addNewAccount(String account, String pwd, String flag) {
        // Stores or refreshes the account as the newest entry, replacing any older entry with the
        // same name.
        add(KEY_ACCOUNTS, account, pwd, flag, true);
    }

    public void addNewPhone(String phone, String pwd, String flag) {
        add(KEY_PHONES, phone, pwd, flag, true);
    }

    /** The password of the newest account. */
    public String getAccountPwd() {
        JSONArray array = read(KEY_ACCOUNTS);
        // Reads index 0 only; an empty list gives "".
        return array.length() == 0 ? "" : array.optJSONObject(0).optString("pwd");
    }

    public void clearTopAccount() {
        // Drops only index 0, the newest account, and keeps the rest in order; an empty list stays
        // empty.
        JSONArray old = read(KEY_ACCOUNTS);
        JSONArray array = new JSONArray();
        for (int i = 1; i < old.length(); i++) {
            array.put(old.opt(i));
        }
        SpUtil.put(KEY_ACCOUNTS, array.toString());
    }
}
