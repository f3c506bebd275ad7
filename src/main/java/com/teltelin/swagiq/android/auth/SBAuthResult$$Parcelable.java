/*
 * Copies an SBAuthResult into an Android Parcel and rebuilds it, reading and setting its private
 * fields by name through InjectionUtil. Each object is written first as an int id from an
 * IdentityCollection. An object seen before in the same pass writes only that id, so shared
 * references come back as one instance. The nested SBSuccessfulAuthData and SBMemberProfile go
 * through their own wrappers' static write/read with the same collection. Because of that, the
 * order of values in write must match read step for step.
 */
package com.teltelin.swagiq.android.auth;

import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcelable;

import com.teltelin.swagiq.android.models.AuthMethod;
import com.teltelin.swagiq.android.models.SBMemberProfile;
import com.teltelin.swagiq.android.models.SBMemberProfile$$Parcelable;

public class SBAuthResult$$Parcelable
    implements Parcelable, ParcelWrapper<SBAuthResult>
{

    /**
     * The wrapped result, set by the constructor or by CREATOR, written by writeToParcel and
     * returned by getParcel.
     */
    private SBAuthResult sbAuthResult$$0;

    public static final Parcelable.Creator<SBAuthResult$$Parcelable> CREATOR = new Parcelable.Creator<SBAuthResult$$Parcelable>() {


        public SBAuthResult$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // Each top-level read starts a fresh IdentityCollection, so ids are only resolved
            // against objects read from this parcel.
            return new SBAuthResult$$Parcelable(read(parcel$$3, (IdentityCollection) new IdentityCollection()));
        }

        public SBAuthResult$$Parcelable[] newArray(int size) {
            return new SBAuthResult$$Parcelable[size] ;
        }

    };

    public SBAuthResult$$Parcelable(SBAuthResult auth) {
        sbAuthResult$$0 = auth;
    }

    public void writeToParcel(android.os.Parcel parcel$$4, int flags) {
        // Starts a fresh identity collection per top-level write, matching the fresh one CREATOR
        // uses when reading.
        write(sbAuthResult$$0, parcel$$4, flags, (IdentityCollection) new IdentityCollection());
    }

    public static void write(SBAuthResult object$$1, android.os.Parcel parcel$$5, int flags, IdentityCollection identityMap$$4) {
        // getKey gives -1 for an object not yet written in this pass; any other value means it was
        // already written.
        int identity$$4 = identityMap$$4 .getKey(object$$1);
        if (identity$$4 != -1) {
            // For a repeat object only its id is written and the fields are skipped; read finds
            // the id already mapped and returns the earlier instance.
            parcel$$5 .writeInt(identity$$4);
            return ;
        }
        // put assigns the new id, and it is written ahead of the fields so read can register the
        // instance before reading any nested object.
        parcel$$5 .writeInt((identityMap$$4 .put(object$$1)));
        // Field order is sbSig, successfulAuthData, success, sendToMobileVerification,
        // SBLoginToken, member, errorResId, authMethod, firstErrorCode; read consumes them in
        // exactly this order.
        parcel$$5 .writeString(((String) InjectionUtil.getField(String.class, SBAuthResult.class, object$$1, "sbSig")));
        SBSuccessfulAuthData$$Parcelable.write(((SBSuccessfulAuthData) InjectionUtil.getField(SBSuccessfulAuthData.class, SBAuthResult.class, object$$1, "successfulAuthData")), parcel$$5 , flags, identityMap$$4 );
        // Booleans are stored as ints 1 or 0, and read treats only 1 as true.
        parcel$$5 .writeInt(((boolean) InjectionUtil.getField(boolean.class, SBAuthResult.class, object$$1, "success"))? 1: 0);
        parcel$$5 .writeInt(((boolean) InjectionUtil.getField(boolean.class, SBAuthResult.class, object$$1, "sendToMobileVerification"))? 1: 0);
        parcel$$5 .writeString(((String) InjectionUtil.getField(String.class, SBAuthResult.class, object$$1, "SBLoginToken")));
        SBMemberProfile$$Parcelable.write(((SBMemberProfile) InjectionUtil.getField(SBMemberProfile.class, SBAuthResult.class, object$$1, "member")), parcel$$5 , flags, identityMap$$4 );
        parcel$$5 .writeInt(((int) InjectionUtil.getField(int.class, SBAuthResult.class, object$$1, "errorResId")));
        AuthMethod authMethod$$0 = ((AuthMethod) InjectionUtil.getField(AuthMethod.class, SBAuthResult.class, object$$1, "authMethod"));
        // The enum is stored by constant name, with null kept as a null string, so renaming an
        // AuthMethod constant makes older parcels fail in Enum.valueOf on read.
        parcel$$5 .writeString(((authMethod$$0 == null)? null: authMethod$$0 .name()));
        parcel$$5 .writeString(((String) InjectionUtil.getField(String.class, SBAuthResult.class, object$$1, "firstErrorCode")));
    }

    public int describeContents() {
        return  0;
    }

    public SBAuthResult getParcel() {
        return sbAuthResult$$0;
    }

    public static SBAuthResult read(android.os.Parcel parcel$$6, IdentityCollection identityMap$$5) {
        int identity$$5 = parcel$$6 .readInt();
        // An id already in the map means this object was read earlier from the same parcel; if
        // that entry is only reserved, reading stops with an exception instead of looping.
        if (identityMap$$5 .containsKey(identity$$5)) {
            if (identityMap$$5 .isReserved(identity$$5)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (( SBAuthResult ) identityMap$$5 .get(identity$$5));
        }
        // The empty instance is placed in the map before its fields are read, so a nested value
        // that refers back to it resolves to this same object.
        int id$$9 = identityMap$$5 .reserve();
        SBAuthResult sBAuthResult;
        sBAuthResult = new SBAuthResult();
        identityMap$$5 .put(id$$9, sBAuthResult);
        InjectionUtil.setField(SBAuthResult.class, sBAuthResult, "sbSig", parcel$$6 .readString());
        InjectionUtil.setField(SBAuthResult.class, sBAuthResult, "successfulAuthData", SBSuccessfulAuthData$$Parcelable.read(parcel$$6 , identityMap$$5 ));
        InjectionUtil.setField(SBAuthResult.class, sBAuthResult, "success", (parcel$$6 .readInt()==1));
        InjectionUtil.setField(SBAuthResult.class, sBAuthResult, "sendToMobileVerification", (parcel$$6 .readInt()==1));
        InjectionUtil.setField(SBAuthResult.class, sBAuthResult, "SBLoginToken", parcel$$6 .readString());
        InjectionUtil.setField(SBAuthResult.class, sBAuthResult, "member", SBMemberProfile$$Parcelable.read(parcel$$6 , identityMap$$5 ));
        InjectionUtil.setField(SBAuthResult.class, sBAuthResult, "errorResId", parcel$$6 .readInt());
        String string$$4 = parcel$$6 .readString();
        // A null string restores a null authMethod; any other string must match an AuthMethod
        // constant name, or Enum.valueOf throws IllegalArgumentException.
        InjectionUtil.setField(SBAuthResult.class, sBAuthResult, "authMethod", ((string$$4 == null)? null: ((AuthMethod) java.lang.Enum.valueOf(AuthMethod.class, string$$4))));
        InjectionUtil.setField(SBAuthResult.class, sBAuthResult, "firstErrorCode", parcel$$6 .readString());
        // Registers the instance under the id read from the parcel, which is the id a later repeat
        // reference will carry.
        identityMap$$5 .put(identity$$5, sBAuthResult);
        return sBAuthResult;
    }

}
