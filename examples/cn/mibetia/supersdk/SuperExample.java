/*
 * Drives the SDK's requests against SuperSdkServer inside Robolectric and prints each outcome.
 * Each request goes through Call, which hands itself to the request as the ApiCallback and idles
 * the main looper until a callback fires, so callbacks posted to the main thread get delivered.
 * Login comes first because its superUid and accessToken feed queryUser, the saved account and the
 * heartbeat count. One order number is made once and shared by submitOrder, queryOrder, OrderApi
 * and PayResultApi. The device id, account store and FcmManager steps then run, each with its own
 * wait.
 */
package cn.mibetia.supersdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;

import cn.mibetia.supersdk.account.AccountDatabase;
import cn.mibetia.supersdk.api.ApiCallback;
import cn.mibetia.supersdk.api.OrderApi;
import cn.mibetia.supersdk.api.PayListApi;
import cn.mibetia.supersdk.api.PayResultApi;
import cn.mibetia.supersdk.api.PayValidateApi;
import cn.mibetia.supersdk.api.QueryProductApi;
import cn.mibetia.supersdk.api.QueryRoleBindApi;
import cn.mibetia.supersdk.api.QueryTxBalanceApi;
import cn.mibetia.supersdk.api.ReportOnlineTimeApi;
import cn.mibetia.supersdk.api.SubmitTxPayResultApi;
import cn.mibetia.supersdk.api.UserApi;
import cn.mibetia.supersdk.bean.AccountInfo;
import cn.mibetia.supersdk.bean.OrderInfo;
import cn.mibetia.supersdk.bean.OrderResult;
import cn.mibetia.supersdk.bean.PayListData;
import cn.mibetia.supersdk.bean.RoleBindInfo;
import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.bean.UserInfo;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.channel.open.TxBalance;
import cn.mibetia.supersdk.config.FcmManager;
import cn.mibetia.supersdk.config.RequestApi;
import cn.mibetia.supersdk.config.SdkManager;
import cn.mibetia.supersdk.stub.FcmDesk;
import cn.mibetia.supersdk.stub.SuperSdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The game's part with the super SDK, against the server stand-in: login, an order, a pay-result
 * poll and the other server requests; the device id, a saved account, the anti-addiction
 * heartbeat. Prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperExample {

    @Test
    public void run() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The server must be up before any request below, and every step after this uses the same
        // ctx.
        SuperSdkServer.start(ctx);

        // Call.run returns null when the callback reports an error or 15 s pass, so the getters on
        // user, here and further down, need this login to succeed.
        UserInfo user = new Call<UserInfo>("requestLogin").run(c -> RequestApi.requestLogin(ctx, "player1", "channel-token", "", c));
        System.out.println("  superUid=" + user.getSuperUid() + " accessToken=" + user.getAccessToken());
        // The returned value is dropped; only the printed success or error line shows how the
        // server treats the token "bad".
        new Call<UserInfo>("queryUser (wrong token)").run(c -> RequestApi.queryUser(ctx, user.getSuperUid(), "player1", "bad", c));

        // The current millisecond gives each run a fresh order number, and submitOrder must
        // register it before queryOrder and the order Apis ask for it.
        String orderNo = "SO" + System.currentTimeMillis();
        new Call<Void>("submitOrder").run(c -> RequestApi.submitOrder(ctx, "{\"amount\":600}", orderNo, "gem60", "", c));
        OrderResult result = new Call<OrderResult>("queryOrder").run(c -> RequestApi.queryOrder(ctx, "", orderNo, "alipay", 1, c));
        System.out.println("  order " + result.getSuperOrderNo() + " amount=" + result.getAmount() + " status=" + result.getStatus());
        new Call<Void>("reportEvent").run(c -> RequestApi.reportEvent(ctx, "enterGame", "role1", "server1", c));

        OrderInfo order = new Call<OrderInfo>("OrderApi").run(c -> new OrderApi(ctx, 1, orderNo, c).send());
        System.out.println("  product=" + order.getProductId() + " amount=" + order.getAmount());
        PayListData payList = new Call<PayListData>("PayListApi").run(c -> new PayListApi(ctx, 1, c).send());
        System.out.println("  payWays=" + payList.getPayWays());
        // Unlike the lines around it, no send() follows the constructor; Call.run only waits until
        // a callback fires or 15 s pass, and the result is not kept.
        new Call<PayResult>("PayResultApi (unpaid, 3 polls)").run(c -> new PayResultApi(ctx, 1, orderNo, 2, 200, c));
        new Call<Void>("PayValidateApi").run(c -> new PayValidateApi(ctx, 1, c).send());
        // The list is held as List<?> because only its toString is printed.
        List<?> products = new Call<List<cn.mibetia.supersdk.channel.open.ProductInfo>>("QueryProductApi")
                .run(c -> new QueryProductApi(ctx, 1, c).send());
        System.out.println("  products=" + products);
        RoleBindInfo role = new Call<RoleBindInfo>("QueryRoleBindApi").run(c -> new QueryRoleBindApi(ctx, 1, c).send());
        System.out.println("  bound=" + role.isBound() + " role=" + role.getRoleId() + " server=" + role.getServerId());
        TxBalance balance = new Call<TxBalance>("QueryTxBalanceApi").run(c -> new QueryTxBalanceApi(ctx, 1, c).send());
        System.out.println("  balance=" + balance.getBalance());
        new Call<Void>("ReportOnlineTimeApi").run(c -> new ReportOnlineTimeApi(ctx, 2, c).send());
        new Call<Void>("SubmitTxPayResultApi").run(c -> new SubmitTxPayResultApi(ctx, 3, c).send());
        UserData tourist = new Call<UserData>("UserApi (tourist)").run(c -> new UserApi(ctx, 1, true, c).send());
        System.out.println("  uid=" + tourist.getUid() + " tourist=" + tourist.isTourist());

        // The device id arrives through a plain callback rather than an ApiCallback, so a
        // one-count latch does the waiting here.
        CountDownLatch fetched = new CountDownLatch(1);
        SdkManager.getInstance().getDeviceId(ctx, id -> {
            System.out.println("getDeviceId: " + id);
            fetched.countDown();
        });
        // The await result is ignored, so after 5 s the example goes on whether or not the id
        // arrived, and this wait does not idle the main looper.
        fetched.await(5, TimeUnit.SECONDS);
        // Both storage permissions are granted on the shadow application before the account save
        // and read below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new AccountDatabase(ctx).saveAccount(new AccountInfo(user.getSuperUid(), user.getAccessToken(), "player1", "secret"));
        // A second AccountDatabase reads back what the first one saved, so the account is listed
        // only if the save outlives the instance that made it.
        for (AccountInfo account : new AccountDatabase(ctx).getAccounts()) {
            System.out.println("saved account: " + account.getUserId() + " " + account.getUsername());
        }
        // FcmDesk counts the heartbeats per superUid; the loop checks every 100 ms until two have
        // arrived or 10 s pass, without idling the main looper, and stop runs either way.
        FcmManager.getInstance().start();
        long end = System.currentTimeMillis() + 10000;
        while (FcmDesk.heartbeats(user.getSuperUid()) < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        FcmManager.getInstance().stop();
        System.out.println("FcmManager: stopped after " + FcmDesk.heartbeats(user.getSuperUid()) + " heartbeats");
    }

    /** Starts one request and waits (idling the main looper) for its callback, then prints it. */
    static final class Call<T> implements ApiCallback<T> {
        /**
         * Prefix of every line printed for this request.
         */
        private final String name;
        /**
         * Both callbacks count this down, so whichever runs first ends the wait in run.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        /**
         * Stays null when the request fails or never answers.
         */
        private T data;

        Call(String name) {
            this.name = name;
        }

        /**
         * start receives this Call and must begin the request with it as the callback; run then
         * returns whatever onSuccess stored.
         */
        T run(java.util.function.Consumer<Call<T>> start) throws InterruptedException {
            start.accept(this);
            long deadline = System.currentTimeMillis() + 15000;
            // Each round waits 10 ms for the latch and, if it is still open, idles the main looper
            // so callbacks queued there run; a callback posted to the main thread therefore fires
            // in the first idle after it is queued.
            while (!done.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            return data;
        }

        @Override
        public void onSuccess(T response) {
            // The suffix shows whether the SDK delivered this callback on the main thread.
            System.out.println(name + ": success" + (Looper.myLooper() == Looper.getMainLooper() ? " (main thread)" : ""));
            // data is set before countDown, so run sees the value once await returns true.
            data = response;
            done.countDown();
        }

        @Override
        public void onError(int errCode, String errMsg) {
            System.out.println(name + ": error " + errCode + " " + errMsg);
            // data is left null, so run returns null for a failed request.
            done.countDown();
        }
    }
}
