/*
 * Hands out one executor, built on the first call under the class lock; it has three threads, so
 * at most three tasks run at once and the rest wait in its queue.
 */
package com.rallabex.sdk.base.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool for the SDK's blocking work (network requests).
 */
public class ThreadPoolProxyFactory {

    private static ExecutorService normalThreadPoolProxy;

    private ThreadPoolProxyFactory() {
    }

    public static synchronized ExecutorService getNormalThreadPoolProxy() {
        if (normalThreadPoolProxy == null) {
            normalThreadPoolProxy = Executors.newFixedThreadPool(3);
        }
        return normalThreadPoolProxy;
    }
}
