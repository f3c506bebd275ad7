package com.teltelin.swagiq.android.models;

import com.teltelin.swagiq.android.trivia.GamePhase;

import com.google.gson.annotations.SerializedName;

/**
 * This class declares no accessors at all.
 */
public class GameInfo {
    @SerializedName("currentQuestion")
    private Question currentQuestion;

    @SerializedName("gameViewState")
    private GamePhase gameViewState;

    @SerializedName("videoLinks")
    private VideoLinks videoLinks;

    @SerializedName("viewers")
    private int viewers;

    /**
     * The field name and the annotation string differ here: currentSubmissionResult versus
     * currentQuestionSubmission.
     */
    @SerializedName("currentQuestionSubmission")
    private SubmissionResult currentSubmissionResult;

    @SerializedName("viewId")
    private String viewId;

    @SerializedName("eliminated")
    private boolean eliminated;
}
