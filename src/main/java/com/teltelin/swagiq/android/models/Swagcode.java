package com.teltelin.swagiq.android.models;

import m5.a_2;
import m5.c_2;

/**
 * Every field is boxed, so each getter may return null when the value was never set. Unboxing such
 * a null throws NullPointerException.
 */
public class Swagcode {

    @a_2
    @c_2("code")
    private String code;
    @a_2
    @c_2("errorMsg")
    private String errorMsg;
    /**
     * expiresat is a Long. Compare boxed values with equals, because == checks identity and only
     * small values are cached.
     */
    @a_2
    @c_2("expiresat")
    private Long expiresat;
    @a_2
    @c_2("sbamount")
    private Integer sbamount;
    @a_2
    @c_2("alreadyredeemed")
    private Boolean alreadyredeemed;
    @a_2
    @c_2("alreadyexpired")
    private Boolean alreadyexpired;
    @a_2
    @c_2("placement")
    private Integer placement;
    @a_2
    @c_2("noPublicProfile")
    private Boolean noPublicProfile;

    /**
     * This value is tri-state: null, TRUE or FALSE. A plain if on a null Boolean throws.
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
