/*
 * End-to-end account flows on the launcher screen. Each test seeds the server with DATA, launches
 * SplashActivity through the harness and drives it by presses and typed text. The tests cover
 * email sign-up checks, log-in errors, session restore, log-out, advertising-ID prefill, Google
 * credential sign-in, the legal links and the forgot-password screen. Results are read from the
 * last toast or from the activity the harness reports as started next. Device fakes for the
 * advertising ID and the credential account are set inside tests and reset after each one.
 */
package com.teltelin.swagiq.android.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import ai.belnovio.sdk.Belnovio;

import androidx.credentials.CredentialManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.teltelin.swagiq.android.AppHarness;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.home.HomeActivity;
import com.teltelin.swagiq.android.misc.WebViewActivity;
import com.teltelin.swagiq.android.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppHarness.Runner.class)
public class AccountsTest extends AppHarness {
    /**
     * Three seeded accounts. The first has a balance and carries the advertising ID and Google ID
     * token that later tests match against. The second has an unverified phone, and the third is a
     * GDPR member who still needs consent.
     */
    private static final String ACCOUNTS = "\"accounts\": ["
            + "{\"email\": \"ann@example.com\", \"password\": \"secret1\", \"username\": \"Ann\", \"balance\": 120,"
            + " \"country\": \"US\", \"advertisingId\": \"ad-ann\", \"googleIdToken\": \"gtoken-ann\"},"
            + "{\"email\": \"bob@example.com\", \"password\": \"secret2\", \"username\": \"Bob\", \"country\": \"US\","
            + " \"phoneVerified\": false},"
            + "{\"email\": \"cleo@example.com\", \"password\": \"secret3\", \"username\": \"Cleo\", \"country\": \"US\","
            + " \"gdprMember\": true, \"needsGdprConsent\": true}]";
    /**
     * Two supported countries with US as the registration country, and a site origin from which
     * the terms and privacy URLs are built.
     */
    private static final String DATA = "{\"config\": {\"supportedCountries\": \"US|CA\", \"registrationCountry\": \"US\"},"
            + " \"urlOrigins\": {\"siteOrigin\": \"https://site.example\"}, " + ACCOUNTS + "}";

    /**
     * Runs after every test, so an advertising ID or credential account set by one test cannot
     * change what the next launch shows.
     */
    @After
    public void clearDevice() {
        AdvertisingIdClient.setAdvertisingId(null, false);
        CredentialManager.clearAccount();
    }

    @Test
    public void signUpByEmailChecksTheFormThenReachesHome() throws Exception {
        startServer(DATA);
        Activity splash = launch();
        assertTrue(waitFor(() -> splash.findViewById(R.id.btnGetStarted).isShown()));
        press(splash.findViewById(R.id.btnGetStarted));
        // Before the terms box is ticked, continuing by email only shows a toast and the sign-up
        // form stays closed.
        press(splash.findViewById(R.id.btnContinueEmail));
        assertEquals(splash.getString(R.string.signup_not_accepted_terms), lastToast());
        ((CheckBox) splash.findViewById(R.id.cbSignup)).setChecked(true);
        press(splash.findViewById(R.id.btnContinueEmail));
        assertTrue(splash.findViewById(R.id.txtSignupEmail).isShown());

        // The form checks run in order on one screen. A malformed email and an empty password are
        // refused at once, so lastToast is read directly. A three-character password is answered
        // asynchronously, so the test waits for its toast.
        submitSignUp(splash, "new.player", "secret9");
        assertEquals(splash.getString(R.string.login_form_invalid_email), lastToast());
        submitSignUp(splash, "new@example.com", "");
        assertEquals(splash.getString(R.string.login_form_invalid_old_password), lastToast());
        submitSignUp(splash, "new@example.com", "abc");
        assertTrue(waitFor(() -> splash.getString(R.string.error_password_length).equals(lastToast())));

        // Attribution whose campaign came without a value, as conversion data may give it.
        com.teltelin.swagiq.android.SwagIQApplication.getInstance().attribution.setAppsFlyerCampaign(null);
        // With valid details the sign-up completes despite the null campaign, and the next started
        // screen is HomeActivity.
        submitSignUp(splash, "new@example.com", "secret9");
        assertTrue(next(splash) instanceof HomeActivity);
    }

    /**
     * When the session SDK's lookup fails, the user sees its failure toast and the form stays
     * filled. A second press of submit then logs in.
     */
    @Test
    public void aFailedSessionLookupIsToldAndTheNextSubmitGoesThrough() throws Exception {
        startServer(DATA);
        Activity splash = launch();
        openLogInForm(splash);
        // The session SDK fails its lookups while it has no application.
        java.lang.reflect.Field sdkApp = Belnovio.class.getDeclaredField("application");
        sdkApp.setAccessible(true);
        Object app = sdkApp.get(null);
        sdkApp.set(null, null);
        String failed = splash.getString(R.string.signup_belnovio_session_failed);

        submitLogIn(splash, "ann@example.com", "secret1");
        assertTrue(waitFor(() -> failed.equals(lastToast())));
        // Only the field is restored; the email and password are still in their boxes from the
        // first attempt, so pressing submit alone retries.
        sdkApp.set(null, app);
        press(splash.findViewById(R.id.btnAuthSubmit));
        assertTrue(next(splash) instanceof HomeActivity);
    }

