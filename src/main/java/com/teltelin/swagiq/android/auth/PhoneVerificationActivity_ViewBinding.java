/*
 * Connects each bound view field of PhoneVerificationActivity to the view with its id under a root
 * view, and sets all of them back to null on unbind. ButterKnife.bind(this) creates this object
 * after setContentView in onCreate. Any field touched before that, or after unbind, is therefore
 * null.
 */
package com.teltelin.swagiq.android.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.teltelin.swagiq.android.R;

public class PhoneVerificationActivity_ViewBinding implements Unbinder {
    private PhoneVerificationActivity target;

    /**
     * Every lookup is a required one, so a layout lacking any of these ids or view types throws
     * here, and the message names the field.
     */
    public PhoneVerificationActivity_ViewBinding(PhoneVerificationActivity target, View source) {
        this.target = target;

        target.txtPhoneInput = Utils.findRequiredViewAsType(source, R.id.txtPhoneInput, "field 'txtPhoneInput'", EditText.class);
        target.btnSubmitNumber = Utils.findRequiredViewAsType(source, R.id.btnSubmitNumber, "field 'btnSubmitNumber'", ActionProcessButton.class);
        // contSubmitNumber is declared as a plain View, so it is fetched without a type cast. The
        // activity only changes its top margin.
        target.contSubmitNumber = Utils.findRequiredView(source, R.id.contSubmitNumber, "field 'contSubmitNumber'");
        target.lytStep1 = Utils.findRequiredViewAsType(source, R.id.lytStep1, "field 'lytStep1'", RelativeLayout.class);
        target.lytStep2 = Utils.findRequiredViewAsType(source, R.id.lytStep2, "field 'lytStep2'", LinearLayout.class);
        target.txtPhoneCountry = Utils.findRequiredViewAsType(source, R.id.txtPhoneCountry, "field 'txtPhoneCountry'", TextView.class);
        target.txtResendCode = Utils.findRequiredViewAsType(source, R.id.txtResendCode, "field 'txtResendCode'", TextView.class);
        target.txtPhoneDisplay = Utils.findRequiredViewAsType(source, R.id.txtPhoneDisplay, "field 'txtPhoneDisplay'", TextView.class);
        target.btnSubmitPin = Utils.findRequiredViewAsType(source, R.id.btnSubmitPin, "field 'btnSubmitPin'", ActionProcessButton.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
        // The four PIN boxes go into the array in id order, txtCode1 to txtCode4. The activity
        // relies on that order for focus stepping, backspace handling and joining the PIN digits.
        // Each lookup is required, so the array always ends up with four entries.
        target.txtCodes = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.txtCode1, "field 'txtCodes'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.txtCode2, "field 'txtCodes'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.txtCode3, "field 'txtCodes'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.txtCode4, "field 'txtCodes'", EditText.class));
    }

    @Override
    public void unbind() {
        PhoneVerificationActivity target = this.target;
        // Calling unbind a second time throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtPhoneInput = null;
        target.btnSubmitNumber = null;
        target.contSubmitNumber = null;
        target.lytStep1 = null;
        target.lytStep2 = null;
        target.txtPhoneCountry = null;
        target.txtResendCode = null;
        target.txtPhoneDisplay = null;
        target.btnSubmitPin = null;
        target.listView = null;
        target.txtCodes = null;
    }
}
