/*
 * Reply to the advertiser-id check, adding the "emailaddress" field to the base reply fields.
 */
package com.teltelin.swagiq.android.api.sb;

import com.google.gson.annotations.SerializedName;

public class SBCheckAdvertiserIdResponse extends SBApiResponse {

    @SerializedName("emailaddress") private String emailaddress;

    public String getEmailaddress() {
        return emailaddress;
    }

}
