/*
 * Checks SDK-wide state against a local SuperSdkServer that setUp starts before every test:
 * FcmManager's heartbeat loop and real-name verification, SdkManager's device-id delivery,
 * AccountDatabase persistence and ProductInfo. Tests that need a session call login, which logs a
 * fresh random account in through RequestApi and returns its super uid, and FcmDesk reads or sets
 * the server's per-uid state. SDK callbacks are posted to the main looper while the work runs on
 * other threads, so each test waits with waitFor, which keeps idling that looper until the
 * expected result shows up.
 */
package cn.mibetia.supersdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Looper;

import cn.mibetia.supersdk.account.AccountDatabase;
import cn.mibetia.supersdk.api.ApiCallback;
import cn.mibetia.supersdk.bean.AccountInfo;
import cn.mibetia.supersdk.bean.UserInfo;
import cn.mibetia.supersdk.channel.open.ProductInfo;
import cn.mibetia.supersdk.channel.open.VerifyResult;
import cn.mibetia.supersdk.open.Callback2;
import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.stub.FcmDesk;
import cn.mibetia.supersdk.stub.SuperSdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SuperSdkStateTest {

    /**
     * Granting or denying these decides whether the account files on external storage can be read
     * at all.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Application ctx;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        SuperSdkServer.start(ctx);
    }

    @Test
    public void heartbeatRunsWhileLoggedInPacedByTheServerAndEndsOnStop() throws Exception {
        String uid = login();
        FcmManager fcm = FcmManager.getInstance();
        fcm.start();
        // At least two heartbeats arrive within waitFor's 10 s but fewer than five, so beats are
        // spaced rather than sent in a burst.
        waitFor(() -> FcmDesk.heartbeats(uid) >= 2);
        assertTrue(FcmDesk.heartbeats(uid) < 5);
        // stopped and started at once: still one loop, at the server's 2 s
        fcm.stop();
        fcm.start();
        int restarted = FcmDesk.heartbeats(uid);
        long since = System.currentTimeMillis();
        // Two further beats take at least 1.5 s, which fails if the restart runs a second loop
        // next to the first.
        waitFor(() -> FcmDesk.heartbeats(uid) >= restarted + 2);
        assertTrue(System.currentTimeMillis() - since >= 1500);
        fcm.stop();
        // The private thread field is read by reflection to prove the heartbeat loop exits within
        // 5 s of stop.
        Field field = FcmManager.class.getDeclaredField("thread");
        field.setAccessible(true);
        Thread thread = (Thread) field.get(fcm);
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void verificationEndsInItsCallbackOnce() {
        String uid = login();
        FcmManager fcm = FcmManager.getInstance();
        Calls channelPassed = new Calls();
        // After the channel reports success, a following failure is ignored, so this callback sees
        // only one finished.
        fcm.startVerify(ctx, 2f, channelPassed);
        fcm.onVerifySuccess(new VerifyResult());
        fcm.onVerifyFailure(new VerifyResult());
        waitFor(() -> !channelPassed.isEmpty());
        Calls failed = new Calls();
        // Two channel failures produce a single failure message.
        fcm.startVerify(ctx, 2f, failed);
        fcm.onVerifyFailure(new VerifyResult());
        fcm.onVerifyFailure(new VerifyResult());
        waitFor(() -> !failed.isEmpty());
        // Once the server marks the uid verified, startVerify finishes without any channel result,
        // and a later channel failure, even after idling the looper, adds nothing.
        FcmDesk.setVerified(uid);
        Calls serverPassed = new Calls();
        fcm.startVerify(ctx, 2f, serverPassed);
        waitFor(() -> !serverPassed.isEmpty());
        fcm.onVerifyFailure(new VerifyResult());
        ShadowLooper.idleMainLooper();
        // With the session ended the verify request fails and the server's error text reaches
        // onFail.
        SuperSdkServer.endSession(uid);
        Calls requestFailed = new Calls();
        fcm.startVerify(ctx, 2f, requestFailed);
        waitFor(() -> !requestFailed.isEmpty());
        // Assertions run only after every flow, so a late second callback to any earlier flow
        // would show up here.
        assertEquals(Collections.singletonList("finished"), channelPassed);
        assertEquals(Collections.singletonList("实名认证失败，请重新认证"), failed);
        assertEquals(Collections.singletonList("finished"), serverPassed);
        assertEquals(Collections.singletonList("登录授权错误"), requestFailed);
    }

    @Test
    public void deviceIdArrivesOnceFromMsaOrTheTimer() {
        SdkManager manager = SdkManager.getInstance();
        List<String> ids = Collections.synchronizedList(new ArrayList<>());
        // MSA and the fallback timer can both answer; the list must still hold exactly one id.
        manager.getDeviceId(ctx, ids::add);
        waitFor(() -> !ids.isEmpty());
        // Five more seconds of looper time let any pending timer fire before the count is checked.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, ids.size());
        assertNotNull(ids.get(0));

        List<String> late = new ArrayList<>();
        SimpleCallback<String> callback = late::add;
        // With callbackDone reset to false, the timer's onFinish delivers null first, and the
        // later MSA answer with "late" is dropped, leaving a single null.
        SdkManager.setCallbackDone(manager, false);
        CountDownTimer timer = new SdkManager$2(manager, 3000, 1000, callback);
        timer.onFinish();
        new SdkManager$3(manager, timer, callback).OnSupport(true, () -> "late");
        assertEquals(Collections.singletonList(null), late);
    }

    @Test
    public void accountsKeptInTheirFileAtMostThirty() {
        shadowOf(ctx).grantPermissions(STORAGE);
        AccountDatabase db = new AccountDatabase(ctx);
        // Saves 31 accounts, u0 to u30; the database keeps 30, newest first, so u0 is dropped.
        for (int i = 0; i <= 30; i++) {
            db.saveAccount(new AccountInfo("u" + i, "t" + i, "n" + i, "p" + i));
        }
        AccountDatabase again = new AccountDatabase(ctx);
        assertEquals(30, again.getAccounts().size());
        assertEquals("u30", again.getAccounts().get(0).getUserId());
        assertNull(again.findAccountById("u0"));
        // Credential lookup needs both name and password to match; a wrong password gives null.
        assertEquals("u5", again.findAccountByCredentials("n5", "p5").getUserId());
        assertNull(again.findAccountByCredentials("n5", "p6"));
        again.removeAccount("u5");
        // A fresh instance reads from storage, so removal must have been written out.
        assertNull(new AccountDatabase(ctx).findAccountById("u5"));
        // The backup stands in for a lost account file; without the permission nothing is read.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "changwan/ewan.sys").delete());
        assertEquals(29, new AccountDatabase(ctx).getAccounts().size());
        shadowOf(ctx).denyPermissions(STORAGE);
        // With storage access denied, a fresh database starts empty.
        assertTrue(new AccountDatabase(ctx).getAccounts().isEmpty());
    }

    @Test
    public void productInfoGivesWhatItWasBuiltWith() {
        ProductInfo product = new ProductInfo("gem60", "10086.gem60");
        assertEquals(Arrays.asList("gem60", "10086.gem60", "ProductInfo{cpProductId=gem60, sdkProductId=10086.gem60}"),
                Arrays.asList(product.getCpProductId(), product.getSdkProductId(), product.toString()));
    }

    private String login() {
        // A random account gives each test its own uid, so FcmDesk counts from other tests don't
        // mix in.
        String account = "p" + UUID.randomUUID();
        List<UserInfo> users = new ArrayList<>();
        // onError does nothing, so a failed login shows up as waitFor's deadline assertion.
        RequestApi.requestLogin(ctx, account, "t", "", new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo response) {
                users.add(response);
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
        waitFor(() -> !users.isEmpty());
        return users.get(0).getSuperUid();
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    private static void waitFor(BooleanSupplier condition) {
        // Each round checks the condition, fails once 10 s have passed, runs what is queued on the
        // main looper, then yields so background threads can progress.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** What a verification callback got. */
    private static final class Calls extends ArrayList<String> implements Callback2<Void> {
        @Override
        public void onFinished(Void result) {
            add("finished");
        }

        @Override
        public void onFail(String message) {
            add(message);
        }
    }
}
