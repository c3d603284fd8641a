/*
 * Listener tied to one QueryTxBalanceApi. It casts a successful result to TxBalance and passes it
 * to onBalance, and both outcomes go to JniLib1603089280 with a fixed integer.
 */
package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.net.parser.ResponseListener;
import cn.mibetia.supersdk.channel.open.TxBalance;

import com.bangcle.andJni.JniLib1603089280;

class QueryTxBalanceApi$1
  implements ResponseListener
{
  final QueryTxBalanceApi queryTxBalanceApi;
  
  QueryTxBalanceApi$1(QueryTxBalanceApi queryTxBalanceApi)
  {
    this.queryTxBalanceApi = queryTxBalanceApi;
  }
  
  @Override
  public void onSuccess(Object result)
  {
    // A non-TxBalance result throws ClassCastException here, while null passes through.
    onBalance((TxBalance) result);
  }
  
  public void onBalance(TxBalance txBalance)
  {
    JniLib1603089280.cV(new Object[] { this, txBalance, Integer.valueOf(92) });
  }
  
  @Override
  public void onError(int code, String message)
  {
    JniLib1603089280.cV(new Object[] { this, Integer.valueOf(code), message, Integer.valueOf(93) });
  }
}
