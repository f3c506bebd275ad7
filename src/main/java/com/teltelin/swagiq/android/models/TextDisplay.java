/*
 * Holds a block of display text parsed from JSON: header, footer, message and a numeric style.
 * Gson fills the private fields by their serialized names, and the class only offers getters.
 */
package com.teltelin.swagiq.android.models;

import com.google.gson.annotations.SerializedName;

public class TextDisplay {
    @SerializedName("header")
    private String header;
    @SerializedName("footer")
    private String footer;
    @SerializedName("message")
    private String message;
    @SerializedName("style")
    private int style;

    public String getFooter() {
        return footer;
    }

    public String getHeader() {
        return header;
    }

    public String getMessage() {
        return message;
    }

    public int getStyle() {
        return style;
    }
}
