/*
 * Phone-number update reply that adds the showResendButton flag. Its LoggedOut instance, returned
 * by SBApi for an empty token, is preset to 400 with "Not Logged In".
 */
package com.teltelin.swagiq.android.api.sb;

import com.google.gson.annotations.SerializedName;

public class SBUpdatePhoneNumberResponse extends SBApiResponse {
    public static final SBUpdatePhoneNumberResponse LoggedOut = new SBUpdatePhoneNumberResponse();

    @SerializedName("showResendButton") private boolean showResendButton;

    static {
        SBApiResponse.setLoggedOut(LoggedOut);
    }

    public boolean isShowResendButton() {
        return showResendButton;
    }
}
