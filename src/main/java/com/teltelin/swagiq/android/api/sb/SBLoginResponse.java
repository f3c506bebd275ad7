/*
 * Login reply: the auth reply plus the "profile" string, read as the profile image URL.
 */
package com.teltelin.swagiq.android.api.sb;

import com.google.gson.annotations.SerializedName;

public class SBLoginResponse extends SBAuthResponse {

    @SerializedName("profile") private String profileImageUrl;

    public String getProfileImageUrl() {
        return profileImageUrl;
    }
}
