/*
 * Carries server-sent app flags that Gson fills from JSON. Boolean keys missing from the payload
 * stay false, and the offer wall setting arrives as a raw number that OfferwallStatus turns into
 * an enum.
 */
package com.teltelin.swagiq.android.models;

import com.google.gson.annotations.SerializedName;

public class AppSettings {
    public enum OfferwallStatus {
        OWStatusDoNotShow,
        OWStatusModeratorOnly,
        OWStatusAllUsers;

        /**
         * Maps 2 to all users and 1 to moderators only; every other value, including 0 and
         * negatives, falls back to do-not-show.
         */
        public static OfferwallStatus getById(int id) {
            switch (id) {
                case 2: return OWStatusAllUsers;
                case 1: return OWStatusModeratorOnly;
            }
            return OWStatusDoNotShow;
        }
    }

    /**
     * Boxed, so it is null when the key is absent, and passing that null to getById would throw on
     * unboxing.
     */
    @SerializedName("offerWallStatus")
    private Integer offerWallStatus;

    public Integer getOfferWallStatus() {
        return offerWallStatus;
    }

    @SerializedName("skipSBUserStatus")
    private boolean skipSBUserStatus;

    public boolean isSkipSBUserStatus() {
        return skipSBUserStatus;
    }

    @SerializedName("allowEmulator")
    private boolean allowEmulator;

    public boolean isAllowEmulator() {
        return allowEmulator;
    }

    @SerializedName("disableCheckDeviceIdUser")
    private boolean disableCheckDeviceIdUser;

    public boolean isDisableCheckDeviceIdUser() {
        return disableCheckDeviceIdUser;
    }

    @SerializedName("inviteFirebase")
    private boolean inviteFirebase;

    public boolean isInviteFirebase() {
        return inviteFirebase;
    }

    @SerializedName("requireMobileVerification")
    private boolean requireMobileVerification;

    public boolean isRequireMobileVerification() {
        return requireMobileVerification;
    }

}
