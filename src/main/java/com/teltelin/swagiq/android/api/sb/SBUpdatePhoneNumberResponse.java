package com.teltelin.swagiq.android.api.sb;

import m5.c_2;

public class SBUpdatePhoneNumberResponse extends SBApiResponse {
    /**
     * A separate typed instance so updatePhoneNumber can return this type.
     */
    public static final SBUpdatePhoneNumberResponse LoggedOut = new SBUpdatePhoneNumberResponse();

    @c_2("showResendButton") private boolean showResendButton;

    static {
        SBApiResponse.setLoggedOut(LoggedOut);
    }

    public boolean isShowResendButton() {
        return showResendButton;
    }
}
