/*
 * Chooses mipmap resource IDs for the SDK logo and the floating button from three inputs. These
 * are whether company info is shown (init parameters present and hide_ltd equal to 0), the red-bag
 * release flag in Constants, and whether SpUtil holds a pending float message. Every icon method
 * checks the red-bag flag before company info, so a red-bag build always gets a redbag icon
 * whatever hide_ltd says. The side the float sits on is stored through SpUtil by setFloatPosition
 * and read back by getFloatPosition.
 */
package com.rallabex.sdk.base.utils;

import com.rallabex.sdk.base.config.Constants;
import com.rallabex.sdk.base.impl.InitImpl;

public class ShowCompanyInfoUtils {

    //是否 显示 公司信息
    public static boolean isShowCompanyMsg() {
        // Returns false until InitImpl holds init parameters, so before init the default resources
        // are used.
        return InitImpl.getInstance().getInitParam() != null && InitImpl.getInstance().getInitParam().getHide_ltd() == 0;
    }

    public static int getSdkLogoId() {
        if (ShowCompanyInfoUtils.isShowCompanyMsg()) {
            return ResourceUtil.getResMipmap("wan_img_info_logo");
        }
        return ResourceUtil.getResMipmap("wan_img_info_logo_default");
    }

    /**
     * Stores which edge the floating button sits on. true means left, matching getFloatPosition.
     */
    public static void setFloatPosition(boolean position) {
        SpUtil.setFloatPosition(position);
    }

    /**
     * 悬浮图标位置
     *
     * @return true:左边   false:右边
     */
    public static boolean getFloatPosition() {
        return SpUtil.getFloatPosition();
    }


    /**
     * 悬浮球 左边逻辑
     *
     * @param position true:左边   false:右边
     */
    public static int getFloatLeftIcon(boolean position) {
        // On the left side the message flag is not checked, so this returns the plain left icon.
        // Only the right side switches to the _msg variants when SpUtil reports a message.
        if (position) {//left
            if (Constants.SDK_REDBAGE_RELEASE) {
                return ResourceUtil.getResMipmap("wan_icon_left_redbag");
            } else {
                if (isShowCompanyMsg()) {//公司信息
                    return ResourceUtil.getResMipmap("wan_logo_left");
                } else {//默认
                    return ResourceUtil.getResMipmap("wan_logo_normal_left");
                }
            }
        } else {//right
            if (SpUtil.hasFloatMsg()) {//有消息
                if (Constants.SDK_REDBAGE_RELEASE) {
                    return ResourceUtil.getResMipmap("wan_icon_left_redbag_msg");
                } else {
                    if (isShowCompanyMsg()) {//公司信息
                        return ResourceUtil.getResMipmap("wan_logo_left_msg");
                    } else {//默认
                        return ResourceUtil.getResMipmap("wan_logo_normal_left_msg");
                    }
                }
            } else {
                if (Constants.SDK_REDBAGE_RELEASE) {
                    return ResourceUtil.getResMipmap("wan_icon_left_redbag");
                } else {
                    if (isShowCompanyMsg()) {//公司信息
                        return ResourceUtil.getResMipmap("wan_logo_left");
                    } else {//默认
                        return ResourceUtil.getResMipmap("wan_logo_normal_left");
                    }
                }
            }
        }
    }

    /**
     * 悬浮球 右边逻辑
     *
     * @param position true:左边   false:右边
     */
    public static int getFloatRightIcon(boolean position) {
        // Mirrors getFloatLeftIcon: here the left side checks for messages, and the right side
        // always gets a plain right icon.
        if (position) {//left
            if (SpUtil.hasFloatMsg()) {//有消息
                if (Constants.SDK_REDBAGE_RELEASE) {
                    return ResourceUtil.getResMipmap("wan_icon_right_redbag_msg");
                } else {
                    if (isShowCompanyMsg()) {//公司信息
                        return ResourceUtil.getResMipmap("wan_logo_right_msg");
                    } else {//默认
                        return ResourceUtil.getResMipmap("wan_logo_normal_right_msg");
                    }
                }
            } else {//无消息
                if (Constants.SDK_REDBAGE_RELEASE) {
                    return ResourceUtil.getResMipmap("wan_icon_right_redbag");
                } else {
                    if (isShowCompanyMsg()) {//公司信息
                        return ResourceUtil.getResMipmap("wan_logo_right");
                    } else {//默认
                        return ResourceUtil.getResMipmap("wan_logo_normal_right");
                    }
                }
            }
        } else {//right
            if (Constants.SDK_REDBAGE_RELEASE) {
                return ResourceUtil.getResMipmap("wan_icon_right_redbag");
            } else {
                if (isShowCompanyMsg()) {//公司信息
                    return ResourceUtil.getResMipmap("wan_logo_right");
                } else {//默认
                    return ResourceUtil.getResMipmap("wan_logo_normal_right");
                }
            }
        }
    }

    /**
     * 停靠中 左边状态图标
     */
    public static int getSorbLeftIcon() {
        // Unlike the float icons, both docked-state methods check the message flag first. In the
        // default case they reuse the non-sorb normal resources: with a message pending and
        // neither flag set, this returns wan_logo_normal_right_msg.
        if (SpUtil.hasFloatMsg()) {//有消息
            if (Constants.SDK_REDBAGE_RELEASE) {
                return ResourceUtil.getResMipmap("wan_icon_right_redbag_sorb_msg");
            } else {
                if (isShowCompanyMsg()) {//公司信息
                    return ResourceUtil.getResMipmap("wan_logo_right_sorb_msg");
                } else {//默认
                    return ResourceUtil.getResMipmap("wan_logo_normal_right_msg");
                }
            }
        } else {
            if (Constants.SDK_REDBAGE_RELEASE) {
                return ResourceUtil.getResMipmap("wan_icon_right_redbag_sorb");
            } else {
                if (isShowCompanyMsg()) {//公司信息
                    return ResourceUtil.getResMipmap("wan_logo_right_sorb");
                } else {//默认
                    return ResourceUtil.getResMipmap("wan_logo_normal_right");
                }
            }
        }
    }

    /**
     * 停靠中 右边状态图标
     */
    public static int getSorbRightIcon() {
        // Same decision tree as getSorbLeftIcon, but it picks the resources whose names contain
        // left.
        if (SpUtil.hasFloatMsg()) {//有消息
            if (Constants.SDK_REDBAGE_RELEASE) {
                return ResourceUtil.getResMipmap("wan_icon_left_redbag_sorb_msg");
            } else {
                if (isShowCompanyMsg()) {//公司信息
                    return ResourceUtil.getResMipmap("wan_logo_left_sorb_msg");
                } else {//默认
                    return ResourceUtil.getResMipmap("wan_logo_normal_left_msg");
                }
            }
        } else {
            if (Constants.SDK_REDBAGE_RELEASE) {
                return ResourceUtil.getResMipmap("wan_icon_left_redbag_sorb");
            } else {
                if (isShowCompanyMsg()) {//公司信息
                    return ResourceUtil.getResMipmap("wan_logo_left_sorb");
                } else {//默认
                    return ResourceUtil.getResMipmap("wan_logo_normal_left");
                }
            }
        }
    }

}
