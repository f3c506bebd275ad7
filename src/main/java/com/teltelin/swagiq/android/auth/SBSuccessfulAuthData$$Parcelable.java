/*
 * Copies an SBSuccessfulAuthData into an Android Parcel and rebuilds it, reading and setting its
 * private fields by name through InjectionUtil. Each object is first written as an int id from an
 * IdentityCollection, and a repeat object writes only that id. When SBAuthResult$$Parcelable calls
 * the static write and read, it passes in its own collection, so the ids are shared across the
 * whole result. The order of values in write must match read exactly.
 */
package com.teltelin.swagiq.android.auth;

import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcelable;

public class SBSuccessfulAuthData$$Parcelable
    implements Parcelable, ParcelWrapper<SBSuccessfulAuthData>
{

    /**
     * The wrapped data, set by the constructor or by CREATOR and returned by getParcel.
     */
    private SBSuccessfulAuthData sbSuccessfulAuthData$$0;

    public static final Parcelable.Creator<SBSuccessfulAuthData$$Parcelable> CREATOR = new Parcelable.Creator<SBSuccessfulAuthData$$Parcelable>() {


        public SBSuccessfulAuthData$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // A fresh identity collection for each standalone read, so ids resolve only within
            // this parcel.
            return new SBSuccessfulAuthData$$Parcelable(read(parcel$$3, (IdentityCollection) new IdentityCollection()));
        }

        public SBSuccessfulAuthData$$Parcelable[] newArray(int size) {
            return new SBSuccessfulAuthData$$Parcelable[size] ;
        }

    };

    public SBSuccessfulAuthData$$Parcelable(SBSuccessfulAuthData authData) {
        sbSuccessfulAuthData$$0 = authData;
    }

    public void writeToParcel(android.os.Parcel parcel$$4, int flags) {
        write(sbSuccessfulAuthData$$0, parcel$$4, flags, (IdentityCollection) new IdentityCollection());
    }

    public static void write(SBSuccessfulAuthData object$$1, android.os.Parcel parcel$$5, int flags, IdentityCollection identityMap$$4) {
        // getKey gives -1 for an object not yet written with this collection.
        int identity$$4 = identityMap$$4 .getKey(object$$1);
        if (identity$$4 != -1) {
            // A repeat object is written as its id alone, and read maps that id back to the
            // instance it already built.
            parcel$$5 .writeInt(identity$$4);
            return ;
        }
        // The new id is written before the fields so read can register the instance before filling
        // it.
        parcel$$5 .writeInt((identityMap$$4 .put(object$$1)));
        // Order is requireVerification, loginToken, authApiMethod, memberId, username, authSig;
        // read must follow the same sequence.
        parcel$$5 .writeInt(((boolean) InjectionUtil.getField(boolean.class, SBSuccessfulAuthData.class, object$$1, "requireVerification"))? 1: 0);
        parcel$$5 .writeString(((String) InjectionUtil.getField(String.class, SBSuccessfulAuthData.class, object$$1, "loginToken")));
        parcel$$5 .writeInt(((int) InjectionUtil.getField(int.class, SBSuccessfulAuthData.class, object$$1, "authApiMethod")));
        parcel$$5 .writeInt(((int) InjectionUtil.getField(int.class, SBSuccessfulAuthData.class, object$$1, "memberId")));
        parcel$$5 .writeString(((String) InjectionUtil.getField(String.class, SBSuccessfulAuthData.class, object$$1, "username")));
        parcel$$5 .writeString(((String) InjectionUtil.getField(String.class, SBSuccessfulAuthData.class, object$$1, "authSig")));
    }

    public int describeContents() {
        return  0;
    }

    public SBSuccessfulAuthData getParcel() {
        return sbSuccessfulAuthData$$0;
    }

    public static SBSuccessfulAuthData read(android.os.Parcel parcel$$6, IdentityCollection identityMap$$5) {
        int identity$$5 = parcel$$6 .readInt();
        // A known id returns the instance built earlier; an entry that is only reserved means
        // reading cannot finish, and it throws instead.
        if (identityMap$$5 .containsKey(identity$$5)) {
            if (identityMap$$5 .isReserved(identity$$5)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (( SBSuccessfulAuthData ) identityMap$$5 .get(identity$$5));
        }
        // The empty instance is registered before any field is read, matching how write assigns
        // the id before the fields.
        int id$$9 = identityMap$$5 .reserve();
        SBSuccessfulAuthData sBSuccessfulAuthData;
        sBSuccessfulAuthData = new SBSuccessfulAuthData();
        identityMap$$5 .put(id$$9, sBSuccessfulAuthData);
        // Only the int 1 becomes true; write stores true as 1 and false as 0.
        InjectionUtil.setField(SBSuccessfulAuthData.class, sBSuccessfulAuthData, "requireVerification", (parcel$$6 .readInt()==1));
        InjectionUtil.setField(SBSuccessfulAuthData.class, sBSuccessfulAuthData, "loginToken", parcel$$6 .readString());
        InjectionUtil.setField(SBSuccessfulAuthData.class, sBSuccessfulAuthData, "authApiMethod", parcel$$6 .readInt());
        InjectionUtil.setField(SBSuccessfulAuthData.class, sBSuccessfulAuthData, "memberId", parcel$$6 .readInt());
        InjectionUtil.setField(SBSuccessfulAuthData.class, sBSuccessfulAuthData, "username", parcel$$6 .readString());
        InjectionUtil.setField(SBSuccessfulAuthData.class, sBSuccessfulAuthData, "authSig", parcel$$6 .readString());
        // Maps the id read from the parcel to this instance for any later reference that carries
        // the same id.
        identityMap$$5 .put(identity$$5, sBSuccessfulAuthData);
        return sBSuccessfulAuthData;
    }

}
