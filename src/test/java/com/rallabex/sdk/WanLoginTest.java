/*
 * Exercises login, logout on token expiry, real-name verification, play-time limits for minors,
 * and the float menu, with WanLoginRoutes answering in place of the account server. UserCallback
 * records each event in events as "success", "error <msg>" or "logout", and user holds the most
 * recent User that logged in. setUp clears LoginImpl's cache and builds a new game screen.
 * tearDown stops TimerManager's timer and sets WanLoginRoutes.now back to 0, so neither a running
 * timer nor a fixed clock carries over to another test. The login helper opens the screen, enters
 * the credentials and pumps the main looper until one more event appears.
 */
package com.rallabex.sdk;

import static com.rallabex.sdk.WanTestKit.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallabex.sdk.base.bean.LoginParam;
import com.rallabex.sdk.base.bean.User;
import com.rallabex.sdk.base.callback.UserCallback;
import com.rallabex.sdk.base.floatview.FloatManager;
import com.rallabex.sdk.base.impl.HistoryAccountImpl;
import com.rallabex.sdk.base.impl.LoginImpl;
import com.rallabex.sdk.base.manager.TimerManager;
import com.rallabex.sdk.base.utils.JsonUtils;
import com.rallabex.sdk.base.utils.ResourceUtil;
import com.rallabex.sdk.base.utils.SpUtil;
import com.rallabex.sdk.server.WanGameRoutes;
import com.rallabex.sdk.server.WanLoginRoutes;
import com.rallabex.sdk.ui.activity.WanLoginActivity;
import com.superh5game.ewan.EwanGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Login, logout, real name and anti-addiction; the float menu. */
@RunWith(RobolectricTestRunner.class)
public class WanLoginTest {

    /**
     * Tests index into this list, for example get(1) for the event after login, so the order in
     * which events arrive is part of each assertion.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Assigned on every login success. It is only read right after the first login.
     */
    private User user;
    private EwanGameActivity game;

    /**
     * Errors carry an "error " prefix, which keeps them distinct from "success" and "logout" when
     * the list is compared.
     */
    private final UserCallback callback = new UserCallback() {
        @Override
        public void onLoginSuccess(User u) {
            user = u;
            events.add("success");
        }

        @Override
        public void onLoginError(String msg) {
            events.add("error " + msg);
        }

        @Override
        public void onLogout() {
            events.add("logout");
        }
    };

    @Before
    public void setUp() throws Exception {
        // LoginImpl is a singleton, and clearing its cache keeps one test's login from being seen
        // by the next.
        LoginImpl.getInstance().cleanCache();
        game = WanTestKit.game(false);
    }

    @After
    public void tearDown() {
        // Stops the timers that login starts, so they cannot fire into another test's callback.
        TimerManager.getInstance().destroyTimer();
        // Sets the server clock back to 0, the value it has in any test that never assigns it.
        WanLoginRoutes.now = 0;
    }

    /** Signs in on the screen that LoginImpl.login opens. */
    private WanLoginActivity login(String account, String password) throws Exception {
        // login opens WanLoginActivity through an intent. The screen is then built from the intent
        // the game recorded.
        LoginImpl.getInstance().login(game, callback);
        WanLoginActivity screen = Robolectric.buildActivity(WanLoginActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(id("wan_et_login_account"))).setText(account);
        ((EditText) screen.findViewById(id("wan_et_login_password"))).setText(password);
        // The test counts events only after the click and waits for the count to grow, so a single
        // new callback is enough to return.
        screen.findViewById(id("wan_btn_login")).performClick();
        int before = events.size();
        waitFor(() -> events.size() > before);
        return screen;
    }

    /**
     * Resolves a view id by its resource name through ResourceUtil.
     */
    private static int id(String name) {
        return ResourceUtil.getResId(name);
    }

