package com.teltelin.swagiq.android.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.teltelin.swagiq.android.AppHarness;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppHarness.Runner.class)
public class AccountsTest extends AppHarness {
    private static final String DATA = "{\"config\": {\"supportedCountries\": \"US|CA\"},"
            + " \"accounts\": [{\"email\": \"ann@example.com\", \"password\": \"secret1\", \"username\": \"Ann\","
            + " \"balance\": 120, \"country\": \"US\"}]}";

    @Test
    public void logInByEmailReachesHome() throws Exception {
        startServer(DATA);
        assertTrue(logIn("ann@example.com", "secret1") instanceof HomeActivity);
    }
}
