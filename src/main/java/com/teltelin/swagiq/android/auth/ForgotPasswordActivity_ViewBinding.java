/*
 * Connects the three view fields of ForgotPasswordActivity to views found by id under a root view,
 * and clears them again on unbind. ButterKnife.bind(this) in onCreate builds this object after
 * setContentView, so the ids already exist.
 */
package com.teltelin.swagiq.android.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.teltelin.swagiq.android.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
        this.target = target;

        // The lookup throws if the id is missing or the view has another type. The quoted field
        // name goes into that error message.
        target.txtInstructions = Utils.findRequiredViewAsType(source, R.id.txtInstructions, "field 'txtInstructions'", TextView.class);
        target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", ActionProcessButton.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtInstructions = null;
        target.txtEmail = null;
        target.btnSubmit = null;
    }
}
