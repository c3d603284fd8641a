package cn.mibetia.supersdk.api;

/**
 * The same callback as {@link cn.mibetia.supersdk.net.ApiCallback}, under the name the config
 * classes use.
 */
public interface ApiCallback<T> extends cn.mibetia.supersdk.net.ApiCallback<T> {
}
