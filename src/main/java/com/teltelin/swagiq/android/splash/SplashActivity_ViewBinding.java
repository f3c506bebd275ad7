package com.teltelin.swagiq.android.splash;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.button.MaterialButton;
import com.teltelin.swagiq.android.R;

import binding.ViewUtils;

/**
 * Binds SplashActivity's view fields to views found by id under source.
 */
public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    /**
     * The quoted string names the target field for the error raised when a required view is
     * missing.
     */
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // These three are bound as plain View; the typed lookups below also check the view's
        // class.
        target.groupContent = ViewUtils.findRequiredView(source, R.id.groupContent, "field 'groupContent'");
        target.loader = ViewUtils.findRequiredView(source, R.id.loader, "field 'loader'");
        target.groupSignUp = ViewUtils.findRequiredViewAsType(source,R.id.groupSignUp, "field 'groupSignUp'", Group.class);
        target.groupLogin = ViewUtils.findRequiredViewAsType(source,R.id.groupLogin, "field 'groupLogin'", Group.class);
        target.groupSignUpEmail = ViewUtils.findRequiredViewAsType(source,R.id.groupSignUpEmail, "field 'groupSignUpEmail'", Group.class);
        target.btnAuthSubmit = ViewUtils.findRequiredViewAsType(source, R.id.btnAuthSubmit, "field 'btnAuthSubmit'", ActionProcessButton.class);
        target.btnAuthSubmitSignup = ViewUtils.findRequiredViewAsType(source, R.id.btnAuthSubmitSignup, "field 'btnAuthSubmitSignup'", ActionProcessButton.class);
        target.txtAuthHeader = ViewUtils.findRequiredViewAsType(source,R.id.txtAuthHeader, "field 'txtAuthHeader'", TextView.class);
        target.txtForgotPass = ViewUtils.findRequiredView(source,R.id.txtForgotPass, "field 'txtForgotPass'");
        target.txtEmail = ViewUtils.findRequiredViewAsType(source,R.id.txtEmail, "field 'txtEmail'", EditText.class);
        target.txtPass = ViewUtils.findRequiredViewAsType(source,R.id.txtPass, "field 'txtPass'", EditText.class);
        target.txtSignupEmail = ViewUtils.findRequiredViewAsType(source,R.id.txtSignupEmail, "field 'txtSignupEmail'", EditText.class);
        target.txtSignupPassword = ViewUtils.findRequiredViewAsType(source,R.id.txtSignupPassword, "field 'txtSignupPassword'", EditText.class);
        target.txtTermsAndPrivacy = ViewUtils.findRequiredViewAsType(source,R.id.txtTermsAndPrivacy, "field 'txtTermsAndPrivacy'", TextView.class);
        target.txtSignUpTerms = ViewUtils.findRequiredViewAsType(source,R.id.txtSignUpTerms, "field 'txtSignUpTerms'", TextView.class);
        target.cbSignup = ViewUtils.findRequiredViewAsType(source,R.id.cbSignup, "field 'cbSignup'", CheckBox.class);
        target.btnGoogle = ViewUtils.findRequiredViewAsType(source,R.id.btnGoogle, "field 'btnGoogle'", com.google.android.material.button.MaterialButton.class);
    }


}
