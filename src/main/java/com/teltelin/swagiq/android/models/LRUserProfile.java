/*
 * User profile fields that Gson decodes from JSON; username is the only field with a setter, so it
 * alone can change after decoding.
 */
package com.teltelin.swagiq.android.models;

import com.google.gson.annotations.SerializedName;

public class LRUserProfile {
    @SerializedName("id")
    private int id;
    @SerializedName("partnerMemberId")
    private int partnerMemberId;
    /**
     * False when the globalMod key is missing from the payload.
     */
    @SerializedName("globalMod")
    private boolean globalMod;
    @SerializedName("username")
    private String username;

    public int getId() {
        return id;
    }

    public int getPartnerMemberId() {
        return partnerMemberId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isGlobalMod() {
        return globalMod;
    }
}
