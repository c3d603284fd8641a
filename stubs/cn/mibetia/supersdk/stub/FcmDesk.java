/*
 * The anti-addiction side of the super SDK server stand-in (SuperSdkServer's fcm/heartbeat): it
 * counts each logged-in user's heartbeats and answers whether the user passed the real-name
 * verification (a sign-in service that isn't rebuilt: only a test's own call sets it) and when to
 * beat next.
 */
package cn.mibetia.supersdk.stub;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class FcmDesk {

    /** Seconds between heartbeats that the server asks for. */
    private static final int INTERVAL = 2;

    private static final Map<String, Integer> heartbeats = new HashMap<>();
    private static final Set<String> verified = new HashSet<>();

    private FcmDesk() {
    }

    static synchronized JSONObject heartbeat(String uid) throws JSONException {
        heartbeats.put(uid, heartbeats(uid) + 1);
        return new JSONObject().put("verified", verified.contains(uid))
                .put("fcmInfo", new JSONObject().put("interval", INTERVAL));
    }

    public static synchronized int heartbeats(String uid) {
        Integer count = heartbeats.get(uid);
        return count == null ? 0 : count;
    }

    /** The real-name side: marks a user verified (only a test's own call does). */
    public static synchronized void setVerified(String uid) {
        verified.add(uid);
    }
}
