/*
 * Launches startActivity under Robolectric and prints the background colour of its first content
 * view. It then advances the main looper by SqSplashActivity.SPLASH_TIME and prints which activity
 * was started and whether the splash is finishing.
 */
package cn.mibetia.supersdk.demo.utils;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.dratalix.sdk.SqSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the splash launcher in Robolectric, prints its background colour, lets the splash time
 * pass and prints the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStart {

    @Test
    public void start() {
        startActivity splash = Robolectric.setupActivity(startActivity.class);
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The first child of the content frame must have a ColorDrawable background, or this cast
        // throws.
        int colour = ((ColorDrawable) content.getChildAt(0).getBackground()).getColor();
        // toHexString prints the ARGB int without padding, so opaque black 0xFF000000 shows as
        // ff000000.
        System.out.println("splash colour: #" + Integer.toHexString(colour));
        // idleFor moves the looper clock forward by the splash time and runs every task due by
        // then, including a delayed start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SqSplashActivity.SPLASH_TIME));
        System.out.println("then opens " + shadowOf(splash).getNextStartedActivity().getComponent().getClassName()
                + ", splash finishing: " + splash.isFinishing());
    }
}
