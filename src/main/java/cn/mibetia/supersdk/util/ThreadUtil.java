package cn.mibetia.supersdk.util;

/**
 * Thread helpers.
 */
public class ThreadUtil {

    /**
     * Sleeps the given milliseconds; an interrupt ends the sleep early.
     */
    public static void sleep(long millis) {
        try {
            // Returns normally after an interrupt, so the caller must check its own stop state.
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
            // woken early, e.g. by FcmManager.stop()
        }
    }
}
