/*
 * Builds the web pay screen in code, with no layout resource: a vertical LinearLayout holding a
 * title bar row and a WebView below it. Callers use the getters to wire the back button, set the
 * title text and load the page.
 */
package cn.mibetia.supersdk.channel.internal;

import android.content.Context;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 网页支付界面：标题栏（返回按钮、标题）和下方的网页
 */
public class NetView extends LinearLayout {
    private final TextView contentTv;
    private final Button backBtn;
    private final WebView webView;

    public NetView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        backBtn = new Button(context);
        backBtn.setText("返回");
        titleBar.addView(backBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        contentTv = new TextView(context);
        contentTv.setGravity(Gravity.CENTER);
        contentTv.setTextSize(18);
        // Width 0 with weight 1 gives the title all the row space the back button leaves, so its
        // centred text sits in that remaining space.
        titleBar.addView(contentTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        webView = new WebView(context);
        // 支付页面需要脚本
        webView.getSettings().setJavaScriptEnabled(true);
        // Height 0 with weight 1 makes the web view fill whatever height the title bar leaves.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public TextView getContentTv() {
        return contentTv;
    }

    public Button getBackBtn() {
        return backBtn;
    }

    public WebView getWebView() {
        return webView;
    }
}
