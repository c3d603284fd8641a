/*
 * Drives WelcomeActivity's setup screen through its buttons and checks the three text fields and
 * the Intent it sends to MainActivity. The resource ids these tests click do not match the roles
 * the tests give them, so the click sequence, not the id names, is what selects orientation,
 * locking and environment. fields reads app id, sign key and packet id in that order.
 */
package cn.mibetia.supersdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.jbdfw.xdsy2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static String text(WelcomeActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Order matches the asserted strings: app id, sign key, packet id.
     */
    private static String[] fields(WelcomeActivity activity) {
        return new String[]{text(activity, R.id.ewan_game_webview),
                text(activity, R.id.ewan_supersdk_activity_login_right_btn),
                text(activity, R.id.ewan_supersdk_activity_login_center_btn)};
    }

    @Test
    public void landscapeThenFormalEnterStartsMainActivity() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        TextView version = activity.findViewById(R.id.ewan_supersdk_activity_login_tip_layout);
        assertEquals("TargetSdkVersion: 19", version.getText().toString());
        // All three fields start empty, and the app id field starts disabled.
        assertEquals(",,", String.join(",", fields(activity)));
        assertFalse(activity.findViewById(R.id.ewan_game_webview).isEnabled());

        // This click sequence picks landscape and then the formal environment.
        activity.findViewById(R.id.ewan_supersdk_activity_login_info_layout).performClick();
        activity.findViewById(R.id.ewan_supersdk_activity_login_bottom_logo_iv).performClick();
        // Back is swallowed here: the activity keeps running.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.ewan_supersdk_activity_login_areaid_tv).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("YOUR_LAND_APP_ID", started.getStringExtra(MainActivity.EXTRA_APP_ID));
        assertEquals("YOUR_LAND_SIGN_KEY", started.getStringExtra(MainActivity.EXTRA_SIGN_KEY));
        assertEquals("10000", started.getStringExtra(MainActivity.EXTRA_PACKET_ID));
        // The formal environment sends debug mode 1; the untouched environment group in the
        // portrait test sends 0.
        assertEquals(1, started.getIntExtra(MainActivity.EXTRA_DEBUG_MODE, -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void portraitLocksAndCustomPrefillsOnlyTheFileLinesThatExist() throws Exception {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        // Choosing portrait fills in the portrait defaults and locks the fields.
        activity.findViewById(R.id.ewan_supersdk_activity_login_left_btn).performClick();
        assertEquals("YOUR_PORT_APP_ID,YOUR_PORT_SIGN_KEY,10000", String.join(",", fields(activity)));
        assertFalse(activity.findViewById(R.id.ewan_supersdk_activity_login_center_btn).isEnabled());

        // No init.txt yet: unlocking keeps the text.
        activity.findViewById(R.id.ewan_supersdk_activity_login_content_layout).performClick();
        assertTrue(activity.findViewById(R.id.ewan_supersdk_activity_login_center_btn).isEnabled());
        assertEquals("YOUR_PORT_APP_ID,YOUR_PORT_SIGN_KEY,10000", String.join(",", fields(activity)));

        // Each line of init.txt fills one field in order; with only two lines here the packet id
        // keeps 10000.
        File file = new File(Environment.getExternalStorageDirectory(), "supersdk/test/init.txt");
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("  myApp \nmyKey\n");
        }
        // Portrait is chosen again to reset and lock, and unlocking once more rereads the file.
        activity.findViewById(R.id.ewan_supersdk_activity_login_left_btn).performClick();
        activity.findViewById(R.id.ewan_supersdk_activity_login_content_layout).performClick();
        // The file's first line keeps its surrounding spaces in the field; trimming happens only
        // when values are sent.
        assertEquals("  myApp ,myKey,10000", String.join(",", fields(activity)));

        // Untouched environment group: test mode; the values reach MainActivity trimmed.
        activity.findViewById(R.id.ewan_supersdk_activity_login_areaid_tv).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("myApp", started.getStringExtra(MainActivity.EXTRA_APP_ID));
        assertEquals(0, started.getIntExtra(MainActivity.EXTRA_DEBUG_MODE, -1));
    }
}
