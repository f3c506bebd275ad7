/*
 * Holds one SBMemberProfile reference in a final field that is set only through of(). A null
 * member is kept as it is and means signed out.
 */
package util;

import com.teltelin.swagiq.android.models.SBMemberProfile;

/**
 * The member profile as a status check left it; the member is null when signed out.
 */
public class ProfileState {
    private final SBMemberProfile member;

    private ProfileState(SBMemberProfile member) {
        this.member = member;
    }

    public static ProfileState of(SBMemberProfile member) {
        return new ProfileState(member);
    }

    public SBMemberProfile getMember() {
        return member;
    }
}
