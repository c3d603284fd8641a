/*
 * Request for a PayResult on one order, repeated up to a retry limit and spaced by an interval.
 * All three are given at construction and passed to startPolling at once. Retry waiting, delay
 * calculation, failure and result handling, parameters, path and parser are each forwarded to
 * JniLib1603089280.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.net.ApiCallback;
import cn.mibetia.supersdk.net.parser.ResponseParser;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.util.LogUtil2;

import com.bangcle.andJni.JniLib1603089280;

import java.util.Map;

public class PayResultApi
  extends BaseApi<PayResult>
{
  private static final String TAG = LogUtil2.makeLogTag("PayResultApi");
  private int maxRetryTimes;
  private Map<String, String> map;
  private String orderId;
  private long retryInterval;
  private int retryCount;
  
  public PayResultApi(Context ctx, int protocol, String order, int maxRetryTimes, long interval, ApiCallback<PayResult> callback)
  {
    super(ctx, protocol, callback);
    // startPolling runs inside the constructor, after super returns. The order, retry limit and
    // interval are passed to it unchanged, so no separate start call is needed.
    startPolling(order, maxRetryTimes, interval);
  }
  
  private void waitBeforeRetry(long delay)
  {
    JniLib1603089280.cV(new Object[] { this, Long.valueOf(delay), Integer.valueOf(81) });
  }
  
  private void startPolling(String order, int maxRetryTimes, long interval)
  {
    // The int and long arguments are boxed to Integer and Long, so they reach the call as objects
    // in the array.
    JniLib1603089280.cV(new Object[] { this, order, Integer.valueOf(maxRetryTimes), Long.valueOf(interval), Integer.valueOf(82) });
  }
  
  private long getDelay(int attempt)
  {
    // The long comes straight from the call with no range check here, so the caller receives
    // whatever value it gives, including zero or a negative one.
    return JniLib1603089280.cJ(new Object[] { this, Integer.valueOf(attempt), Integer.valueOf(83) });
  }
  
  @Override
  protected String getRequestPath()
  {
    return (String) JniLib1603089280.cL(new Object[] { this, Integer.valueOf(76) });
  }
  
  @Override
  protected ResponseParser<PayResult> getResponseParser()
  {
    return (ResponseParser) JniLib1603089280.cL(new Object[] { this, Integer.valueOf(77) });
  }
  
  @Override
  protected void onFailure(int errorCode, String message)
  {
    // Overriding onFailure replaces BaseApi's failure handling for this request, so every error
    // code and message is routed here.
    JniLib1603089280.cV(new Object[] { this, Integer.valueOf(errorCode), message, Integer.valueOf(78) });
  }
  
  @Override
  protected void onResult(PayResult payResult)
  {
    JniLib1603089280.cV(new Object[] { this, payResult, Integer.valueOf(79) });
  }
  
  @Override
  public void buildParams(Map<String, String> params)
  {
    JniLib1603089280.cV(new Object[] { this, params, Integer.valueOf(80) });
  }
}
