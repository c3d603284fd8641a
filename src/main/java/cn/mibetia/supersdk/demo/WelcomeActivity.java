/*
 * A splash-based start screen where the user picks preset or custom init values for app id, sign
 * key and packet id, and a test or formal mode. It then opens MainActivity with those values and
 * closes. Choices in two radio groups set debugMode or fill the three fields. The custom choice
 * enables the fields and prefills them from lines of an init.txt file under external storage. Back
 * presses are ignored, and permission results are forwarded to SuperPlatform.
 */
package cn.mibetia.supersdk.demo;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.mibetia.supersdk.demo.utils.FileUtils;
import cn.mibetia.supersdk.demo.utils.StringUtil;
import cn.mibetia.supersdk.demo.utils.VersionUtil;
import cn.mibetia.supersdk.open.SuperPlatform;

import com.jbdfw.xdsy2.R;
import com.dratalix.sdk.SqSplashActivity;

import java.io.File;
import java.util.List;

public class WelcomeActivity extends SqSplashActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{

    private EditText appIdEt, signKeyEt, packetIdEt;
    private RadioGroup initParamsRg,environmentRg;
    private Button enterBtn;
    /**
     * Starts at 0, which equals DEBUG_MODE_TEST, so entering without touching the mode group
     * launches in test mode.
     */
    private int debugMode;

    private static final String APP_ID_LAND = "YOUR_LAND_APP_ID"; // 横版游戏appId
    private static final String SIGN_KEY_LAND = "YOUR_LAND_SIGN_KEY"; // 横版游戏signKey
    private static final String APP_ID_PORT = "YOUR_PORT_APP_ID"; // 竖版游戏appId
    private static final String SIGN_KEY_PORT = "YOUR_PORT_SIGN_KEY"; // 竖版游戏signKey
    /**
     * Used as the packet id by both the landscape and portrait presets.
     */
    private static final String PACKET_ID = "10000"; // 默认渠道
    private static final int DEBUG_MODE_FORMAL = 1; // 0：测试模式 1：正式模式
    private static final int DEBUG_MODE_TEST = 0;// 0：测试模式 1：正式模式



    @Override
    public int getSqBackgroundColor() {
        return Color.TRANSPARENT;
    }

    /**
     * Left empty, so this screen stays open after the splash ends, until the enter button is
     * clicked.
     */
    @Override
    public void onSqSplashStop() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id used in initViews, or findViewById returns null and the
        // setup calls throw.
        setContentView(R.layout.activity_game_normal);

        // initViews must run first, because setEtEnable touches the three EditText fields it
        // assigns.
        initViews();
        initEvents();
    }

    private void initViews() {
        TextView versionTv = findViewById(R.id.ewan_supersdk_activity_login_tip_layout);
        versionTv.setText("TargetSdkVersion: " + VersionUtil.getTargetSdkVersion(this));

        appIdEt = findViewById(R.id.ewan_game_webview);
        signKeyEt = findViewById(R.id.ewan_supersdk_activity_login_right_btn);
        packetIdEt = findViewById(R.id.ewan_supersdk_activity_login_center_btn);

        initParamsRg = findViewById(R.id.ewan_supersdk_activity_login_pwd_et);
        // Both groups share this listener, and onCheckedChanged tells them apart only by
        // checkedId, so the button ids must differ across the groups.
        initParamsRg.setOnCheckedChangeListener(this);

        environmentRg = findViewById(R.id.ewan_supersdk_activity_login_bottom_logo_layout);
        environmentRg.setOnCheckedChangeListener(this);

        enterBtn = findViewById(R.id.ewan_supersdk_activity_login_areaid_tv);
        enterBtn.setOnClickListener(this);
    }

    private void initEvents() {
        // The fields start disabled, and the disabled branch returns before any file is read.
        setEtEnable(false);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // The two mode cases change debugMode only. They leave the fields and their enabled
            // state alone.
            case R.id.ewan_supersdk_activity_login_btn_layout:
                debugMode = DEBUG_MODE_TEST;
                break;

            case R.id.ewan_supersdk_activity_login_bottom_logo_iv:
                debugMode = DEBUG_MODE_FORMAL;
                break;

            // Presets disable the fields, then overwrite all three with fixed values.
            case R.id.ewan_supersdk_activity_login_info_layout:
                setEtEnable(false);
                setParams(APP_ID_LAND, SIGN_KEY_LAND, PACKET_ID);
                break;

            case R.id.ewan_supersdk_activity_login_left_btn:
                setEtEnable(false);
                setParams(APP_ID_PORT, SIGN_KEY_PORT, PACKET_ID);
                break;

            // The custom choice keeps the current text and only replaces it with values from the
            // file, if one is found.
            case R.id.ewan_supersdk_activity_login_content_layout:
                setEtEnable(true);
                break;

            default:
                break;
        }
    }

    private void setParams(String appId, String signKey, String packetId) {
        appIdEt.setText(appId);
        signKeyEt.setText(signKey);
        packetIdEt.setText(packetId);
    }

    /**
     * Enables or disables the three fields, and when enabling, loads them from init.txt if that
     * file exists and has lines.
     */
    private void setEtEnable(boolean enabled) {
        appIdEt.setEnabled(enabled);
        signKeyEt.setEnabled(enabled);
        packetIdEt.setEnabled(enabled);

        if (!enabled) {
            return;
        }
        // The path is the external storage root plus /supersdk/test/init.txt. A missing file
        // leaves the fields as they are.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/supersdk/test/init.txt");
        if (!file.exists()) {
            return;
        }
        // A null or empty list also returns early, so no field changes.
        List<String> paramList = FileUtils.readFileToList(file.getAbsolutePath(), "UTF-8");
        if (paramList == null || paramList.isEmpty()) {
            return;
        }
        // Lines map in order to app id, sign key and packet id. A file holding only "a1" and "k1"
        // sets the first two and leaves the packet id unchanged. A blank line keeps that field's
        // current text.
        if (!StringUtil.isEmpty(paramList.get(0))) {
            appIdEt.setText(paramList.get(0));
        }
        if (paramList.size() >= 2 && !StringUtil.isEmpty(paramList.get(1))) {
            signKeyEt.setText(paramList.get(1));
        }
        if (paramList.size() >= 3 && !StringUtil.isEmpty(paramList.get(2))) {
            packetIdEt.setText(paramList.get(2));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the enter button launches. Other clicks routed here do nothing.
        if (v.equals(enterBtn)){
            // Values are trimmed, so spaces typed around them are not passed on.
            String appId = appIdEt.getText().toString().trim();
            String signKey = signKeyEt.getText().toString().trim();
            String packetId = packetIdEt.getText().toString().trim();

            MainActivity.start(this, appId, signKey, packetId, debugMode);
            // Finishing means the back stack does not return to this screen from MainActivity.
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The platform is told after the base class has handled the result.
        SuperPlatform.getInstance().onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }
}
