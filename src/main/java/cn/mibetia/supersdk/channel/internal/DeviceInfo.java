package cn.mibetia.supersdk.channel.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class DeviceInfo {

    /**
     * 能打开 http 链接的浏览器，没有时返回 null
     */
    public static ActivityInfo getBrowserApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        // Only the first match is returned; when several browsers are installed, the package
        // manager's list order decides which one.
        return list.isEmpty() ? null : list.get(0).activityInfo;
    }
}
