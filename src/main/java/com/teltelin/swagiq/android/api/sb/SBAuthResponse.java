package com.teltelin.swagiq.android.api.sb;

import java.util.List;

import m5.c_2;

/**
 * Shared reply fields for login, register, username and status. swagbucks is boxed, so it stays
 * null when unset, while memberId defaults to 0. errors may be null.
 */
public class SBAuthResponse extends SBApiResponse {

    @c_2("token") private String loginToken;

    @c_2("member_id") private int memberId;

    @c_2("user_name") private String userName;
    @c_2("user_name_temp") private boolean usernameTemp;

    @c_2("swagbucks") private Integer      swagbucks;
    @c_2("country_code") private String    countryCode;
    @c_2("errors") private List<String>    errors;
    @c_2("referral_eligible") private boolean referralEligible;

    @c_2("verify") private boolean verify;

    public String getCountryCode() {
        return countryCode;
    }

    public List<String> getErrors() {
        return errors;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public int getMemberId() {
        return memberId;
    }

    public Integer getSwagbucks() {
        return swagbucks;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isReferralEligible() {
        return referralEligible;
    }

    public boolean isUsernameTemp() {
        return usernameTemp;
    }

    public boolean isVerify() {
        return verify;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setSwagbucks(Integer swagbucks) {
        this.swagbucks = swagbucks;
    }
}
