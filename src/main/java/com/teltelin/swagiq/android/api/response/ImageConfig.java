/*
 * A reply giving an image URL and the iosEfr flag; keys missing from the JSON leave null and
 * false.
 */
package com.teltelin.swagiq.android.api.response;

import com.google.gson.annotations.SerializedName;

public class ImageConfig extends BaseResponse {
    @SerializedName("iosEfr")
    private boolean iosEfr;
    @SerializedName("imageUrl")
    private String imageUrl;

    public String getImageUrl() {
        return this.imageUrl;
    }

    public boolean getIosEfr() {
        return this.iosEfr;
    }
}
