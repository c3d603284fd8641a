/*
 * Void-result request built on BaseVoidApi that holds a parameter map and a retry counter. Its
 * failure handling and parameter building go to JniLib1603089280. The request path and everything
 * else come from the base class.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.net.ApiCallback;
import cn.mibetia.supersdk.util.LogUtil2;

import com.bangcle.andJni.JniLib1603089280;

import java.util.Map;

public class SubmitTxPayResultApi
  extends BaseVoidApi
{
  private static final String TAG = LogUtil2.makeLogTag("SubmitTxPayResultApiHel");
  private Map<String, String> map;
  private int retryCount;
  
  public SubmitTxPayResultApi(Context ctx, int protocol, ApiCallback<Void> callback)
  {
    super(ctx, protocol, callback);
  }
  
  @Override
  protected void onFailure(int errorCode, String message)
  {
    // Overriding onFailure replaces BaseVoidApi's failure handling, so every error for this
    // request is routed here with its code and message.
    JniLib1603089280.cV(new Object[] { this, Integer.valueOf(errorCode), message, Integer.valueOf(99) });
  }
  
  @Override
  public void buildParams(Map<String, String> params)
  {
    JniLib1603089280.cV(new Object[] { this, params, Integer.valueOf(100) });
  }
}
