/*
 * Part of the stand-in for the packed Bangcle native library, written from the callers:
 * SdkManager$2 (the device-id timeout, 908, 909) and SdkManager$3 (the MSA answer, 910).
 */
package com.bangcle.andJni;

import android.os.CountDownTimer;

import cn.mibetia.supersdk.config.SdkManager;
import cn.mibetia.supersdk.open.SimpleCallback;

import com.bun.miitmdid.supplier.IdSupplier;

final class DeviceIdRoutines {

    private DeviceIdRoutines() {
    }

    static Object run(int selector, Object[] a) {
        switch (selector) {
            case 908: // the time is up before MSA answered: no device id
                finish(a[0], null);
                return null;
            case 909: // a tick: nothing to do until the time is up
                return null;
            case 910: // MSA answered: stop the timer, hand on its OAID
                ((CountDownTimer) Reflect.get(a[0], "val$cdTimer")).cancel();
                IdSupplier supplier = (IdSupplier) a[2];
                finish(a[0], (Boolean) a[1] && supplier != null ? supplier.getOAID() : null);
                return null;
            default:
                throw new IllegalArgumentException("unknown selector " + selector);
        }
    }

    /** Hands the id to the callback unless another path already did (as SdkManager$1 does). */
    @SuppressWarnings("unchecked")
    private static void finish(Object inner, String deviceId) {
        Object manager = Reflect.get(inner, "this$0");
        synchronized (Reflect.call(SdkManager.class, "getLock")) {
            if ((Boolean) Reflect.call(SdkManager.class, "isCallbackDone", manager)) {
                return;
            }
            Reflect.call(SdkManager.class, "setCallbackDone", manager, true);
        }
        SimpleCallback<String> callback = (SimpleCallback<String>) Reflect.get(inner, "val$callback");
        if (callback != null) {
            callback.callback(deviceId);
        }
    }
}
