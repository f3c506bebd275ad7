/*
 * Swagcode check reply, kept separate from SBApiResponse. Gson fills data, hasCode and success,
 * all boxed, so each stays null when absent. SBApi returns a bare instance when no token is
 * stored, so callers must expect all three to be null.
 */
package com.teltelin.swagiq.android.api.sb;

import com.teltelin.swagiq.android.models.Swagcode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SBSwagcodeResponse {

    @Expose @SerializedName("data") private Swagcode data;
    @Expose @SerializedName("hasCode") private Boolean hasCode;
    @Expose @SerializedName("success") private Boolean success;

    public Swagcode getData() {
        return data;
    }

    public Boolean getHasCode() {
        return hasCode;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(Swagcode data) {
        this.data = data;
    }

    public void setHasCode(Boolean hasCode) {
        this.hasCode = hasCode;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
