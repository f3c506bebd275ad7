/*
 * User-status reply: the auth fields plus login state, lives count, and data-privacy and GDPR
 * flags. Its LoggedOut, returned by SBApi for an empty token, has status 200 and loggedIn false,
 * unlike the other LoggedOut replies, which use 400.
 */
package com.teltelin.swagiq.android.api.sb;

import java.net.HttpURLConnection;

import com.google.gson.annotations.SerializedName;

public class SBUserStatusResponse extends SBAuthResponse {
    public static SBUserStatusResponse LoggedOut;

    static {
        LoggedOut = new SBUserStatusResponse();
        SBApiResponse.setStatusCode(LoggedOut, HttpURLConnection.HTTP_OK);
    }

    /**
     * SBApi.userStatus clears the stored auth data whenever a server reply reads false here.
     */
    @SerializedName("logged_in") private boolean loggedIn;

    @SerializedName("lives") private int extraLives;

    @SerializedName("need_data_privacy_response") private boolean needsDataPrivacy;

    @SerializedName("is_gdpr_member") private boolean gdprMember;

    @SerializedName("needs_gdpr_consent") private boolean needsGdprConsent;

    public int getExtraLives() {
        return extraLives;
    }

    public boolean isGdprMember() {
        return gdprMember;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isNeedDataPrivacy() {
        return needsDataPrivacy;
    }

    public boolean isNeedsGdprConsent() {
        return needsGdprConsent;
    }
}
