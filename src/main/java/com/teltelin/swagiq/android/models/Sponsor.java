package com.teltelin.swagiq.android.models;

import m5.c_2;

public class Sponsor {
    @c_2("image")
    private String imageUrl;

    /**
     * Field names differ from the annotation strings: name is header, redirectUrl is link and
     * imageUrl is image.
     */
    @c_2("header")
    private String name;

    @c_2("link")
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
