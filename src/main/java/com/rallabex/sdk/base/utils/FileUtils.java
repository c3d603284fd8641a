package com.rallabex.sdk.base.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class FileUtils {

    /** Where update packages are downloaded to: the app's external files folder. */
    public static final String DOWNLOAD_DIR = AppUtils.getContext().getExternalFilesDir(null) + "/download";

    private FileUtils() {
    }

    /**
     * Saves the bitmap as a JPEG under the public Pictures folder and asks the media scanner to
     * add it to the gallery.
     */
    public static boolean saveImage(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // An existing folder passes; a missing one must be made, else false.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // Named by the current time in ms.
        File file = new File(dir, "wan_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            // JPEG at top quality; a refused compress gives false and no scan.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                return false;
            }
        } catch (Exception e) {
            LogUtil.e("save image error: " + e.getMessage());
            return false;
        }
        // Runs only after the stream is closed, so the scanner sees the whole file.
        AppUtils.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
