/*
 * Listener tied to one PayResultApi: a successful result is cast to PayResult and passed to
 * onPayResult, and both outcomes go to JniLib1603089280 with a fixed integer.
 */
package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.net.parser.ResponseListener;
import cn.mibetia.supersdk.channel.open.PayResult;

import com.bangcle.andJni.JniLib1603089280;

class PayResultApi$1
  implements ResponseListener
{
  final PayResultApi payResultApi;
  
  PayResultApi$1(PayResultApi payResultApi)
  {
    this.payResultApi = payResultApi;
  }
  
  @Override
  public void onSuccess(Object result)
  {
    // A non-PayResult result throws ClassCastException here, while null passes through.
    onPayResult((PayResult) result);
  }
  
  public void onPayResult(PayResult payResult)
  {
    JniLib1603089280.cV(new Object[] { this, payResult, Integer.valueOf(74) });
  }
  
  @Override
  public void onError(int code, String message)
  {
    JniLib1603089280.cV(new Object[] { this, Integer.valueOf(code), message, Integer.valueOf(75) });
  }
}
