package com.teltelin.swagiq.android.api.sb;

import com.teltelin.swagiq.android.models.Swagcode;

import m5.a_2;
import m5.c_2;

/**
 * Not an SBApiResponse, so it has no status or message. success and hasCode are boxed, so unboxing
 * them directly throws when they are null.
 */
public class SBSwagcodeResponse {

    @a_2 @c_2("data") private Swagcode data;
    @a_2 @c_2("hasCode") private Boolean hasCode;
    @a_2 @c_2("success") private Boolean success;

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
