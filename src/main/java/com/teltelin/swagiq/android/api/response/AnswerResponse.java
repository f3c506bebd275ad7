/*
 * Carries the server's reply to an answer: the question, the answered id, an elimination flag and
 * an awardSbForCorrect flag, mapped from JSON by the SerializedName keys on top of BaseResponse's
 * success and error fields.
 */
package com.teltelin.swagiq.android.api.response;

import com.google.gson.annotations.SerializedName;
import com.teltelin.swagiq.android.models.Question;
import app.connection.ChatMessage;

public class AnswerResponse extends BaseResponse {
    @SerializedName("question")
    private Question question;
    @SerializedName("eliminated")
    private boolean eliminated;
    @SerializedName("results")
    private ChatMessage results;
    /**
     * answeredId is read from the key spelled exactly anweredId; when that key is absent the field
     * keeps its default of 0.
     */
    @SerializedName("anweredId")
    private int answeredId;
    @SerializedName("awardSbForCorrect")
    private boolean awardSbForCorrect;

    public int getAnsweredId() {
        return answeredId;
    }

    public Question getQuestion() {
        return this.question;
    }

    public ChatMessage getResults() {
        return null;
    }

    public boolean isAwardSbForCorrect() {
        return awardSbForCorrect;
    }

    public boolean isEliminated() {
        return this.eliminated;
    }
}