    /**
     * The float view is attached here, which is why tests count its children.
     */
    private ViewGroup content() {
        return game.findViewById(android.R.id.content);
    }

    @Test
    public void loginShowsFloatViewAndTokenExpiryLogsOut() throws Exception {
        // Creates the account on the server side and keeps its userid for comparison with the
        // logged-in User.
        int uid = WanLoginRoutes.account("adult", "pw1", 3, "11010519491231002X").getInt("userid");
        // The child count before login is the baseline: login should add exactly one view, and
        // logout should remove it again.
        int views = content().getChildCount();
        WanLoginActivity screen = login("adult", "pw1");

        assertEquals("success", events.get(0));
        assertEquals(uid, user.getUid());
        // If either sign or tstamp is empty, this check fails.
        assertFalse(user.getSign().isEmpty() || user.getTstamp().isEmpty());
        assertTrue(screen.isFinishing());
        assertEquals(views + 1, content().getChildCount());
        assertEquals("adult", HistoryAccountImpl.getInstance().getAccountList().get(0));
        // The register report is sent asynchronously, so the test waits until one shows up that
        // carries this user's id.
        waitFor(() -> WanGameRoutes.reports.stream().anyMatch(r -> "/event/record/register".equals(r.optString("path"))
                && String.valueOf(uid).equals(r.optString("user_id"))));

        // Bind-phone is set to true first, so that the check below shows the logout resetting it.
        LoginImpl.getInstance().setBindPhone(true);
        LoginImpl.getInstance().setTokenInVail();
        assertEquals("logout", events.get(1));
        assertFalse(LoginImpl.getInstance().isBindPhone());
        // The two tokens are joined, so this holds only if both are empty strings. A null token
        // would become "null" and fail.
        assertEquals("", LoginImpl.getInstance().getUserToken() + LoginImpl.getInstance().getUserInfoToken());
        // After the logout, the content view is back to its count from before login.
        assertEquals(views, content().getChildCount());
    }

