package cn.mibetia.supersdk.demo.utils;

import android.content.Intent;

import com.dratalix.sdk.SqSplashActivity;
import com.superh5game.ewan.EwanGameActivity;

/**
 * A splash screen that opens EwanGameActivity and closes itself once the splash stops.
 */
public class startActivity extends SqSplashActivity {

    @Override
    public int getSqBackgroundColor() {
        // The background color returned is -1, the int for opaque white 0xFFFFFFFF.
        return -1;
    }

    @Override
    public void onSqSplashStop() {
        Intent intent = new Intent(this, EwanGameActivity.class);
        startActivity(intent);
        finish();
    }
}
