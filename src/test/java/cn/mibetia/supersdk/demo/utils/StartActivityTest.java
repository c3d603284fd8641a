/*
 * Checks that the startActivity splash shows a white full-screen view, starts nothing at first,
 * and only after the main looper has advanced by SqSplashActivity.SPLASH_TIME opens
 * EwanGameActivity and finishes itself.
 */
package cn.mibetia.supersdk.demo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.dratalix.sdk.SqSplashActivity;
import com.superh5game.ewan.EwanGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void splashShowsItsColourThenOpensTheGame() {
        startActivity splash = Robolectric.setupActivity(startActivity.class);
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // No time has passed yet, so the delayed start has not run.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Advances the looper clock by exactly the splash delay so the posted launch runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SqSplashActivity.SPLASH_TIME));
        assertEquals(EwanGameActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
