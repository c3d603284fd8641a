package com.dratalix.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Splash base screen. It shows a plain view on the subclass's background colour, then calls
 * onSqSplashStop once the splash time is over.
 */
public abstract class SqSplashActivity extends Activity {

    /** How long the splash stays, in milliseconds. */
    public static final long SPLASH_TIME = 2000;

    public abstract int getSqBackgroundColor();

    public abstract void onSqSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(getSqBackgroundColor());
        setContentView(splash);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the callback when the screen is already finishing, for example when back
                // was pressed during the 2000 ms.
                if (!isFinishing()) {
                    onSqSplashStop();
                }
            }
        }, SPLASH_TIME);
    }
}
