/*
 * Listener tied to one UserApi. It casts a successful result to UserData and passes it to
 * onUserData, and both outcomes go to JniLib1603089280 with a fixed integer.
 */
package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.net.parser.ResponseListener;
import cn.mibetia.supersdk.bean.UserData;

import com.bangcle.andJni.JniLib1603089280;

class UserApi$1
  implements ResponseListener
{
  final UserApi userApi;
  
  UserApi$1(UserApi userApi)
  {
    this.userApi = userApi;
  }
  
  @Override
  public void onSuccess(Object result)
  {
    // A non-UserData result throws ClassCastException here, while null passes through.
    onUserData((UserData) result);
  }
  
  public void onUserData(UserData userData)
  {
    JniLib1603089280.cV(new Object[] { this, userData, Integer.valueOf(101) });
  }
  
  @Override
  public void onError(int code, String message)
  {
    JniLib1603089280.cV(new Object[] { this, Integer.valueOf(code), message, Integer.valueOf(102) });
  }
}
