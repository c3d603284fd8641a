/*
 * Base for Apis whose successful answer is reported to the callback as null.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.net.ApiCallback;
import cn.mibetia.supersdk.net.parser.ResponseParser;

import org.json.JSONObject;

/**
 * A request whose answer carries no data: success ends in onSuccess(null).
 */
public abstract class BaseVoidApi extends BaseApi<Void> {

    public BaseVoidApi(Context ctx, int protocol, ApiCallback<Void> callback) {
        super(ctx, protocol, callback);
    }

    @Override
    protected ResponseParser<Void> getResponseParser() {
        // The parser ignores the answer; BaseApi calls it only when code is 0, so non-zero codes
        // still reach onError with the server's msg.
        return new ResponseParser<Void>() {
            @Override
            public Void parse(JSONObject answer) {
                return null;
            }
        };
    }
}
