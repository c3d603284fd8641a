/*
 * Drives SDK initialisation under Robolectric against the local WanServer, covering the permission
 * screen, a blank channel id, channel values read from the APK's zip, and the optional and forced
 * update dialogs. Every InitCallback outcome is appended to results, so each test checks both the
 * order and the text of what init reported. WanGameRoutes keeps the notice and release as static
 * state that all tests share, and withdraw clears both after each test so they cannot leak into
 * the next one. initWithRelease sets the release before it calls init, then pumps the main looper
 * until an UpdateDialog is the latest dialog.
 */
package com.rallabex.sdk;

import static com.rallabex.sdk.WanTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallabex.sdk.base.callback.InitCallback;
import com.rallabex.sdk.base.config.Constants;
import com.rallabex.sdk.base.config.MetaManager;
import com.rallabex.sdk.base.impl.InitImpl;
import com.rallabex.sdk.base.utils.FileUtils;
import com.rallabex.sdk.base.utils.ResourceUtil;
import com.rallabex.sdk.server.WanGameRoutes;
import com.rallabex.sdk.ui.activity.WanInitActivity;
import com.rallabex.sdk.ui.dialog.UpdateDialog;
import com.superh5game.ewan.EwanGameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import sun.misc.Unsafe;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Config, init and the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class WanInitTest {

    /**
     * Each callback adds "success" or the raw error message. Tests compare the whole list, so a
     * second callback would make the assertion fail.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Only initWithRelease assigns this field, which lets the forced-update test inspect
     * activities started on the same screen. The permission test uses its own local variable
     * instead.
     */
    private EwanGameActivity game;
    private final InitCallback callback = new InitCallback() {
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
     * Resets the static route state (no release, no notice) so later tests in the same JVM start
     * with neither.
     */
    @After
    public void withdraw() {
        WanGameRoutes.release(null, false);
        WanGameRoutes.notice(null);
    }

    @Test
    public void initAsksForPermissionsThenSucceedsAndShowsTheNotice() throws Exception {
        // The notice has to be set before init runs, because the alert checked at the end of this
        // test shows it after success.
        WanGameRoutes.notice("今晚22点停服维护");
        // With false, the two permissions stay ungranted, so init has to launch WanInitActivity to
        // ask for them.
        EwanGameActivity game = WanTestKit.game(false);
        InitImpl.getInstance().init(game, new HashMap<String, Object>(), callback);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(WanInitActivity.class.getName(), intent.getComponent().getClassName());
        WanInitActivity ask = Robolectric.buildActivity(WanInitActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        // Two permissions are requested, the same pair that WanTestKit.game grants when passed
        // true.
        assertEquals(2, request.requestedPermissions.length);
        // One result is denied and one granted, yet init still ends in success below, so a denial
        // here does not stop init.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // The success callback arrives later, so the test pumps the main looper until something is
        // recorded.
        waitFor(() -> !results.isEmpty());
        assertEquals(List.of("success"), results);
        assertTrue(InitImpl.getInstance().isInit());
        assertTrue(ask.isFinishing());
        assertEquals("今晚22点停服维护", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Uses game(true) so that missing permissions cannot explain why no activity starts.
     */
    @Test
    public void emptyChannelIdStopsInit() throws Exception {
        EwanGameActivity game = WanTestKit.game(true);
        String channelId = Constants.SDK_CHANNEL_ID;
        // The finally block puts the original value back even if init throws. The constant is
        // static and is read by every later test.
        setChannelId("");
        try {
            InitImpl.getInstance().init(game, new HashMap<String, Object>(), callback);
        } finally {
            setChannelId(channelId);
        }
        // No waitFor is needed because the configuration error is already recorded when init
        // returns.
        assertEquals(List.of("meta-data parameter configuration error"), results);
        assertFalse(InitImpl.getInstance().isInit());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /**
     * Writes a one-entry zip as the app's APK and reads MetaManager's channel values from its
     * META-INF/package_config.
     */
    @Test
    public void metaConfigChannelValuesWinWhenNotEmpty() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "channel.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/package_config"));
            // channelAdId is non-empty and overrides the channel id. appKey is empty, so the
            // channel key keeps its default of wan1001key, as the assertions below show.
            zip.write("{\"channelAdId\":\"2002\",\"appKey\":\"\"}".getBytes());
            zip.closeEntry();
        }
        // Redirects the application's sourceDir so that MetaManager opens this zip in place of the
        // real package.
        app.getApplicationInfo().sourceDir = apk.getPath();
        // A new instance made through the declared no-argument constructor reads the config now,
        // instead of reusing the MetaManager.instance() that other tests fill.
        Constructor<MetaManager> constructor = MetaManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        MetaManager meta = constructor.newInstance();
        assertEquals("2002", meta.getChannelId());
        assertEquals("wan1001key", meta.getChannelKey());
    }

    @Test
    public void optionalUpdateShowsCancelWhichEndsInitInSuccess() throws Exception {
        UpdateDialog dialog = initWithRelease(false);
        TextView cancel = dialog.findViewById(ResourceUtil.getResId("tv_update_dialog_cancel"));
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // While the dialog is showing, init has not reported anything yet. The user's choice
        // decides the result.
        assertTrue(results.isEmpty());
        // Cancelling an optional update reports success and closes the dialog.
        cancel.performClick();
        assertEquals(List.of("success"), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateDownloadsRetriesAndInstalls() throws Exception {
        UpdateDialog dialog = initWithRelease(true);
        TextView ok = dialog.findViewById(ResourceUtil.getResId("tv_update_dialog_ok"));
        ProgressBar progress = dialog.findViewById(ResourceUtil.getResId("pb_update_dialog_url"));
        // A forced update hides cancel, so the only way forward is the update button.
        assertEquals(View.GONE, dialog.findViewById(ResourceUtil.getResId("tv_update_dialog_cancel")).getVisibility());

        WanGameRoutes.release("1.0.2", true); // the package asked for is gone: the download fails
        ok.performClick();
        // Waits for the failure toast, then checks that the button shows the update label again,
        // ready for a retry.
        waitFor(() -> "更新失败，请重试或复制下载地址到浏览器下载".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("立即更新", ok.getText().toString());

        // Switches the route back to a version the server can serve, so the second click
        // downloads.
        WanGameRoutes.release("1.0.1", true);
        ok.performClick();
        // The install intent is the sign that the download finished, and the checks below depend
        // on it.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        // At this point the progress bar is full and the button label has changed to install.
        assertEquals(100, progress.getProgress());
        assertEquals("立即安装", ok.getText().toString());
        Intent install = shadowOf(game).getNextStartedActivity();
        // The intent carries the Android package-archive MIME type and a content URI whose
        // authority is the package name plus ".wan.fileprovider".
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(game.getPackageName() + ".wan.fileprovider", install.getData().getAuthority());
        // The downloaded file is expected to be 64 * 1024 = 65536 bytes.
        assertEquals(64 * 1024, new File(FileUtils.DOWNLOAD_DIR, "game-1.0.1.apk").length());
        // Through the failed and the successful download, init reports nothing while a forced
        // update is pending.
        assertTrue(results.isEmpty());
    }

    /** The channel id is a static final from the packaged config: no config can blank it at run time. */
    private static void setChannelId(String value) throws Exception {
        // Field.set cannot change a static final field, so the value is written through Unsafe at
        // the field's static base and offset.
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        Field field = Constants.class.getField("SDK_CHANNEL_ID");
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value);
    }

    /**
     * Publishes the release before init so the update check can find it, then returns the dialog
     * once it is showing.
     */
    private UpdateDialog initWithRelease(boolean forced) throws Exception {
        WanGameRoutes.release("1.0.1", forced);
        game = WanTestKit.game(true);
        InitImpl.getInstance().init(game, new HashMap<String, Object>(), callback);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
