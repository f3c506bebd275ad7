/*
 * Gson fills this WsMessage subclass from a socket message; only the current question and the view
 * phase have getters here.
 */
package com.teltelin.swagiq.android.models;

import app.connection.WsMessage;

import com.teltelin.swagiq.android.trivia.GamePhase;

import com.google.gson.annotations.SerializedName;

/**
 * The game's state as the socket reports it (messages 21 and 42).
 */
public class GameInfo extends WsMessage {
    /**
     * Null when the message carries no currentQuestion key.
     */
    @SerializedName("currentQuestion")
    private Question currentQuestion;

    @SerializedName("gameViewState")
    private GamePhase gameViewState;

    @SerializedName("videoLinks")
    private VideoLinks videoLinks;

    @SerializedName("viewers")
    private int viewers;

    /**
     * The JSON key currentQuestionSubmission maps to this differently named field.
     */
    @SerializedName("currentQuestionSubmission")
    private SubmissionResult currentSubmissionResult;

    @SerializedName("viewId")
    private String viewId;

    @SerializedName("eliminated")
    private boolean eliminated;

    public Question getCurrentQuestion() {
        return currentQuestion;
    }

    public GamePhase getGameViewState() {
        return gameViewState;
    }
}
