/*
 * Listener tied to one PayListApi: a successful result is cast to PayListData and passed to
 * onPayList, and errors go, with their code and message, to JniLib1603089280.
 */
package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.net.parser.ResponseListener;
import cn.mibetia.supersdk.bean.PayListData;

import com.bangcle.andJni.JniLib1603089280;

class PayListApi$1
  implements ResponseListener
{
  final PayListApi payListApi;
  
  PayListApi$1(PayListApi payListApi)
  {
    this.payListApi = payListApi;
  }
  
  @Override
  public void onSuccess(Object result)
  {
    // A non-PayListData result throws ClassCastException here, while null passes through.
    onPayList((PayListData) result);
  }
  
  public void onPayList(PayListData result)
  {
    JniLib1603089280.cV(new Object[] { this, result, Integer.valueOf(69) });
  }
  
  @Override
  public void onError(int code, String message)
  {
    JniLib1603089280.cV(new Object[] { this, Integer.valueOf(code), message, Integer.valueOf(70) });
  }
}
