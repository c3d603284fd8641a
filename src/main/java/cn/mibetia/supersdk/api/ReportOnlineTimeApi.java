/*
 * Void-result request built on BaseVoidApi that carries a retry counter and a parameter map. Its
 * parameter building and failure handling are both forwarded to JniLib1603089280. Every other step
 * keeps its base-class behaviour.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.net.ApiCallback;
import cn.mibetia.supersdk.util.LogUtil2;

import com.bangcle.andJni.JniLib1603089280;

import java.util.Map;

public class ReportOnlineTimeApi
  extends BaseVoidApi
{
  private static final String TAG = LogUtil2.makeLogTag("ReportOnlineTimeApi");
  /**
   * These are private static final int constants, so the compiler inlines them wherever this class
   * reads them.
   */
  private static final int MAX_RETRY_TIMES = 3;
  private static final int INTERVAL_MS = 10000;
  private int retryCount;
  private Map<String, String> map;
  
  public ReportOnlineTimeApi(Context ctx, int protocol, ApiCallback<Void> callback)
  {
    super(ctx, protocol, callback);
  }
  
  @Override
  protected void onFailure(int errorCode, String message)
  {
    // Overriding onFailure replaces BaseVoidApi's failure handling, so every error code and
    // message for this request comes here.
    JniLib1603089280.cV(new Object[] { this, Integer.valueOf(errorCode), message, Integer.valueOf(96) });
  }
  
  @Override
  public void buildParams(Map<String, String> params)
  {
    JniLib1603089280.cV(new Object[] { this, params, Integer.valueOf(97) });
  }
}
