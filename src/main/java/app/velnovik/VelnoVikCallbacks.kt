/*
 * The contract between the daily game fragments and their host activity. Each show method receives
 * the model the next screen needs, and the host decides how to display it. showGameScreen and
 * showGameRound take the same GameState, so which screen appears depends only on the method
 * called.
 */
package app.velnovik

import com.teltelin.swagiq.android.models.velnovik.CompensationResult
import com.teltelin.swagiq.android.models.velnovik.EndResult
import com.teltelin.swagiq.android.models.velnovik.GameState
import com.teltelin.swagiq.android.models.velnovik.WinningResult

/**
 * Implemented by the activity that hosts the daily game fragments (VelnoVikActivity). The
 * fragments call it to move on to the next screen or to leave the game (EndFragment opens Ways to
 * Earn itself, so its button only closes the game here).
 */
interface VelnoVikCallbacks {

    fun closeGame()

    fun openWaysToEarn()

    /**
     * Shows the countdown before the question held by the state.
     */
    fun showGameScreen(state: GameState)

    /**
     * Shows the question held by the state.
     */
    fun showGameRound(state: GameState)

    fun showWinningResult(result: WinningResult)

    fun showEndResult(result: EndResult)

    fun showCompensation(result: CompensationResult)
}
