/*
 * Holds the outcome of an authentication attempt: a success flag, login token and signature,
 * member profile, the SBSuccessfulAuthData payload, the auth method and an Android string resource
 * id for the error message. forErrors builds a failed result from server error codes, turning the
 * first usable code into a message resource through getStringError. The fields are private and
 * SBAuthResult$$Parcelable reads and sets them by name, so renaming a field also needs the
 * matching name strings there changed.
 */
package com.teltelin.swagiq.android.auth;

import app.webview2.StringUtils;

import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.models.AuthMethod;
import com.teltelin.swagiq.android.models.SBMemberProfile;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class SBAuthResult {
// ------------------------------ FIELDS ------------------------------

    private AuthMethod authMethod;
    /**
     * A result from the no-argument constructor, or from forErrors with no usable code, keeps this
     * generic error message.
     */
    private int errorResId = R.string.error_auth_default;
    private String firstErrorCode;
    private SBMemberProfile member;
    private String SBLoginToken, sbSig;
    private boolean sendToMobileVerification;
    private SBSuccessfulAuthData successfulAuthData;
    private boolean success;

// -------------------------- STATIC METHODS --------------------------

    public static SBAuthResult forErrors(List<String> errors, String firstErrorCode) {
        // success is never set here, so every result from forErrors reports failure.
        final SBAuthResult result = new SBAuthResult();
        // Only the first list entry is checked, and it wins over the firstErrorCode argument; for
        // example errors ["Password_Length"] with argument "X" gives firstErrorCode
        // "Password_Length" and error_password_length.
        if (errors != null && errors.size() > 0 && StringUtils.hasText(errors.get(0))) {
            result.firstErrorCode = errors.get(0);
            result.setErrorResId(getStringError(errors.get(0)));
        } else if (StringUtils.hasText(firstErrorCode)) {
            result.firstErrorCode = firstErrorCode;
            result.setErrorResId(getStringError(firstErrorCode));
        }
        return result;
    }

    // Maps a server error code to a string resource id.
    private static int getStringError(String string) {
        // Both callers reach this only after a hasText check, so the switch gets a code with text.
        // "Deactivated Member" and "Invalid Credentials" share one message, as do both password
        // codes, and any unlisted code falls back to the generic error.
        switch (string) {
            case "EmailAddress_NonEmpty":
                return R.string.error_email_non_empty;
            case "EmailAddress_Length":
                return R.string.error_email_length;
            case "EmailAddress_ValidEmail":
                return R.string.error_email_valid;
            case "Password_NonEmpty":
            case "Password_Length":
                return R.string.error_password_length;
            case "Password_NonBlacklisted":
                return R.string.error_password_blacklisted;
            case "Invalid Credentials":
            case "Deactivated Member":
                return R.string.error_invalid_credentials;
            case "Location_AcceptsRegistration":
                return R.string.error_location_registration;
            case "EmailAddress_NotExists":
                return R.string.error_email_not_exists;
            case "IPAddress_NotBlacklisted":
                return R.string.error_ip_blacklisted;
            default:
                return R.string.error_auth_default;
        }
    }

// --------------------- GETTER / SETTER METHODS ---------------------
    public SBAuthResult() {
    }

    public AuthMethod getAuthMethod() {
        return authMethod;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public String getFirstErrorCode() {
        return firstErrorCode;
    }

    public SBMemberProfile getMember() {
        return member;
    }

    public String getSBLoginToken() {
        return SBLoginToken;
    }

    public String getSbSig() {
        return sbSig;
    }

    public SBSuccessfulAuthData getSuccessfulAuthData() {
        return successfulAuthData;
    }

    public boolean isSendToMobileVerification() {
        return sendToMobileVerification;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAuthMethod(AuthMethod authMethod) {
        this.authMethod = authMethod;
    }

    public void setErrorResId(int errorResId) {
        this.errorResId = errorResId;
    }

    public void setFirstErrorCode(String firstErrorCode) {
        this.firstErrorCode = firstErrorCode;
    }

    public void setMember(SBMemberProfile member) {
        this.member = member;
    }

    public void setSBLoginToken(String SBLoginToken) {
        this.SBLoginToken = SBLoginToken;
    }

    public void setSbSig(String sbSig) {
        this.sbSig = sbSig;
    }

    /**
     * Returns the same field as isSendToMobileVerification.
     */
    public boolean getSendToMobileVerification() {
        return sendToMobileVerification;
    }

    public void setSendToMobileVerification(boolean sendToMobileVerification) {
        this.sendToMobileVerification = sendToMobileVerification;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setSuccessfulAuthData(SBSuccessfulAuthData successfulAuthData) {
        this.successfulAuthData = successfulAuthData;
    }

    /**
     * Leaves every field other than success and errorResId null, false or zero.
     */
    public SBAuthResult(boolean success, int errorResId) {
        this.success = success;
        this.errorResId = errorResId;
    }
}
