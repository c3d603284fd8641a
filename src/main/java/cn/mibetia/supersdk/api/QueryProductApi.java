/*
 * Request for a list of ProductInfo that needs nothing beyond what BaseApi takes. It supplies only
 * the request path and the response parser, each from a static call on JniLib1603089280.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.net.ApiCallback;
import cn.mibetia.supersdk.net.parser.ResponseParser;
import cn.mibetia.supersdk.channel.open.ProductInfo;
import cn.mibetia.supersdk.util.LogUtil2;

import com.bangcle.andJni.JniLib1603089280;

import java.util.List;

public class QueryProductApi
  extends BaseApi<List<ProductInfo>>
{
  private static final String TAG = LogUtil2.makeLogTag("QueryProductApi");
  
  public QueryProductApi(Context ctx, int protocol, ApiCallback<List<ProductInfo>> callback)
  {
    super(ctx, protocol, callback);
  }
  
  @Override
  protected String getRequestPath()
  {
    return (String) JniLib1603089280.cL(new Object[] { this, Integer.valueOf(86) });
  }
  
  @Override
  protected ResponseParser<List<ProductInfo>> getResponseParser()
  {
    // This raw cast leaves List<ProductInfo> unchecked, so a parser producing another type is not
    // caught here.
    return (ResponseParser) JniLib1603089280.cL(new Object[] { this, Integer.valueOf(87) });
  }
}
