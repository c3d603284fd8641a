/*
 * Checks two permissions, asks only for the missing ones, and in every case finishes itself and
 * starts InitImpl's init, either at once or when the permission answer arrives.
 */
package com.rallabex.sdk.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import com.rallabex.sdk.base.impl.InitImpl;
import com.rallabex.sdk.base.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions init needs, then goes on with the init whatever the answer.
 */
public class WanInitActivity extends Activity {

    private static final int REQUEST_CODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> missing = new ArrayList<>();
        // Below Android 6 hasPermission is always true, so the list stays empty and
        // requestPermissions, which exists only from Android 6 on, is never reached.
        for (String permission : new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            if (!PermissionHelper.hasPermission(this, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            goOn();
        } else {
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are not read: a denied permission still leads to the init.
        if (requestCode == REQUEST_CODE) {
            goOn();
        }
    }

    private void goOn() {
        finish();
        InitImpl.getInstance().initStart();
    }
}
