/*
 * Moves an SBMemberProfile across an Android Parcel by reading and writing its private fields by
 * name. An IdentityCollection gives each object an integer key: the first occurrence writes the
 * key and then the fields, a repeat writes only the key, and read returns the cached instance for
 * that key. write and read must agree on field order and on how the nullable swagbucks value and
 * the booleans are encoded. The name strings must also match SBMemberProfile's fields.
 */
package com.teltelin.swagiq.android.models;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

public class SBMemberProfile$$Parcelable implements Parcelable, ParcelWrapper {
    private SBMemberProfile profile;
    public SBMemberProfile$$Parcelable(SBMemberProfile profile) {
        this.profile = profile;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new IdentityCollection per top-level write confines keys to this one parcel.
        SBMemberProfile$$Parcelable.write(this.profile, dest, flags, new IdentityCollection());
    }

    public static void write(SBMemberProfile parcel, Parcel parcelDest, int flags, IdentityCollection identity) {
        int parcelId = identity.getKey(parcel);
        // -1 from getKey means the profile has not yet been written into this parcel.
        if(parcelId != -1) {
            parcelDest.writeInt(parcelId);
        } else {
            parcelDest.writeInt(identity.put(parcel));
            // The order is profilePicture, extraLives, swagbucks, canChangeUsername,
            // canAddReferralCode, memberId, username, and read must consume the same sequence.
            parcelDest.writeString((String)InjectionUtil.getField(String.class, SBMemberProfile.class, parcel, "profilePicture"));
            parcelDest.writeInt(((Integer)InjectionUtil.getField(int.class, SBMemberProfile.class, parcel, "extraLives")).intValue());
            // swagbucks is nullable, so a marker comes first: -1 for null, or 1 followed by the
            // value; a balance of 7 becomes 1 then 7.
            if(InjectionUtil.getField(Integer.class, SBMemberProfile.class, parcel, "swagbucks") == null) {
                parcelDest.writeInt(-1);
            } else {
                parcelDest.writeInt(1);
                parcelDest.writeInt(((Integer)InjectionUtil.getField(Integer.class, SBMemberProfile.class, parcel, "swagbucks")).intValue());
            }

            // Booleans travel as ints, 1 for true and 0 for false.
            parcelDest.writeInt(((Boolean)InjectionUtil.getField(Boolean.TYPE, SBMemberProfile.class, parcel, "canChangeUsername")).booleanValue()?1:0);
            parcelDest.writeInt(((Boolean)InjectionUtil.getField(Boolean.TYPE, SBMemberProfile.class, parcel, "canAddReferralCode")).booleanValue()?1:0);
            parcelDest.writeInt(((Integer)InjectionUtil.getField(Integer.TYPE, SBMemberProfile.class, parcel, "memberId")).intValue());
            parcelDest.writeString((String)InjectionUtil.getField(String.class, SBMemberProfile.class, parcel, "username"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SBMemberProfile getParcel() {
        return this.profile;
    }

    public static final Creator<SBMemberProfile$$Parcelable> CREATOR = new Creator<SBMemberProfile$$Parcelable>() {
        @Override
        public SBMemberProfile$$Parcelable createFromParcel(Parcel in) {
            return new SBMemberProfile$$Parcelable(SBMemberProfile$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public SBMemberProfile$$Parcelable[] newArray(int size) {
            return new SBMemberProfile$$Parcelable[size];
        }
    };

    /**
     * Here the Parcel is named id and the IdentityCollection parcelDest, while profile holds the
     * key read from the stream.
     */
    public static SBMemberProfile read(Parcel id, IdentityCollection parcelDest) {
        int profile = id.readInt();
        SBMemberProfile memberProfile;
        if(parcelDest.containsKey(profile)) {
            // A key that is still reserved belongs to a profile whose fields are being read, so
            // meeting it again is a loop that cannot be resolved.
            if(parcelDest.isReserved(profile)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                memberProfile = (SBMemberProfile)parcelDest.get(profile);
                return memberProfile;
            } } else {
            // Reserves a slot and stores the empty profile in it before reading its fields.
            int id1 = parcelDest.reserve();
            memberProfile = new SBMemberProfile();
            parcelDest.put(id1, memberProfile);
            InjectionUtil.setField(SBMemberProfile.class, memberProfile, "profilePicture", id.readString());
            InjectionUtil.setField(SBMemberProfile.class, memberProfile, "extraLives", id.readInt());
            Integer profile1;
            // a negative marker means the nullable swagbucks value was not written
            if(id.readInt() < 0) {
                profile1 = null;
            } else {
                profile1 = Integer.valueOf(id.readInt());
            }

            InjectionUtil.setField(SBMemberProfile.class, memberProfile, "swagbucks", profile1);
            // Only an exact 1 reads back as true; any other int gives false.
            boolean parcelDest1 = id.readInt() == 1;
            InjectionUtil.setField(SBMemberProfile.class, memberProfile, "canChangeUsername", Boolean.valueOf(parcelDest1));
            parcelDest1 = id.readInt() == 1;
            InjectionUtil.setField(SBMemberProfile.class, memberProfile, "canAddReferralCode", Boolean.valueOf(parcelDest1));
            InjectionUtil.setField(SBMemberProfile.class, memberProfile, "memberId", id.readInt());
            InjectionUtil.setField(SBMemberProfile.class, memberProfile, "username", id.readString());
            // Storing under the stream key lets a later bare-key occurrence resolve to this same
            // instance.
            parcelDest.put(profile, memberProfile);
            return memberProfile;
        }
    }
}
