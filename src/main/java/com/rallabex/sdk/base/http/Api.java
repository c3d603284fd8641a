/*
 * Holds the endpoint URLs the SDK calls. Each one is built by appending a path to BASE_URL and
 * ends in an empty sign query parameter. When signing is requested, WanRequest.post appends the
 * signature computed over the JSON body right after the trailing equals sign, so each constant
 * must keep sign= as its final text.
 */
package com.rallabex.sdk.base.http;

import com.rallabex.sdk.base.config.Constants;

public class Api {

    /** HTTP请求接口 **/
    public static final String BASE_URL                            = Constants.API_BASE;

    // sdk
    public static final String URL_SDK_FIX                         = BASE_URL + "/game/fix?sign=";
    /**
     * WanRequest throttles on the unsigned URL. Any two calls to one of these endpoints less than
     * four seconds apart share a single time slot, whatever their bodies contain.
     */
    public static final String URL_SDK_INIT                        = BASE_URL + "/game/init?sign=";
    public static final String URL_SDK_HISTORY_ACCOUNT             = BASE_URL + "/user/deviceuser?sign=";
    public static final String URL_SDK_PERSONAL_MESSAGE            = BASE_URL + "/personal/message?sign=";
    public static final String URL_SDK_FASTER_REGISTER             = BASE_URL + "/user/quickreg?sign=";
    public static final String URL_SDK_REGISTER                    = BASE_URL + "/user/register?sign=";
    public static final String URL_SDK_GET_PHONE_CODE              = BASE_URL + "/phone/getcode?sign=";
    public static final String URL_SDK_LOGIN_BY_PHONE_CODE         = BASE_URL + "/phone/codelogin?sign=";
    public static final String URL_SDK_LOGIN_BY_PHONE_AND_PASSWORD = BASE_URL + "/phone/pwdlogin?sign=";
    public static final String URL_SDK_LOGIN_BY_AUTO               = BASE_URL + "/phone/autologin?sign=";
    public static final String URL_SDK_LOGIN_BY_ACCOUNT            = BASE_URL + "/user/login?sign=";
    public static final String URL_SDK_GET_CHECKCODE_BEFORE_LOGIN  = BASE_URL + "/user/smsnologin?sign=";
    public static final String URL_SDK_GET_BACK_PASSWORD            = BASE_URL + "/user/resetpassnologin?sign=";
    public static final String URL_SDK_USER_INFO_UPLOAD            = BASE_URL + "/user/creategamerole?sign=";
    public static final String URL_SDK_USER_ENTER_GAME_UPLOAD      = BASE_URL + "/user/gameenter?sign=";
    public static final String URL_SDK_REDBAG_USER_INFO_UPLOAD     = BASE_URL + "/red/gameupgrade?sign=";
    public static final String URL_SDK_REAL_NAME_CONFIRM           = BASE_URL + "/user/setidcardandturn?sign=";  //实名认证
    public static final String URL_SDK_PAY_CHECK_CER               = BASE_URL + "/pay/fcm/identify?sign="; //支付验证是否通过实名认证
    public static final String URL_SDK_PAY_CHECK_MONEY_LIMIT       = BASE_URL + "/fcm/canpay?sign=";  //支付额度限制
    public static final String URL_SDK_GET_PAY_LIST                = BASE_URL + "/pay/paylist?sign=";
    public static final String URL_SDK_GET_ORDER                   = BASE_URL + "/pay/payinit?sign=";
    public static final String URL_SDK_GET_CODE                    = BASE_URL + "/user/sms?sign=";
    public static final String URL_SDK_PHONE_BIND                  = BASE_URL + "/user/setphone?sign=";
    public static final String URL_SDK_IS_ADULT                    = BASE_URL + "/fcm/usermessage?sign=";
    public static final String URL_SDK_VISITOR_INFO                = BASE_URL + "/visitor/login?sign=";
    public static final String URL_SDK_OFFICIALACCOUNT             = BASE_URL + "/visitor/resetuser?sign=";
    /**
     * Like every other constant here, this endpoint falls under WanRequest's per-URL limit. A
     * second call made less than four seconds after the previous one is refused locally and never
     * sent.
     */
    public static final String URL_SDK_UPDATE_STATUS               = BASE_URL + "/fcm/loginheart?sign="; //防沉迷心跳
    public static final String URL_SDK_CHECK_REPORT                = BASE_URL + "/game/checksdkreport?sign=";
}
