/*
 * Moves an Episode across an Android Parcel by reading and writing its private fields by name.
 * write and read mirror each other: each object gets an integer key from an IdentityCollection.
 * Its first occurrence is followed by its nine fields, while a repeat writes only the key so read
 * hands back the same instance. The field sequence in write must match read exactly, and the name
 * strings must match Episode's declarations.
 */
package com.teltelin.swagiq.android.models;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

public class Episode$$Parcelable implements Parcelable, ParcelWrapper {
    private Episode episode;
    public Episode$$Parcelable(Episode episode) {
        this.episode = episode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each top-level write starts a fresh IdentityCollection, so keys are only shared within
        // one parcel.
        Episode$$Parcelable.write(this.episode, dest, flags, new IdentityCollection());
    }

    public static void write(Episode parcel, Parcel parcelDest, int flags, IdentityCollection identity) {
        int parcelId = identity.getKey(parcel);
        // getKey returns -1 for an object not yet written; otherwise only its existing key is
        // emitted.
        if(parcelId != -1) {
            parcelDest.writeInt(parcelId);
        } else {
            parcelDest.writeInt(identity.put(parcel));
            // Fields go out as startDisplay, startDisplayForce, commentSubjectId, id, title,
            // startEpoch, startDisplayPrefix, uuid, grandPrizeDollars, and read consumes them in
            // that same order.
            parcelDest.writeString((String)InjectionUtil.getField(String.class, Episode.class, parcel, "startDisplay"));
            parcelDest.writeString((String)InjectionUtil.getField(String.class, Episode.class, parcel, "startDisplayForce"));
            parcelDest.writeInt(((Integer)InjectionUtil.getField(Integer.TYPE, Episode.class, parcel, "commentSubjectId")).intValue());
            parcelDest.writeInt(((Integer)InjectionUtil.getField(Integer.TYPE, Episode.class, parcel, "id")).intValue());
            parcelDest.writeString((String)InjectionUtil.getField(String.class, Episode.class, parcel, "title"));
            parcelDest.writeLong(((Long)InjectionUtil.getField(Long.TYPE, Episode.class, parcel, "startEpoch")).longValue());
            parcelDest.writeString((String)InjectionUtil.getField(String.class, Episode.class, parcel, "startDisplayPrefix"));
            parcelDest.writeString((String)InjectionUtil.getField(String.class, Episode.class, parcel, "uuid"));
            parcelDest.writeInt(((Integer)InjectionUtil.getField(Integer.TYPE, Episode.class, parcel, "grandPrizeDollars")).intValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Episode getParcel() {
        return this.episode;
    }

    public static final Creator<Episode$$Parcelable> CREATOR = new Creator<Episode$$Parcelable>() {
        @Override
        public Episode$$Parcelable createFromParcel(Parcel in) {
            // Unwraps through read with its own fresh IdentityCollection, matching the separate
            // one that writeToParcel used.
            return new Episode$$Parcelable(Episode$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public Episode$$Parcelable[] newArray(int size) {
            return new Episode$$Parcelable[size];
        }
    };

    public static Episode read(Parcel parcelDest, IdentityCollection identity) {
        int identityId = parcelDest.readInt();
        Episode parcel;
        if(identity.containsKey(identityId)) {
            // A reserved key means the object is still being built, so meeting it again would be a
            // cycle that cannot be resolved.
            if(identity.isReserved(identityId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                parcel = (Episode)identity.get(identityId);
                return parcel;
            } } else {
            // Reserves a slot and stores the empty Episode in it before any field is read.
            int reservedId = identity.reserve();
            parcel = new Episode();
            identity.put(reservedId, parcel);
            InjectionUtil.setField(Episode.class, parcel, "startDisplay", parcelDest.readString());
            InjectionUtil.setField(Episode.class, parcel, "startDisplayForce", parcelDest.readString());
            InjectionUtil.setField(Episode.class, parcel, "commentSubjectId", parcelDest.readInt());
            InjectionUtil.setField(Episode.class, parcel, "id", parcelDest.readInt());
            InjectionUtil.setField(Episode.class, parcel, "title", parcelDest.readString());
            InjectionUtil.setField(Episode.class, parcel, "startEpoch", parcelDest.readLong());
            InjectionUtil.setField(Episode.class, parcel, "startDisplayPrefix", parcelDest.readString());
            InjectionUtil.setField(Episode.class, parcel, "uuid", parcelDest.readString());
            InjectionUtil.setField(Episode.class, parcel, "grandPrizeDollars", parcelDest.readInt());
            // Registering under the key read from the stream lets a later occurrence, written as a
            // bare key, resolve to this same instance.
            identity.put(identityId, parcel);
            return parcel;
        }
    }
}
