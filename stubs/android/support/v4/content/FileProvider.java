/*
 * Stand-in for the support library's FileProvider (the support library is not served): only
 * getUriForFile, mapping a file to content://&lt;authority&gt;/root&lt;absolute path&gt; as a
 * provider whose paths config has a root-path named "root" does.
 */
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {

    private FileProvider() {
    }

    /**
     * Unlike FileProvider, reads no paths config and never throws.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath("/root" + Uri.encode(file.getAbsolutePath(), "/")).build();
    }
}
