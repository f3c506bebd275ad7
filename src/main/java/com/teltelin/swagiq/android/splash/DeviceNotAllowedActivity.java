/*
 * Screen that only shows the device-not-allowed layout. createIntent builds the explicit intent
 * that opens it, and the activity has no further logic.
 */
package com.teltelin.swagiq.android.splash;

import app.ui.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teltelin.swagiq.android.R;

public class DeviceNotAllowedActivity extends BaseActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, DeviceNotAllowedActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_not_allowed);
    }
}
