package com.teltelin.swagiq.android.models;

import I8.a_2;
import I8.b;
import I8.d_2;
import I8.e_2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps an Episode for a Parcel. getParcel returns the same instance that was passed in or read.
 */
public class Episode$$Parcelable implements Parcelable, d_2 {
    private Episode episode;
    public Episode$$Parcelable(Episode episode) {
        this.episode = episode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new a_2 is made for each call, so nothing is shared between separate writeToParcel
        // calls.
        Episode$$Parcelable.write(this.episode, dest, flags, new a_2());
    }

    public static void write(Episode parcel, Parcel parcelDest, int flags, a_2 identity) {
        int parcelId = identity.c(parcel);
        // When this int is not -1, only that int is written and no fields follow. read() has a
        // matching path that reads no fields.
        if(parcelId != -1) {
            parcelDest.writeInt(parcelId);
        } else {
            parcelDest.writeInt(identity.e(parcel));
            // Field order here must match read() exactly. A Parcel stores no names, so one swapped
            // or missing write shifts every later read.
            parcelDest.writeString((String)b.a(String.class, Episode.class, parcel, "startDisplay"));
            parcelDest.writeString((String)b.a(String.class, Episode.class, parcel, "startDisplayForce"));
            parcelDest.writeInt(((Integer)b.a(Integer.TYPE, Episode.class, parcel, "commentSubjectId")).intValue());
            parcelDest.writeInt(((Integer)b.a(Integer.TYPE, Episode.class, parcel, "id")).intValue());
            parcelDest.writeString((String)b.a(String.class, Episode.class, parcel, "title"));
            parcelDest.writeLong(((Long)b.a(Long.TYPE, Episode.class, parcel, "startEpoch")).longValue());
            parcelDest.writeString((String)b.a(String.class, Episode.class, parcel, "startDisplayPrefix"));
            parcelDest.writeString((String)b.a(String.class, Episode.class, parcel, "uuid"));
            parcelDest.writeInt(((Integer)b.a(Integer.TYPE, Episode.class, parcel, "grandPrizeDollars")).intValue());
        }
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public Episode getParcel() {
        return this.episode;
    }

    public static final Creator<Episode$$Parcelable> CREATOR = new Creator<Episode$$Parcelable>() {
        @Override
        public Episode$$Parcelable createFromParcel(Parcel in) {
            return new Episode$$Parcelable(Episode$$Parcelable.read(in, new a_2()));
        }

        @Override
        public Episode$$Parcelable[] newArray(int size) {
            return new Episode$$Parcelable[size];
        }
    };

    public static Episode read(Parcel parcelDest, a_2 identity) {
        int identityId = parcelDest.readInt();
        Episode parcel;
        if(identity.a(identityId)) {
            if(identity.d(identityId)) {
                throw new e_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                parcel = (Episode)identity.b(identityId);
                return parcel;
            } } else {
            // The new Episode is passed to identity.f under reservedId before any field is read,
            // and again under identityId after all fields are set.
            int reservedId = identity.g();
            parcel = new Episode();
            identity.f(reservedId, parcel);
            b.b(Episode.class, parcel, "startDisplay", parcelDest.readString());
            b.b(Episode.class, parcel, "startDisplayForce", parcelDest.readString());
            b.b(Episode.class, parcel, "commentSubjectId", parcelDest.readInt());
            b.b(Episode.class, parcel, "id", parcelDest.readInt());
            b.b(Episode.class, parcel, "title", parcelDest.readString());
            b.b(Episode.class, parcel, "startEpoch", parcelDest.readLong());
            b.b(Episode.class, parcel, "startDisplayPrefix", parcelDest.readString());
            b.b(Episode.class, parcel, "uuid", parcelDest.readString());
            b.b(Episode.class, parcel, "grandPrizeDollars", parcelDest.readInt());
            identity.f(identityId, parcel);
            return parcel;
        }
    }
}
