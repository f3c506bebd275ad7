/*
 * Binds the splash screen's views into fields of a SplashActivity, then clears them. The
 * constructor looks up each view by id in the given source view and assigns it to the matching
 * field. It fails if a view is missing or of the wrong type. unbind nulls those fields and the
 * stored target, and it can succeed once per binding.
 */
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

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that as the marker that bindings were
     * cleared.
     */
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // findRequiredView throws an error naming the field when the id is absent from source, so
        // a layout missing any of these views stops construction.
        target.groupContent = Utils.findRequiredView(source, R.id.groupContent, "field 'groupContent'");
        target.loader = Utils.findRequiredView(source, R.id.loader, "field 'loader'");
        // The AsType variants also cast to the given class and fail on a mismatch, for example if
        // groupSignUp were not a Group.
        target.groupSignUp = Utils.findRequiredViewAsType(source,R.id.groupSignUp, "field 'groupSignUp'", Group.class);
        target.groupLogin = Utils.findRequiredViewAsType(source,R.id.groupLogin, "field 'groupLogin'", Group.class);
        target.groupSignUpEmail = Utils.findRequiredViewAsType(source,R.id.groupSignUpEmail, "field 'groupSignUpEmail'", Group.class);
        target.btnAuthSubmit = Utils.findRequiredViewAsType(source, R.id.btnAuthSubmit, "field 'btnAuthSubmit'", ActionProcessButton.class);
        target.btnAuthSubmitSignup = Utils.findRequiredViewAsType(source, R.id.btnAuthSubmitSignup, "field 'btnAuthSubmitSignup'", ActionProcessButton.class);
        target.txtAuthHeader = Utils.findRequiredViewAsType(source,R.id.txtAuthHeader, "field 'txtAuthHeader'", TextView.class);
        // Like groupContent and loader, txtForgotPass is bound as a plain View with no cast.
        target.txtForgotPass = Utils.findRequiredView(source,R.id.txtForgotPass, "field 'txtForgotPass'");
        target.txtEmail = Utils.findRequiredViewAsType(source,R.id.txtEmail, "field 'txtEmail'", EditText.class);
        target.txtPass = Utils.findRequiredViewAsType(source,R.id.txtPass, "field 'txtPass'", EditText.class);
        target.txtSignupEmail = Utils.findRequiredViewAsType(source,R.id.txtSignupEmail, "field 'txtSignupEmail'", EditText.class);
        target.txtSignupPassword = Utils.findRequiredViewAsType(source,R.id.txtSignupPassword, "field 'txtSignupPassword'", EditText.class);
        target.txtTermsAndPrivacy = Utils.findRequiredViewAsType(source,R.id.txtTermsAndPrivacy, "field 'txtTermsAndPrivacy'", TextView.class);
        target.txtSignUpTerms = Utils.findRequiredViewAsType(source,R.id.txtSignUpTerms, "field 'txtSignUpTerms'", TextView.class);
        target.cbSignup = Utils.findRequiredViewAsType(source,R.id.cbSignup, "field 'cbSignup'", CheckBox.class);
        // Every field set in this constructor has a matching null assignment in unbind; adding a
        // binding here needs one there too.
        target.btnGoogle = Utils.findRequiredViewAsType(source,R.id.btnGoogle, "field 'btnGoogle'", com.google.android.material.button.MaterialButton.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so this.target can be cleared before the fields are.
        SplashActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields removes the activity's references to these views once the binding is
        // released.
        target.groupContent = null;
        target.loader = null;
        target.groupSignUp = null;
        target.groupLogin = null;
        target.groupSignUpEmail = null;
        target.btnAuthSubmit = null;
        target.btnAuthSubmitSignup = null;
        target.txtAuthHeader = null;
        target.txtForgotPass = null;
        target.txtEmail = null;
        target.txtPass = null;
        target.txtSignupEmail = null;
        target.txtSignupPassword = null;
        target.txtTermsAndPrivacy = null;
        target.txtSignUpTerms = null;
        target.cbSignup = null;
        target.btnGoogle = null;
    }
}
