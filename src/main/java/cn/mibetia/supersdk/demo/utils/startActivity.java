/*
 * A white splash screen that, when its splash ends, opens EwanGameActivity and finishes itself so
 * back navigation skips it.
 */
package cn.mibetia.supersdk.demo.utils;

import android.content.Intent;
import android.graphics.Color;

import com.dratalix.sdk.SqSplashActivity;
import com.superh5game.ewan.EwanGameActivity;

public class startActivity extends SqSplashActivity {

    @Override
    public int getSqBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSqSplashStop() {
        Intent intent = new Intent(this, EwanGameActivity.class);
        startActivity(intent);
        // Called after startActivity so the splash is removed once the game screen has been
        // requested.
        finish();
    }
}
