/*
 * Holds one game's progress and its upcoming question, and copies them by hand to and from an
 * Android Parcel. writeToParcel and createFromParcel must walk the fields in the same order,
 * because a Parcel carries no field names. Each nullable field is written as a 0 or 1 flag,
 * followed by its value only when the flag is 1, so the reader checks the flag before reading.
 */
package com.teltelin.swagiq.android.models.velnovik

import android.os.Parcel
import android.os.Parcelable
import com.teltelin.swagiq.android.models.Question

data class GameState(
    val gameId: String,
    val questionNumber: Int,
    val totalQuestionsCount: Int = 1,
    val nextQuestion: Question,
    val secondsToAnswer: Int? = 10,
    val secondsBetweenQuestions: Int? = 3,
    var previousResults: List<Boolean>? = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gameId)
        parcel.writeInt(questionNumber)
        parcel.writeInt(totalQuestionsCount)
        parcel.writeParcelable(nextQuestion, flags)
        // A value of 10 is written as 1 then 10, while null is written as a lone 0.
        if (secondsToAnswer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(secondsToAnswer)
        }

        if (secondsBetweenQuestions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(secondsBetweenQuestions)
        }

        if (previousResults == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The list is written as its size and then one int per entry, so [true, false] becomes
            // 1, 2, 1, 0.
            parcel.writeInt(previousResults!!.size)
            previousResults!!.forEach {
                parcel.writeInt(if (it) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GameState> {
        override fun createFromParcel(parcel: Parcel): GameState {
            val gameId = parcel.readString()!!
            val questionNumber = parcel.readInt()
            val totalQuestionsCount = parcel.readInt()
            // The class loader of GameState is passed so the nested Question can be rebuilt, and
            // !! throws if it reads back as null.
            val nextQuestion = parcel.readParcelable<Question>(GameState::class.java.classLoader)!!
            val secondsToAnswer = if (parcel.readInt() == 0) null else parcel.readInt()
            val secondsBetweenQuestions = if (parcel.readInt() == 0) null else parcel.readInt()
            // An empty list is written as flag 1 and size 0, so it reads back as an empty list
            // rather than null.
            val previousResults = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<Boolean>(size).apply {
                    repeat(size) {
                        add(parcel.readInt() != 0)
                    }
                }
            }
            return GameState(
                gameId,
                questionNumber,
                totalQuestionsCount,
                nextQuestion,
                secondsToAnswer,
                secondsBetweenQuestions,
                previousResults
            )
        }

        override fun newArray(size: Int): Array<GameState?> {
            return arrayOfNulls(size)
        }
    }
}
