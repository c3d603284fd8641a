package cn.mibetia.supersdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.jbdfw.xdsy2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void showsTargetSdkAndLockedEmptyFields() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        TextView version = activity.findViewById(R.id.ewan_supersdk_activity_login_tip_layout);
        assertEquals("TargetSdkVersion: 19", version.getText().toString());
        EditText appId = activity.findViewById(R.id.ewan_game_webview);
        assertFalse(appId.isEnabled());
        assertEquals("", appId.getText().toString());
    }
}
