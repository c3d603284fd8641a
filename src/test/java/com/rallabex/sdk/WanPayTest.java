/*
 * Runs PayImpl.pay end to end against WanServer and WanGameRoutes, where an order counts as paid
 * only if the test marks it with setPaid. The pay helper registers a user under a token in
 * WanServer.users, logs the same user into LoginImpl, calls pay and builds WanPayActivity from the
 * intent the game recorded. pickFirstPayType waits until the pay types have loaded, taps the first
 * one and waits for a PayCallback result. Order ids end in System.nanoTime(), so static server
 * state such as paid orders and reports cannot mix up tests.
 */
package com.rallabex.sdk;

import static com.rallabex.sdk.WanTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.rallabex.sdk.base.bean.LoginParam;
import com.rallabex.sdk.base.bean.PayInfo;
import com.rallabex.sdk.base.callback.PayCallback;
import com.rallabex.sdk.base.impl.LoginImpl;
import com.rallabex.sdk.base.impl.PayImpl;
import com.rallabex.sdk.base.utils.JsonUtils;
import com.rallabex.sdk.base.utils.ResourceUtil;
import com.rallabex.sdk.server.WanGameRoutes;
import com.rallabex.sdk.server.WanServer;
import com.rallabex.sdk.ui.activity.WanPayActivity;
import com.superh5game.ewan.EwanGameActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The pay screen against the stand-in server (orders unpaid unless the test pays them). */
@RunWith(RobolectricTestRunner.class)
public class WanPayTest {

    /**
     * Holds "success" or the raw error message, and tests compare the whole list.
     */
    private final List<String> results = new ArrayList<>();
    private final PayCallback callback = new PayCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onError(String msg) {
            results.add(msg);
        }
    };
    /**
     * game and payInfo are kept so that a test can call pay again with the same order on the same
     * screen.
     */
    private EwanGameActivity game;
    private PayInfo payInfo;

    /** A logged-in user of that real-name state and age pays; returns the screen that opened. */
    private WanPayActivity pay(int identifyStatus, int age, String cpOrderId, String amount) throws Exception {
        game = WanTestKit.game(true);
        // The token is built from the order id, which lets the pay-success report be matched to
        // this order.
        String token = "token-" + cpOrderId;
        JSONObject user = new JSONObject().put("userid", 7).put("token", token).put("identify_status", identifyStatus)
                .put("age", age);
        // The server must know the token before LoginImpl uses it in the pay request.
        WanServer.users.put(token, user);
        LoginImpl.getInstance().setUserInfoToken(token);
        LoginImpl.getInstance().setUserInfo(JsonUtils.jsonToClass(user.toString(), LoginParam.class));
        payInfo = new PayInfo(cpOrderId, "gem", "钻石", amount, "s1", "r1", "勇者", "");
        PayImpl.getInstance().pay(game, payInfo, callback);
        return Robolectric.buildActivity(WanPayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    /**
     * The pay types arrive asynchronously, so the test waits for at least one before tapping it.
     */
    private void pickFirstPayType(WanPayActivity screen) throws Exception {
        ViewGroup types = screen.findViewById(ResourceUtil.getResId("wan_ll_pay_types"));
        waitFor(() -> types.getChildCount() > 0);
        types.getChildAt(0).performClick();
        waitFor(() -> !results.isEmpty());
    }

    @Test
    public void paidOrderEndsInSuccessAndReports() throws Exception {
        String cpOrderId = "cp-paid-" + System.nanoTime();
        // The order has to be marked paid before pay runs, so that the status check after choosing
        // a pay type finds it paid.
        WanGameRoutes.setPaid(cpOrderId);
        WanPayActivity screen = pay(1, 30, cpOrderId, "6");
        pickFirstPayType(screen);
        assertEquals(List.of("success"), results);
        assertTrue(screen.isFinishing());
        // The report is sent later, so the test waits for one with this amount ("6") and this
        // order's token.
        waitFor(() -> WanGameRoutes.reports.stream().anyMatch(r -> "/event/record/paysuccess".equals(r.optString("path"))
                && "6".equals(r.optString("amount")) && ("token-" + cpOrderId).equals(r.optString("token"))));
    }

    @Test
    public void unpaidEndsInErrorAndRepeatIsRefused() throws Exception {
        WanPayActivity screen = pay(1, 30, "cp-unpaid-" + System.nanoTime(), "6");
        pickFirstPayType(screen);
        assertEquals(List.of("订单未支付"), results);
        assertTrue(screen.isFinishing());

        // Paying again right away with the same PayInfo is refused at once, and no second pay
        // screen opens.
        PayImpl.getInstance().pay(game, payInfo, callback);
        assertEquals("支付请求过于频繁，请稍微再试！", results.get(1));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void userWithoutRealNameCannotPay() throws Exception {
        pay(0, 30, "cp-noname-" + System.nanoTime(), "6");
        // These refusals come without tapping a pay type, so the test only waits for the callback.
        waitFor(() -> !results.isEmpty());
        assertEquals(List.of("根据国家规定，充值前请先完成实名认证"), results);
    }

    @Test
    public void minorOverTheLimitCannotPay() throws Exception {
        pay(1, 15, "cp-minor-" + System.nanoTime(), "68");
        waitFor(() -> !results.isEmpty());
        // Age 15 with an amount of 68 goes over the 50 yuan limit for a single payment that the
        // message states.
        assertEquals(List.of("未满16周岁的用户单次充值不得超过50元"), results);
    }
}
