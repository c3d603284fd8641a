/*
 * Request for UserData that carries a tourist flag set at construction. Its path, parser, failure
 * handling and result handling each come from a static call on JniLib1603089280 with a fixed
 * integer.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.net.ApiCallback;
import cn.mibetia.supersdk.net.parser.ResponseParser;
import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.util.LogUtil2;

import com.bangcle.andJni.JniLib1603089280;

public class UserApi
  extends BaseApi<UserData>
{
  private static final String TAG = LogUtil2.makeLogTag("UserApi");
  /**
   * This is assigned only in the constructor, so each instance keeps the value it was built with.
   */
  private boolean isTourist;
  
  public UserApi(Context ctx, int protocol, boolean isTourist, ApiCallback<UserData> callback)
  {
    super(ctx, protocol, callback);
    this.isTourist = isTourist;
  }
  
  @Override
  protected String getRequestPath()
  {
    return (String) JniLib1603089280.cL(new Object[] { this, Integer.valueOf(103) });
  }
  
  @Override
  protected ResponseParser<UserData> getResponseParser()
  {
    // This raw cast leaves UserData unchecked, so a mismatched parser fails only when its result
    // is used.
    return (ResponseParser) JniLib1603089280.cL(new Object[] { this, Integer.valueOf(104) });
  }
  
  @Override
  protected void onFailure(int errorCode, String message)
  {
    // Overriding onFailure and onResult replaces BaseApi's handling of both outcomes for this
    // request.
    JniLib1603089280.cV(new Object[] { this, Integer.valueOf(errorCode), message, Integer.valueOf(105) });
  }
  
  @Override
  protected void onResult(UserData userData)
  {
    JniLib1603089280.cV(new Object[] { this, userData, Integer.valueOf(106) });
  }
}
