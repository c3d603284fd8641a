/*
 * Reads a text either from the app's assets or from a META-INF entry inside the installed apk,
 * decoding it as UTF-8 and trimming it. Any failure, including a missing asset or entry, gives an
 * empty string instead of an exception.
 */
package com.rallabex.sdk.base.config;

import com.rallabex.sdk.base.utils.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the SDK's config texts: asset files, and the package meta config that the channel
 * packaging writes into the apk as META-INF/&lt;name&gt;. A missing source gives "".
 */
public class MetaConfig {

    private MetaConfig() {
    }

    public static String getConfigContent(String assetName) {
        // try-with-resources closes the asset stream even when read throws.
        try (InputStream in = AppUtils.getContext().getAssets().open(assetName)) {
            return read(in);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMetaConfig(String name) {
        String apk = AppUtils.getContext().getApplicationInfo().sourceDir;
        // The installed apk is opened as an ordinary zip; sourceDir is the path of its base apk
        // file.
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry entry = zip.getEntry("META-INF/" + name);
            if (entry == null) {
                return "";
            }
            try (InputStream in = zip.getInputStream(entry)) {
                return read(in);
            }
        } catch (Exception e) {
            return "";
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Trimmed, so whitespace or a trailing newline around the value is not part of the result.
        return out.toString("UTF-8").trim();
    }
}
