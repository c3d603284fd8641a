package cn.mibetia.supersdk.open;

/**
 * Hands back one value (null when there is none).
 */
public interface SimpleCallback<T> {

    void callback(T result);
}
