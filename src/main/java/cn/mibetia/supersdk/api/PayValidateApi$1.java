/*
 * Listener tied to one PayValidateApi. It casts a successful result to UserData and passes it to
 * onUserData. Unlike its sibling listeners, it sends both outcomes to JniLib1576928520 rather than
 * JniLib1603089280.
 */
package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.net.parser.ResponseListener;
import cn.mibetia.supersdk.bean.UserData;

import com.bangcle.andJni.JniLib1576928520;

class PayValidateApi$1
  implements ResponseListener
{
  final PayValidateApi payValidateApi;
  
  PayValidateApi$1(PayValidateApi payValidateApi)
  {
    this.payValidateApi = payValidateApi;
  }
  
  @Override
  public void onSuccess(Object result)
  {
    // A non-UserData result throws ClassCastException here, while null passes through.
    onUserData((UserData) result);
  }
  
  public void onUserData(UserData userData)
  {
    JniLib1576928520.cV(new Object[] { this, userData, Integer.valueOf(96) });
  }
  
  @Override
  public void onError(int code, String message)
  {
    JniLib1576928520.cV(new Object[] { this, Integer.valueOf(code), message, Integer.valueOf(97) });
  }
}
