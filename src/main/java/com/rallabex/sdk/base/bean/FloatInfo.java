/*
 * Builds the floating-menu entries from a JSON string of page URLs plus login and config state.
 * Six parallel lists (icon, URL, type, title, initial red point, timestamp key) are filled in one
 * shared order. Optional entries are inserted at index 1 or appended to every list. setMenuList
 * then combines the lists into FloatMenu objects. getMenuList later drops the real-name entry once
 * the user is verified and recomputes each red point from stored server and local timestamps
 * through isShowRedPoint.
 */
package com.rallabex.sdk.base.bean;

import android.text.TextUtils;

import com.rallabex.sdk.base.config.Constants;
import com.rallabex.sdk.base.floatview.FloatMenu;
import com.rallabex.sdk.base.impl.InitImpl;
import com.rallabex.sdk.base.impl.LoginImpl;
import com.rallabex.sdk.base.utils.JsonUtils;
import com.rallabex.sdk.base.utils.ResourceUtil;
import com.rallabex.sdk.base.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class FloatInfo {

    /**
     * Entry i of each of the six lists describes menu item i, so every insert or append must touch
     * all six at the same position.
     */
    private List<Integer> iconList;
    private List<String> urlList;
    private List<String> typeList = new ArrayList<>();
    private List<String> titleList;
    private List<Boolean> msgList;
    /**
     * Each entry is the key under which isShowRedPoint looks up that item's timestamps, both here
     * and in getMenuList.
     */
    private List<String> timeList;

    /**
     * typeList and menuList start empty rather than null, so getMenuList still works when the
     * constructor returns early.
     */
    private List<FloatMenu> menuList = new ArrayList<>();

    private int closeLeft;
    private int closeRight;

    /**
     * An empty JSON builds no entries: getMenuList then returns an empty list.
     */
    public FloatInfo(String floatJson) {

        if (TextUtils.isEmpty(floatJson)) {
            return;
        }

        iconList = new ArrayList<>();
        iconList.add(ResourceUtil.getResMipmap("wan_float_icon_center"));
        iconList.add(ResourceUtil.getResMipmap("wan_float_icon_gift"));
        iconList.add(ResourceUtil.getResMipmap("wan_float_icon_game"));
        iconList.add(ResourceUtil.getResMipmap("wan_float_icon_service"));
        iconList.add(ResourceUtil.getResMipmap("wan_float_icon_message"));
        iconList.add(ResourceUtil.getResMipmap("wan_float_icon_share"));

        urlList = new ArrayList<>();
        urlList.add(JsonUtils.getStringValue(floatJson, "h5_center_url"));
        urlList.add(JsonUtils.getStringValue(floatJson, "h5_gift_url"));
        urlList.add(JsonUtils.getStringValue(floatJson, "h5_game_url"));
        urlList.add(JsonUtils.getStringValue(floatJson, "h5_service_url"));
        urlList.add(JsonUtils.getStringValue(floatJson, "h5_mymess_url"));
        urlList.add(JsonUtils.getStringValue(floatJson, "h5_share_url"));

        typeList = new ArrayList<>();
        typeList.add("menu_center");
        typeList.add("menu_gift");
        typeList.add("menu_game");
        typeList.add("menu_service");
        typeList.add("menu_message");
        typeList.add("menu_share");

        // Built before the center flag exists: these five flags match timeList entries 1 to 5, and
        // the center flag inserted at index 0 below brings the list to six, aligned with the
        // others.
        msgList = new ArrayList<>();
        msgList.add(isShowRedPoint("last_gift_time"));
        msgList.add(isShowRedPoint("last_recgame_time"));
        msgList.add(isShowRedPoint("last_service_time"));
        msgList.add(isShowRedPoint("last_msg_time"));
        msgList.add(isShowRedPoint("last_share_time"));

        timeList = new ArrayList<>();
        timeList.add("last_activity_time");
        timeList.add("last_gift_time");
        timeList.add("last_recgame_time");
        timeList.add("last_service_time");
        timeList.add("last_msg_time");
        timeList.add("last_share_time");

        titleList = new ArrayList<>();
        titleList.add("个人");
        titleList.add("礼包");
        titleList.add("新游");
        titleList.add("客服");
        titleList.add("消息");
        titleList.add("分享");

        //用户未绑定手机号/QQ号,个人中心入口显示红点
        if (LoginImpl.getInstance().isBindPhone() && LoginImpl.getInstance().isQQBinding()) {
            msgList.add(0, false);
        } else {
            msgList.add(0, true);
        }

        //是否实名
        if (!LoginImpl.getInstance().isRealName()) {
            iconList.add(1, ResourceUtil.getResMipmap("wan_float_icon_realname"));
            urlList.add(1, JsonUtils.getStringValue(floatJson, "h5_realname_url"));
            typeList.add(1, "menu_real_name");
            msgList.add(1, true);
            timeList.add(1, "last_realname_time");
            titleList.add(1, "实名");
        }

        //是否是红包版
        if (Constants.SDK_REDBAGE_RELEASE) {
            String redUrl = InitImpl.getInstance().getInitParam().getH5_red_url();
            // The login token is appended as a query parameter, so a base URL u becomes u?token=
            // followed by the token.
            redUrl = redUrl + "?token=" + LoginImpl.getInstance().getUserInfoToken();
            iconList.add(ResourceUtil.getResMipmap("wan_float_icon_redbag"));
            urlList.add(redUrl);
            typeList.add("menu_redbag");
            msgList.add(true);
            timeList.add("last_redbag_time");
            titleList.add("红包");
        }

        //是否显示Q群
        String qqGroupCode = JsonUtils.getStringValue(floatJson, "service_mqq");
        if (!TextUtils.isEmpty(qqGroupCode)) {
            iconList.add(ResourceUtil.getResMipmap("wan_float_icon_qqgroup"));
            urlList.add(qqGroupCode);
            typeList.add("menu_qqGroup");
            msgList.add(false);
            timeList.add("last_group_time");
            titleList.add("Q群");
        }

        // Must run after all optional entries are added, because it builds the FloatMenu objects
        // from the lists as they stand.
        setMenuList();
    }

    /**
     * Called each time the menu is shown, so red points reflect the latest stored timestamps and
     * login state rather than those at construction.
     */
    public List<FloatMenu> getMenuList() {
        if (LoginImpl.getInstance().isRealName()) {
            for (int i = 0; i <= typeList.size() - 1; i++) {
                if ("menu_real_name".equals(typeList.get(i))) {
                    // menuList and typeList were filled in the same order, so index i names the
                    // same entry in both, and removing from each keeps them aligned.
                    menuList.remove(i);
                    typeList.remove(i);
                }
            }
        }
        //更新红点
        for (int i = 0; i <= menuList.size() - 1; i++) {
            // Starts from the timestamp comparison; the checks below can only force the point on,
            // overriding a false result.
            menuList.get(i).setShowRedPoint(isShowRedPoint(menuList.get(i).getTime()));
            boolean isShowUserCenterMsg = !LoginImpl.getInstance().isBindPhone() || !LoginImpl.getInstance().isQQBinding();
            if ("menu_center".equals(menuList.get(i).getType()) && isShowUserCenterMsg) {
                menuList.get(i).setShowRedPoint(true);
            }

            if ("menu_real_name".equals(menuList.get(i).getType()) && !LoginImpl.getInstance().isRealName()) {
                menuList.get(i).setShowRedPoint(true);
            }

            // The red-bag entry always shows a red point, whatever its timestamps say.
            if ("menu_redbag".equals(menuList.get(i).getType())){
                menuList.get(i).setShowRedPoint(true);
            }
        }

        return menuList;
    }

    /**
     * Iterates by iconList size, so all six lists must have the same length, or get throws
     * IndexOutOfBoundsException. If any entry starts with a red point, it sets the stored
     * float-message flag.
     */
    private void setMenuList() {
        if (null == menuList) {
            menuList = new ArrayList<>();
        }
        boolean hasMsg = false;
        for (int i = 0; i < iconList.size(); i++) {
            FloatMenu floatMenu = new FloatMenu();
            floatMenu.setIcon(iconList.get(i));
            floatMenu.setUrl(urlList.get(i));
            floatMenu.setType(typeList.get(i));
            floatMenu.setTitle(titleList.get(i));
            floatMenu.setShowRedPoint(msgList.get(i));
            floatMenu.setTime(timeList.get(i));
            menuList.add(floatMenu);

            if (!hasMsg && msgList.get(i)) {
                SpUtil.setFloatMsg(true);
            }
        }
    }

    public boolean isShowClose() {
        return !TextUtils.isEmpty(String.valueOf(closeLeft)) && !TextUtils.isEmpty(String.valueOf(closeRight));
    }

    public int getCloseLeft() {
        return ResourceUtil.getResMipmap("wan_icon_close_float_right");
    }

    public int getCloseRight() {
        return ResourceUtil.getResMipmap("wan_icon_close_float_left");
    }

    /**
     * Compares the server and local timestamps stored under pointType in two JSON strings from
     * SpUtil. With no local record at all, any positive server timestamp shows the point.
     * Otherwise both must exist and the server one must be later: local 1000 and server 1200 gives
     * true, equal values give false. A non-numeric value makes Long.parseLong throw
     * NumberFormatException.
     */
    private boolean isShowRedPoint(String pointType) {
        String severTimeStr = SpUtil.getSeverTime();
        String localTimeStr = SpUtil.getLocalTime();
        if (localTimeStr.isEmpty()) {
            String severTimeStamp = JsonUtils.getStringValue(severTimeStr, pointType);
            return !severTimeStamp.isEmpty() && Long.parseLong(severTimeStamp) > 0;
        }

        String severTimeStamp = JsonUtils.getStringValue(severTimeStr, pointType);
        String localTimeStamp = JsonUtils.getStringValue(localTimeStr, pointType);
        // A key missing on either side hides the point.
        if (severTimeStamp.isEmpty() || localTimeStamp.isEmpty()) {
            return false;
        }

        // 服务器时间不大于本地时间，不是新消息，不显示
        // 服务器时间大于本地时间，是新消息，显示
        return Long.parseLong(localTimeStamp) < Long.parseLong(severTimeStamp);
    }
}
