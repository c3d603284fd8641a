/*
 * Runs the pay as a chain of requests where each starts only from the previous one's success:
 * real-name check, amount-limit check, then the pay-type list, which becomes one button per type.
 * Picking a button places the order, and its success ends the pay as paid. Every error, throttle,
 * close tap or back press goes through end, which reports to PayImpl at most once.
 */
package com.rallabex.sdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallabex.sdk.base.bean.PayInfo;
import com.rallabex.sdk.base.callback.HttpCallback;
import com.rallabex.sdk.base.http.WanRequestHelper;
import com.rallabex.sdk.base.impl.PayImpl;
import com.rallabex.sdk.base.utils.ResourceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The pay screen for PayImpl.getPayInfo(): checks real name and the amount limit, lists the pay
 * types, and places the order for the one the user picks. It ends in PayImpl.paySuccess or
 * PayImpl.payFail(message), and closes.
 */
public class WanPayActivity extends Activity {

    private PayInfo payInfo;
    private TextView tvTips;
    private LinearLayout llPayTypes;
    /**
     * Set by the first end call; later calls return at once.
     */
    private boolean ended;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("wan_activity_pay"));
        // The pay info is read once here and used for the shown amount, the limit check, the pay
        // list and the order.
        payInfo = PayImpl.getInstance().getPayInfo();
        ((TextView) findViewById(ResourceUtil.getResId("wan_tv_pay_product"))).setText(payInfo.getProductName());
        ((TextView) findViewById(ResourceUtil.getResId("wan_tv_pay_amount"))).setText("¥" + payInfo.getAmount());
        tvTips = findViewById(ResourceUtil.getResId("wan_tv_pay_tips"));
        llPayTypes = findViewById(ResourceUtil.getResId("wan_ll_pay_types"));
        findViewById(ResourceUtil.getResId("wan_btn_pay_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end("取消支付");
            }
        });
        WanRequestHelper.payCheckCer(this, new Step() {
            @Override
            public void onHttpSuccess(String data) {
                WanRequestHelper.payCheckMoneyLimit(WanPayActivity.this, payInfo.getAmount(), new Step() {
                    @Override
                    public void onHttpSuccess(String data) {
                        WanRequestHelper.getPayList(WanPayActivity.this, payInfo.getAmount(), new Step() {
                            @Override
                            public void onHttpSuccess(String data) {
                                showPayTypes(data);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * data must be a JSON array of objects; for [{"name":"A","type":"x"}] one button labelled A is
     * added, and tapping it orders with type x.
     */
    private void showPayTypes(String data) {
        try {
            JSONArray types = new JSONArray(data);
            for (int i = 0; i < types.length(); i++) {
                final JSONObject type = types.getJSONObject(i);
                Button button = new Button(this);
                button.setText(type.optString("name"));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        order(type.optString("type"));
                    }
                });
                llPayTypes.addView(button);
            }
            // With an empty list the screen stays open showing that no pay type is available,
            // until the user closes it.
            tvTips.setText(types.length() > 0 ? "请选择支付方式" : "暂无可用的支付方式");
        } catch (Exception e) {
            // Text that is not such an array ends the pay as failed.
            end("支付方式获取失败");
        }
    }

    private void order(String payType) {
        tvTips.setText("正在支付...");
        // The buttons are removed so a second tap cannot place another order while this one runs.
        llPayTypes.removeAllViews();
        WanRequestHelper.getOrder(this, payInfo, payType, new Step() {
            @Override
            public void onHttpSuccess(String data) {
                end(null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        end("取消支付");
    }

    /** Ends the pay once: null is success, else the error message. */
    private void end(String error) {
        if (ended) {
            return;
        }
        ended = true;
        // The activity is finished before PayImpl is told, so it is already closing when the
        // result is passed on.
        finish();
        if (error == null) {
            PayImpl.getInstance().paySuccess();
        } else {
            PayImpl.getInstance().payFail(error);
        }
    }

    /** A request of the pay chain: any error or throttle ends the pay with its message. */
    private abstract class Step extends HttpCallback {

        /**
         * Each request's failure message becomes the pay error.
         */
        @Override
        public void onHttpError(String errorStr) {
            end(errorStr);
        }

        @Override
        public void onHttpLimit() {
            end("请求过于频繁，请稍后再试");
        }
    }
}
