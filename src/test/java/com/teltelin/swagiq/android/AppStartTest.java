/*
 * Boots the application against a server seeded with one supported country and checks that startup
 * has finished: the store migration ran and the default client holds no access token. It then
 * launches the launcher activity and waits until the sign-up button and its confirmation text are
 * visible.
 */
package com.teltelin.swagiq.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.teltelin.swagiq.android.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppHarness.Runner.class)
public class AppStartTest extends AppHarness {

    @Test
    public void applicationStartsAndLauncherShowsSignUp() throws Exception {
        startServer("{\"config\": {\"supportedCountries\": \"US\"}}");
        SwagIQApplication app = (SwagIQApplication) RuntimeEnvironment.getApplication();
        // The last steps of onCreate: the store migration ran and the session stores are open.
        assertTrue(app.getStore().getBoolean("migration_done"));
        // No log-in has happened yet, so the default client's access token is still an empty
        // string rather than a stored one.
        assertEquals("", app.getDefaultClient().getAccessToken());

        Activity launcher = launch();
        assertTrue(launcher instanceof SplashActivity);
        assertSame(launcher, app.getCurrentActivity());
        View signUp = launcher.findViewById(R.id.btnGetStarted);
        assertTrue(waitFor(() -> signUp.isShown()));
        assertTrue(visibleTexts(launcher.getWindow().getDecorView()).contains(launcher.getString(R.string.login_box_signup_confirm)));
    }
}
