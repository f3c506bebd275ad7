package com.teltelin.swagiq.android.models.velnovik

import com.teltelin.swagiq.android.models.Result

/**
 * Next question details
 *
 * @param gameState State of the game holding the next question.
 */
data class NextQuestion(
    val gameState: GameState,
) : Result
