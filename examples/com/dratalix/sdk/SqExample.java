/*
 * Calls each SqRequest entry point with a plain Activity as the host and prints the answer each
 * listener receives. The first init runs before SqServer.start, so its answer shows the no-server
 * path. The other calls run against the started server, which is stopped at the end. Every call
 * waits through call, which idles the main looper so answers posted there arrive.
 */
package com.dratalix.sdk;

import android.app.Activity;
import android.os.Looper;

import com.dratalix.sdk.inter.SqHttpCallBackListener;
import com.dratalix.sdk.tools.SqRequest;
import com.dratalix.sdk.tools.SqServer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The game's part of the Sq SDK against the stand-in server: init, login, pay, uploadInfo. */
@RunWith(RobolectricTestRunner.class)
public class SqExample {

    @Test
    public void run() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // This runs before SqServer.start, so whatever comes back is the answer given without a
        // server.
        call("init (no server)", listener -> SqRequest.init(game, null, listener));

        SqServer.start();
        call("init", listener -> SqRequest.init(game, null, listener));
        Map<String, Object> login = new HashMap<>();
        login.put("sdkUserId", "player_8848");
        call("login", listener -> SqRequest.login(game, login, listener));
        Map<String, Object> pay = new HashMap<>();
        pay.put("amount", 600);
        call("pay", listener -> SqRequest.pay(game, pay, listener));
        // uploadInfo is sent with null params, as both init calls are.
        call("uploadInfo", listener -> SqRequest.uploadInfo(game, null, listener));
        SqServer.stop();
    }

    /** Starts one request and runs the main looper until its answer is printed (30 s at most). */
    private static void call(String name, Consumer<SqHttpCallBackListener> request) throws InterruptedException {
        // A one-element array lets the anonymous listener set the answer that the waiting loop
        // reads.
        final String[] answer = new String[1];
        request.accept(new SqHttpCallBackListener() {
            @Override
            public void onSuccess(String result) {
                // A null result leaves answer[0] null, so the loop keeps waiting until the 30 s
                // deadline and then prints null.
                answer[0] = result;
            }

            @Override
            public void onFailure(String message) {
                answer[0] = "failure: " + message;
            }
        });
        long deadline = System.currentTimeMillis() + 30000;
        // Each round idles the main looper, then sleeps 10 ms so work on other threads can
        // progress; the loop stops at the first answer or after 30 s.
        while (answer[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println(name + " -> " + answer[0]);
    }
}
