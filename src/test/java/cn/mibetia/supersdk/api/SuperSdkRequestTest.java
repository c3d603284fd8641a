/*
 * Runs the SuperSdk request APIs against a local stub server under Robolectric: setUp starts
 * SuperSdkServer before each test, each call's result lands in an Outcome, and Outcome.await idles
 * the main looper until the callback arrives or 10 s of real time pass. Order numbers are random
 * UUIDs, so each run places fresh orders. The last test also drives the Robolectric clock to time
 * the retries.
 */
package cn.mibetia.supersdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import cn.mibetia.supersdk.bean.OrderInfo;
import cn.mibetia.supersdk.bean.OrderResult;
import cn.mibetia.supersdk.bean.PayListData;
import cn.mibetia.supersdk.bean.RoleBindInfo;
import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.bean.UserInfo;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.channel.open.ProductInfo;
import cn.mibetia.supersdk.channel.open.TxBalance;
import cn.mibetia.supersdk.config.RequestApi;
import cn.mibetia.supersdk.request.RequestCallback;
import cn.mibetia.supersdk.request.RequestSender;
import cn.mibetia.supersdk.result.SdkResult;
import cn.mibetia.supersdk.stub.SuperSdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SuperSdkRequestTest {

    private Context ctx;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        SuperSdkServer.start(ctx);
    }

    @Test
    public void requestApiDeliversOnMainThreadWithSdkResultTexts() {
        Outcome<UserInfo> login = new Outcome<>();
        // Login as account p1; the stub answers with super uid Sp1, and the access token it
        // returns is kept as the SDK config's token.
        RequestApi.requestLogin(ctx, "p1", "channel-token", "", login);
        login.await();
        assertTrue(login.onMain);
        assertEquals("Sp1", login.data.getSuperUid());
        assertEquals(login.data.getAccessToken(), RequestApi.getSdkConfig().getToken());

        // A random order number keeps the first submit from being a duplicate.
        String no = UUID.randomUUID().toString();
        Outcome<Void> submit = new Outcome<>();
        RequestApi.submitOrder(ctx, "{\"amount\":600}", no, "gem60", "", submit);
        assertEquals(0, submit.await().code);
        Outcome<OrderResult> query = new Outcome<>();
        // The order placed with amount 600 in its JSON comes back with amount 600 and status 0
        // before any payment.
        RequestApi.queryOrder(ctx, "", no, "alipay", 1, query);
        assertEquals(600, query.await().data.getAmount());
        assertEquals(0, query.data.getStatus());

        // The server's own text is kept; an error without text gets SdkResult's.
        Outcome<Void> again = new Outcome<>();
        // Submitting the same number again is refused with PAY_ORDER_ERR.
        RequestApi.submitOrder(ctx, "{}", no, "gem60", "", again);
        assertEquals(SdkResult.PAY_ORDER_ERR, again.await().code);
        assertEquals("订单号为空或重复", again.msg);
        Outcome<UserInfo> user = new Outcome<>();
        // A wrong token gives OAUTH_ERR, and the error too is delivered on the main thread.
        RequestApi.queryUser(ctx, "Sp1", "p1", "wrong", user);
        assertEquals(SdkResult.OAUTH_ERR, user.await().code);
        assertEquals("登录授权错误", user.msg);
        assertTrue(user.onMain);

        assertEquals("网络错误", SdkResult.getResultMessage(ctx, SdkResult.NETWORK_ERR));
        assertEquals("实名认证回调", SdkResult.getResultMessage(ctx, SdkResult.EVENT_REAL_NAME));
        // An unknown code gets the generic text with the code in brackets, here 111.
        assertEquals("未知错误(111)", SdkResult.getResultMessage(ctx, 111));
        assertTrue(RequestApi.isCompatible(ctx));
    }

    @Test
    public void eachApiEndsInItsCallbackWithTheServersAnswer() {
        // Each API check starts from a new random user with one order of 300 for gem300.
        String no = loginAndOrder();

        Outcome<UserData> user = new Outcome<>();
        new UserApi(ctx, 1, false, user).send();
        assertEquals(RequestApi.getSdkConfig().getUserId(), user.await().data.getUid());
        Outcome<UserData> tourist = new Outcome<>();
        // With the third argument true the answer is a tourist user.
        new UserApi(ctx, 1, true, tourist).send();
        assertTrue(tourist.await().data.isTourist());

        Outcome<OrderInfo> order = new Outcome<>();
        new OrderApi(ctx, 1, no, order).send();
        assertEquals("gem300", order.await().data.getProductId());
        Outcome<OrderInfo> missing = new Outcome<>();
        // An unknown order number fails with PAY_ORDER_ERR and the server's text.
        new OrderApi(ctx, 1, "none", missing).send();
        assertEquals(SdkResult.PAY_ORDER_ERR, missing.await().code);
        assertEquals("订单不存在", missing.msg);

        Outcome<List<ProductInfo>> products = new Outcome<>();
        new QueryProductApi(ctx, 1, products).send();
        assertEquals("10086.gem60", products.await().data.get(0).getSdkProductId());
        Outcome<PayListData> payList = new Outcome<>();
        new PayListApi(ctx, 1, payList).send();
        assertEquals("alipay", payList.await().data.getPayWays().get(0));

        Outcome<Void> report = new Outcome<>();
        // The enterGame report must come first: the role bind query then finds role9 bound.
        RequestApi.reportEvent(ctx, "enterGame", "role9", "s1", report);
        report.await();
        Outcome<RoleBindInfo> role = new Outcome<>();
        new QueryRoleBindApi(ctx, 1, role).send();
        assertTrue(role.await().data.isBound());
        assertEquals("role9", role.data.getRoleId());

        Outcome<Void> validate = new Outcome<>();
        Outcome<Void> online = new Outcome<>();
        Outcome<Void> tx = new Outcome<>();
        new PayValidateApi(ctx, 1, validate).send();
        new ReportOnlineTimeApi(ctx, 2, online).send();
        new SubmitTxPayResultApi(ctx, 3, tx).send();
        // Three requests are in flight at once; code stays 0 on success, so a 0 here means no
        // error with a non-zero code arrived.
        for (Outcome<Void> outcome : Arrays.asList(validate, online, tx)) {
            assertEquals(0, outcome.await().code);
        }
    }

    @Test
    public void payResultPollsUntilPaidOrRetriesEnd() throws Exception {
        String no = loginAndOrder();
        Outcome<PayResult> unpaid = new Outcome<>();
        // Constructing PayResultApi starts the polling, with no send call; the unpaid order ends
        // in PAY_PENDING once the tries are used.
        new PayResultApi(ctx, 1, no, 2, 10, unpaid);
        assertEquals(SdkResult.PAY_PENDING, unpaid.await().code);
        Outcome<PayResult> unknown = new Outcome<>();
        // An unknown order ends in PAY_ORDER_ERR instead.
        new PayResultApi(ctx, 1, "none", 1, 10, unknown);
        assertEquals(SdkResult.PAY_ORDER_ERR, unknown.await().code);

        // Once the stub marks the order paid, the poll ends with status 1.
        SuperSdkServer.setPaid(no);
        Outcome<PayResult> paid = new Outcome<>();
        new PayResultApi(ctx, 1, no, 2, 10, paid);
        assertEquals(1, paid.await().data.getStatus());
        Outcome<TxBalance> balance = new Outcome<>();
        new QueryTxBalanceApi(ctx, 1, balance).send();
        // The expected balance is 300, the amount loginAndOrder orders.
        assertEquals(300, balance.await().data.getBalance());
    }

    @Test
    public void retriesEndInTheError() throws Exception {
        // RequestSender, asked to retry, tries 3 times 1 s apart.
        ServerSocket socket = new ServerSocket(0);
        String closed = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        // Closing the socket right away leaves a local port that refuses connections, so every try
        // fails.
        socket.close();
        Outcome<Void> sent = new Outcome<>();
        long start = SystemClock.uptimeMillis();
        // The final true asks RequestSender to retry.
        new RequestSender().send(ctx, closed, new HashMap<>(), "GET", null, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                sent.onSuccess(null);
            }

            @Override
            public void onFail(int code, String msg) {
                sent.onError(code, msg);
            }
        }, "retry", true);
        assertEquals(SdkResult.NETWORK_ERR, sent.await().code);
        // Three tries one second apart make two waits, 2 × 1000 = 2000 ms on the Robolectric
        // uptime clock, which moves by the scheduled delays rather than by real time, so the
        // difference is exact.
        assertEquals(2000, SystemClock.uptimeMillis() - start);

        new Outcome<UserInfo>().run(o -> RequestApi.requestLogin(ctx, "p" + UUID.randomUUID(), "t", "", o));
        // Ending the new user's session on the stub makes the next authorised request fail with
        // OAUTH_ERR.
        SuperSdkServer.endSession(RequestApi.getSdkConfig().getUserId());
        Outcome<Void> tx = new Outcome<>();
        SubmitTxPayResultApi submit = new SubmitTxPayResultApi(ctx, 3, tx);
        submit.send();
        assertEquals(SdkResult.OAUTH_ERR, tx.await().code);
        // retryCount is private, so it is read by reflection; after the failure it holds 3.
        Field retries = SubmitTxPayResultApi.class.getDeclaredField("retryCount");
        retries.setAccessible(true);
        assertEquals(3, retries.get(submit));

        // ReportOnlineTimeApi tries again 3 times, each 10 s later on the main looper.
        Outcome<Void> online = new Outcome<>();
        new ReportOnlineTimeApi(ctx, 2, online).send();
        // waits counts how often the clock is moved forward for a pending retry.
        int waits = 0;
        long deadline = System.currentTimeMillis() + 10000;
        while (!online.done.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
            // A zero next-task time means nothing is scheduled yet, so the clock is moved only
            // when a retry is waiting.
            if (!shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) {
                // Moving the main looper 10 s ahead runs the retry posted 10 s later.
                ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
                waits++;
            }
        }
        // Three retries need exactly three 10 s moves.
        assertEquals(3, waits);
        assertEquals(SdkResult.OAUTH_ERR, online.await().code);
    }

    private String loginAndOrder() {
        String account = "p" + UUID.randomUUID();
        new Outcome<UserInfo>().run(o -> RequestApi.requestLogin(ctx, account, "t", "", o));
        String no = UUID.randomUUID().toString();
        new Outcome<Void>().run(o -> RequestApi.submitOrder(ctx, "{\"amount\":300}", no, "gem300", "", o));
        return no;
    }

    /** One callback's outcome; await idles the main looper until it arrives. */
    static final class Outcome<T> implements ApiCallback<T> {
        /**
         * Counted down by whichever callback comes first.
         */
        final CountDownLatch done = new CountDownLatch(1);
        T data;
        int code;
        String msg;
        /**
         * Set in finish from the thread that ran the callback.
         */
        boolean onMain;

        @Override
        public void onSuccess(T response) {
            data = response;
            finish();
        }

        @Override
        public void onError(int errCode, String errMsg) {
            code = errCode;
            msg = errMsg;
            finish();
        }

        private void finish() {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done.countDown();
        }

        /**
         * Starts the call with this Outcome as its callback and waits; used where only completion
         * matters.
         */
        Outcome<T> run(java.util.function.Consumer<Outcome<T>> call) {
            call.accept(this);
            return await();
        }

        Outcome<T> await() {
            // The deadline is real time; between 10 ms latch checks the main looper is idled so
            // callbacks posted to it can run.
            long deadline = System.currentTimeMillis() + 10000;
            try {
                while (!done.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
                    shadowOf(Looper.getMainLooper()).idle();
                }
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Fails the test if no callback arrived before the deadline.
            assertEquals(0, done.getCount());
            return this;
        }
    }
}
