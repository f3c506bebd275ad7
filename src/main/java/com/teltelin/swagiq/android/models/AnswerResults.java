/*
 * Holds one answer's tally, which Gson maps from the keys answerId, percent and numAnswered, or
 * which create builds directly.
 */
package com.teltelin.swagiq.android.models;

import com.google.gson.annotations.SerializedName;

public class AnswerResults {
    @SerializedName("answerId")
    private int answerId;
    @SerializedName("percent")
    private int percent;
    @SerializedName("numAnswered")
    private int numAnswered;

    public AnswerResults() { }

    public int getAnswerId() {
        return answerId;
    }

    public int getNumAnswered() {
        return numAnswered;
    }

    public int getPercent() {
        return percent;
    }

    /**
     * Takes numAnswered before percent, the reverse of the field order, so positional callers must
     * keep to that sequence.
     */
    public static AnswerResults create(int answerId, int numAnswered, int percent) {
        AnswerResults instance = new AnswerResults();
        instance.answerId = answerId;
        instance.numAnswered = numAnswered;
        instance.percent = percent;
        return instance;
    }
}
