/*
 * Tests WebDialog and its JavaScript bridge, the dialog's layout in portrait, landscape and full
 * screen, ImageLoader's memory and file caches, and a few CommonUtils helpers. setUp clears
 * LoginImpl's cache and opens a game screen without granting permissions. Bridge methods are
 * called directly on the AndroidForJs object taken from the WebView shadow, and answers are read
 * back as the last loaded javascript: URL. Bridge calls change shared singletons (LoginImpl,
 * HistoryAccountImpl, SpUtil), so the order of steps in the bridge test matters.
 */
package com.rallabex.sdk;

import static com.rallabex.sdk.WanTestKit.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.rallabex.sdk.base.bean.LoginParam;
import com.rallabex.sdk.base.config.MetaManager;
import com.rallabex.sdk.base.image.ImageLoader;
import com.rallabex.sdk.base.impl.HistoryAccountImpl;
import com.rallabex.sdk.base.impl.LoginImpl;
import com.rallabex.sdk.base.utils.CommonUtils;
import com.rallabex.sdk.base.utils.ResourceUtil;
import com.rallabex.sdk.base.utils.ScreenUtils;
import com.rallabex.sdk.base.utils.SpUtil;
import com.rallabex.sdk.base.web.WebHelper;
import com.rallabex.sdk.server.WanLoginRoutes;
import com.rallabex.sdk.server.WanServer;
import com.rallabex.sdk.ui.dialog.WebDialog;
import com.superh5game.ewan.EwanGameActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The web dialog and its JS bridge, images, utilities. */
@RunWith(RobolectricTestRunner.class)
public class WanWebTest {

    private EwanGameActivity game;

    @Before
    public void setUp() throws Exception {
        LoginImpl.getInstance().cleanCache();
        game = WanTestKit.game(false);
    }

    private static int id(String name) {
        return ResourceUtil.getResId(name);
    }

    /**
     * The dialog's WebView, looked up by its resource name.
     */
    private static WebView web(WebDialog dialog) {
        return dialog.findViewById(id("wan_web_content"));
    }

    @Test
    public void bridgeActsOnLoginStateAndHistoryAccounts() throws Exception {
        // The server knows the user under "tk", the same token that LoginImpl gets below.
        WanServer.users.put("tk", WanLoginRoutes.account("web1", "old", 2, "11010519491231002X"));
        LoginImpl login = LoginImpl.getInstance();
        login.setUserInfo(new LoginParam());
        login.setUserInfoToken("tk");
        login.setUserToken("rt");
        login.setLoginStatus(true);
        // The login type and a saved history account set up the state that editPassword and
        // resetUser change.
        SpUtil.put("loginType", 1);
        HistoryAccountImpl.getInstance().addNewAccount("web1", "old", "0");
        String center = WanServer.start() + "/h5/center";
        WebDialog dialog = WebDialog.getInstance(game, center);
        // The bridge object is looked up under WebHelper.JsName, the name it is registered with on
        // the WebView.
        WebDialog.AndroidForJs js = (WebDialog.AndroidForJs) shadowOf(web(dialog)).getJavascriptInterface(WebHelper.JsName);

        // a page of another site gets no answer; the SDK server's page gets the token
        shadowOf(web(dialog)).getWebViewClient().onPageStarted(web(dialog), "http://h5/other", null);
        // While the page is from another site, no javascript: call is loaded, so the last URL is
        // still the center page.
        js.H5GameMutually("getExtraData", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(center, shadowOf(web(dialog)).getLastLoadedUrl());
        shadowOf(web(dialog)).getWebViewClient().onPageStarted(web(dialog), center, null);
        js.H5GameMutually("getExtraData", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        String call = shadowOf(web(dialog)).getLastLoadedUrl();
        assertTrue(call.startsWith("javascript:getExtraData('"));
        // The prefix javascript:getExtraData(' is 25 characters (11 + 12 + 2) and the closing ')
        // is 2, so the substring is the JSON argument.
        JSONObject extra = new JSONObject(call.substring(25, call.length() - 2));
        assertEquals("tk", extra.getString("token"));
        assertEquals(MetaManager.instance().getSdkVersion(), extra.getString("version"));
        assertEquals(MetaManager.instance().getChannelKey(), extra.getString("appKey"));

        // Each setter bridge call turns on its flag in LoginImpl, and the single check below needs
        // all three.
        js.H5GameMutually("setPhone", "{\"phone\":\"13800000000\"}");
        js.H5GameMutually("setQQ", "{\"qq\":\"10086\"}");
        js.H5GameMutually("setIdCard", "{}");
        assertTrue(login.isBindPhone() && login.isQQBinding() && login.isRealName());

        // editPassword followed by resetUser leaves one history account, named official, with the
        // new password, and clears the user token.
        js.H5GameMutually("editPassword", "{\"newPassword\":\"new\"}");
        js.H5GameMutually("resetUser", "{\"name\":\"official\"}");
        assertEquals("[official]", HistoryAccountImpl.getInstance().getAccountList().toString());
        assertEquals("new", HistoryAccountImpl.getInstance().getAccountPwd());
        assertEquals("", login.getUserToken());

        // setMsgRead stores serverTime and localTime as JSON strings, and they are joined to check
        // both at once.
        js.H5GameMutually("setMsgRead", "{\"serverTime\":{\"a\":9},\"localTime\":{\"a\":8}}");
        assertEquals("{\"a\":9}{\"a\":8}", SpUtil.getSeverTime() + SpUtil.getLocalTime());

        // switchUser closes the dialog and logs out, which clears the user-info token too.
        js.H5GameMutually("switchUser", "{}");
        assertFalse(dialog.isShowing() || login.isLogin());
        assertEquals("", login.getUserInfoToken());
    }

    @Test
    public void dialogFormsAndTitle() {
        WebDialog bottom = WebDialog.getInstance(game, "http://h5/a");
        WindowManager.LayoutParams attrs = bottom.getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, attrs.gravity);
        // In portrait the dialog sits at the bottom and is 65% of the screen height. The
        // multiplication happens before the integer division, so 1920 gives 1248.
        assertEquals(ScreenUtils.getScreenHeight() * 65 / 100, attrs.height);
        assertEquals(View.GONE, bottom.findViewById(id("wan_rl_web_title")).getVisibility());

        // Switching to landscape puts the next dialog on the left with a width of 40% of the
        // screen width.
        RuntimeEnvironment.setQualifiers("land");
        attrs = WebDialog.getInstance(game, "http://h5/b").getWindow().getAttributes();
        assertEquals(Gravity.LEFT, attrs.gravity);
        assertEquals(ScreenUtils.getScreenWidth() * 40 / 100, attrs.width);

        // The full-screen form matches the parent's width and shows the title bar that the other
        // forms hide.
        WebDialog full = WebDialog.getFullScreenDialog(game, "http://h5/c", "客服");
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, full.getWindow().getAttributes().width);
        assertEquals(View.VISIBLE, full.findViewById(id("wan_rl_web_title")).getVisibility());
    }

