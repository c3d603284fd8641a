package cn.mibetia.supersdk.open;

/**
 * Result of an SDK step that either finishes with a value or fails with a text for the player.
 */
public interface Callback2<T> {

    void onFinished(T result);

    void onFail(String message);
}
