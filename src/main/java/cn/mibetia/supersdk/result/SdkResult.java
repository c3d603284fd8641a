/*
 * Defines the integer result codes the SDK reports for init, login, logout, payment, events,
 * extras and callbacks. getResultMessage turns a code into text through a native call.
 */
package cn.mibetia.supersdk.result;

import android.content.Context;

import com.bangcle.andJni.JniLib1603089280;

/**
 * Codes fall into bands: 100 to 118 for init, login and pay results; 200 and -100 for generic
 * success and failure; then base-plus-offset groups. For example, EVENT_EXIT is 1000+7 = 1007 and
 * EXTRA_ROLE is 2000+1 = 2001. CALLBACK_BASE is already 3001, so CALLBACK_EXTRA is 3002.
 */
public class SdkResult {
	
	/**
	 * 统一响应码定义
	 */

	// ==================== 初始化相关 ====================
	/** 初始化成功 */
	public static final int INIT_OK = 100;
	/** 初始化失败 */
	public static final int INIT_FAIL = 114;

	// ==================== 登录相关 ====================
	/** 登录授权错误 */
	public static final int OAUTH_ERR = 101;

	/** 服务器错误 */
	public static final int SERVER_ERR = 102;
	/** 网络错误 */
	public static final int NETWORK_ERR = 103;
	/** 未初始化 */
	public static final int NOT_INIT_ERR = 104;
	/** 登录取消 */
	public static final int LOGIN_CANCEL = 105;
	/** 登出成功 */
	public static final int LOGOUT_OK = 106;
	/** 登出错误 */
	public static final int LOGOUT_ERR = 107;

	// ==================== 支付相关 ====================
	/** 支付成功 */
	public static final int PAY_OK = 108;
	/** 支付错误 */
	public static final int PAY_ERR = 109;
	/** 支付中 */
	public static final int PAY_PENDING = 110;
	/** 订单创建成功 */
	public static final int PAY_ORDER_OK = 112;
	/** 订单创建失败 */
	public static final int PAY_ORDER_ERR = 113;
	/** 支付取消 */
	public static final int PAY_CANCEL = 118;

	/**
	 * 115 follows INIT_FAIL's 114, and no code here takes 111, 116 or 117.
	 */
	public static final int LOGIN_FAIL = 115;
	
	// ==================== 通用响应码 ====================
	/** 操作成功 */
	public static final int SUCCESS = 200;
	/** 操作失败（未知错误） */
	public static final int FAIL = -100;

	// ==================== 事件回调码 (1xxx) ====================
	public static final int EVENT_BASE = 1000;
	/** 退出回调 */
	public static final int EVENT_EXIT = EVENT_BASE + 7;
	/** 切换账号回调 */
	public static final int EVENT_SWITCH_ACCOUNT = EVENT_BASE + 8;
	/** 实名认证回调 */
	public static final int EVENT_REAL_NAME = EVENT_BASE + 29;

	// ==================== 扩展参数码 (2xxx) ====================
	public static final int EXTRA_BASE = 2000;
	/** 角色信息 */
	public static final int EXTRA_ROLE = EXTRA_BASE + 1;
	/** 服务器信息 */
	public static final int EXTRA_SERVER = EXTRA_BASE + 2;
	/** 等级信息 */
	public static final int EXTRA_LEVEL = EXTRA_BASE + 3;

	// ==================== 后端回调码 (3xxx) ====================
	public static final int CALLBACK_BASE = 3000 + 1;
	/** 后端回调 */
	public static final int CALLBACK_EXTRA = 3000 + 2;

	/**
	 * Packs the context, the code and a fixed selector into one Object array for the native cL
	 * method, then casts the result to String.
	 */
	public static String getResultMessage(Context context, int code) {
		return (String) JniLib1603089280.cL(new Object[]{context, code, 779});
	}

	/**
	 * Uses the same native dispatch as getResultMessage but passes no Context, so the code is its
	 * only input.
	 */
	private static String describeCode(int code) {
		return (String) JniLib1603089280.cL(new Object[]{code, 780});
	}
}
