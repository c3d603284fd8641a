package com.rallabex.sdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The pay screen for PayImpl.getPayInfo().
 */
public class WanPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
