/*
 * Part of the stand-in for the packed Bangcle native library, written from the callers:
 * AccountDatabase (571–586) and ProductInfo (616–618).
 * The account file holds the accounts as a JSON array, AES-encrypted with getKey's key, in Base64.
 */
package com.bangcle.andJni;

import android.util.Base64;

import cn.mibetia.supersdk.account.AccountDatabase;
import cn.mibetia.supersdk.bean.AccountInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class AccountRoutines {

    private AccountRoutines() {
    }

    @SuppressWarnings("unchecked")
    static Object run(int selector, Object[] a) {
        Object db = a[0];
        switch (selector) {
            case 571: { // saveAccount: kept first in the list, the oldest beyond MAX_ACCOUNTS dropped
                AccountInfo info = (AccountInfo) a[1];
                List<AccountInfo> accounts = accounts(db);
                accounts.remove(Reflect.call(db, "loadAccount", info.getUserId()));
                Reflect.set(info, "state", constant("STATE_ACTIVE"));
                accounts.add(0, info);
                while (accounts.size() > (Integer) constant("MAX_ACCOUNTS")) {
                    accounts.remove(accounts.size() - 1);
                }
                Reflect.call(db, "saveAccounts", accounts);
                return null;
            }
            case 572: { // findAccountById
                AccountInfo info = (AccountInfo) Reflect.call(db, "loadAccount", a[1]);
                return info != null && active(info) ? info : null;
            }
            case 573: { // removeAccount: kept in the file with STATE_DELETED
                AccountInfo info = (AccountInfo) Reflect.call(db, "loadAccount", a[1]);
                if (info != null && active(info)) {
                    Reflect.set(info, "state", constant("STATE_DELETED"));
                    Reflect.call(db, "saveAccounts", accounts(db));
                }
                return null;
            }
            case 574: // getAccounts: the kept ones, newest first
            case 575: { // findAccountByCredentials
                List<AccountInfo> found = new ArrayList<>();
                for (AccountInfo info : accounts(db)) {
                    if (active(info) && (selector == 574 || a[1].equals(info.getUsername())
                            && a[2].equals(info.getPassword()))) {
                        found.add(info);
                    }
                }
                return selector == 574 ? found : found.isEmpty() ? null : found.get(0);
            }
            case 576: { // migrateFile: copies the text of one file to the other
                Object text = Reflect.call(db, "readFileText", a[1]);
                if (text != null) {
                    Reflect.call(db, "writeAccountFile", text, a[2]);
                }
                return null;
            }
            case 577: // writeAccountFile
                try (OutputStream out = new FileOutputStream((File) a[2])) {
                    out.write(((String) a[1]).getBytes(StandardCharsets.UTF_8));
                    return true;
                } catch (IOException e) {
                    return false;
                }
            case 578: // loadAccount: the account with the id, whatever its state
                for (AccountInfo info : accounts(db)) {
                    if (info.getUserId() != null && info.getUserId().equals(a[1])) {
                        return info;
                    }
                }
                return null;
            case 579: // loadAccountsFromFile
                return parse((String) a[1], (String) Reflect.call(db, "getKey"));
            case 580: { // serializeAccount
                AccountInfo info = (AccountInfo) a[1];
                try {
                    return new JSONObject().put("userId", info.getUserId()).put("token", info.getToken())
                            .put("username", info.getUsername()).put("password", info.getPassword())
                            .put("state", Reflect.get(info, "state")).toString();
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            case 581: // readFileText: null when the file is missing or unreadable
                try {
                    return new String(Files.readAllBytes(((File) a[1]).toPath()), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    return null;
                }
            case 582: { // loadAccounts: from the account file, else from its backup; none without permission
                Object text = null;
                if ((Boolean) Reflect.get(db, "hasRwPermission")) {
                    synchronized (constant("fileLock")) {
                        File file = (File) constant("accountFile");
                        if (!file.exists()) {
                            Reflect.call(db, "migrateFile", constant("backupFile"), file);
                        }
                        text = Reflect.call(db, "readFileText", file);
                    }
                }
                return text == null ? new ArrayList<AccountInfo>() : Reflect.call(db, "loadAccountsFromFile", text);
            }
            case 583: // saveAccounts: the account file, then its backup
                if ((Boolean) Reflect.get(db, "hasRwPermission")) {
                    synchronized (constant("fileLock")) {
                        if ((Boolean) Reflect.call(db, "writeAccountFile",
                                Reflect.call(db, "serializeAccounts", a[1]), constant("accountFile"))) {
                            Reflect.call(db, "backupFiles");
                        }
                    }
                }
                return null;
            case 584: // backupFiles
                Reflect.call(db, "migrateFile", constant("accountFile"), constant("backupFile"));
                return null;
            case 585: // serializeAccounts: the accounts' JSON as one array
                StringJoiner array = new StringJoiner(",", "[", "]");
                for (AccountInfo info : (List<AccountInfo>) a[1]) {
                    array.add((String) Reflect.call(db, "serializeAccount", info));
                }
                try {
                    return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, array.toString()
                            .getBytes(StandardCharsets.UTF_8), (String) Reflect.call(db, "getKey")), Base64.NO_WRAP);
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 586: // getKey: one key for every game that shares the file
                return "ewan.sys.account";
            case 616: // ProductInfo.getCpProductId
                return Reflect.get(a[0], "cpProductId");
            case 617: // ProductInfo.getSdkProductId
                return Reflect.get(a[0], "sdkProductId");
            case 618: // ProductInfo.toString
                return "ProductInfo{cpProductId=" + Reflect.get(a[0], "cpProductId")
                        + ", sdkProductId=" + Reflect.get(a[0], "sdkProductId") + "}";
            default:
                throw new IllegalArgumentException("unknown selector " + selector);
        }
    }

    /** A static field of AccountDatabase. */
    private static Object constant(String name) {
        return Reflect.get(AccountDatabase.class, name);
    }

    @SuppressWarnings("unchecked")
    private static List<AccountInfo> accounts(Object db) {
        return (List<AccountInfo>) Reflect.get(db, "accounts");
    }

    private static boolean active(AccountInfo info) {
        return Reflect.get(info, "state").equals(constant("STATE_ACTIVE"));
    }

    /** The accounts of the file's text; none when it can't be read. */
    private static List<AccountInfo> parse(String content, String key) {
        List<AccountInfo> accounts = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(new String(crypt(Cipher.DECRYPT_MODE,
                    Base64.decode(content, Base64.NO_WRAP), key), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                AccountInfo info = new AccountInfo(o.optString("userId", null), o.optString("token", null),
                        o.optString("username", null), o.optString("password", null));
                Reflect.set(info, "state", o.getInt("state"));
                accounts.add(info);
            }
        } catch (JSONException | IllegalArgumentException | GeneralSecurityException e) {
            accounts.clear();
        }
        return accounts;
    }

    private static byte[] crypt(int mode, byte[] input, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(input);
    }
}
