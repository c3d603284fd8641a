/*
 * Stand-in for the channel's ad-tracking platform (an ad service, not rebuilt, and no platform's
 * library is served): each event is only logged, with the platform MetaManager.getSdkType() names.
 */
package com.rallabex.sdk.base.othersdk;

import android.content.Context;

import com.rallabex.sdk.base.bean.LoginParam;
import com.rallabex.sdk.base.config.MetaManager;
import com.rallabex.sdk.base.utils.LogUtil;

public class EventCountUtil {

    private EventCountUtil() {
    }

    private static void event(String name) {
        LogUtil.i("event " + name + " -> " + MetaManager.instance().getSdkType());
    }

    public static void activityOnCreate(Context context) {
        event("activityOnCreate");
    }

    public static void startApp(Context context) {
        event("startApp");
    }

    public static void login(LoginParam user) {
        event("login " + user.getUserid());
    }

    public static void logout() {
        event("logout");
    }
}
