package com.teltelin.swagiq.android.models.velnovik

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c_2

data class GameSummary(
    @c_2("correct") val correct: Int? = null,
    @c_2("incorrect") val incorrect: Int? = null,
    @c_2("unclaimedSB") val unclaimedSB: Int? = null,
    @c_2("unclaimedRejoins") val unclaimedRejoins: Int? = null,
) : Parcelable {

    /**
     * Reads must follow the write order in writeToParcel. readValue restores the type tag that
     * writeValue stored, so null fields come back as null, and a non-Int value also becomes null
     * through as?.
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
