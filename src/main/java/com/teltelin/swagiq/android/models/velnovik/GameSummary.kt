/*
 * Carries the correct and incorrect counts and two unclaimed totals, read by Gson under the names
 * in each SerializedName, and copies them to and from a Parcel. Each field is written with
 * writeValue, which also records null, and is read back in the same order by the Parcel
 * constructor.
 */
package com.teltelin.swagiq.android.models.velnovik

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GameSummary(
    @SerializedName("correct") val correct: Int? = null,
    @SerializedName("incorrect") val incorrect: Int? = null,
    @SerializedName("unclaimedSB") val unclaimedSB: Int? = null,
    @SerializedName("unclaimedRejoins") val unclaimedRejoins: Int? = null,
) : Parcelable {

    /**
     * readValue gives back the boxed value or null, and the as? cast turns anything that is not an
     * Int into null rather than throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(correct)
        parcel.writeValue(incorrect)
        parcel.writeValue(unclaimedSB)
        parcel.writeValue(unclaimedRejoins)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GameSummary> {
        override fun createFromParcel(parcel: Parcel): GameSummary {
            return GameSummary(parcel)
        }

        override fun newArray(size: Int): Array<GameSummary?> {
            return arrayOfNulls(size)
        }
    }
}
