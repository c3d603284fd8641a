/*
 * Tests SqRequest against a local SqServer stub. Login stores the returned uid in LoginImpl; pay
 * and uploadInfo reuse the last successful login; init writes its own entries into the caller's
 * map before posting; SdkConfig reads a bundled asset and falls back to its constants when the
 * asset is missing. Answer collects one callback, checks it ran on the main thread, and await
 * keeps idling the main looper until an answer arrives or 20 s pass.
 */
package com.dratalix.sdk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;

import com.dratalix.sdk.SqApplication;
import com.dratalix.sdk.impl.LoginImpl;
import com.dratalix.sdk.inter.SqHttpCallBackListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqRequestTest {

    /**
     * JUnit builds a new test instance per method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Collects one answer, checking that it arrives on the main thread. */
    private static class Answer implements SqHttpCallBackListener {
        String result;
        String failure;

        @Override
        public void onSuccess(String result) {
            // Both callbacks must be delivered on the main looper, not on the network thread.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            this.result = result;
        }

        @Override
        public void onFailure(String message) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            failure = message;
        }

        Answer await() throws InterruptedException {
            long deadline = System.currentTimeMillis() + 20000;
            // On timeout both fields stay null and json then fails.
            while (result == null && failure == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }

        JSONObject json() throws Exception {
            // If there is no result, the failure text becomes the assertion message.
            assertNotNull(failure, result);
            return new JSONObject(result);
        }
    }

    @Test
    public void payAndUploadInfoCarryTheUidOfTheLastSuccessfulLogin() throws Exception {
        SqServer.start();
        Map<String, Object> login = new HashMap<>();
        login.put("sdkUserId", "sub_42");
        Answer loggedIn = new Answer();
        SqRequest.login(activity, login, loggedIn);
        // The uid in the response's data object must equal what LoginImpl now holds.
        String uid = loggedIn.await().json().getJSONObject("data").getString("uid");
        assertEquals(uid, LoginImpl.getSqUid());

        Map<String, Object> pay = new HashMap<>();
        pay.put("amount", 600);
        Answer paid = new Answer();
        SqRequest.pay(activity, pay, paid);
        JSONObject order = paid.await().json().getJSONObject("data");
        assertEquals(uid, order.getString("uid"));
        assertEquals(600, order.getInt("amount"));
        // The order carries the login's sdkUserId as userData, though pay was never given it.
        assertEquals("sub_42", order.getString("userData"));

        // The stand-in accepts only the login's token, which getUserData(0) gives.
        Answer uploaded = new Answer();
        // With null parameters the request relies entirely on stored login data.
        SqRequest.uploadInfo(activity, null, uploaded);
        JSONObject upload = uploaded.await().json();
        assertEquals(upload.toString(), 0, upload.getInt("code"));
        assertEquals("sub_42", upload.getJSONObject("data").getString("sdkUserId"));

        // A refused login leaves the last successful one in place.
        Answer refused = new Answer();
        // An empty login map is refused with code 1.
        SqRequest.login(activity, new HashMap<>(), refused);
        assertEquals(1, refused.await().json().getInt("code"));
        assertEquals(uid, LoginImpl.getSqUid());
    }

    @Test
    public void initKeepsCallerEntriesOverwritesItsOwnAndReportsAFailedPost() throws Exception {
        // With the server down the post fails, but init has already changed params.
        SqServer.stop();
        Map<String, Object> params = new HashMap<>();
        params.put("packageId", "caller");
        params.put("roleLevel", 7);
        Answer answer = new Answer();
        SqRequest.init(activity, params, answer);

        // Keys init doesn't set survive, while packageId is overwritten with the SDK's own value.
        assertEquals(7, params.get("roleLevel"));
        assertEquals("1001", params.get("packageId"));
        assertEquals("4.0", params.get("sdkVersion"));
        assertEquals(Build.BRAND, params.get("brand"));
        assertEquals("com.jbdfw.xdsy2", params.get("subPackName"));
        assertEquals(SqSharedPreUtil.getPhoneRandomId(activity), params.get("randomId"));
        // The network failure arrives as a message starting with "local error:".
        assertTrue(answer.await().failure, answer.failure.startsWith("local error:"));
    }

    @Test
    public void sdkConfigReadsTheAssetAndFallsBackToDefaults() throws Exception {
        SdkConfig config = SdkConfig.instance();
        // These values come from the bundled config asset.
        assertEquals("http://127.0.0.1:38572/sq", config.getSdkUrl());
        assertEquals("Sq 测试服", config.getSdkName());
        assertEquals(SdkConfig.SDK_SQ_TAG, config.getSdkTag());

        // Without the asset every field takes its default.
        Field context = SqApplication.class.getDeclaredField("context");
        context.setAccessible(true);
        // Swaps SqApplication's static context for one whose assets are the system assets, which
        // lack the config file.
        context.set(null, new ContextWrapper(activity.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        // The private constructor builds a fresh config, bypassing the instance() singleton that
        // already read the asset.
        Constructor<SdkConfig> make = SdkConfig.class.getDeclaredConstructor();
        make.setAccessible(true);
        SdkConfig missing = make.newInstance();
        // The real context is restored right after construction, before any assertion can fail, so
        // later code sees the application again.
        context.set(null, activity.getApplication());
        assertEquals(SdkConfig.SDK_SQ_URL, missing.getSdkUrl());
        assertEquals(SdkConfig.SDK_SQ_NAME, missing.getSdkName());
        assertEquals(SdkConfig.SDK_SQ_TAG, missing.getSdkTag());
    }
}
