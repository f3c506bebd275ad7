/*
 * App-settings reply holding a numeric code and an SBConfig under "message". It does not extend
 * SBApiResponse, so no status field or logged-out handling applies, and an absent code reads null.
 */
package com.teltelin.swagiq.android.api.sb;

import com.teltelin.swagiq.android.models.SBConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SBConfigResponse {

    public static int CONFIG_CODE_SUCCESS;

    @Expose @SerializedName("code") private Integer code;

    @Expose @SerializedName("message") private SBConfig message;

    public Integer getCode() {
        return code;
    }

    public SBConfig getMessage() {
        return message;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(SBConfig message) {
        this.message = message;
    }
}
