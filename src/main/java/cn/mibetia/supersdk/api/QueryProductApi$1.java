/*
 * Listener tied to one QueryProductApi. A successful result is cast to a List and passed to
 * onProducts, and both outcomes go to JniLib1603089280 with a fixed integer.
 */
package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.net.parser.ResponseListener;
import cn.mibetia.supersdk.channel.open.ProductInfo;

import com.bangcle.andJni.JniLib1603089280;

import java.util.List;

class QueryProductApi$1
  implements ResponseListener
{
  final QueryProductApi queryProductApi;
  
  QueryProductApi$1(QueryProductApi queryProductApi)
  {
    this.queryProductApi = queryProductApi;
  }
  
  @Override
  public void onSuccess(Object result)
  {
    // The raw List cast checks only that the result is a List. Elements of another type pass here
    // and fail only when they are used as ProductInfo.
    onProducts((List) result);
  }
  
  public void onProducts(List<ProductInfo> products)
  {
    JniLib1603089280.cV(new Object[] { this, products, Integer.valueOf(84) });
  }
  
  @Override
  public void onError(int code, String message)
  {
    JniLib1603089280.cV(new Object[] { this, Integer.valueOf(code), message, Integer.valueOf(85) });
  }
}
