/*
 * Models daily game status that Gson fills from the enabled, playable, nextAvailableSeconds and
 * playedToday keys, and makes it Parcelable for passing between components.
 */
package com.teltelin.swagiq.android.models.velnovik

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Data model representing daily game status needed to inform if the user can play it again
 */
data class VelnoVik(
    @SerializedName("enabled") val enabled: Boolean = true,
    @SerializedName("playable") val playable: Boolean = true,
    @SerializedName("nextAvailableSeconds") val nextAvailableSeconds: Int = 0,
    @SerializedName("playedToday") val playedToday: Int = 0
) : Parcelable {
  /**
   * Each boolean is read back from one byte, and any nonzero byte counts as true, which matches
   * the 1 or 0 that writeToParcel writes.
   */
  constructor(parcel: Parcel) : this(
      parcel.readByte() != 0.toByte(),
      parcel.readByte() != 0.toByte(),
      parcel.readInt(),
      parcel.readInt()) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Each flag is stored as one byte, 1 for true and 0 for false, before the two ints, in the
    // order the constructor reads them.
    parcel.writeByte(if (enabled) 1 else 0)
    parcel.writeByte(if (playable) 1 else 0)
    parcel.writeInt(nextAvailableSeconds)
    parcel.writeInt(playedToday)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<VelnoVik> {
    override fun createFromParcel(parcel: Parcel): VelnoVik {
      return VelnoVik(parcel)
    }

    override fun newArray(size: Int): Array<VelnoVik?> {
      return arrayOfNulls(size)
    }
  }

}
