/*
 * Resolves the channel login layout's resource id by name at run time, so the field holds the id
 * only after init has run with the app's context.
 */
package cn.mibetia.supersdk.channel.internal;

import android.content.Context;

/**
 * 渠道资源的 id，按名字在应用的资源中查找（0 表示还没查找，找不到时也是 0）
 */
public class LoadResources {

    public static void init(Context context) {
        layout.ewan_supersdk_login_activity = context.getResources().getIdentifier(
                "ewan_supersdk_login_activity", "layout", context.getPackageName());
    }

    public static final class layout {
        public static int ewan_supersdk_login_activity;
    }
}