    @Test
    public void imageComesFromNetworkOnceThenFromMemoryAndFile() throws Exception {
        // The nanoTime query parameter makes the URL new, so neither cache has the image yet.
        String url = WanServer.start() + "/img/wan_float_icon_gift.png?t=" + System.nanoTime();
        ImageView round = new ImageView(game);
        ImageLoader.getInstance().loadRoundImage(round, url);
        waitFor(() -> round.getDrawable() != null);
        // 50dp converted to pixels and rounded. At density 1.0 this is 50.
        int h = (int) (50 * game.getResources().getDisplayMetrics().density + 0.5f);
        Bitmap cached = ImageLoader.getInstance().getMemoryCache().getBitmapFromMemory(url);
        assertEquals(h, cached.getHeight());
        // The round view shows a different bitmap from the one in the memory cache, while the file
        // cache keeps an image of the same height.
        assertNotSame(cached, ((BitmapDrawable) round.getDrawable()).getBitmap());
        assertEquals(h, ImageLoader.getInstance().getLocalCache().getBitmapFromLocal(url).getHeight());

        ImageView plain = new ImageView(game);
        ImageLoader.getInstance().loadImageView(plain, url);
        // A plain load of the same URL takes the exact bitmap from memory.
        assertSame(cached, ((BitmapDrawable) plain.getDrawable()).getBitmap());
        CommonUtils.downloadUserAvatar(url);
        CommonUtils.loadAvatarImage(plain);
        // The avatar path shows a bitmap that is not the cached instance.
        assertNotSame(cached, ((BitmapDrawable) plain.getDrawable()).getBitmap());
        ImageLoader.getInstance().downloadAndSaveImg(url);
        assertEquals("二维码已保存至手机相册！", ShadowToast.getTextOfLatestToast());

        // a round image from the file leaves the uncropped bitmap in memory for plain loads
        String wide = url + "&wide";
        // The 80x40 bitmap goes only into the file cache, so the round load has to read it from
        // the file.
        ImageLoader.getInstance().getLocalCache().setBitmapToLocal(wide, Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888));
        ImageLoader.getInstance().loadRoundImage(round, wide);
        ImageLoader.getInstance().loadImageView(plain, wide);
        // A width of 80 shows that the plain load got the uncropped bitmap.
        assertEquals(80, ((BitmapDrawable) plain.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void utilitiesCopyOpenQqAndBrowser() {
        CommonUtils.copy("abc");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        CommonUtils.openQQ(game, "12345");
        // openQQ starts an intent whose URI holds the given number as uin.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345",
                shadowOf(game).getNextStartedActivity().getData().toString());
        CommonUtils.openSystemWeb(game, "http://h5/x");
        // With no browser to handle the intent, the helper shows a toast instead.
        assertEquals("未找到手机浏览器", ShadowToast.getTextOfLatestToast());
    }
}
