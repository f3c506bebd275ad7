/*
 * A reply whose only payload is an id string from the id key.
 */
package com.teltelin.swagiq.android.api.response;

import com.google.gson.annotations.SerializedName;

public class IdResponse extends BaseResponse {
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
