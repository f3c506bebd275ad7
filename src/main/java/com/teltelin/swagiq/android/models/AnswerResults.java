package com.teltelin.swagiq.android.models;

import m5.c_2;

public class AnswerResults {
    @c_2("answerId")
    private int answerId;
    @c_2("percent")
    private int percent;
    @c_2("numAnswered")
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
     * Argument order is answerId, numAnswered, percent, which differs from the field order.
     * Swapping the last two ints still compiles.
     */
    public static AnswerResults create(int answerId, int numAnswered, int percent) {
        AnswerResults instance = new AnswerResults();
        instance.answerId = answerId;
        instance.numAnswered = numAnswered;
        instance.percent = percent;
        return instance;
    }
}
