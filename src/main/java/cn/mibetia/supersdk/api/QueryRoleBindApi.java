/*
 * Request for a RoleBindInfo that needs nothing beyond what BaseApi takes. Its request path and
 * response parser are the only overrides, and each comes from a static call on JniLib1603089280.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.net.ApiCallback;
import cn.mibetia.supersdk.net.parser.ResponseParser;
import cn.mibetia.supersdk.bean.RoleBindInfo;
import cn.mibetia.supersdk.util.LogUtil2;

import com.bangcle.andJni.JniLib1603089280;

public class QueryRoleBindApi
  extends BaseApi<RoleBindInfo>
{
  private static final String TAG = LogUtil2.makeLogTag("QueryRoleBindApi");
  
  public QueryRoleBindApi(Context ctx, int protocol, ApiCallback<RoleBindInfo> callback)
  {
    super(ctx, protocol, callback);
  }
  
  @Override
  protected String getRequestPath()
  {
    return (String) JniLib1603089280.cL(new Object[] { this, Integer.valueOf(90) });
  }
  
  @Override
  protected ResponseParser<RoleBindInfo> getResponseParser()
  {
    // This raw cast leaves RoleBindInfo unchecked, so a mismatched parser fails only when its
    // result is used.
    return (ResponseParser) JniLib1603089280.cL(new Object[] { this, Integer.valueOf(91) });
  }
}
