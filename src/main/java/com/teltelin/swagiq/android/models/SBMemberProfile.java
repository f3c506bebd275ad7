/*
 * Member profile made parcelable through Parceler's @Parcel annotation. Its companion class reads
 * and writes these private fields by their exact names, so renaming one must be matched there.
 */
package com.teltelin.swagiq.android.models;

import org.parceler.Parcel;

@Parcel
public class SBMemberProfile {
    private String profilePicture;
    private String username;
    private boolean canAddReferralCode;
    private boolean canChangeUsername;
    private int extraLives;
    private int memberId;
    /**
     * Boxed so the balance can be null, and the parcel form writes a marker to keep that null.
     */
    private Integer swagbucks;

    public SBMemberProfile() { }

    /**
     * Sets only memberId and username; the flags stay false, extraLives stays 0, and the picture
     * and balance stay null.
     */
    public SBMemberProfile(int memberId, String name) {
        this.memberId = memberId;
        this.username = name;
    }

    public int getExtraLives() {
        return extraLives;
    }

    public int getMemberId() { return memberId; }

    public String getProfilePicture() { return profilePicture; }

    public Integer getSwagbucks() { return swagbucks; }

    public String getUsername() { return username; }

    public boolean isCanAddReferralCode() {
        return canAddReferralCode;
    }

    public boolean isCanChangeUsername() { return canChangeUsername; }

    /**
     * Returns the same field as isCanChangeUsername; getCanAddReferralCode likewise mirrors
     * isCanAddReferralCode.
     */
    public boolean getCanChangeUsername() { return canChangeUsername; }

    public boolean getCanAddReferralCode() { return canAddReferralCode; }

    public void setCanAddReferralCode(boolean canAddReferralCode) {
        this.canAddReferralCode = canAddReferralCode;
    }

    public void setCanChangeUsername(boolean canChangeUsername) { this.canChangeUsername = canChangeUsername; }

    public void setExtraLives(int extraLives) {
        this.extraLives = extraLives;
    }


    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setSwagbucks(Integer swagbucks) { this.swagbucks = swagbucks; }

    public void setUsername(String username) {
        this.username = username;
    }
}
