/*
 * Covers the checks that can follow a log-in on the launcher: phone verification by PIN, GDPR
 * consent in a web page, a country that stops being supported, and gating screens for emulators
 * and outdated builds. Each test seeds the server with data(config), which splices one config
 * entry next to a fixed pair of accounts. Robolectric does not pass results of screens opened for
 * a result back on its own. So the test hands the result to SplashActivity with receiveResult, and
 * the launcher then moves on to HomeActivity.
 */
package com.teltelin.swagiq.android.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.teltelin.swagiq.android.AppHarness;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.home.HomeActivity;
import com.teltelin.swagiq.android.misc.WebViewActivity;
import com.teltelin.swagiq.android.splash.DeviceNotAllowedActivity;
import com.teltelin.swagiq.android.splash.SplashActivity;
import com.teltelin.swagiq.android.splash.UpdateDeviceActivity;


import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowBuild;

@RunWith(AppHarness.Runner.class)
public class VerificationTest extends AppHarness {

    /**
     * The config fragment must be one well-formed JSON member, since it is spliced in unescaped
     * after the supported-countries entry.
     */
    private static String data(String config) {
        return "{\"config\": {\"supportedCountries\": \"US|CA\", " + config + "}, \"accounts\": ["
                + "{\"email\": \"bob@example.com\", \"password\": \"secret2\", \"username\": \"Bob\", \"country\": \"US\","
                + " \"phoneVerified\": false},"
                + "{\"email\": \"cleo@example.com\", \"password\": \"secret3\", \"username\": \"Cleo\", \"country\": \"US\","
                + " \"gdprMember\": true, \"needsGdprConsent\": true}]}";
    }

    @Test
    public void phoneVerificationSendsACodeAndOnlyTheRightOneGoesHome() throws Exception {
        // With mobile verification required, the account whose phone is unverified lands on
        // PhoneVerificationActivity after log-in.
        startServer(data("\"requireMobileVerification\": true"));
        Activity splash = launch();
        Activity phone = logIn(splash, "bob@example.com", "secret2");
        assertTrue(phone instanceof PhoneVerificationActivity);
        ((EditText) phone.findViewById(R.id.txtPhoneInput)).setText("5551234567");
        press(phone.findViewById(R.id.btnSubmitNumber));
        // The server keeps the last PIN sent to each number and a resend replaces it. So the test
        // waits until the stored PIN differs from the first before using it.
        assertTrue(waitFor(() -> server.sentPin("5551234567") != null));
        String first = server.sentPin("5551234567");
        press(phone.findViewById(R.id.txtResendCode));
        assertEquals("Sent!", ((android.widget.TextView) phone.findViewById(R.id.txtResendCode)).getText().toString());
        assertTrue(waitFor(() -> !first.equals(server.sentPin("5551234567"))));
        String pin = server.sentPin("5551234567");

        // The wrong PIN is made to differ from the real one: 1111 when the real PIN is 0000,
        // otherwise 0000.
        enterPin(phone, pin.equals("0000") ? "1111" : "0000");
        assertTrue(waitFor(() -> "Invalid PIN".equals(lastToast())));
        enterPin(phone, pin);
        // The right PIN finishes the screen with RESULT_OK. That result is then delivered to the
        // launcher by hand before the next screen is checked.
        assertTrue(waitFor(() -> shadowOf(phone).getResultCode() == Activity.RESULT_OK && phone.isFinishing()));
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(next(splash) instanceof HomeActivity);
    }

    /**
     * Types one character into each of the four code boxes and submits, so pin needs at least four
     * characters or substring throws.
     */
    private static void enterPin(Activity phone, String pin) {
        int[] boxes = {R.id.txtCode1, R.id.txtCode2, R.id.txtCode3, R.id.txtCode4};
        for (int i = 0; i < 4; i++) {
            ((EditText) phone.findViewById(boxes[i])).setText(pin.substring(i, i + 1));
        }
        press(phone.findViewById(R.id.btnSubmitPin));
    }

    @Test
    public void consentPageOpensAndItsRedirectLetsTheFlowGoOn() throws Exception {
        startServer(data("\"requireMobileVerification\": false"));
        Activity splash = launch();
        Activity consent = logIn(splash, "cleo@example.com", "secret3");
        assertTrue(consent instanceof WebViewActivity);
        String url = consent.getIntent().getStringExtra("url");
        assertTrue(url.contains("your-privacy-matters"));

        // The page records the consent at the server, then redirects back to the app.
        HttpUrl server = HttpUrl.get(this.server.url());
        HttpUrl page = HttpUrl.get(url).newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        new OkHttpClient.Builder().followRedirects(false).build().newCall(new Request.Builder().url(page).build()).execute().close();
        WebView webView = consent.findViewById(R.id.webView1);
        // The web view client takes over the app-scheme redirect and finishes the consent screen.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("swagiq://path/gdpr-redirect")));
        assertTrue(consent.isFinishing());

        // The launcher gets RESULT_CANCELED and still proceeds to home once the consent is
        // recorded at the server.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(next(splash) instanceof HomeActivity);
    }

    @Test
    public void aCountryThatIsNoLongerAllowedSignsOutToTheLauncher() throws Exception {
        startServer(data("\"requireMobileVerification\": false"));
        assertTrue(logIn("bob@example.com", "secret2") instanceof HomeActivity);
        // The account's country, US, is no longer in the supported list, so the auth check run
        // below signs it out.
        server.setSupportedCountries("CA");
        SwagIQApplication app = SwagIQApplication.getInstance();

        // What the process lifecycle does when the app is started again.
        new AuthenticationObserver().onCreate(ProcessLifecycleOwner.get());
        // The sign-out is asynchronous, so the test waits for the current user to clear. It then
        // expects the launcher to have been started from the application context.
        assertTrue(waitFor(() -> app.getDefaultClient().getCurrentUser() == null));
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
    }

    @Test
    public void emulatorsAndOutdatedAppsGetTheirGatingScreens() throws Exception {
        startServer(data("\"allowEmulator\": false"));
        // A generic SDK build fingerprint, with allowEmulator false, sends the launch to
        // DeviceNotAllowedActivity.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:15/AP3A/1:userdebug/dev-keys");
        assertTrue(next(launch()) instanceof DeviceNotAllowedActivity);

        // The server is restarted and the build values reset, so the emulator check passes and the
        // minimum app version of 48 alone sends the launch to UpdateDeviceActivity.
        stopServer();
        ShadowBuild.reset();
        startServer(data("\"minAppVersion\": 48"));
        assertTrue(next(launch()) instanceof UpdateDeviceActivity);
    }
}
