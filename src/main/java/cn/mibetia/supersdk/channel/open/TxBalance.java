/*
 * Wraps the balance read once from a JSON answer; a missing "balance" key gives 0.
 */
package cn.mibetia.supersdk.channel.open;

import org.json.JSONObject;

/**
 * 余额
 */
public class TxBalance {

    private int balance;

    public TxBalance(JSONObject json) {
        balance = json.optInt("balance");
    }

    public int getBalance() {
        return balance;
    }
}
