/*
 * Holds the success flag, error message and error code shared by the reply classes that extend it.
 */
package com.teltelin.swagiq.android.api.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("errorMsg")
    private String errorMsg;
    @SerializedName("errorCode")
    private int errorCode;

    /**
     * Lets subclasses mark a reply built in code as successful, since success has no setter.
     */
    protected static void setSuccess(BaseResponse obj) {
        obj.success = true;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public boolean isSuccess() {
        return this.success;
    }
}
