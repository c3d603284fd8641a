/*
 * Runs the Wan SDK's init, login and pay against WanServer with EwanGameActivity as the host, then
 * logs out. Each callback goes through done, which prints its line and appends it to the shared
 * result buffer. waitFor idles the main looper until its condition holds or 15 s pass, then clears
 * the buffer, so every step begins empty. Robolectric does not open the login and pay screens: the
 * example takes the intent the SDK started on game, builds that activity itself, and fills fields
 * or clicks as the player would.
 */
package com.rallabex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rallabex.sdk.base.bean.PayInfo;
import com.rallabex.sdk.base.bean.User;
import com.rallabex.sdk.base.callback.InitCallback;
import com.rallabex.sdk.base.callback.PayCallback;
import com.rallabex.sdk.base.callback.UserCallback;
import com.rallabex.sdk.base.impl.InitImpl;
import com.rallabex.sdk.base.impl.LoginImpl;
import com.rallabex.sdk.base.impl.PayImpl;
import com.rallabex.sdk.base.utils.ResourceUtil;
import com.rallabex.sdk.server.WanLoginRoutes;
import com.rallabex.sdk.server.WanServer;
import com.rallabex.sdk.ui.activity.WanLoginActivity;
import com.rallabex.sdk.ui.activity.WanPayActivity;
import com.superh5game.ewan.EwanGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * The game's part for the Wan SDK: init, login, a pay, then logout. Prints what comes back. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class WanExample {

    /**
     * Shared by done and waitFor; a non-empty buffer means the current step has reported.
     */
    private final StringBuilder result = new StringBuilder();

    @Test
    public void run() throws Exception {
        // The server runs from here to the end of run.
        WanServer.start();
        // the player allowed the permissions the SDK asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setupActivity takes the game screen through resume, so it can host the SDK's screens.
        EwanGameActivity game = Robolectric.setupActivity(EwanGameActivity.class);

        InitImpl.getInstance().init(game, new HashMap<String, Object>(), new InitCallback() {
            @Override
            public void onSuccess() {
                done("init success");
            }

            @Override
            public void onError(String msg) {
                done("init error: " + msg);
            }
        });
        // Returns once init reports success or error, or after 15 s.
        waitFor(() -> result.length() > 0);

        // a player registered on the server logs in on the login screen
        WanLoginRoutes.account("player1", "pass123", 3, "11010519491231002X");
        // login starts WanLoginActivity on game; the callback fires only after the login screen's
        // button is clicked below.
        LoginImpl.getInstance().login(game, new UserCallback() {
            @Override
            public void onLoginSuccess(User user) {
                done("login success: uid " + user.getUid() + ", sign " + user.getSign() + ", tstamp " + user.getTstamp());
            }

            @Override
            public void onLoginError(String msg) {
                done("login error: " + msg);
            }

            @Override
            public void onLogout() {
                done("logout");
            }
        });
        // The intent that login started is taken from game's shadow and used to build the login
        // screen, because Robolectric does not launch it.
        WanLoginActivity login = Robolectric.buildActivity(WanLoginActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(ResourceUtil.getResId("wan_et_login_account"))).setText("player1");
        ((EditText) login.findViewById(ResourceUtil.getResId("wan_et_login_password"))).setText("pass123");
        // The click comes after both fields are set, so it sends the credentials of the account
        // registered above.
        login.findViewById(ResourceUtil.getResId("wan_btn_login")).performClick();
        waitFor(() -> result.length() > 0);

        // The cp prefix plus the current millisecond gives each run its own order id.
        PayInfo payInfo = new PayInfo("cp" + System.currentTimeMillis(), "gem60", "60钻石", "6",
                "s1", "r1", "勇者", "");
        PayImpl.getInstance().pay(game, payInfo, new PayCallback() {
            @Override
            public void onSuccess() {
                done("pay success");
            }

            @Override
            public void onError(String msg) {
                done("pay error: " + msg);
            }
        });
        // Android opens the pay screen; the player picks the first pay type once it shows
        WanPayActivity pay = Robolectric.buildActivity(WanPayActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        // The pay screen adds one child to this layout for each pay type it loads.
        ViewGroup types = pay.findViewById(ResourceUtil.getResId("wan_ll_pay_types"));
        // The wait also ends when a pay result comes first, such as an error before any type
        // shows; in both cases this waitFor clears result.
        waitFor(() -> types.getChildCount() > 0 || result.length() > 0);
        // The click happens only if a type showed; otherwise the pay step has already reported and
        // its line is printed.
        if (types.getChildCount() > 0) {
            types.getChildAt(0).performClick();
            waitFor(() -> result.length() > 0);
        }

        // Unlike the steps above, no waitFor follows, so the main looper is not idled after
        // logout.
        LoginImpl.getInstance().logout();
    }

    /**
     * Every callback in run reports through here.
     */
    private void done(String line) {
        System.out.println("WanExample: " + line);
        result.append(line);
    }

    /** Runs the main looper until the condition holds, at most 15 s; then clears the result. */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15 s from the call.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Idling runs the callbacks and UI work posted to the main looper; the 10 ms sleep
            // gives background threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The buffer is cleared whether the condition held or the deadline passed, so the next
        // step starts empty.
        result.setLength(0);
    }
}
