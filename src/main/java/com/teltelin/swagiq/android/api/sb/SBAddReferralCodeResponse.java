/*
 * Reply to adding a referral code, adding the "verify" flag to the base fields. Its shared
 * LoggedOut instance is preset at class load to status 400 with "Not Logged In".
 */
package com.teltelin.swagiq.android.api.sb;

import com.google.gson.annotations.SerializedName;

public class SBAddReferralCodeResponse extends SBApiResponse {
    public static final SBAddReferralCodeResponse LoggedOut = new SBAddReferralCodeResponse();

    @SerializedName("verify") private boolean requireVerification;

    static {
        SBApiResponse.setLoggedOut(LoggedOut);
    }

    public boolean getRequireVerification() {
        return requireVerification;
    }
}
