/*
 * Reply for account calls that return identity. Gson maps the token, member id, user name with its
 * temporary flag, swagbucks, country code, error list, referral eligibility and verify onto it.
 * Only swagbucks and country code can be changed after parsing. Primitive fields read 0 or false
 * when absent, while swagbucks and errors stay null.
 */
package com.teltelin.swagiq.android.api.sb;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SBAuthResponse extends SBApiResponse {

    @SerializedName("token") private String loginToken;

    @SerializedName("member_id") private int memberId;

    @SerializedName("user_name") private String userName;
    @SerializedName("user_name_temp") private boolean usernameTemp;

    @SerializedName("swagbucks") private Integer      swagbucks;
    @SerializedName("country_code") private String    countryCode;
    @SerializedName("errors") private List<String>    errors;
    @SerializedName("referral_eligible") private boolean referralEligible;

    @SerializedName("verify") private boolean verify;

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
