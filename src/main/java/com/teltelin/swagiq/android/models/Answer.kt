/*
 * Holds one answer option and makes it Parcelable, so Android can pass it between components. The
 * Parcel constructor and writeToParcel must keep the same field order, because a Parcel stores
 * values by position, not by name.
 */
package com.teltelin.swagiq.android.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Answer(@SerializedName("id") val id: Int,
                  @SerializedName("idSigned") val idSigned: String?,
                  @SerializedName("textEnc2") val textEnc2: String?,
                  @SerializedName("text") var text: String?) : Parcelable {
  /**
   * Reads id, idSigned, textEnc2 and text in the exact order writeToParcel writes them; if either
   * side is reordered, the fields are silently misassigned.
   */
  constructor(parcel: Parcel) : this(
      parcel.readInt(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString()) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(id)
    parcel.writeString(idSigned)
    parcel.writeString(textEnc2)
    parcel.writeString(text)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Answer> {
    override fun createFromParcel(parcel: Parcel): Answer {
      return Answer(parcel)
    }

    override fun newArray(size: Int): Array<Answer?> {
      return arrayOfNulls(size)
    }
  }

}
