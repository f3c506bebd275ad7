/*
 * Runs a two-step phone check after sign-in. Step 1 takes a number and a country, and step 2 takes
 * a 4-digit PIN. onCreate unwraps the SBAuthResult, parks step 2 one screen width to the right and
 * builds the country list. onClickSubmitNumber validates the number for the country and calls
 * updatePhoneNumber. On a 200 response, showPinEntry slides both layouts left. onClickSubmitPin
 * sends the PIN. On a 200 response, completeAuth saves the session and then either opens
 * HomeActivity or calls loginToLr and returns RESULT_OK. pinStepShown records which step is on
 * screen, so the slides never stack their offsets.
 */
package com.teltelin.swagiq.android.auth;

import app.ui.BaseActivity;
import app.ui.Fonts;

import util.EventParams;
import app.webview2.StringUtils;
import app.webview2.ViewUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.appsflyer.AppsFlyerLib;
import com.dd.processbutton.iml.ActionProcessButton;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.api.ApiManager;
import com.teltelin.swagiq.android.api.sb.SBPhoneVerificationResponse;
import com.teltelin.swagiq.android.home.HomeActivity;
import com.teltelin.swagiq.android.models.Country;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhoneVerificationActivity extends BaseActivity {

    @BindView(R.id.txtPhoneInput)
    EditText txtPhoneInput;
    @BindView(R.id.btnSubmitNumber)
    ActionProcessButton btnSubmitNumber;
    @BindView(R.id.contSubmitNumber)
    View contSubmitNumber;
    @BindView(R.id.lytStep1)
    RelativeLayout lytStep1;
    @BindView(R.id.lytStep2)
    LinearLayout lytStep2;
    @BindView(R.id.btnSubmitPin)
    ActionProcessButton btnSubmitPin;
    @BindView(R.id.txtPhoneCountry)
    TextView txtPhoneCountry;
    @BindView(R.id.txtResendCode)
    TextView txtResendCode;
    @BindView(R.id.txtPhoneDisplay)
    TextView txtPhoneDisplay;
    @BindView(R.id.listView)
    RecyclerView listView;

    @BindViews(value = {R.id.txtCode1, R.id.txtCode2, R.id.txtCode3, R.id.txtCode4})
    EditText[] txtCodes;

    /**
     * This comes from the "authResult" extra. It supplies the login token for every API call here
     * and the member data for the saved session.
     */
    private SBAuthResult authResult;
    /**
     * The two slide methods check this flag, so each moves the layouts only once per step change.
     */
    private boolean pinStepShown;
    /**
     * This allows one resend per visit to step 2. slideToNumberStep clears it.
     */
    private boolean resendSent;

    /**
     * It is attached to the phone field only while US/Canada is selected, see selectCountry.
     */
    private PhoneNumberFormattingTextWatcher phoneFormatter;
    /**
     * onCreate ends by selecting the first list entry, so this is set before any click handler can
     * run.
     */
    private Country selectedCountry;
    /**
     * When true, completeAuth skips loginToLr and goes straight to HomeActivity.
     */
    private boolean fromAddReferral;

    /**
     * The result is wrapped with Parcels under "authResult", the same key onCreate unwraps.
     */
    public static Intent createIntentWithAuth(Context context, SBAuthResult result, boolean fromAddReferral) {
        Intent intent = new Intent(context, PhoneVerificationActivity.class);
        intent.putExtra("authResult", Parcels.wrap(result));
        intent.putExtra("srcAddReferral", fromAddReferral);
        return intent;
    }

    /**
     * The display shows the typed text as formatted, with "+code" prepended outside US/CA. For
     * example, Australia (61) with "412345678" shows "+61412345678". The four PIN boxes are
     * emptied for a fresh entry.
     */
    private void showPinEntry() {
        String inputText = txtPhoneInput.getText().toString();
        if (!selectedCountry.isUSorCA()) {
            inputText = "+" + selectedCountry.getCode() + inputText;
        }
        txtPhoneDisplay.setText(inputText);
        for (int i = 0; i < txtCodes.length; i++)
            txtCodes[i].setText("");
        slideToPinStep();
        txtCodes[0].requestFocus();
    }

    private void slideToNumberStep() {
        if (!pinStepShown)
            return;
        pinStepShown = false;
        // Both layouts shift right by one screen width, undoing slideToPinStep, so step 2 returns
        // to the offscreen spot set in onCreate.
        lytStep1.animate().xBy(screenWidth);
        lytStep2.animate().xBy(screenWidth);
        // Resetting the flag and the label lets the next PIN step offer one more resend.
        resendSent = false;
        txtResendCode.setText(R.string.verify_resend_code);
    }

    /**
     * This runs only after sendPhonePin returns 200. The response's sig becomes the stored auth
     * signature, alongside the token and member from authResult.
     */
    private void completeAuth(SBPhoneVerificationResponse response) {
        // Tell appsflyer with no params...
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "phone_verify", null);

        SBSuccessfulAuthData authData = new SBSuccessfulAuthData();
        authData.setRequireVerification(false);
        authData.setAuthApiMethod(67);
        authData.setUsername(authResult.getMember().getUsername());
        authData.setMemberId(authResult.getMember().getMemberId());
        authData.setLoginToken(authResult.getSBLoginToken());
        authData.setAuthSig(response.getSig());

        // The session is saved before the branch, so both the home path and the loginToLr path
        // start from it.
        application.getSession().saveSession(authResult.getMember(), authData);

        if (fromAddReferral) {
            navigateToHome();
            return;
        }

        // loginToLr emits a boolean. A false result and an error both reset the PIN button so the
        // user can retry. Only true returns RESULT_OK to the caller.
        disposables.add(application.getSession().loginToLr(authResult)
                .subscribe((success) -> {
                    if (success) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        btnSubmitPin.setProgress(0);
                        showCustomToast("There wan an error validating");
                    }
                }, (throwable) -> {
                    btnSubmitPin.setProgress(0);
                    onApiError(throwable);
                }));
    }

    /**
     * Gives the phone field a Send action, initial focus and country-code stripping when it loses
     * focus. Then it links the four PIN boxes so focus moves forward while typing and back on
     * backspace.
     */
    private void setupPinInputs() {
        txtPhoneInput.setImeActionLabel("Verify", EditorInfo.IME_ACTION_SEND);
        txtPhoneInput.setOnEditorActionListener(this::handleEditorAction);
        txtPhoneInput.requestFocus();

        txtPhoneInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                stripCountryCode();
            }
        });

        for (int i = 0; i < txtCodes.length; i++) {
            // Text changed listener for auto-navigate
            final int index = i;
            txtCodes[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Exactly one character moves focus to the next box, and the last box keeps
                    // focus. A paste of several characters does not advance.
                    if (s.length() == 1 && index != txtCodes.length - 1) {
                        txtCodes[index + 1].requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Key listener for navigate-back with backspace when empty
            txtCodes[i].setOnKeyListener((v, keyCode, event) -> {
                // Backspace in an empty box, other than the first, clears the previous box and
                // focuses it. For example, with "1","2","","" and focus on box 3, box 2 is emptied
                // and focused. Only ACTION_DOWN is handled, so the key-up does not repeat the
                // step.
                if (index > 0 && keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (txtCodes[index].length() == 0) {
                        txtCodes[index - 1].setText("");
                        txtCodes[index - 1].requestFocus();
                        return true;
                    }
                }
                return false;
            });
        }

        // Send or Enter on the last box submits the PIN without a button tap.
        txtCodes[txtCodes.length - 1].setImeActionLabel("Verify", EditorInfo.IME_ACTION_SEND);
        txtCodes[txtCodes.length - 1].setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                onClickSubmitPin(null);
                return true;
            }
            return false;
        });
    }

    private void slideToPinStep() {
        if (pinStepShown)
            return;
        pinStepShown = true;
        // Shifting left by one screen width moves step 1 offscreen and brings step 2 into the
        // place step 1 held.
        lytStep1.animate().xBy(-screenWidth);
        lytStep2.animate().xBy(-screenWidth);
    }

    private void navigateToHome() {
        log.info("navigateToHomeActivity");
        startActivity(HomeActivity.createIntent(this, false));
        finish();
    }

    /**
     * Removes one leading country code 1 in four shapes, tested in this order: "1 ", "1", "+1 ",
     * "+1". "1 " must be tested before "1", or the space would remain. For example, "1
     * 555-123-4567" becomes "555-123-4567". This runs for every selected country.
     */
    private void stripCountryCode() {
        String phone = txtPhoneInput.getText().toString();
        if (phone == null || phone.isEmpty())
            return;
        if (phone.startsWith("1 ")) {
            txtPhoneInput.setText(phone.substring(2));
        } else if (phone.startsWith("1")) {
            txtPhoneInput.setText(phone.substring(1));
        } else if (phone.startsWith("+1 ")) {
            txtPhoneInput.setText(phone.substring(3));
        } else if (phone.startsWith("+1")) {
            txtPhoneInput.setText(phone.substring(2));
        }
    }

    /**
     * Send or Enter on the phone field submits the number. Returning true consumes the event.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            onClickSubmitNumber(null);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // On the PIN step, back returns to the number step instead of closing the screen.
        if (pinStepShown) {
            slideToNumberStep();
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    /**
     * The number is rebuilt the same way as in onClickSubmitNumber and sent again through
     * updatePhoneNumber. Only errors are handled; a success response is ignored.
     */
    public void onClickResendCode(View view) {
        if (resendSent) {
            return;
        }
        resendSent = true;
        txtResendCode.setText("Sent!");

        String inputText = StringUtils.digitsOnly(txtPhoneInput.getText().toString());
        if (!selectedCountry.isUSorCA()) {
            inputText = "+" + selectedCountry.getCode() + inputText;
        }
        disposables.add(ApiManager.Instance.getSBApi().updatePhoneNumber(authResult.getSBLoginToken(), inputText)
                .subscribe(response -> {
                }, this::onApiError));
    }

    public void onClickSubmitNumber(View view) {
        // A non-zero progress means a request is in flight, and doOnEvent resets it.
        if (btnSubmitNumber.getProgress() != 0)
            return;

        // Stripping first lets "1 555 123 4567" (11 digits) shrink to 10 digits and pass the US/CA
        // check.
        stripCountryCode();
        String inputText = StringUtils.digitsOnly(txtPhoneInput.getText().toString());
        // At least 8 digits are required for every country. This also makes the substring(0, 1)
        // checks below safe.
        if (inputText.length() < 8) {
            txtPhoneInput.setError("Please enter a valid phone number");
            return;
        }

        // US/CA numbers must be exactly 10 digits and are sent without a prefix.
        if (selectedCountry.isUSorCA()) {
            if (inputText.length() != 10) {
                txtPhoneInput.setError("Please enter a 10 digit phone number");
                return;
            }
        } else if (selectedCountry.isUK() || selectedCountry.isNZ()) {
            // UK and NZ numbers must start with 0. The 0 is kept, so "07..." is sent as
            // "+4407...".
            if (!inputText.substring(0, 1).equals("0")) {
                txtPhoneInput.setError("Please enter a 0 at beginning of phone number");
                return;
            }
            inputText = "+" + selectedCountry.getCode() + inputText;
        } else if (selectedCountry.isAUS()) {
            // Australian numbers must start with 4. For example, "412345678" is sent as
            // "+61412345678".
            if (!inputText.substring(0, 1).equals("4")) {
                txtPhoneInput.setError("Please enter a 4 at beginning of phone number");
                return;
            }
            inputText = "+" + selectedCountry.getCode() + inputText;
        }

        // Progress 50 locks the button until doOnEvent puts it back to 0, whatever the outcome.
        btnSubmitNumber.setProgress(50);
        disposables.add(ApiManager.Instance.getSBApi().updatePhoneNumber(authResult.getSBLoginToken(), inputText)
                .doOnEvent((result, throwable) -> {
                    btnSubmitNumber.setProgress(0);
                })
                .subscribe((response) -> {
                    if (response.getStatus() == 200) {
                        showPinEntry();
                        application.getAnalytics().logEvent("mobile_pinrequest_success");
                    } else {
                        // When the server says a resend is not allowed, the resend link is hidden,
                        // and nothing in this class shows it again.
                        if (!response.isShowResendButton())
                            ViewUtils.hide(txtResendCode);
                        showCustomToast(response.getMessage());
                        application.getAnalytics().logEventWithParams("mobile_pinrequest_fail", EventParams.of("error_code", response.getMessage()));
                    }
                }, this::onApiError));
    }

    public void onClickSubmitPin(View view) {
        if (btnSubmitPin.getProgress() != 0)
            return;

        // The digits of all four boxes are joined, with any other characters dropped. For example,
        // "1","2","3","" gives "123", which is rejected.
        String pin = "";
        for (int i = 0; i < txtCodes.length; i++)
            pin += StringUtils.digitsOnly(txtCodes[i].getText().toString());

        if (pin.length() != 4) {
            getDialogs().showMessage("Please enter 4 digits");
            return;
        }

        // There is no doOnEvent here. Each branch resets progress itself, and success leaves it at
        // 100 so the button stays locked unless the validation that follows fails.
        btnSubmitPin.setProgress(50);
        disposables.add(ApiManager.Instance.getSBApi().sendPhonePin(authResult.getSBLoginToken(), pin)
                .subscribe((response) -> {
                    if (response.getStatus() == 200) {
                        btnSubmitPin.setProgress(100);
                        completeAuth(response);
                        application.getAnalytics().logEvent("mobile_pinentry_success");
                    } else {
                        btnSubmitPin.setProgress(0);
                        showCustomToast(response.getMessage());
                        application.getAnalytics().logEventWithParams("mobile_pinentry_failure", EventParams.of("error_code", response.getMessage()));
                    }
                }, (throwable) -> {
                    btnSubmitPin.setProgress(0);
                    onApiError(throwable);
                }));
    }

    /**
     * Besides storing the country, this attaches the US/CA phone formatter or detaches it for
     * other countries. onItemClick returns early for the country already selected, so the
     * formatter is never added twice in a row.
     */
    private void selectCountry(Country country) {
        selectedCountry = country;
        // For example, this shows "+44 United Kingdom".
        txtPhoneCountry.setText("+" + country.getCode() + ' ' + country.getName());
        if (country.isUSorCA()) {
            txtPhoneInput.addTextChangedListener(phoneFormatter);
        } else {
            txtPhoneInput.removeTextChangedListener(phoneFormatter);
        }
        // Clearing the field stops digits typed under the previous country from being kept or
        // reformatted under the new one.
        txtPhoneInput.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // authResult is used without null checks in every API call, so the launching intent must
        // carry this extra, as createIntentWithAuth does.
        authResult = Parcels.unwrap(getIntent().getParcelableExtra("authResult"));
        fromAddReferral = getIntent().getBooleanExtra("srcAddReferral", false);
        setContentView(R.layout.activity_phone_verification);
        ButterKnife.bind(this);

        // Mask the inner layout to slide in from screen offset
        lytStep2.setX(lytStep2.getX() + screenWidth);
        // It becomes visible only after being moved one screen width right, so step 2 waits
        // offscreen until slideToPinStep.
        lytStep2.setVisibility(View.VISIBLE);

        phoneFormatter = new PhoneNumberFormattingTextWatcher();
        setupPinInputs();

        Fonts.applyFont(btnSubmitNumber, Fonts.fontRegular);
        Fonts.applyFont(btnSubmitPin, Fonts.fontRegular);

        // For smaller screens, shift layout up closer to top.
        if (ViewUtils.pxToDp(displayMetrics, displayMetrics.heightPixels) < 620) {
            // Screens shorter than 620dp get 10dp top margins on the submit container and the
            // phone field.
            ViewUtils.setTopMargin(contSubmitNumber, (ViewUtils.dpToPx(displayMetrics, 10)));
            ViewUtils.setTopMargin(txtPhoneInput, (ViewUtils.dpToPx(displayMetrics, 10)));
        }
        // Adapter positions index into this list. Entry 0 (code 1) is the default selection and
        // the only one that gets US/CA formatting.
        final List<Country> countries = Arrays.asList(
                Country.create(1, "(United States / Canada)"),
                Country.create(44, "United Kingdom"),
                Country.create(61, "Australia"),
                Country.create(64, "New Zealand")
        );

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        listView.setLayoutManager(layoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());

        final CountryAdapter adapter = new CountryAdapter(new CountrySelectListener() {
            @Override
            public void onItemClick(View childView, int position) {

                Country c = countries.get(position);
                listView.setVisibility(View.GONE);
                // The reference comparison works because the adapter copies these same Country
                // objects. Picking the current country only hides the list and keeps the typed
                // number.
                if (c == selectedCountry)
                    return;
                selectCountry(c);
            }
        });
        listView.setAdapter(adapter);
        adapter.setCountries(countries);

        // Tapping the country label toggles the picker list between shown and hidden.
        txtPhoneCountry.setOnClickListener(view -> listView.setVisibility(listView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        // This first selection also attaches the formatter and clears the field, and it is what
        // makes selectedCountry non-null.
        selectCountry(countries.get(0));
    }

    /**
     * Shows one row per country, with the last row's divider hidden. A click reports the row's
     * adapter position to the listener, which onCreate maps back to its own list.
     */
    private class CountryAdapter extends RecyclerView.Adapter<CountryViewHolder> {

        /**
         * This list is a copy filled by setCountries, so replacing the caller's list later does
         * not change the rows.
         */
        private final List<Country> countries = new ArrayList<>();
        CountrySelectListener listener;

        public CountryAdapter(CountrySelectListener listener) {
            this.listener = listener;
        }

        public void bindCountry(CountryViewHolder holder, int pos) {
            Country country = countries.get(pos);
            // Each row reads as "+code name", for example "+61 Australia".
            String line = "+" + country.getCode() + " " + country.getName();
            TextView text = holder.itemView.findViewById(R.id.text1);
            text.setText(line);

            // Hide the last divider
            if (pos != countries.size() - 1) {
                // Every row except the last shows its divider. The last is made INVISIBLE rather
                // than GONE, so row heights stay the same.
                holder.itemView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            } else {
                holder.itemView.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_simple_list, null);
            final CountryViewHolder holder = new CountryViewHolder(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it matches the row's current place in
                    // the adapter.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            });

            return holder;
        }

        /**
         * The list is replaced wholesale and every row is redrawn.
         */
        public void setCountries(List<Country> countries) {
            this.countries.clear();
            this.countries.addAll(countries);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return countries.size();
        }

        @Override
        public void onBindViewHolder(CountryViewHolder holder, int position) {
            bindCountry(holder, position);
        }

    }

    /**
     * It holds only the row view. bindCountry looks up the text and divider by id on every bind.
     */
    private static class CountryViewHolder extends RecyclerView.ViewHolder {

        public CountryViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * onCreate implements this inline to map a clicked position to a Country.
     */
    public interface CountrySelectListener {
        void onItemClick(View childView, int position);
    }
}
