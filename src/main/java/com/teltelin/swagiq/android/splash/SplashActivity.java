/*
 * Runs the app's entry screen. It first tries to resume a stored session and, if that fails, shows
 * sign-up, e-mail login or Google sign-in. On start, tryAutoLogin checks the session, then loads
 * the profile, app settings and member status, and hands all of them to handleLoginResult. That
 * method either opens home or falls back to checkAdvertiserId, which can pre-fill a login form or
 * show the sign-up screen. The e-mail and Google paths both fetch a session id before
 * authenticating. Their results meet in handleAuthResult, which saves the session and opens home.
 * The current authMethod is shared state: it decides which form is visible, which fields are read
 * and how a result is handled.
 */
package com.teltelin.swagiq.android.splash;

import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import stats.StatsEvent;
import device.EmulatorDetector;
import lifecycle.ActivityRegistry;
import events.EventBuilder;
import collections.ListUtils;
import debug.DebugFlags;

import app.appsflyer.AppsFlyerTracker;
import app.ui.BaseActivity;
import app.webview2.ErrorHandlers;
import util.EventParams;
import app.webview2.StringUtils;
import app.webview2.ViewUtils;

import ai.belnovio.sdk.Belnovio;
import ai.belnovio.sdk.helpers.webview.BelnovioSessionCallback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.api.ApiManager;
import com.teltelin.swagiq.android.api.ErrorResponse;
import com.teltelin.swagiq.android.api.response.SessionResponse;
import com.teltelin.swagiq.android.api.sb.GoogleSignupRequest;
import com.teltelin.swagiq.android.api.sb.SBAuthResponse;
import com.teltelin.swagiq.android.api.sb.SBConfigResponse;
import com.teltelin.swagiq.android.api.sb.SBProfile;
import com.teltelin.swagiq.android.auth.ForgotPasswordActivity;
import com.teltelin.swagiq.android.auth.PhoneVerificationActivity;
import com.teltelin.swagiq.android.auth.SBAuthResult;
import com.teltelin.swagiq.android.home.HomeActivity;
import com.teltelin.swagiq.android.misc.WebViewActivity;
import com.teltelin.swagiq.android.models.AuthMethod;
import com.teltelin.swagiq.android.models.SBMemberProfile;

import io.reactivex.Single;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


