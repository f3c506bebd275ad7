/*
 * Wraps a VideoLinks object so it can travel in an Android Parcel, writing and reading its four
 * private fields by reflection through InjectionUtil. The IdentityCollection passed to each read
 * or write maps objects to integer ids. An instance already seen is written as just its id and
 * read back as the same object. read must consume values in the exact order write produced them:
 * id, secondary, low, settingsId, primary.
 */
package com.teltelin.swagiq.android.models;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoLinks$$Parcelable implements Parcelable, ParcelWrapper {

    private VideoLinks videoLinks;

    public static final Parcelable.Creator<VideoLinks$$Parcelable> CREATOR = new Parcelable.Creator<VideoLinks$$Parcelable>() {

        @Override
        public VideoLinks$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel through the creator starts with a new IdentityCollection, so ids from
            // one parcel are not looked up in another.
            return new VideoLinks$$Parcelable(VideoLinks$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public VideoLinks$$Parcelable[] newArray(int size) {
            return new VideoLinks$$Parcelable[size];
        }

    };

    public VideoLinks$$Parcelable(VideoLinks videoLinks2) {
        videoLinks = videoLinks2;
    }

    @Override
    public VideoLinks getParcel() {
        return videoLinks;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(videoLinks, parcel, i, new IdentityCollection());
    }

    public static VideoLinks read(Parcel parcel, IdentityCollection identityCollection) {
        VideoLinks videoLinks2;
        // The leading int is the identity id that write put first; an id not yet in the collection
        // means the full field values follow.
        int i = parcel.readInt();
        if (!identityCollection.containsKey(i)) {
            // The new instance is registered under a freshly reserved id before its fields are
            // read, so a reference to it during reading can be detected.
            int id = identityCollection.reserve();
            videoLinks2 = new VideoLinks();
            identityCollection.put(id, videoLinks2);
            // These reads mirror the write order exactly; swapping any two would shift every later
            // value, for example reading the low URL into secondary.
            InjectionUtil.setField(VideoLinks.class, videoLinks2, "secondary", parcel.readString());
            InjectionUtil.setField(VideoLinks.class, videoLinks2, "low", parcel.readString());
            InjectionUtil.setField(VideoLinks.class, videoLinks2, "settingsId", parcel.readInt());
            InjectionUtil.setField(VideoLinks.class, videoLinks2, "primary", parcel.readString());
            // Also stored under the id taken from the parcel, so later occurrences of that id
            // resolve to this same object.
            identityCollection.put(i, videoLinks2);
        } else {
            // An id that is still only reserved means the instance is referenced while being built
            if (identityCollection.isReserved(i)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            videoLinks2 = (VideoLinks) identityCollection.get(i);
        }
        return videoLinks2;
    }

    public static void write(VideoLinks videoLinks2, Parcel parcel, int i, IdentityCollection identityCollection) {
        // A result of -1 marks an object not yet written; a known object costs a single int, so a
        // second reference to the same VideoLinks writes only its id.
        int identity = identityCollection.getKey(videoLinks2);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the new id, which is written before the fields so read can tell a fresh
            // instance from a repeat.
            parcel.writeInt(identityCollection.put(videoLinks2));
            parcel.writeString((String) InjectionUtil.getField(String.class, VideoLinks.class, videoLinks2, "secondary"));
            parcel.writeString((String) InjectionUtil.getField(String.class, VideoLinks.class, videoLinks2, "low"));
            // settingsId is a primitive int, so it is fetched with Integer.TYPE and unboxed before
            // writing.
            parcel.writeInt((int) (Integer) InjectionUtil.getField(Integer.TYPE, VideoLinks.class, videoLinks2, "settingsId"));
            parcel.writeString((String) InjectionUtil.getField(String.class, VideoLinks.class, videoLinks2, "primary"));
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }
}
