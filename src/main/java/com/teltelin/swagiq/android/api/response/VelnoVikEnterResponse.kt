/*
 * Holds the VelnoVik enter reply, which Gson fills from JSON and which can also travel through a
 * Parcel. Because every parameter has a default, Kotlin adds a no-arg constructor, so keys missing
 * from the JSON keep their defaults. For parceling, writeToParcel writes the fields in one fixed
 * order and the Parcel constructor reads them back in that same order. Adding or moving a field
 * means changing both places, or values land in the wrong slots.
 */
package com.teltelin.swagiq.android.api.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.teltelin.swagiq.android.models.Question

data class VelnoVikEnterResponse(
    @SerializedName("success")
    val success: Boolean? = false,
    @SerializedName("entryIdSigned")
    val entryIdSigned: String? = null,
    @SerializedName("numberOfQuestions")
    val numberOfQuestions: Int? = null,
    @SerializedName("secondsToAnswer")
    val secondsToAnswer: Int? = null,
    @SerializedName("secondsBetweenQuestions")
    val secondsBetweenQuestions: Int? = null,
    @SerializedName("firstQuestion")
    val firstQuestion: Question? = null,
    @SerializedName("errorCode")
    val errorCode: Int? = null,
    @SerializedName("errorMsg")
    val errorMsg: String? = null
) : Parcelable {
    /**
     * readValue returns whatever writeValue stored, including null. The "as? Boolean" and "as?
     * Int" casts keep a null field null instead of turning it into false or 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readParcelable(Question::class.java.classLoader),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    ) {
    }

    /**
     * The order of these writes is the format that the Parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(success)
        parcel.writeString(entryIdSigned)
        parcel.writeValue(numberOfQuestions)
        parcel.writeValue(secondsToAnswer)
        parcel.writeValue(secondsBetweenQuestions)
        parcel.writeParcelable(firstQuestion, flags)
        parcel.writeValue(errorCode)
        parcel.writeString(errorMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the CREATOR name to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<VelnoVikEnterResponse> {
        override fun createFromParcel(parcel: Parcel): VelnoVikEnterResponse {
            return VelnoVikEnterResponse(parcel)
        }

        override fun newArray(size: Int): Array<VelnoVikEnterResponse?> {
            return arrayOfNulls(size)
        }
    }
}
