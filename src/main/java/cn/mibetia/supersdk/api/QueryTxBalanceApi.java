/*
 * Request for a TxBalance that needs nothing beyond what BaseApi takes. Its request path and
 * response parser are the only overrides, and each comes from a static call on JniLib1603089280.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.net.ApiCallback;
import cn.mibetia.supersdk.net.parser.ResponseParser;
import cn.mibetia.supersdk.channel.open.TxBalance;
import cn.mibetia.supersdk.util.LogUtil2;

import com.bangcle.andJni.JniLib1603089280;

public class QueryTxBalanceApi
  extends BaseApi<TxBalance>
{
  private static final String TAG = LogUtil2.makeLogTag("QueryTxBalanceApi");
  
  public QueryTxBalanceApi(Context ctx, int protocol, ApiCallback<TxBalance> callback)
  {
    super(ctx, protocol, callback);
  }
  
  @Override
  protected String getRequestPath()
  {
    return (String) JniLib1603089280.cL(new Object[] { this, Integer.valueOf(94) });
  }
  
  @Override
  protected ResponseParser<TxBalance> getResponseParser()
  {
    // This raw cast leaves TxBalance unchecked, so a mismatched parser fails only when its result
    // is used.
    return (ResponseParser) JniLib1603089280.cL(new Object[] { this, Integer.valueOf(95) });
  }
}
