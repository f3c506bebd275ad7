/*
 * Username update reply with the auth fields. LoggedOut is preset to 400 with "Not Logged In".
 */
package com.teltelin.swagiq.android.api.sb;

public class SBUpdateUsernameResponse extends SBAuthResponse {
    public static final SBUpdateUsernameResponse LoggedOut = new SBUpdateUsernameResponse();

    static {
        SBApiResponse.setLoggedOut(LoggedOut);
    }
}
