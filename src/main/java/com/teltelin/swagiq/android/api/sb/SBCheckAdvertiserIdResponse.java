package com.teltelin.swagiq.android.api.sb;

import m5.c_2;

/**
 * Reply to checkAdvertiserId; emailaddress stays null unless the reply sets it.
 */
public class SBCheckAdvertiserIdResponse extends SBApiResponse {

    @c_2("emailaddress") private String emailaddress;

    public String getEmailaddress() {
        return emailaddress;
    }

}
