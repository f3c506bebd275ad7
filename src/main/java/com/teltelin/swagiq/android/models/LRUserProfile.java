package com.teltelin.swagiq.android.models;

import m5.c_2;

public class LRUserProfile {
    @c_2("id")
    private int id;
    @c_2("partnerMemberId")
    private int partnerMemberId;
    @c_2("globalMod")
    private boolean globalMod;
    @c_2("username")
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

    /**
     * username is the only field with a setter. id, partnerMemberId and globalMod are read-only
     * here.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isGlobalMod() {
        return globalMod;
    }
}
