package com.rallabex.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import com.rallabex.sdk.base.utils.AppUtils;
import com.rallabex.sdk.base.utils.CommonUtils;
import com.rallabex.sdk.base.utils.JsonUtils;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** W6 web dialog and its JS bridge, W9 images, W10 utilities. */
@RunWith(RobolectricTestRunner.class)
public class WanWebTest {

    private EwanGameActivity game;
    private String base;

    @Before
    public void setUp() throws Exception {
        base = WanServer.start();
        LoginImpl.getInstance().cleanCache();
        game = Robolectric.setupActivity(EwanGameActivity.class);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static WebView web(WebDialog dialog) {
        return dialog.findViewById(ResourceUtil.getResId("wan_web_content"));
    }

    @Test
    public void bridgeActsOnLoginStateAndHistoryAccounts() throws Exception {
        WanServer.users.put("tk", WanLoginRoutes.account("web1", "old", 2, "11010519491231002X"));
        LoginImpl login = LoginImpl.getInstance();
        login.setUserInfo(JsonUtils.jsonToClass("{\"userid\":5}", LoginParam.class));
        login.setUserInfoToken("tk");
        login.setUserToken("rt");
        login.setLoginStatus(true);
        SpUtil.put("loginType", 1);
        HistoryAccountImpl.getInstance().addNewAccount("web1", "old", "0");
        WebDialog dialog = WebDialog.getInstance(game, base + "/h5/center");
        WebDialog.AndroidForJs js = (WebDialog.AndroidForJs) shadowOf(web(dialog)).getJavascriptInterface(WebHelper.JsName);

        js.H5GameMutually("getExtraData", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        String call = shadowOf(web(dialog)).getLastLoadedUrl();
        assertTrue(call.startsWith("javascript:getExtraData('"));
        JSONObject extra = new JSONObject(call.substring(25, call.length() - 2));
        assertEquals("tk", extra.getString("token"));
        assertEquals(AppUtils.getAppName(), extra.getString("appName"));
        assertEquals("", extra.getString("roleInfo"));
        assertEquals(MetaManager.instance().getSdkVersion(), extra.getString("version"));
        assertEquals(MetaManager.instance().getChannelKey(), extra.getString("appKey"));

        js.H5GameMutually("setPhone", "{\"phone\":\"13800000000\"}");
        js.H5GameMutually("setQQ", "{\"qq\":\"10086\"}");
        js.H5GameMutually("setIdCard", "{}");
        assertTrue(login.isBindPhone() && login.isQQBinding() && login.isRealName());

        js.H5GameMutually("editPassword", "{\"newPassword\":\"new\"}");
        assertEquals("new", HistoryAccountImpl.getInstance().getAccountPwd());
        js.H5GameMutually("resetUser", "{\"name\":\"official\"}");
        assertEquals("[official]", HistoryAccountImpl.getInstance().getAccountList().toString());
        assertEquals("new", HistoryAccountImpl.getInstance().getAccountPwd());
        assertEquals("", login.getUserToken());

        js.H5GameMutually("setMsgRead", "{\"serverTime\":{\"last_msg_time\":9},\"localTime\":{\"last_msg_time\":8}}");
        assertEquals("{\"last_msg_time\":9}", SpUtil.getSeverTime());
        assertEquals("{\"last_msg_time\":8}", SpUtil.getLocalTime());

        js.H5GameMutually("switchUser", "{}");
        assertFalse(dialog.isShowing());
        assertFalse(login.isLogin());
        assertEquals("", login.getUserInfoToken());
    }

    @Test
    public void dialogFormsTitleDownloadAndPhotoChooser() throws Exception {
        WebDialog bottom = WebDialog.getInstance(game, "http://h5/a");
        WindowManager.LayoutParams attrs = bottom.getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, attrs.gravity);
        assertEquals(ScreenUtils.getScreenHeight() * 65 / 100, attrs.height);
        assertEquals(View.GONE, bottom.findViewById(ResourceUtil.getResId("wan_rl_web_title")).getVisibility());

        shadowOf(web(bottom)).getDownloadListener().onDownloadStart("http://h5/game.apk", "", "", "", 1);
        DownloadManager downloads = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());

        Uri[][] chosen = new Uri[1][];
        boolean[] asked = new boolean[1];
        bottom.setOnChoosePhotoListener(() -> asked[0] = true);
        shadowOf(web(bottom)).getWebChromeClient().onShowFileChooser(web(bottom), value -> chosen[0] = value, null);
        bottom.getPhotoResult(true, Uri.parse("content://photo/1"));
        assertTrue(asked[0]);
        assertEquals("content://photo/1", chosen[0][0].toString());

        RuntimeEnvironment.setQualifiers("land");
        WebDialog side = WebDialog.getInstance(game, "http://h5/b");
        assertEquals(Gravity.LEFT, side.getWindow().getAttributes().gravity);
        assertEquals(ScreenUtils.getScreenWidth() * 40 / 100, side.getWindow().getAttributes().width);

        WebDialog full = WebDialog.getFullScreenDialog(game, "http://h5/c", "客服");
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, full.getWindow().getAttributes().width);
        assertEquals(View.VISIBLE, full.findViewById(ResourceUtil.getResId("wan_rl_web_title")).getVisibility());
        full.findViewById(ResourceUtil.getResId("wan_img_web_title_back")).performClick();
        assertFalse(full.isShowing());
    }

    @Test
    public void imageComesFromNetworkOnceThenFromMemoryAndFile() throws Exception {
        String url = base + "/img/wan_float_icon_gift.png?t=" + System.nanoTime();
        int hits = WanLoginRoutes.imageHits.get();
        ImageView round = new ImageView(game);
        ImageLoader.getInstance().loadRoundImage(round, url);
        waitFor(() -> round.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) round.getDrawable()).getBitmap();
        int h = (int) (50 * game.getResources().getDisplayMetrics().density + 0.5f);
        assertEquals(h, shown.getHeight());
        Bitmap cached = ImageLoader.getInstance().getMemoryCache().getBitmapFromMemory(url);
        assertNotSame(cached, shown);
        assertEquals(hits + 1, WanLoginRoutes.imageHits.get());
        assertEquals(h, ImageLoader.getInstance().getLocalCache().getBitmapFromLocal(url).getHeight());

        ImageView plain = new ImageView(game);
        ImageLoader.getInstance().loadImageView(plain, url);
        assertSame(cached, ((BitmapDrawable) plain.getDrawable()).getBitmap());
        CommonUtils.downloadUserAvatar(url);
        ImageView avatar = new ImageView(game);
        CommonUtils.loadAvatarImage(avatar);
        assertEquals(h, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
        ImageLoader.getInstance().downloadAndSaveImg(url);
        assertEquals("二维码已保存至手机相册！", ShadowToast.getTextOfLatestToast());
        assertEquals(hits + 1, WanLoginRoutes.imageHits.get());

        ImageLoader.getInstance().downloadAndSaveImg(base + "/img/none.png");
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("图片下载失败"));
    }

    @Test
    public void utilitiesCopyOpenQqAndBrowser() {
        CommonUtils.copy("abc");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        CommonUtils.openQQ(game, "");
        assertNull(shadowOf(game).getNextStartedActivity());
        CommonUtils.openQQ(game, "12345");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345",
                shadowOf(game).getNextStartedActivity().getData().toString());

        CommonUtils.openSystemWeb(game, "http://h5/x");
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("未找到手机浏览器", ShadowToast.getTextOfLatestToast());
    }
}
