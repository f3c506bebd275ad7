/*
 * A session reply carrying the user profile, app settings, a tokenOk flag and an access token.
 */
package com.teltelin.swagiq.android.api.response;

import com.google.gson.annotations.SerializedName;
import com.teltelin.swagiq.android.models.AppSettings;
import com.teltelin.swagiq.android.models.LRUserProfile;

public class SessionResponse extends BaseResponse {
    @SerializedName("profile")
    private LRUserProfile profile;
    @SerializedName("tokenOk")
    private boolean tokenOk;
    /**
     * The JSON key is settings, while the field and getter use the name appSettings.
     */
    @SerializedName("settings")
    private AppSettings appSettings;
    @SerializedName("accessToken")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public LRUserProfile getProfile() {
        return profile;
    }

    public boolean isTokenOk() {
        return tokenOk;
    }
}
