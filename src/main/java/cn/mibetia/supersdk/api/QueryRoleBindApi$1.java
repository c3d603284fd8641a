/*
 * Listener tied to one QueryRoleBindApi. It casts a successful result to RoleBindInfo and passes
 * it to onRoleBind, and both outcomes go to JniLib1603089280 with a fixed integer.
 */
package cn.mibetia.supersdk.api;

import com.bangcle.andJni.JniLib1603089280;

import cn.mibetia.supersdk.net.parser.ResponseListener;
import cn.mibetia.supersdk.bean.RoleBindInfo;

class QueryRoleBindApi$1
  implements ResponseListener
{
  final QueryRoleBindApi queryRoleBindApi;
  
  QueryRoleBindApi$1(QueryRoleBindApi queryRoleBindApi)
  {
    this.queryRoleBindApi = queryRoleBindApi;
  }
  
  @Override
  public void onSuccess(Object result)
  {
    // A non-RoleBindInfo result throws ClassCastException here, while null passes through.
    onRoleBind((RoleBindInfo) result);
  }
  
  public void onRoleBind(RoleBindInfo roleBindInfo)
  {
    JniLib1603089280.cV(new Object[] { this, roleBindInfo, Integer.valueOf(88) });
  }
  
  @Override
  public void onError(int code, String message)
  {
    JniLib1603089280.cV(new Object[] { this, Integer.valueOf(code), message, Integer.valueOf(89) });
  }
}
