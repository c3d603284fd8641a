/*
 * Listener tied to one OrderApi: a successful result is cast to OrderInfo and passed to
 * onOrderLoaded, and both outcomes go, with their arguments and a fixed integer, to
 * JniLib1603089280.
 */
package cn.mibetia.supersdk.api;

import com.bangcle.andJni.JniLib1603089280;

import cn.mibetia.supersdk.net.parser.ResponseListener;
import cn.mibetia.supersdk.bean.OrderInfo;

class OrderApi$1
  implements ResponseListener
{
  final OrderApi orderApi;
  
  OrderApi$1(OrderApi orderApi)
  {
    this.orderApi = orderApi;
  }
  
  @Override
  public void onSuccess(Object result)
  {
    // A result that is not an OrderInfo makes this cast throw ClassCastException, while null
    // passes through.
    onOrderLoaded((OrderInfo) result);
  }
  
  public void onOrderLoaded(OrderInfo orderInfo)
  {
    JniLib1603089280.cV(new Object[] { this, orderInfo, Integer.valueOf(61) });
  }
  
  @Override
  public void onError(int code, String message)
  {
    JniLib1603089280.cV(new Object[] { this, Integer.valueOf(code), message, Integer.valueOf(62) });
  }
}
