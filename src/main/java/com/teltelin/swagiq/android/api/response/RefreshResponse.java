/*
 * The /auth/refresh reply; AuthInterceptor stores and returns its accessToken only when it is not
 * empty.
 */
package com.teltelin.swagiq.android.api.response;

import com.google.gson.annotations.SerializedName;

public class RefreshResponse extends BaseResponse {
    @SerializedName("accessToken")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
