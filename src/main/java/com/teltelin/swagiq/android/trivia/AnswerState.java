/*
 * Enumerates an answer's possible states, from open through submitted to timed out or failed.
 */
package com.teltelin.swagiq.android.trivia;

enum AnswerState {
    OPEN,
    SELECTED,
    SUBMITTED,
    TIMED_OUT,
    FAILED
}
