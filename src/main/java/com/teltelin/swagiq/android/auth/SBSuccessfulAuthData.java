/*
 * Holds the data returned for a successful login, filled from JSON by Gson through the
 * @SerializedName keys and copied into parcels by SBSuccessfulAuthData$$Parcelable, which reads
 * and sets these private fields by name.
 */
package com.teltelin.swagiq.android.auth;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class SBSuccessfulAuthData {
// ------------------------------ FIELDS ------------------------------

    @SerializedName("apim")
    private
    int authApiMethod;

    /**
     * The JSON key "sig" differs from the field name, so a renamed field still maps through this
     * annotation.
     */
    @SerializedName("sig")
    private
    String authSig;

    @SerializedName("loginToken")
    private
    String loginToken;

    @SerializedName("memberId")
    private
    int memberId;

    /**
     * The "verify" JSON key fills requireVerification; it stays false when the key is absent.
     */
    @SerializedName("verify")
    private
    boolean requireVerification;

    @SerializedName("username")
    private
    String username;

// --------------------- GETTER / SETTER METHODS ---------------------

    public int getAuthApiMethod() {
        return authApiMethod;
    }

    public String getAuthSig() {
        return authSig;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getUsername() {
        return username;
    }

    public boolean isRequireVerification() {
        return requireVerification;
    }

    public void setAuthApiMethod(int authApiMethod) {
        this.authApiMethod = authApiMethod;
    }

    public void setAuthSig(String authSig) {
        this.authSig = authSig;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setRequireVerification(boolean requireVerification) {
        this.requireVerification = requireVerification;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