/**
 * Lifecycle hooks drive the flow: onCreate starts it, onPause and onStart can restart it after a
 * notification, and onDestroy releases the sign-in thread and the registry entry.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Set by checkAdvertiserId once the advertising id has been read, and passed along with email
     * credentials on submit. It stays null if the id could not be read.
     */
    String advertisingId;
    /**
     * Runs the Google sign-in callbacks of every launch; shut down with the activity.
     */
    private final ExecutorService signInExecutor = Executors.newSingleThreadExecutor();
    @BindView(R.id.groupContent)
    View groupContent;
    @BindView(R.id.groupSignUp)
    Group groupSignUp;
    @BindView(R.id.groupLogin)
    Group groupLogin;
    @BindView(R.id.groupSignUpEmail)
    Group groupSignUpEmail;

    @BindView(R.id.txtEmail)
    EditText txtEmail;
    @BindView(R.id.txtPass)
    EditText txtPass;
    @BindView(R.id.txtSignupEmail)
    EditText txtSignupEmail;
    @BindView(R.id.txtSignupPassword)
    EditText txtSignupPassword;
    @BindView(R.id.txtAuthHeader)
    TextView txtAuthHeader;
    @BindView(R.id.cbSignup)
    CheckBox cbSignup;

    @BindView(R.id.txtTermsAndPrivacy)
    TextView txtTermsAndPrivacy;
    @BindView(R.id.txtSignUpTerms)
    TextView txtSignUpTerms;
    @BindView(R.id.txtForgotPass)
    View txtForgotPass;
    @BindView(R.id.loader)
    View loader;

    @BindView(R.id.btnAuthSubmit)
    ActionProcessButton btnAuthSubmit;
    @BindView(R.id.btnAuthSubmitSignup)
    ActionProcessButton btnAuthSubmitSignup;

    @BindView(R.id.btnGoogle)
    MaterialButton btnGoogle;

    /**
     * Decides which input fields validateInput and onClickAuthSubmit read. It is compared with a
     * result's own method to decide whether to ask the user before logging in. setAuthMethod is
     * the only place it should change, so the visible group stays in step with it.
     */
    AuthMethod authMethod = AuthMethod.Register;
    /**
     * Holds the notification flag read in onPause until onStart consumes it, so a return from a
     * notification re-runs auto login once.
     */
    private boolean openedNotification = false;
    /**
     * Its error and auth-result LiveData are observed in observeViewModel, and its URLs feed the
     * terms and privacy links.
     */
    GoogleAuthViewModel authViewModel = new GoogleAuthViewModel();

    /**
     * Does nothing when no view has focus, since the keyboard is hidden through the focused view's
     * window token.
     */
    private void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        log.debugValue("clearActiveFocus {}", currentFocus);
        if (currentFocus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * The signUp flag is captured by the callback and later chooses between registerWithGoogle and
     * signUpWithGoogle. Because the callback runs on signInExecutor rather than the main thread,
     * every toast it shows is posted to the main looper.
     */
    private CredentialManagerCallback<GetCredentialResponse, GetCredentialException> createSignInCallback(Boolean signUp) {
        return new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
            @Override
            public void onResult(GetCredentialResponse result) {
                handleCredential(result);
            }

            @Override
            public void onError(GetCredentialException exception) {
                handleError(exception);
            }

            public void handleCredential(GetCredentialResponse result) {
                Credential credential = result.getCredential();
                // A credential that is not a CustomCredential falls through and gets no log and no
                // toast.
                if (credential instanceof CustomCredential) {
                    if (credential.getType().equals("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
                        // Converts the raw credential bundle into a Google id-token credential.
                        // This gives the token plus a data bundle that holds the id, given name
                        // and family name read below.
                        GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.getData());
                        String idToken = googleIdTokenCredential.getIdToken();
                        Bundle bundle = googleIdTokenCredential.getData();

                        Belnovio belnovio = Belnovio.INSTANCE;
                        // The request needs a session id, so it is built only inside the success
                        // callback. If the session id cannot be obtained, no backend call is made.
                        belnovio.getSessionId(new BelnovioSessionCallback() {
                            @Override
                            public void onSuccess(String sessionId) {

                                // Three of the positional arguments are passed as null. The rest
                                // combine the Google fields with attribution and invite data and
                                // the API's app id and version; the app id appears twice.
                                GoogleSignupRequest request = new GoogleSignupRequest(
                                        idToken,
                                        bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID"),
                                        bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME"),
                                        bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME"),
                                        null,
                                        null,
                                        null,sessionId,SwagIQApplication.getInstance().attribution.getCampaignId(),SwagIQApplication.getInstance().getInviteManager().getSessionId(),SwagIQApplication.getInstance().attribution.getAppsFlyerSubKey(),
                                        SwagIQApplication.getInstance().attribution.getAppsFlyerCampaign(),Integer.toString(ApiManager.Instance.getSBApi().getAppid()),application.attribution.getAppsFlyerId(),Integer.toString(ApiManager.Instance.getSBApi().getAppVersion()),Integer.toString(ApiManager.Instance.getSBApi().getAppid()));

                                // signUp is true only when the Register screen launched sign-in
                                // with the terms box checked, as set in setupListeners.
                                if (signUp)
                                    authViewModel.registerWithGoogle(request);
                                else
                                    authViewModel.signUpWithGoogle(idToken,Integer.toString(ApiManager.Instance.getSBApi().getAppid()),Integer.toString(ApiManager.Instance.getSBApi().getAppVersion()),request);
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                new Handler(Looper.getMainLooper()).post(() -> SplashActivity.this.showToastResId(R.string.signup_belnovio_session_failed));
                            }
                        });


                    } else {
                        // Catch any unrecognized custom credential type here.
                        Log.e("GoogleSignIn", "Unexpected type of credential");
                        new Handler(Looper.getMainLooper()).post(() -> SplashActivity.this.showToastResId(R.string.generic_error));
                    }
                }
            }

            public void handleError(GetCredentialException e) {
                // The exception is always logged before the user-facing decision below.
                Log.e("GoogleSignIn", "onError: " + e);
                // Cancellations are logged but get no toast. Every other error shows the
                // generic message.
                if (!(e instanceof GetCredentialCancellationException)) {
                    new Handler(Looper.getMainLooper()).post(() -> SplashActivity.this.showToastResId(R.string.generic_error));
                }
            }
        };
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, SplashActivity.class);
    }


    /**
     * Must run before tryAutoLogin and before any Google sign-in, so the results posted by the
     * view model are observed. Passing the activity as the lifecycle owner stops delivery once the
     * activity is destroyed.
     */
    private void observeViewModel() {
        authViewModel.getErrors().observe(this, error -> {
            // A null error, or one with no ErrorResponse content, falls back to the generic error
            // text.
            final ErrorResponse rsp = (ErrorResponse) error;
            if (rsp != null) {
                showCustomToast(rsp.getMessage());
            } else {
                showCustomToast(getString(R.string.generic_error));
            }
        });
        authViewModel.getAuthResult().observe(this, args -> {
                // Wraps the already-received auth response in a Single so it can go through the
                // same app-settings check as other logins. The pair's second value is passed
                // along, together with whether a referral code is present.
                Single<SBAuthResponse> single = Single.create(emitter -> emitter.onSuccess(args.getFirst()));
                disposables.add(application.getSession().checkAppSettingsThenAuth(single, args.getSecond(), StringUtils.isNotEmpty(SwagIQApplication.getInstance().getInviteManager().getReferralData().getRefCode()))
                        .doOnEvent((result, err) -> {})
                        .subscribe(SplashActivity.this::handleAuthResult, SplashActivity.this::onApiError));

        });
    }

    /**
     * Used for both terms texts. With comma true, the terms and rules labels get a trailing comma,
     * so they match text such as "Terms of Use," in the sign-up sentence while the privacy label
     * stays bare. Only the first match of each label gets a span. A label missing from the text is
     * left as plain text.
     */
    private SpannableString buildLinkedText(final String originalText, boolean comma) {
        String termsLabel = getString(R.string.terms_of_use) + (comma ? "," : "");
        String privacyLabel = getString(R.string.privacy_policy);
        String rulesLabel = getString(R.string.rules) + (comma ? "," : "");
        SpannableString ss = new SpannableString(originalText);
        // All three spans draw in the primary color with an underline. They differ only in which
        // page their click opens.
        ClickableSpan termsClickable = new ClickableSpan() {
            public void onClick(View widget) {
                SplashActivity.this.onClickTerms(SplashActivity.this.txtTermsAndPrivacy);
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(SplashActivity.this, R.color.colorPrimary));
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan privacyClickable = new ClickableSpan() {
            public void onClick(View widget) {
                SplashActivity.this.onClickPrivacyPolicy(SplashActivity.this.txtTermsAndPrivacy);
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(SplashActivity.this, R.color.colorPrimary));
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan rulesClickable = new ClickableSpan() {
            public void onClick(View widget) {
                SplashActivity.this.onClickRules(SplashActivity.this.txtTermsAndPrivacy);
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(SplashActivity.this, R.color.colorPrimary));
                ds.setUnderlineText(true);

            }
        };
        // indexOf returns -1 when absent, which the check below uses to skip the span.
        int termsStart = originalText.indexOf(termsLabel);
        if (-1 < termsStart) {
            // For example, a label of length 12 found at index 20 covers characters 20 up to, not
            // including, 32.
            ss.setSpan(termsClickable, termsStart, termsStart + termsLabel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        int privacyStart = originalText.indexOf(privacyLabel);
        if (-1 < privacyStart) {
            ss.setSpan(privacyClickable, privacyStart, privacyStart + privacyLabel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        int rulesStart = originalText.indexOf(rulesLabel);
        if (-1 < rulesStart) {
            ss.setSpan(rulesClickable, rulesStart, rulesStart + rulesLabel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }


    /**
     * The sign-in callback runs on the activity's single sign-in thread.
     */
    private void launchGoogleSignIn(Boolean signUp) {
        // The option is built from the server client id in the debug config, and the default web
        // client id string is set as its nonce.
        GetSignInWithGoogleOption googleIdOption = new GetSignInWithGoogleOption.Builder(DebugFlags.googleConfig.serverClientId())
                .setNonce(getString(R.string.default_web_client_id))
                .build();

        GetCredentialRequest request = new GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build();

        // Passing a null cancellation signal means the request cannot be cancelled from here.
        // Results are delivered on signInExecutor, not on the UI thread.
        CredentialManager.create(this).getCredentialAsync(
                this,
                request,
                null,
                signInExecutor,
                createSignInCallback(signUp)
        );
    }

    /**
     * Logs a login success event and finishes this activity, so back from home does not return to
     * the splash screen.
     */
    private void navigateToHome() {
        log.info("navigateToNextActivity");
        application.getAnalytics().logEvent("login_success");
        startActivity(HomeActivity.createIntent(this, false));
        finish();
    }

    /**
     * Clears the stored session after the toast, so the next launch will not try to reuse
     * credentials that just failed.
     */
    private void showAuthError() {
        showCustomToast(getString(R.string.account_verification_error));
        application.getSession().clearSession();
    }

    /**
     * The branches run in order. A failed session shows the server message, except error code
     * 20003, which opens UpdateDeviceActivity. A missing member profile, or missing or unsupported
     * country settings, falls back to checkAdvertiserId after noting a valid token. Only a member
     * in a supported country goes on to log in.
     */
    private void handleLoginResult(SessionResponse lr, SBMemberProfile sbMemberProfile, SBConfigResponse appSettingsResponse, SBProfile profileResponse) {
        log.debugPair("lr = {}, member = {}", lr.isTokenOk(), (sbMemberProfile == null ? "null" : Integer.valueOf(sbMemberProfile.getMemberId())));
        if (!lr.isSuccess()) {
            int errCode = lr.getErrorCode();
            if (errCode == 20003) {
                application.getAnalytics().logEvent("app_outdated");
                startActivity(UpdateDeviceActivity.createIntent(this));
                finish();
                return;
            }
            showCustomToast(lr.getErrorMsg());
        } else if (sbMemberProfile == null) {
            if (lr.isTokenOk()) {
                application.getSession().markTokenOk();
            }
            checkAdvertiserId();
        } else if (appSettingsResponse == null || appSettingsResponse.getMessage() == null || profileResponse == null || !ListUtils.contains(appSettingsResponse.getMessage().getSupportedCountries().split("\\|"), profileResponse.getCountryCode())) {
            if (lr.isTokenOk()) {
                application.getSession().markTokenOk();
            }
            checkAdvertiserId();
        } else {
            application.getAdManager().record(StatsEvent.OpenApp);
            // The stored session is reused directly only when its token is valid and its partner
            // member id equals the loaded member's id. Otherwise a fresh login is made through
            // loginToLr with no auth result.
            if (lr.isTokenOk() && lr.getProfile().getPartnerMemberId() == sbMemberProfile.getMemberId()) {
                application.getSession().markLoggedIn();
                ErrorHandlers.consume(application.getSession().syncUsername(lr.getProfile(), sbMemberProfile));
                navigateToHome();
                return;
            }
            disposables.add(application.getSession().loginToLr(null)
                    .subscribe(isOk -> {
                        if (isOk) {
                            application.getSession().markLoggedIn();
                            navigateToHome();
                        } else {
                            showAuthError();
                        }
                    }, this::onApiError));
        }
    }

    /**
     * Only the login submit button's label changes. In Register mode it gets the sign-up text, and
     * in every other mode the login text.
     */
    private void updateSubmitText() {
        if (authMethod == AuthMethod.Register) {
            btnAuthSubmit.setNormalText(getString(R.string.login_submit_signup));
        } else {
            btnAuthSubmit.setNormalText(getString(R.string.login_submit));
        }
    }

    private void setupListeners() {
        // The IME action label is registered with the enter key code, which the listener below
        // also accepts.
        txtPass.setImeActionLabel(getString(R.string.login_submit_action), KeyEvent.KEYCODE_ENTER);
        txtPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME send action or a hardware enter submits.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    SplashActivity.this.onClickAuthSubmit(null);
                    return true;
                }
                return false;
            }
        });

        // Treats the keyboard as open when more than a quarter of the root height is hidden. For
        // example, a root of 2000 px with a visible frame of 1200 px hides 800 px, which is over
        // 500, so the keyboard margin is used.
        groupContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {

            Rect r = new Rect();
            groupContent.getWindowVisibleDisplayFrame(r);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) txtPass.getLayoutParams();
            int oldBottomMargin = marginLayoutParams.bottomMargin;
            if (groupContent.getRootView().getHeight() - r.height() > groupContent.getRootView().getHeight() * 0.25d) {
                marginLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.activity_add_bottom_keyboard);
            } else {
                marginLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.activity_add_bottom);
            }
            // Laid out again only when the margin changed, or every layout would start another.
            if (marginLayoutParams.bottomMargin != oldBottomMargin) txtPass.setLayoutParams(marginLayoutParams);
        });

        // Google Sign In Button

        btnGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only registration requires the terms checkbox. In any other mode, Google sign-in
                // starts at once with signUp false.
                if (authMethod == AuthMethod.Register) {
                    if (cbSignup.isChecked()) {
                        launchGoogleSignIn(true);
                    } else {
                        SplashActivity.this.showToastResId(R.string.signup_not_accepted_terms);
                    }
                }
                else
                    launchGoogleSignIn(false);
            }
        });
    }

    /**
     * LinkMovementMethod is needed for the ClickableSpans to receive taps.
     */
    private void setupTermsText() {
        String s = getString(R.string.login_box_terms);
        String tos = getString(R.string.login_box_signup_confirm);
        txtTermsAndPrivacy.setText(buildLinkedText(s, false));
        txtTermsAndPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        txtSignUpTerms.setText(buildLinkedText(tos, true));
        txtSignUpTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sets the in-memory guard that onClickGetStarted checks, then re-applies the current method
     * so the matching form group becomes visible.
     */
    private void beginAuthFlow() {
        authStarted = true;
        ViewUtils.hide(loader);
        setAuthMethod(authMethod);
    }

    /**
     * Both groups are hidden and then the sign-up group is shown. If a previous run already began
     * auth (the store flag), the form for the current method opens straight away instead of the
     * get-started view.
     */
    private void showSignUpScreen() {
        application.getAdManager().record(StatsEvent.Install);
        ViewUtils.hide(loader);
        groupSignUp.setVisibility(View.INVISIBLE);
        groupLogin.setVisibility(View.INVISIBLE);
        groupSignUp.setVisibility(View.VISIBLE);
        if (application.getStore().isAuthStarted()) {
            beginAuthFlow();
        }
    }

    /**
     * Every failure on the chain passes tryAutoLogin to handleErrorWithRetry as its retry action,
     * so a retry restarts from session verification. Every subscription is added to disposables,
     * which onPause may clear.
     */
    private void tryAutoLogin() {
        log.info("try auto login");
        disposables.add(application.getSession().verifySession().subscribe(lrVal -> {
            if (!lrVal.isSuccess()) {
                handleLoginResult(lrVal, null, null, null);
            } else if (!(application.getSession().getCurrentAppSettings() == null || application.getSession().getCurrentAppSettings().isAllowEmulator() || !EmulatorDetector.isEmulator())) {
                application.getAnalytics().logEvent("app_error_emulator");
                startActivity(DeviceNotAllowedActivity.createIntent(SplashActivity.this));
                finish();
            } else {
                disposables.add(ApiManager.Instance.getSBApi().userProfile().subscribe(authResponseVal -> {
                    SBProfile tmp = new SBProfile(String.valueOf(authResponseVal.getMessage()));
                    // A message that is null or not an SBProfile is replaced by an SBProfile built
                    // from its string form, so handleLoginResult receives a non-null profile.
                    SBProfile profileResponse = (authResponseVal.getMessage() == null || !(authResponseVal.getMessage() instanceof SBProfile)) ? tmp : (SBProfile) authResponseVal.getMessage();
                    disposables.add(ApiManager.Instance.getSBApi().checkAppSettings().subscribe(appSettingsResponse -> {
                        // The three calls run one after another, each starting only after the
                        // previous succeeds. handleLoginResult therefore receives the session,
                        // member, settings and profile together.
                        disposables.add(application.getSession().loadMemberStatus().subscribe(memberProfileAPIResponse -> {
                            handleLoginResult(lrVal, memberProfileAPIResponse.getMember(), appSettingsResponse, profileResponse);
                        }, ErrorHandlers.withRetry(this::handleErrorWithRetry, this::tryAutoLogin)));
                    }, ErrorHandlers.withRetry(this::handleErrorWithRetry, this::tryAutoLogin)));
                }, ErrorHandlers.withRetry(this::handleErrorWithRetry, this::tryAutoLogin)));
            }
        }, e -> handleErrorWithRetry(e, this::tryAutoLogin)));
    }

    /**
     * Reading the advertising id blocks, so it runs on a background thread. Outcomes that touch
     * the UI there are sent through runOnUiThreadSafely. Any exception falls back to the sign-up
     * screen, so this method always ends on some form.
     */
    private void checkAdvertiserId() {
        AsyncTask.execute(() -> {
            try {
                AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(this);
                // If the activity has gone while the id was being read, nothing further happens.
                if (!(isActivityGone())) {
                    if (advertisingIdInfo == null || StringUtils.isEmpty(advertisingIdInfo.getId())) {
                        runOnUiThreadSafely(() -> showSignUpScreen());
                    } else {
                        advertisingId = advertisingIdInfo.getId();
                        // The id is stored before these checks, so it is still sent on submit even
                        // when the server lookup is skipped. A fixed id value, limited ad
                        // tracking, or settings that disable the check all lead to sign-up without
                        // asking the server.
                        if (advertisingIdInfo.getId().equals("00000000-0000-0000-0000-000000000000") || advertisingIdInfo.isLimitAdTrackingEnabled() || application.getSession().getCurrentAppSettings().isDisableCheckDeviceIdUser()) {
                            runOnUiThreadSafely(() -> showSignUpScreen());
                        } else {
                            disposables.add(ApiManager.Instance.getSBApi().checkAdvertiserId(advertisingId).subscribe(
                                    response -> {
                                // Only a status of 200 with a non-empty address counts as a known
                                // user. The address is pre-filled and the form switches to Login
                                // with focus on the password. Any other reply shows sign-up.
                                if (response.getStatus() == 200 && StringUtils.isNotEmpty(response.getEmailaddress())) {
                                    application.getStore().setAuthStarted(true);
                                    txtEmail.setText(response.getEmailaddress());
                                    setAuthMethod(AuthMethod.Login);
                                    txtPass.requestFocus();
                                    application.getAdManager().record(StatsEvent.OpenApp);
                                } else {
                                    showSignUpScreen();
                                }
                            }, throwable -> {
                                    log.warnArgs("Error checking existing user, id={}, e={}", advertisingId, throwable.toString(), throwable);
                                    showSignUpScreen();
                            }));
                        }
                    }
                }
            } catch (Exception exception) {
                log.errorArgs("Error checking advertiserId {}", exception.toString(), exception);
                runOnUiThreadSafely(() -> showSignUpScreen());
            }
        });
    }

    /**
     * Register mode reads the sign-up fields and Login mode reads the login fields. Continue_Email
     * is never stored, so it never reaches here. A blank e-mail fails in both modes, but only
     * registration checks the e-mail format. Any non-empty password passes.
     */
    private boolean validateInput() {
        String email;
        String pass;
        if (authMethod == AuthMethod.Register) {
            email = txtSignupEmail.getText().toString();
            pass = txtSignupPassword.getText().toString();
        } else {
            email = txtEmail.getText().toString();
            pass = txtPass.getText().toString();
        }
        if (email == null || email.trim().isEmpty()) {
            showToastResId(R.string.login_form_invalid_email);
            return false;
        } else if (authMethod == AuthMethod.Register && !StringUtils.isValidEmail(email.trim())) {
            showToastResId(R.string.login_form_invalid_email);
            return false;
        } else if (!StringUtils.isEmpty(pass)) {
            return true;
        } else {
            showToastResId(R.string.login_form_invalid_old_password);
            return false;
        }
    }

    /**
     * Per-instance guard against starting the auth flow twice. The store's flag of the same name
     * persists across launches.
     */
    private boolean authStarted;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        // Request code 2001 is the phone verification started in handleAuthResult.
        if (requestCode != 2001) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else if (resultCode == RESULT_OK) {
            // On a successful verification, the user status is loaded before going home. A failed
            // or cancelled verification during registration switches the form to Login; in Login
            // mode it does nothing.
            loadUserStatus(this::navigateToHome);
        } else if (authMethod == AuthMethod.Register) {
            setAuthMethod(AuthMethod.Login);
        }
    }

    /**
     * Failures reset the submit label and log "login_fail" or "signup_error" with the first error
     * code. Successes track the attribution event, then run the session steps at once if the
     * result's method matches the screen's. Otherwise the user is first asked whether to log in,
     * for example when a sign-up attempt came back as a login to an existing account.
     */
    void handleAuthResult(SBAuthResult authResult) {
        if (!authResult.isSuccess()) {
            updateSubmitText();
            showToastResId(authResult.getErrorResId());
            String eventName = authResult.getAuthMethod() == AuthMethod.Login ? "login_fail" : "signup_error";
            application.getAnalytics().logEventWithParams(eventName, EventParams.of("error_code", authResult.getFirstErrorCode()));
            return;
        }
        AppsFlyerTracker afTracker = new AppsFlyerTracker(getApplicationContext());
        if (authResult.getAuthMethod() == AuthMethod.Login) {
            String mid = String.valueOf(authResult.getMember().getMemberId());
            // The first-login attribution event is sent only when the lookup for this member id
            // returns non-null.
            if (new EventBuilder(application, "login_first_time", null).lookup(mid) != null) {
                afTracker.trackEvent("first_swagbucks_login");
            }
            application.getAnalytics().logEvent("login_success");
        } else {
            afTracker.trackEvent("register");
            application.getAnalytics().logEvent("signup_success");
        }

        // Deferred so the dialog's yes button can run the same steps. Phone verification, if
        // required, replaces saving the session here; the session is completed later through
        // onActivityResult.
        Runnable run = () -> {
            if (authResult.isSendToMobileVerification()) {
                startActivityForResult(PhoneVerificationActivity.createIntentWithAuth(this, authResult, false), 2001);
                return;
            }
            btnAuthSubmit.setProgress(100);
            // The session is saved before loginToLr so that call can build on it. Failure shows
            // the auth error, which also clears the saved session.
            application.getSession().saveSession(authResult.getMember(), authResult.getSuccessfulAuthData());
            disposables.add(application.getSession().loginToLr(authResult).subscribe(isOk -> {
                if (isOk) {
                    loadUserStatus(() -> navigateToHome());
                    return;
                }
                showAuthError();
            }, err -> {
                onApiError(err);
            }));
        };
        if (authMethod == authResult.getAuthMethod()) {
            run.run();
            return;
        }
        application.getAnalytics().logEvent("reg_prompt_login");

        getDialogs().showDialog(
                getString(R.string.login_prompt_title),
                getString(R.string.login_prompt_msg),
                getString(R.string.login_prompt_yes),
                getString(R.string.login_prompt_no),
                (dialog, which) -> {
                    run.run();
                    application.getAnalytics().logEvent("reg_prompt_login_yes");
                },
                (dialog, which) -> {
                    updateSubmitText();
                    application.getAnalytics().logEvent("reg_prompt_login_no");
                }
        );

    }

    // onBackPressed override
    @Override
    public void onBackPressed() {
        // Back from the e-mail sign-up form returns to the main sign-up choices instead of leaving
        // the screen.
        if (groupSignUpEmail.getVisibility() == View.VISIBLE) {
            setAuthMethod(AuthMethod.Register);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The in-flight guard below relies on the button's progress. Here 75 means busy, and doOnEvent
     * puts it back to 0 on success or error, so a second tap during a request is ignored.
     */
    public void onClickAuthSubmit(View view) {
        hideKeyboard();
        if (validateInput()) {
            String email;
            String pass;
            ActionProcessButton btnSubmit;

            // The fields are read again after validation, using the same mode split as
            // validateInput.
            if (authMethod == AuthMethod.Register) {
                email = txtSignupEmail.getText().toString();
                pass = txtSignupPassword.getText().toString();
                btnSubmit = btnAuthSubmitSignup;
            } else {
                email = txtEmail.getText().toString();
                pass = txtPass.getText().toString();
                btnSubmit = btnAuthSubmit;
            }
            if (btnSubmit.getProgress() != 0) {
                return;
            }

            btnSubmit.setProgress(75);
            Belnovio belnovio = Belnovio.INSTANCE;
            belnovio.getSessionId(new BelnovioSessionCallback() {
                @Override
                public void onSuccess(String sessionId) {
                    // Use the session ID
                    disposables.add(
                            application.getSession()
                                    .authenticate(authMethod, email, pass, advertisingId,sessionId)
                                    .doOnEvent((r, err) -> btnSubmit.setProgress(0))
                                    .subscribe(SplashActivity.this::handleAuthResult, SplashActivity.this::onApiError)
                    );

                }

                @Override
                public void onFailure(Throwable error) {
                    // The button goes back to idle, so the next tap submits again.
                    btnSubmit.setProgress(0);
                    showToastResId(R.string.signup_belnovio_session_failed);
                }
            });

        }
    }

    /**
     * Toggles between the two forms. Because Continue_Email is stored as Register, it toggles to
     * Login.
     */
    public void onClickAuthSwitchMethod(View view) {
        setAuthMethod(authMethod == AuthMethod.Login ? AuthMethod.Register : AuthMethod.Login);
    }

    public void onClickBackArrow(View view) {
        setAuthMethod(AuthMethod.Register);
    }

    /**
     * The e-mail form is reachable only after the terms box is checked, just like Google
     * registration.
     */
    public void onClickContinueWithEmail(View view) {
        if (cbSignup.isChecked()) {
            setAuthMethod(AuthMethod.Continue_Email);
        } else {
            SplashActivity.this.showToastResId(R.string.signup_not_accepted_terms);
        }
    }

    public void onClickContinueWithGoogle(View view) {

    }

    public void onClickForgotPass(View view) {
        application.getAnalytics().logEvent("forgot_password");
        startActivity(ForgotPasswordActivity.createIntent(this, txtEmail.getText().toString()));
    }

    /**
     * The store flag is set on every tap, so later launches skip the get-started view. The rest
     * runs only once per instance. Its event name includes the view's tag, for example
     * "get_started_signup". Any tag other than "signup" switches to Login.
     */
    public void onClickGetStarted(View view) {
        application.getStore().setAuthStarted(true);
        if (!authStarted) {
            beginAuthFlow();
            application.getAnalytics().logEvent("get_started_" + view.getTag());
            if (!"signup".equals(view.getTag())) {
                setAuthMethod(AuthMethod.Login);
            }
        }
    }

    public void onClickPrivacyPolicy(View view) {
        startActivity(WebViewActivity.createIntent(this, authViewModel.getPrivacyPolicyUrl(), getString(R.string.privacy_policy)));
    }

    public void onClickRules(View view) {
        startActivity(WebViewActivity.createPageIntent(this, WebViewActivity.PageLink.Rules));
    }

    public void onClickTerms(View view) {
        startActivity(WebViewActivity.createIntent(this, authViewModel.getTermsOfUseUrl(), getString(R.string.terms_of_use)));
    }

    /**
     * The steps run in order. Views are bound before anything touches them, link URLs are
     * requested, and observers and listeners are in place before tryAutoLogin can produce results.
     * The visible window height is recorded on the application for other screens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        log.debugValue("s r={}", r);
        application.setVisibleHeight(r.height());
        authViewModel.fetchClientUrlOrigins();
        setupTermsText();
        observeViewModel();
        setupListeners();
        tryAutoLogin();
        ActivityRegistry.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown stops new sign-in tasks while letting an already queued callback finish.
        signInExecutor.shutdown();
        ActivityRegistry.unregister(this);
    }

    /**
     * The notification flag is read and then reset to false on every pause, so it is seen once.
     * When set, pending requests are dropped, and onStart restarts auto login afterwards.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences ua = application.getSharedPreferences("ua", MODE_PRIVATE);
        openedNotification = ua.getBoolean("ua_did_open_ntf", false);
        if (openedNotification) {
            disposables.clear();
        }
        ua.edit().putBoolean("ua_did_open_ntf", false).apply();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Intent data and any dynamic link are both given to the invite manager, so referral data
        // may be set before auth completes.
        if (getIntent().getData() != null) {
            application.getInviteManager().handleDeepLink(getIntent().getData());
        }
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, linkData -> {
                    log.debugValue("firebase response {}", linkData == null ? null : linkData.getLink());
                    if (linkData != null && linkData.getLink() != null) {
                        application.getInviteManager().handleDeepLink(linkData.getLink());
                    }
                })
                .addOnFailureListener(this, e -> log.error("Error fetching links", e));
        // Restarts auto login only after a pause that saw the notification flag, then clears it so
        // later starts do not repeat it.
        if (openedNotification) {
            tryAutoLogin();
        }
        openedNotification = false;
    }

    /**
     * Every call records an install event and hides all three groups before showing the one for
     * the new method. The switch uses the new value, so the correct group appears before
     * Continue_Email is rewritten.
     */
    public void setAuthMethod(AuthMethod authMethod2) {
        authMethod = authMethod2;
        application.getAdManager().record(StatsEvent.Install);
        ViewUtils.hide(loader);
        groupSignUp.setVisibility(View.INVISIBLE);
        groupLogin.setVisibility(View.INVISIBLE);
        groupSignUpEmail.setVisibility(View.INVISIBLE);
        switch (authMethod) {
            case Login:
                groupLogin.setVisibility(View.VISIBLE);
                txtAuthHeader.setText(R.string.signup_header);
                txtPass.setImeActionLabel(getString(R.string.login_submit), KeyEvent.KEYCODE_ENTER);
                break;
            case Register:
                groupSignUp.setVisibility(View.VISIBLE);
                txtAuthHeader.setText(R.string.login_header);
                break;
            case Continue_Email:
                groupSignUpEmail.setVisibility(View.VISIBLE);
                txtAuthHeader.setText(R.string.next_email_header);
                txtSignupPassword.setImeActionLabel(getString(R.string.login_submit_action), KeyEvent.KEYCODE_ENTER);
                // Stored as Register so that validation, submit and the terms check treat the
                // e-mail form as a registration. It also makes onBackPressed, not this field, the
                // way to tell the e-mail form apart.
                authMethod = AuthMethod.Register;
                break;
        }

        updateSubmitText();
    }


}
