/*
 * Shows a static update-required screen; callers launch it through createIntent.
 */
package com.teltelin.swagiq.android.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.ui.BaseActivity;

import com.teltelin.swagiq.android.R;

/**
 * Shown instead of sign-in when the server says this app version is too old (error 20003).
 */
public class UpdateDeviceActivity extends BaseActivity {

    /**
     * Builds an explicit intent with no extras, so the screen needs no input.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, UpdateDeviceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is the whole screen; no views are bound or wired here.
        setContentView(R.layout.activity_update_device);
    }
}
