/*
 * Request for PayListData that needs nothing beyond what BaseApi takes. Its request path, response
 * parser and result handling each come from a static call on JniLib1603089280 with a fixed
 * integer.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.net.ApiCallback;
import cn.mibetia.supersdk.net.parser.ResponseParser;
import cn.mibetia.supersdk.bean.PayListData;
import cn.mibetia.supersdk.util.LogUtil2;

import com.bangcle.andJni.JniLib1603089280;

public class PayListApi
  extends BaseApi<PayListData>
{
  private static final String TAG = LogUtil2.makeLogTag("PayListApi");
  
  public PayListApi(Context ctx, int protocol, ApiCallback<PayListData> callback)
  {
    super(ctx, protocol, callback);
  }
  
  @Override
  protected String getRequestPath()
  {
    return (String) JniLib1603089280.cL(new Object[] { this, Integer.valueOf(71) });
  }
  
  @Override
  protected ResponseParser<PayListData> getResponseParser()
  {
    // This raw cast leaves the PayListData type argument unchecked, so a mismatched parser only
    // shows up when its result is used.
    return (ResponseParser) JniLib1603089280.cL(new Object[] { this, Integer.valueOf(72) });
  }
  
  @Override
  protected void onResult(PayListData result)
  {
    // This overrides BaseApi's result handling, so the parsed PayListData goes to JniLib1603089280
    // along with this instance.
    JniLib1603089280.cV(new Object[] { this, result, Integer.valueOf(73) });
  }
}
