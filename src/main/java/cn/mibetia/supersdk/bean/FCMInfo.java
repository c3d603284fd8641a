package cn.mibetia.supersdk.bean;

import org.json.JSONObject;

/**
 * 防沉迷信息: how the server wants the heartbeat paced.
 */
public class FCMInfo {

    /** Seconds until the next heartbeat. */
    private float interval;

    public FCMInfo(JSONObject json) {
        // A missing interval reads as 0 seconds.
        interval = (float) json.optDouble("interval", 0);
    }

    public float getInterval() {
        return interval;
    }
}
