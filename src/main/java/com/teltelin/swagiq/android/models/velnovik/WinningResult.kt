package com.teltelin.swagiq.android.models.velnovik

import android.os.Parcel
import android.os.Parcelable
import com.teltelin.swagiq.android.models.Result

/**
 * Game result
 *
 * @param amount Amount won during the game.
 * @param correct Amount of correct answers.
 * @param incorrect Amount of incorrect answers.
 */
data class WinningResult(
    val amount: Int,
    val correct: Int,
    val incorrect: Int,
) : Result,
    Parcelable {

    /**
     * Reads amount, correct and incorrect in the order writeToParcel writes them; the format is
     * just three ints with no null markers.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amount)
        parcel.writeInt(correct)
        parcel.writeInt(incorrect)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WinningResult> {
        override fun createFromParcel(parcel: Parcel): WinningResult {
            return WinningResult(parcel)
        }

        override fun newArray(size: Int): Array<WinningResult?> {
            return arrayOfNulls(size)
        }
    }
}
