/*
 * Runs a password-reset request for an email address and then switches the screen into a finished
 * state. onCreate binds the views, fills the field from the "email" extra, and makes the
 * keyboard's Done or Enter key call onClickSubmit. onClickSubmit checks the trimmed address and
 * uses the button's progress as a busy lock. On a 200 response it hides the field and sets
 * submitted. From then on, both the button and back simply close the screen.
 */
package com.teltelin.swagiq.android.auth;

import app.ui.BaseActivity;
import app.ui.Fonts;

import app.webview2.StringUtils;
import app.webview2.ViewUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dd.processbutton.iml.ActionProcessButton;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.api.ApiManager;

public class ForgotPasswordActivity extends BaseActivity {

    @BindView(R.id.txtEmail)
    EditText txtEmail;
    @BindView(R.id.btnSubmit)
    ActionProcessButton btnSubmit;
    @BindView(R.id.txtInstructions)
    TextView txtInstructions;

    /**
     * This is set only inside the 200 branch. Once it is true, onClickSubmit and onBackPressed
     * call finish instead of sending again.
     */
    private boolean submitted;

    public static Intent createIntent(Context context, String email) {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        // A null or empty email adds no extra, so onCreate reads null and leaves the field blank.
        if(StringUtils.isNotEmpty(email))
            intent.putExtra("email", email);
        return intent;
    }

    @Override
    public void onBackPressed() {
        if(submitted)
            finish();
        else
            super.onBackPressed();
    }

    /**
     * The editor listener in onCreate calls this with a null view. The view is never read here, so
     * that is harmless.
     */
    public void onClickSubmit(final View view) {
        if(submitted) {
            finish();
            return;
        }

        String email = txtEmail.getText().toString().trim();
        if(StringUtils.isEmpty(email) || !StringUtils.isValidEmail(email)) {
            showToastResId(R.string.error_email_required);
            return;
        }
        // A non-zero progress means a request is already in flight at 90, so repeated taps are
        // dropped until doOnEvent resets it.
        if(btnSubmit.getProgress() != 0)
            return;
        btnSubmit.setProgress(90);
        disposables.add(ApiManager.Instance.getSBApi().forgotPassword(email)
                .doOnEvent((result, throwable) -> {
                    // doOnEvent runs for both success and error before the subscriber. Progress
                    // therefore drops to 0 first, and the 200 branch then raises it to 100.
                    btnSubmit.setProgress(0);
                })
                .subscribe((response) -> {
                    if (response.getStatus() == 200) {
                        txtEmail.setVisibility(View.GONE);
                        submitted = true;
                        txtInstructions.setText(R.string.forgot_password_instructions_submitted);
                        btnSubmit.setProgress(100);
                    } else {
                        showCustomToast(response.getMessage());
                    }
                }, this::onApiError));

        // This is logged for every attempt that passes validation and the busy check, before any
        // response arrives.
        application.getAnalytics().logEvent("forgot_password_submit");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);

        String initialMail = getIntent().getStringExtra("email");
        if(StringUtils.isNotEmpty(initialMail))
            txtEmail.setText(initialMail);

        txtEmail.setOnEditorActionListener((v, actionId, event) -> {
            // && binds tighter than ||, so this reads as Done, or a non-null event whose key is
            // Enter. IME actions often deliver a null event.
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                onClickSubmit(null);
                return true;
            }
            return false;
        });

        Fonts.applyFont(btnSubmit, Fonts.fontRegular);

        txtEmail.requestFocus();

        // For smaller screens, shift layout up closer to top.
        if (ViewUtils.pxToDp(displayMetrics, displayMetrics.heightPixels) < 620) {
            // Screens shorter than 620dp get smaller top margins: 30dp on the container and 20dp
            // on the email field.
            ViewUtils.setTopMargin(findViewById(R.id.contForgetPasswordCont), ViewUtils.dpToPx(displayMetrics, 30));
            ViewUtils.setTopMargin(findViewById(R.id.txtEmail), ViewUtils.dpToPx(displayMetrics, 20));
        }
    }
}
