/*
 * Stores and loads bitmaps as PNG files in the wan_image folder under the app cache, one file per
 * URL, named by the hex form of the URL's hashCode.
 */
package com.rallabex.sdk.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rallabex.sdk.base.utils.AppUtils;
import com.rallabex.sdk.base.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Bitmaps by URL as PNG files in the app's cache folder.
 */
public class LocalCacheUtils {

    private File file(String url) {
        File dir = new File(AppUtils.getContext().getCacheDir(), "wan_image");
        dir.mkdirs();
        // Two URLs with equal hashCode share one file, so the later write replaces the earlier.
        // Example: a hash of 255 gives "ff.png".
        return new File(dir, Integer.toHexString(url.hashCode()) + ".png");
    }

    public Bitmap getBitmapFromLocal(String url) {
        File file = file(url);
        // decodeFile gives null for an unreadable file, so callers see null on both a miss and a
        // corrupt file.
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public void setBitmapToLocal(String url, Bitmap bitmap) {
        try (OutputStream os = new FileOutputStream(file(url))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            LogUtil.e("cache image error: " + e.getMessage());
        }
    }
}
