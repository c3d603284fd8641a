/*
 * Collects the pay ways listed in the answer as strings, in their JSON order.
 */
package cn.mibetia.supersdk.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用的支付方式
 */
public class PayListData {

    private final List<String> payWays = new ArrayList<>();

    public PayListData(JSONObject json) {
        JSONArray array = json.optJSONArray("payWays");
        // A missing or non-array payWays leaves the list empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            payWays.add(array.optString(i));
        }
    }

    public List<String> getPayWays() {
        // The internal list itself is returned, so changes to it show here.
        return payWays;
    }
}
