/*
 * The login reply: an access token and a refresh token together with the user's profile.
 */
package com.teltelin.swagiq.android.api.response;

import com.google.gson.annotations.SerializedName;
import com.teltelin.swagiq.android.models.LRUserProfile;

public class LoginResponse extends BaseResponse {
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("profile")
    private LRUserProfile profile;
    /**
     * AuthInterceptor posts a stored refresh token to /auth/refresh when a request fails with
     * error code 30001.
     */
    @SerializedName("refreshToken")
    private String refreshToken;

    public String getAccessToken() {
        return this.accessToken;
    }

    public LRUserProfile getProfile() {
        return this.profile;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }
}
