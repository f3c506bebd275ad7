/*
 * Code redemption data that Gson maps from JSON keys such as expiresat and sbamount, with every
 * field marked @Expose so Gson setups limited to exposed fields still include them. All non-string
 * fields are boxed, so an absent key leaves null rather than false or 0. Each field has a plain
 * getter and setter.
 */
package com.teltelin.swagiq.android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Swagcode {

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("errorMsg")
    private String errorMsg;
    /**
     * A boxed Long that is null when expiresat is missing, so callers that unbox it must check
     * first.
     */
    @Expose
    @SerializedName("expiresat")
    private Long expiresat;
    @Expose
    @SerializedName("sbamount")
    private Integer sbamount;
    /**
     * The Boolean fields alreadyredeemed, alreadyexpired and noPublicProfile each have three
     * states: true, false, and null when the key is absent.
     */
    @Expose
    @SerializedName("alreadyredeemed")
    private Boolean alreadyredeemed;
    @Expose
    @SerializedName("alreadyexpired")
    private Boolean alreadyexpired;
    @Expose
    @SerializedName("placement")
    private Integer placement;
    @Expose
    @SerializedName("noPublicProfile")
    private Boolean noPublicProfile;

    /**
     * Returns the Boolean as stored, so using it directly in an if throws when it is null.
     */
    public Boolean getAlreadyexpired() {
        return alreadyexpired;
    }

    public Boolean getAlreadyredeemed() {
        return alreadyredeemed;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Long getExpiresat() {
        return expiresat;
    }

    public Boolean getNoPublicProfile() {
        return noPublicProfile;
    }

    public Integer getPlacement() {
        return placement;
    }

    public Integer getSbamount() {
        return sbamount;
    }

    public void setAlreadyexpired(Boolean alreadyexpired) {
        this.alreadyexpired = alreadyexpired;
    }

    public void setAlreadyredeemed(Boolean alreadyredeemed) {
        this.alreadyredeemed = alreadyredeemed;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setExpiresat(Long expiresat) {
        this.expiresat = expiresat;
    }

    public void setNoPublicProfile(Boolean noPublicProfile) {
        this.noPublicProfile = noPublicProfile;
    }

    public void setPlacement(Integer placement) {
        this.placement = placement;
    }

    public void setSbamount(Integer sbamount) {
        this.sbamount = sbamount;
    }

}
