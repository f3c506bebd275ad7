/*
 * Sponsor entry that Gson decodes, mapping the JSON keys image, header and link to imageUrl, name
 * and redirectUrl.
 */
package com.teltelin.swagiq.android.models;

import com.google.gson.annotations.SerializedName;

public class Sponsor {
    @SerializedName("image")
    private String imageUrl;

    @SerializedName("header")
    private String name;

    @SerializedName("link")
    private String redirectUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
