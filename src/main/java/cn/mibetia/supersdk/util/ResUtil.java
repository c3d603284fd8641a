package cn.mibetia.supersdk.util;

import android.content.Context;

/**
 * Looks up the SDK's resources by name in the app's package.
 */
public class ResUtil {

    public static String getString(Context context, String name) {
        // An unknown name gives id 0, and getString(0) throws Resources.NotFoundException.
        return context.getString(context.getResources()
                .getIdentifier(name, "string", context.getPackageName()));
    }
}
