/*
 * Opens WelcomeActivity under Robolectric, prints its version text, and prints the three input
 * fields after each step. The clicks run in order: the info-layout click (labelled landscape),
 * then the bottom-logo click, then the areaid click. It ends by reporting the intent that last
 * click started and whether the welcome screen is finishing.
 */
package cn.mibetia.supersdk.demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jbdfw.xdsy2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the demo's launcher screen in Robolectric and prints what it shows: the version line and
 * the fields, after picking the landscape values and the formal environment, then what Enter starts.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeStart {

    /**
     * Prints one line per step, with each field shown as [text] and " (locked)" added when it is
     * disabled, e.g. "start: [a] [b (locked)] [c]".
     */
    private static void print(WelcomeActivity activity, String step) {
        StringBuilder line = new StringBuilder(step + ":");
        // These three ids are read as EditText fields, whatever their names suggest.
        for (int id : new int[]{R.id.ewan_game_webview, R.id.ewan_supersdk_activity_login_right_btn,
                R.id.ewan_supersdk_activity_login_center_btn}) {
            EditText field = activity.findViewById(id);
            line.append(" [").append(field.getText()).append(field.isEnabled() ? "" : " (locked)").append(']');
        }
        System.out.println(line);
    }

    @Test
    public void start() {
        // setupActivity takes the activity through create, start and resume, so its views exist
        // before they are read.
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        System.out.println(((TextView) activity.findViewById(R.id.ewan_supersdk_activity_login_tip_layout)).getText());
        print(activity, "start");
        activity.findViewById(R.id.ewan_supersdk_activity_login_info_layout).performClick();
        print(activity, "landscape");
        // The bottom-logo click comes before the areaid click, so the intent read below is the one
        // started after both.
        activity.findViewById(R.id.ewan_supersdk_activity_login_bottom_logo_iv).performClick();
        activity.findViewById(R.id.ewan_supersdk_activity_login_areaid_tv).performClick();
        // getNextStartedActivity returns the intent the click asked to start; Robolectric records
        // it but launches nothing.
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("Enter starts " + started.getComponent().getShortClassName() + " " + started.getExtras()
                + ", welcome screen finishing: " + activity.isFinishing());
    }
}
