/*
 * Carries an amount, correct and incorrect counts and a Currencies reward type as a Result that
 * can also travel in a Parcel.
 */
package com.teltelin.swagiq.android.models.velnovik

import android.os.Parcel
import android.os.Parcelable

import com.teltelin.swagiq.android.models.Currencies
import com.teltelin.swagiq.android.models.Result

data class CompensationResult(
    val amount: Int,
    val correct: Int,
    val incorrect: Int,
    val rewardType: Currencies) : Result, Parcelable {
  /**
   * Reads the values in write order; a null reward string falls back to REJOINS, while an unknown
   * name makes valueOf throw IllegalArgumentException.
   */
  constructor(parcel: Parcel) : this(
      parcel.readInt(),
      parcel.readInt(),
      parcel.readInt(),
      Currencies.valueOf(parcel.readString() ?: "REJOINS")) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(amount)
    parcel.writeInt(correct)
    parcel.writeInt(incorrect)
    // Writes the enum name rather than its ordinal, so valueOf in the reader maps it back by name.
    parcel.writeString(rewardType.name)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<CompensationResult> {
    override fun createFromParcel(parcel: Parcel): CompensationResult {
      return CompensationResult(parcel)
    }

    override fun newArray(size: Int): Array<CompensationResult?> {
      return arrayOfNulls(size)
    }
  }

}
