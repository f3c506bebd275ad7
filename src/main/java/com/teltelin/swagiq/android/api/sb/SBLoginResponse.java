package com.teltelin.swagiq.android.api.sb;

import m5.c_2;

/**
 * Login reply: the auth fields plus the profile image URL.
 */
public class SBLoginResponse extends SBAuthResponse {

    @c_2("profile") private String profileImageUrl;

    public String getProfileImageUrl() {
        return profileImageUrl;
    }
}
