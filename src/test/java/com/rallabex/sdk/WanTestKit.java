package com.rallabex.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.rallabex.sdk.server.WanServer;
import com.superh5game.ewan.EwanGameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared steps of the Wan SDK tests. */
final class WanTestKit {

    private WanTestKit() {
    }

    /** The game's screen, with the server up and, when asked, the permissions granted. */
    static EwanGameActivity game(boolean grant) throws Exception {
        // The server must be up before the activity starts.
        WanServer.start();
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.setupActivity(EwanGameActivity.class);
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 15000 ms; the loop fails only when the condition is still false after that.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Callbacks are posted to the main looper, so it is idled each turn; the sleep lets
            // background threads go on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