    @Test
    public void loginOpensOneScreenAndWrongPasswordEndsInServerMessage() throws Exception {
        WanLoginRoutes.account("known", "right", 2, null);
        // This first call opens one screen, and the helper below calls login again and takes that
        // screen. The null check that follows shows that the second call started nothing new.
        LoginImpl.getInstance().login(game, callback);
        WanLoginActivity screen = login("known", "wrong");

        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("error 账号或密码错误", events.get(0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void trialEndForcesRealNameThenMinorIsBlockedAndLoggedOut() throws Exception {
        WanLoginRoutes.now = 1767571200000L; // Monday 2026-01-05 08:00 Beijing time
        WanLoginRoutes.account("kid", "pw2", 3, null);
        login("kid", "pw2");
        assertEquals("success", events.get(0));

        // Moving the main looper forward an hour lets the timer that ends the trial fire and show
        // the real-name dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        AlertDialog realName = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(realName.isShowing());
        // The negative button is hidden, so the user cannot skip real-name verification.
        assertEquals(View.GONE, realName.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // In the form, child 0 holds the name and child 1 holds the ID number.
        LinearLayout form = (LinearLayout) shadowOf(realName).getView();
        ((EditText) form.getChildAt(0)).setText("小明");
        ((EditText) form.getChildAt(1)).setText("110105201501010017");
        realName.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Submitting sends the form to the server, so the test waits until a new dialog replaces
        // this one.
        waitFor(() -> ShadowDialog.getLatestDialog() != realName);

        AlertDialog tips = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(LoginImpl.getInstance().isRealName());
        assertTrue(shadowOf(tips).getMessage().toString().startsWith("根据国家规定"));
        // Confirming the tips dialog causes a logout, which only reaches the callback after the
        // looper runs.
        tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("logout", events.get(1));
    }

    @Test
    public void verifiedMinorIsRefusedAtLoginOutsidePlayTime() throws Exception {
        WanLoginRoutes.now = 1767751200000L; // Wednesday 2026-01-07 10:00 Beijing time
        WanLoginRoutes.account("teen", "pw3", 2, "110105201501010017");
        login("teen", "pw3");
        // The list holds only the error: at this server time, login is refused before any success
        // is reported.
        assertEquals(List.of("error 根据国家规定，未成年人仅可在周五、周六、周日20时至21时进行游戏"), events);
    }

    @Test
    public void verifiedMinorInPlayTimeIsReportedAndLoggedOutWhenItEnds() throws Exception {
        WanLoginRoutes.now = 1767961800000L; // Friday 2026-01-09 20:30 Beijing time
        WanLoginRoutes.account("teen2", "pw4", 2, "110105201501010017");
        login("teen2", "pw4");
        assertEquals("success", events.get(0));
        // The server clock moves one hour ahead, past the end of the play window that login
        // started in.
        WanLoginRoutes.now += 60 * 60 * 1000L;
        // Running the looper forward five minutes lets the periodic check see the new server time
        // and log the user out.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        waitFor(() -> events.contains("logout"));
    }

    @Test
    public void floatMenuListsRealNameSecondUntilVerified() {
        // Only phone and float_info are given, and float_info supplies the gift URL and the QQ
        // group used by the menu.
        LoginImpl.getInstance().setUserInfo(JsonUtils.jsonToClass("{\"phone\":\"138\",\"float_info\":"
                + "{\"h5_gift_url\":\"http://h5/gift\",\"service_mqq\":\"80001\"}}", LoginParam.class));
        // Server times are set but no local times are stored, so the entries that track a time
        // (gift, message) show the dot.
        SpUtil.setSeverTime("{\"last_gift_time\":\"1700\",\"last_msg_time\":\"1800\"}");
        FloatManager.createLogoFloatView(game);
        // The float view is the last child added to content. Clicking child 0 opens its menu.
        ViewGroup floatView = (ViewGroup) content().getChildAt(content().getChildCount() - 1);
        floatView.getChildAt(0).performClick();
        assertEquals("[个人 ●, 实名 ●, 礼包 ●, 新游, 客服, 消息 ●, 分享, Q群]", titles(floatView));

        // The local gift time equals the server's, which clears the gift dot. The local message
        // time of 1700 is earlier than the server's 1800, so the message dot stays.
        SpUtil.setLocalTime("{\"last_gift_time\":\"1700\",\"last_msg_time\":\"1700\"}");
        // Once real-name is verified, refreshing drops the real-name entry entirely.
        LoginImpl.getInstance().setRealName(true);
        LoginImpl.getInstance().getUserInfo().setQq("10086");
        FloatManager.refreshFloatView();
        assertEquals("[个人, 礼包, 新游, 客服, 消息 ●, 分享, Q群]", titles(floatView));

        // Menu titles start at child index 2, so child 3 is the second title, the gift entry. It
        // opens a WebDialog on h5_gift_url.
        floatView.getChildAt(3).performClick();
        WebView web = ShadowDialog.getLatestDialog().findViewById(id("wan_web_content"));
        assertEquals("http://h5/gift", shadowOf(web).getLastLoadedUrl());

        // a login answer without float_info opens an empty menu
        LoginImpl.getInstance().setUserInfo(new LoginParam());
        FloatManager.createLogoFloatView(game);
        floatView = (ViewGroup) content().getChildAt(content().getChildCount() - 1);
        floatView.getChildAt(0).performClick();
        assertEquals("[]", titles(floatView));
    }

    /**
     * Collects the text of children 2 through count-2, leaving out the first two children and the
     * last one, which are not titles.
     */
    private static String titles(ViewGroup floatView) {
        List<String> titles = new ArrayList<>();
        for (int i = 2; i < floatView.getChildCount() - 1; i++) {
            titles.add(((TextView) floatView.getChildAt(i)).getText().toString());
        }
        return titles.toString();
    }
}
