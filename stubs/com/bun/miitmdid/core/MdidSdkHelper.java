/*
 * Stand-in for the MSA identifier SDK, a device service that can't be had here: this device's
 * OAID is made once per process, and each start answers through the listener on the service's
 * own thread.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import java.util.UUID;

public class MdidSdkHelper {

    private static final String OAID = UUID.randomUUID().toString();

    public static void InitSdk(Context context, boolean logOn, final IIdentifierListener listener) {
        // Always answers supported here, with an OAID that is random per process; the MSA SDK can
        // answer false on devices without the service.
        new Thread(() -> listener.OnSupport(true, () -> OAID)).start();
    }
}
