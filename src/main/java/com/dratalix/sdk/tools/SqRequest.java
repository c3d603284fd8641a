/*
 * Builds and sends the SDK's init, login, pay and info-upload requests, each through
 * SqHttpTool.postSq to its own SqConstans endpoint, with the response going to the caller's
 * listener. Each method writes a fixed set of fields into the caller's map, replacing any values
 * the map already holds under those keys. The fields come from SqSharedPreUtil, SqTool and
 * SqConfig, and for pay and upload also from LoginImpl. The map is filled in place, so the
 * caller's own object is what gets posted.
 */
package com.dratalix.sdk.tools;

import android.app.Activity;

import com.dratalix.sdk.SqSubSdk;
import com.dratalix.sdk.impl.LoginImpl;
import com.dratalix.sdk.inter.SqHttpCallBackListener;

import java.util.HashMap;
import java.util.Map;

public class SqRequest {
    /**
     * A null map is replaced with a new one; init and login add the same device and version fields
     * and differ only in the endpoint.
     */
    public static void init(Activity context, Map<String, Object> params, SqHttpCallBackListener callBackListener) {
        if (params == null) {
            params = new HashMap<>(100);
        }
        params.put("brand", SqSharedPreUtil.getPhoneBrand());
        params.put("imei", SqSharedPreUtil.getPhoneImei(context));
        params.put("mac", SqSharedPreUtil.getPhoneMac(context));
        params.put("model", SqSharedPreUtil.getPhoneModel());
        params.put("netType", SqSharedPreUtil.getPhoneNetType(context));
        params.put("randomId", SqSharedPreUtil.getPhoneRandomId(context));
        // "4.0" is written separately in init, login and uploadInfo, so all three must be changed
        // together.
        params.put("sdkVersion", "4.0");
        params.put("gameVersion", SqTool.getVersionName(context));
        params.put("packageId", SqConfig.instance(context).getAppID());
        params.put("thirdSdkVersion",  SqConfig.instance(context).getSubSdkVerion());
        params.put("subGameName", SqTool.getAppName(context));
        params.put("subPackName", SqTool.getPackageName(context));
        SqHttpTool.getInstance().postSq(context, SqConstans.INIT, params,callBackListener);
    }

    public static void login(Activity context, Map<String, Object> params, SqHttpCallBackListener callBackListener) {
        if (params == null) {
            params = new HashMap<>(100);
        }
        params.put("brand", SqSharedPreUtil.getPhoneBrand());
        params.put("imei", SqSharedPreUtil.getPhoneImei(context));
        params.put("mac", SqSharedPreUtil.getPhoneMac(context));
        params.put("model", SqSharedPreUtil.getPhoneModel());
        params.put("netType", SqSharedPreUtil.getPhoneNetType(context));
        params.put("randomId", SqSharedPreUtil.getPhoneRandomId(context));
        params.put("sdkVersion", "4.0");
        params.put("gameVersion", SqTool.getVersionName(context));
        params.put("packageId", SqConfig.instance(context).getAppID());
        params.put("thirdSdkVersion",  SqConfig.instance(context).getSubSdkVerion());
        params.put("subGameName", SqTool.getAppName(context));
        params.put("subPackName", SqTool.getPackageName(context));
        SqHttpTool.getInstance().postSq(context, SqConstans.LOGIN, params,callBackListener);
    }
    /**
     * Pay adds only the package id, the user id held by LoginImpl and userData(1) to the caller's
     * fields, and no device data.
     */
    public static void pay(Activity context, Map<String, Object> params, SqHttpCallBackListener callBackListener) {
        if (params == null) {
            params = new HashMap<>(100);
        }
        params.put("packageId", SqConfig.instance(context).getAppID());
        params.put("userId", LoginImpl.getSqUid());
        // getUserData takes 1 here and 0 in uploadInfo, so the two requests can carry different
        // values under the same "userData" key.
        params.put("userData", SqSharedPreUtil.getUserData(1));
        SqHttpTool.getInstance().postSq(context, SqConstans.PAY, params,callBackListener);
    }
    /**
     * Upload sends both the LoginImpl user id and the sub-SDK user id from SqSubSdk, and posts to
     * SqConstans.PASS.
     */
    public static void uploadInfo(Activity context, Map<String, Object> params, SqHttpCallBackListener callBackListener) {
        if (params == null) {
            params = new HashMap<>(100);
        }
        params.put("packageId", SqConfig.instance(context).getAppID());
        params.put("randomId", SqSharedPreUtil.getPhoneRandomId(context));
        params.put("sdkVersion", "4.0");
        params.put("thirdSdkVersion",  SqConfig.instance(context).getSubSdkVerion());
        params.put("userId", LoginImpl.getSqUid());
        params.put("sdkUserId", SqSubSdk.getSubSdkId());
        params.put("userData", SqSharedPreUtil.getUserData(0));
        SqHttpTool.getInstance().postSq(context, SqConstans.PASS, params,callBackListener);
    }
}
