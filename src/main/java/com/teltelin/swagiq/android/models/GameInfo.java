package com.teltelin.swagiq.android.models;

import com.teltelin.swagiq.android.trivia.GamePhase;

import m5.c_2;

/**
 * This class declares no accessors at all.
 */
public class GameInfo {
    @c_2("currentQuestion")
    private Question currentQuestion;

    @c_2("gameViewState")
    private GamePhase gameViewState;

    @c_2("videoLinks")
    private VideoLinks videoLinks;

    @c_2("viewers")
    private int viewers;

    /**
     * The field name and the annotation string differ here: currentSubmissionResult versus
     * currentQuestionSubmission.
     */
    @c_2("currentQuestionSubmission")
    private SubmissionResult currentSubmissionResult;

    @c_2("viewId")
    private String viewId;

    @c_2("eliminated")
    private boolean eliminated;
}