    /**
     * A wrong password gives the invalid-credentials toast, and fixing only the password field and
     * resubmitting logs in. A second launch then skips the launcher because the session was
     * stored.
     */
    @Test
    public void logInShowsWrongPasswordThenReachesHomeAndTheSessionIsRestored() throws Exception {
        startServer(DATA);
        Activity splash = launch();
        openLogInForm(splash);
        submitLogIn(splash, "ann@example.com", "wrong");
        assertTrue(waitFor(() -> splash.getString(R.string.error_invalid_credentials).equals(lastToast())));
        ((EditText) splash.findViewById(R.id.txtPass)).setText("secret1");
        press(splash.findViewById(R.id.btnAuthSubmit));
        assertTrue(next(splash) instanceof HomeActivity);

        // A new start with the stored session goes straight to home.
        Activity again = launch();
        assertTrue(next(again) instanceof HomeActivity);
    }

    @Test
    public void afterALogOutTheSignUpChoicesLeadToTheLoginForm() throws Exception {
        startServer(DATA);
        assertTrue(logIn("ann@example.com", "secret1") instanceof HomeActivity);
        // Logging out clears the stored session, so the next launch shows the sign-up choices
        // again.
        com.teltelin.swagiq.android.SwagIQApplication.getInstance().getSession().logout();

        Activity splash = launch();
        assertTrue(waitFor(() -> splash.findViewById(R.id.btnGetStarted).isShown()));
        press(splash.findViewById(R.id.btnLogInStart)); // the flow has begun: no effect
        assertFalse(splash.findViewById(R.id.txtEmail).isShown());
        // In this state the login form opens only through the switch link, which hides itself once
        // the email box is shown.
        assertTrue(splash.findViewById(R.id.txtSwitchToLogin).isShown());
        press(splash.findViewById(R.id.txtSwitchToLogin));
        assertTrue(splash.findViewById(R.id.txtEmail).isShown());
        assertFalse(splash.findViewById(R.id.txtSwitchToLogin).isShown());
        submitLogIn(splash, "ann@example.com", "secret1");
        assertTrue(next(splash) instanceof HomeActivity);
    }

    /**
     * An advertising ID that the server links to a seeded account makes the launcher open the
     * login form with that account's email already filled in.
     */
    @Test
    public void knownAdvertisingIdFillsTheLoginEmail() throws Exception {
        startServer(DATA);
        AdvertisingIdClient.setAdvertisingId("ad-ann", false);
        Activity splash = launch();
        EditText email = splash.findViewById(R.id.txtEmail);
        assertTrue(waitFor(() -> email.isShown()));
        assertEquals("ann@example.com", email.getText().toString());
    }

    @Test
    public void googleLogsInAKnownAccountAndRegistersANewOne() throws Exception {
        startServer(DATA);
        // The credential account returns the first seeded account's Google token, so the Google
        // button logs that account in.
        CredentialManager.setAccount("gtoken-ann", "ann@example.com", "Ann", "Lee");
        Activity splash = launch();
        openLogInForm(splash);
        assertTrue(splash.findViewById(R.id.txtEmail).isShown());
        assertTrue(splash.findViewById(R.id.btnGoogle).isShown());
        press(splash.findViewById(R.id.btnGoogle));
        assertTrue(next(splash) instanceof HomeActivity);

        com.teltelin.swagiq.android.SwagIQApplication.getInstance().getSession().logout();
        // A token the server has never seen makes the same button register a new account. On the
        // sign-up choices the terms box is ticked first, as for email sign-up.
        CredentialManager.setAccount("gtoken-dan", "dan@example.com", "Dan", "Ray");
        Activity second = launch();
        assertTrue(waitFor(() -> second.findViewById(R.id.btnGetStarted).isShown()));
        ((CheckBox) second.findViewById(R.id.cbSignup)).setChecked(true);
        press(second.findViewById(R.id.btnGoogle));
        assertTrue(next(second) instanceof HomeActivity);
    }

    @Test
    public void legalLinksOpenThePagesOfTheServedOrigins() throws Exception {
        startServer(DATA);
        SplashActivity splash = (SplashActivity) launch();
        TextView terms = splash.findViewById(R.id.txtSignUpTerms);
        assertTrue(waitFor(() -> terms.isShown()));
        // The click handlers are called directly with any view. Terms and privacy URLs are the
        // served siteOrigin plus a fixed path, while the rules URL comes from a string resource
        // instead.
        splash.onClickTerms(terms);
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://site.example/terms-of-use", page.getStringExtra("url"));
        splash.onClickPrivacyPolicy(terms);
        assertEquals("https://site.example/privacy-policy", shadowOf(splash).getNextStartedActivity().getStringExtra("url"));
        splash.onClickRules(terms);
        assertEquals(splash.getString(R.string.url_rules), shadowOf(splash).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void forgotPasswordConfirmsForAnEmailAndAsksForOneWhenEmpty() throws Exception {
        startServer(DATA);
        Activity splash = launch();
        openLogInForm(splash);
        press(splash.findViewById(R.id.txtForgotPass));
        Activity forgot = next(splash);
        assertTrue(forgot instanceof ForgotPasswordActivity);
        // Submitting with the email box empty only toasts. With an email the request runs
        // asynchronously, so the test waits until the instructions text changes to the
        // confirmation.
        press(forgot.findViewById(R.id.btnSubmit));
        assertEquals(forgot.getString(R.string.error_email_required), lastToast());
        ((EditText) forgot.findViewById(R.id.txtEmail)).setText("ann@example.com");
        press(forgot.findViewById(R.id.btnSubmit));
        String done = forgot.getString(R.string.forgot_password_instructions_submitted);
        assertTrue(waitFor(() -> done.equals(((TextView) forgot.findViewById(R.id.txtInstructions)).getText().toString())));
    }
}
