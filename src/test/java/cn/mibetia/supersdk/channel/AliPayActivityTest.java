/*
 * Runs AliPayActivity under Robolectric and checks where each page navigation leads. Each test
 * calls start, which registers a pay listener that records completions and failure messages in
 * events, launches the activity with URL, parameter, method, callback and order extras, and takes
 * the NetView and its WebView from the content view. pageGoesTo hands a URL to the WebView's
 * client as if the page navigated there, so tests can see which URLs load in place, which end the
 * payment and which go to other apps. PostRecorder keeps POST launches inspectable, and addApp
 * registers a fake handler for a URL scheme.
 */
package cn.mibetia.supersdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.mibetia.supersdk.channel.internal.NetView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AliPayActivityTest.PostRecorder.class)
public class AliPayActivityTest {
    /**
     * Return URL passed to the activity; a navigation whose URL begins with it ends the payment as
     * complete.
     */
    private static final String CALLBACK = "http://127.0.0.1/alipay/return";
    private final List<String> events = new ArrayList<>();
    private AliPayActivity activity;
    private NetView netView;
    private WebView webView;

    /** Robolectric's WebView drops postUrl: keep what was posted. */
    @Implements(WebView.class)
    public static class PostRecorder extends ShadowWebView {
        String url;
        byte[] data;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            data = postData;
        }
    }

    private void start(String method) {
        // The listener goes on the SDK singleton, and events is not cleared between starts, so a
        // second start in one test appends to the same list.
        SuperThirdSdk.getInstance().setPayListener(new SuperThirdSdk.PayListener() {
            @Override
            public void onComplete() {
                events.add("complete");
            }

            @Override
            public void onFail(String msg) {
                events.add(msg);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliPayActivity.class)
                .putExtra(AliPayActivity.url_key, "http://127.0.0.1/alipay/wap")
                .putExtra(AliPayActivity.param_key, "no=A1&sum=6")
                .putExtra(AliPayActivity.method_key, method)
                .putExtra(AliPayActivity.callback_key, CALLBACK)
                .putExtra(AliPayActivity.orderno_key, "A1");
        activity = Robolectric.buildActivity(AliPayActivity.class, intent).setup().get();
        // Relies on the NetView being the first child of the activity's content frame.
        netView = (NetView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        webView = netView.getWebView();
    }

    private boolean pageGoesTo(String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void getPayCompletesWhenPageReachesCallback() {
        start("GET");
        // For GET the parameter string is appended to the URL after a '?'.
        assertEquals("http://127.0.0.1/alipay/wap?no=A1&sum=6", shadowOf(webView).getLastLoadedUrl());
        // True means the client handled the navigation itself, loading the cashier URL into the
        // same WebView, and no pay event fires yet.
        assertTrue(pageGoesTo("https://127.0.0.1/cashier?id=7"));
        assertEquals("https://127.0.0.1/cashier?id=7", shadowOf(webView).getLastLoadedUrl());
        assertTrue(events.isEmpty());
        // A URL starting with CALLBACK returns false, reports onComplete once, and finishes with
        // REQUEST_CODE_PAY as the result code.
        assertFalse(pageGoesTo(CALLBACK + "?no=A1&status=ok"));
        assertEquals(List.of("complete"), events);
        assertTrue(activity.isFinishing());
        assertEquals(AliPayActivity.REQUEST_CODE_PAY, shadowOf(activity).getResultCode());
    }

    @Test
    public void postSendsParamAsForm() {
        // The method extra is lowercase here yet still takes the POST path.
        start("post");
        PostRecorder posted = Shadow.extract(webView);
        assertEquals("http://127.0.0.1/alipay/wap", posted.url);
        // The form body is the parameter string's bytes, posted to the bare URL with no query
        // appended.
        assertEquals("no=A1&sum=6", new String(posted.data));
    }

    @Test
    public void backButtonOrBackKeyBeforeCallbackCancels() {
        start("get");
        // Leaving before the callback is reached, by the on-screen back button or the hardware
        // back key, reports the cancel message and finishes.
        netView.getBackBtn().performClick();
        assertEquals(List.of("取消支付"), events);
        assertTrue(activity.isFinishing());
        start("get");
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("取消支付", "取消支付"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipaysAndApkUrlsGoToOtherApps() throws Exception {
        start("get");
        // With no app registered for alipays the URL is still consumed, but nothing is started.
        assertTrue(pageGoesTo("alipays://pay?a=1"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        addApp(new ComponentName("wallet.app", "wallet.app.Pay"), "alipays");
        assertTrue(pageGoesTo("alipays://pay?a=1"));
        assertEquals("alipays://pay?a=1", shadowOf(activity).getNextStartedActivity().getDataString());

        // With no installed browser for http, an apk link is sent to an intent aimed at the
        // com.android.browser package.
        assertTrue(pageGoesTo("http://127.0.0.1/game.apk"));
        assertEquals("com.android.browser", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        ComponentName browser = new ComponentName("web.app", "web.app.Browser");
        addApp(browser, "http");
        // Once an app handles http, the apk link goes to that resolved component instead.
        assertTrue(pageGoesTo("http://127.0.0.1/game.apk"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(browser, started.getComponent());
        assertEquals("http://127.0.0.1/game.apk", started.getDataString());
        // Handing a URL to another app leaves the activity open.
        assertFalse(activity.isFinishing());
    }

    /**
     * Adds a fake activity with a VIEW filter carrying DEFAULT and BROWSABLE categories and the
     * given scheme, so intent resolution in the activity finds it.
     */
    private void addApp(ComponentName name, String scheme) throws Exception {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(name, filter);
    }
}
