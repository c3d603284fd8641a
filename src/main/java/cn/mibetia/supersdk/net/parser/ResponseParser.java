package cn.mibetia.supersdk.net.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the result bean from a successful answer ({"code":0,"msg":…,"data":…}).
 */
public interface ResponseParser<T> {

    T parse(JSONObject answer) throws JSONException;
}
