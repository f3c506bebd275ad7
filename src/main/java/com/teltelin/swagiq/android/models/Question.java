/*
 * Trivia question that Gson decodes from JSON and that is written to Android Parcels through a
 * hand-written Parcelable. writeToParcel and the Parcel constructor must handle the same fields in
 * the same sequence, because a Parcel is read back strictly by position, so a new field must be
 * added at the same point in both. Its answers are a typed list of Answer objects parcelled
 * through Answer.CREATOR.
 */
package com.teltelin.swagiq.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Question implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("idSigned")
    private String idSigned;
    @SerializedName("textEnc2")
    private String textEnc2;
    @SerializedName("secondsToAnswer")
    private int secondsToAnswer;
    @SerializedName("totalQuestions")
    private int totalQuestions;
    @SerializedName("sb")
    private float sb;
    @SerializedName("number")
    private int number;

    @SerializedName("answers")
    private List<Answer> answers;

    @SerializedName("text")
    private String text;

    public Question() { }

    public List<Answer> getAnswers() { return answers; }

    public int getId() { return id; }

    public String getIdSigned() { return idSigned; }

    public int getNumber() { return number; }

    public float getSb() { return sb; }

    public int getSecondsToAnswer() { return secondsToAnswer; }

    public String getText() { return text; }

    public String getTextEnc2() { return textEnc2; }

    public int getTotalQuestions() { return totalQuestions; }

    public void setAnswers(List<Answer> answers) { this.answers = answers; }

    public void setId(int id) { this.id = id;  }

    public void setIdSigned(String idSigned) { this.idSigned = idSigned; }

    public void setSecondsToAnswer(int secondsToAnswer) { this.secondsToAnswer = secondsToAnswer; }

    public void setText(String text) { this.text = text; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // number is written before totalQuestions, not in declaration order, and the constructor
        // reads them in this same order.
        dest.writeInt(this.id);
        dest.writeString(this.idSigned);
        dest.writeString(this.textEnc2);
        dest.writeInt(this.secondsToAnswer);
        dest.writeInt(this.number);
        dest.writeInt(this.totalQuestions);
        dest.writeFloat(this.sb);
        // writeTypedList records a null list as a -1 count, which createTypedArrayList turns back
        // into null.
        dest.writeTypedList(this.answers);
        dest.writeString(this.text);
    }

    /**
     * Called by CREATOR to rebuild a Question, reading the fields in writeToParcel's order.
     */
    protected Question(Parcel in) {
        this.id = in.readInt();
        this.idSigned = in.readString();
        this.textEnc2 = in.readString();
        this.secondsToAnswer = in.readInt();
        this.number = in.readInt();
        this.totalQuestions = in.readInt();
        this.sb = in.readFloat();
        this.answers = in.createTypedArrayList(Answer.CREATOR);
        this.text = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild Question objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
