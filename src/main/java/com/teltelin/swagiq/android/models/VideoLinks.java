/*
 * Carries three video URL templates and a settings id, mapped from JSON by Gson and marked for
 * Parceler. The URL getters fill in a view id before returning.
 */
package com.teltelin.swagiq.android.models;

import app.webview2.StringUtils;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VideoLinks {
    @SerializedName("secondary")
    private String secondary;
    @SerializedName("low")
    private String low;
    @SerializedName("settingsId")
    private int settingsId;
    @SerializedName("primary")
    private String primary;

    /**
     * String.replace swaps every {viewId} occurrence, e.g. "v/{viewId}/low" with "7" gives
     * "v/7/low"; a null template throws NullPointerException, which hasLow lets a caller check
     * first.
     */
    public String getLow(String viewId) {
        return low.replace("{viewId}", viewId);
    }

    public String getPrimary(String viewId) {
        return primary.replace("{viewId}", viewId);
    }

    public String getSecondary(String viewId) {
        return secondary.replace("{viewId}", viewId);
    }

    public int getSettingsId() {
        return settingsId;
    }

    public boolean hasLow() {
        return StringUtils.isNotEmpty(low);
    }

    public boolean hasPrimary() {
        return StringUtils.isNotEmpty(primary);
    }

    public boolean hasSecondary() {
        return StringUtils.isNotEmpty(secondary);
    }
}
