/*
 * Request for one order, identified by the order number given at construction. Parameter building,
 * the request path, the response parser and three private steps all go to static calls on
 * JniLib1603089280, each with its own fixed integer. BaseApi receives the path and parser through
 * the overrides.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import com.bangcle.andJni.JniLib1603089280;

import cn.mibetia.supersdk.net.ApiCallback;
import cn.mibetia.supersdk.net.parser.ResponseParser;
import cn.mibetia.supersdk.bean.OrderInfo;
import cn.mibetia.supersdk.config.ConfigManager;
import cn.mibetia.supersdk.util.LogUtil2;

import java.util.Map;

public class OrderApi extends BaseApi<OrderInfo> {
	
	private static final String TAG = LogUtil2.makeLogTag("OrderApi");
    
    private String orderNum;
    private boolean checkEnabled;
    
    public OrderApi(Context ctx, int protocol, String orderNum, ApiCallback<OrderInfo> callback) {
        super(ctx, protocol, callback);
        this.orderNum = orderNum;
        // The flag is read once, at construction, so a later change in ConfigManager does not
        // reach a request that was already built.
        checkEnabled = ConfigManager.getInstance(ctx).isCheckEnabled();
    }

    @Override
    public void buildParams(Map<String, String> params) {
        JniLib1603089280.cV(new Object[]{this, params, 65});
    }

    @Override
    protected String getRequestPath() {
        // The cast throws ClassCastException if the returned object is not a String.
        return (String) JniLib1603089280.cL(new Object[]{this, 63});
    }

    @Override
    protected ResponseParser<OrderInfo> getResponseParser() {
        // This is a raw cast, so the OrderInfo type argument goes unchecked here; a parser of
        // another type would only fail when its result is used.
        return (ResponseParser) JniLib1603089280.cL(new Object[]{this, 64});
    }
    
    private boolean isOrderReady() {
    	return JniLib1603089280.cZ(new Object[]{this, 66});
    }
    
    private void requestOrder() {
    	JniLib1603089280.cV(new Object[]{this, 67});
    }
    
    private void finishOrder() {
    	JniLib1603089280.cV(new Object[]{this, 68});
    }
}
