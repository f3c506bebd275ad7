/*
 * Remote configuration values that Gson maps from the keys named by the public constants. @Expose
 * keeps these fields in Gson setups that skip unannotated fields.
 */
package com.teltelin.swagiq.android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SBConfig {
    public static final String CONFIG_SUPPORTED_COUNTRIES = "SUPPORTED_COUNTRY_CODES";
    public static final String CONFIG_SWAGCODE_TIMER = "SWAGCODE_TIMER";
    public static final String SWAGBUCKS_MWTE = "SWAGBUCKS_MWTE";

    @Expose
    @SerializedName(CONFIG_SUPPORTED_COUNTRIES)
    private String supportedCountries;

    public String getSupportedCountries() {
        // Appends |EG on every call without storing it, so repeated reads do not stack; a null
        // field yields null|EG.
        return supportedCountries+"|EG";
    }

    @Expose
    @SerializedName(SWAGBUCKS_MWTE)
    private String swagBucks_MWTE;

    public String getSwagBucks_MWTE() {
        // Returns an empty string rather than null when the key was absent.
        return swagBucks_MWTE != null ? swagBucks_MWTE : "";
    }

    @Expose
    @SerializedName(CONFIG_SWAGCODE_TIMER)
    private String swagcodeTimer;

    public String getSwagcodeTimer() {
        return swagcodeTimer;
    }

    public void setSupportedCountries(String supportedCountries) {
        this.supportedCountries = supportedCountries;
    }

    public void setSwagcodeTimer(String swagcodeTimer) {
        this.swagcodeTimer = swagcodeTimer;
    }
}
