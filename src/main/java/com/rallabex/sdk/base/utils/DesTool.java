package com.rallabex.sdk.base.utils;

import com.rallabex.sdk.base.config.Constants;

import java.security.MessageDigest;

public class DesTool {

    private DesTool() {
    }

    /**
     * The request sign: the lowercase hex MD5 of the request body followed by the channel key.
     */
    public static String getSign(String data) {
        try {
            // The key goes after the body: body "a=1" hashes as "a=1" followed by the key.
            byte[] digest = MessageDigest.getInstance("MD5").digest((data + Constants.SDK_CHANNEL_KEY).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking and %02x keep leading zeros: byte 0x0a gives "0a", 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure gives an empty sign.
            return "";
        }
    }
}
