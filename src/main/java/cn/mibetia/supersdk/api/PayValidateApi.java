/*
 * Request built on BaseVoidApi, so its callback receives Void. It overrides only the request path,
 * which it gets from JniLib1603089280, and keeps all other behaviour from the base class.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.net.ApiCallback;
import cn.mibetia.supersdk.util.LogUtil2;

import com.bangcle.andJni.JniLib1603089280;

public class PayValidateApi extends BaseVoidApi {

	private static final String TAG = LogUtil2.makeLogTag("PayValidateApi");
	
	public PayValidateApi(Context ctx, int protocol, ApiCallback<Void> callback) {
        super(ctx, protocol, callback);
    }
	
    @Override
    protected String getRequestPath() {
    	return (String) JniLib1603089280.cL(new Object[]{this, 98});
    }
}
