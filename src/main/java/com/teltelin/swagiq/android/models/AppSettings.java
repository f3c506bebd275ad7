package com.teltelin.swagiq.android.models;

import m5.c_2;

public class AppSettings {
    public enum OfferwallStatus {
        OWStatusDoNotShow,
        OWStatusModeratorOnly,
        OWStatusAllUsers;

        /**
         * Only 2 and 1 map to a visible status. Zero, negatives and any unknown id fall back to
         * OWStatusDoNotShow.
         */
        public static OfferwallStatus getById(int id) {
            switch (id) {
                case 2: return OWStatusAllUsers;
                case 1: return OWStatusModeratorOnly;
            }
            return OWStatusDoNotShow;
        }
    }

    @c_2("offerWallStatus")
    private Integer offerWallStatus;

    /**
     * This is boxed, so it may return null. Unboxing a null into getById(int) throws
     * NullPointerException.
     */
    public Integer getOfferWallStatus() {
        return offerWallStatus;
    }

    @c_2("skipSBUserStatus")
    private boolean skipSBUserStatus;

    public boolean isSkipSBUserStatus() {
        return skipSBUserStatus;
    }

    @c_2("allowEmulator")
    private boolean allowEmulator;

    public boolean isAllowEmulator() {
        return allowEmulator;
    }

    @c_2("disableCheckDeviceIdUser")
    private boolean disableCheckDeviceIdUser;

    public boolean isDisableCheckDeviceIdUser() {
        return disableCheckDeviceIdUser;
    }

    @c_2("inviteFirebase")
    private boolean inviteFirebase;

    public boolean isInviteFirebase() {
        return inviteFirebase;
    }

    @c_2("requireMobileVerification")
    private boolean requireMobileVerification;

    public boolean isRequireMobileVerification() {
        return requireMobileVerification;
    }

}
