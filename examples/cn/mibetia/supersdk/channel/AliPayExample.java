package cn.mibetia.supersdk.channel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.mibetia.supersdk.channel.internal.NetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game's part of an Alipay web pay: set the pay listener, open AliPayActivity, and print what
 * happens. Robolectric's WebView loads no page, so the example plays the page: it moves on to
 * the callback URL as the pay page does when the pay is done.
 */
@RunWith(RobolectricTestRunner.class)
public class AliPayExample {

    @Test
    public void pay() {
        // The listener must be set before the activity starts, because the pay page reports its
        // end through it.
        SuperThirdSdk.getInstance().setPayListener(new SuperThirdSdk.PayListener() {
            @Override
            public void onComplete() {
                System.out.println("onComplete");
            }

            @Override
            public void onFail(String msg) {
                System.out.println("onFail: " + msg);
            }
        });
        String callback = "http://127.0.0.1/alipay/return";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliPayActivity.class)
                .putExtra(AliPayActivity.url_key, "http://127.0.0.1/alipay/wap")
                .putExtra(AliPayActivity.param_key, "orderno=A1001&amount=6.00")
                .putExtra(AliPayActivity.method_key, "get")
                .putExtra(AliPayActivity.callback_key, callback)
                .putExtra(AliPayActivity.orderno_key, "A1001");
        AliPayActivity activity = Robolectric.buildActivity(AliPayActivity.class, intent).setup().get();
        // This takes the first child of the content view and casts it, so the activity's root view
        // must be a NetView.
        NetView netView = (NetView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = netView.getWebView();
        System.out.println("title: " + netView.getContentTv().getText());
        System.out.println("page loaded: " + shadowOf(webView).getLastLoadedUrl());

        // This is the callback URL with the order number and trade status added, as the pay page
        // sends it when the pay is done.
        String done = callback + "?orderno=A1001&trade_status=TRADE_SUCCESS";
        System.out.println("page goes to: " + done);
        // Robolectric's WebView never navigates on its own, so the client's URL check is called
        // directly with the final URL.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, done);
        System.out.println("finished: " + activity.isFinishing());
    }
}
