package app.velnovik

import com.teltelin.swagiq.android.models.velnovik.CompensationResult
import com.teltelin.swagiq.android.models.velnovik.EndResult
import com.teltelin.swagiq.android.models.velnovik.GameState
import com.teltelin.swagiq.android.models.velnovik.WinningResult

/**
 * Implemented by the activity that hosts the daily game fragments (VelnoVikActivity). The
 * fragments call it to move on to the next screen or to leave the game.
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

    // The names the fragments call, each the same as one of the above

    fun goHome() = closeGame()

    fun closeVelnoVik() = closeGame()

    /**
     * EndFragment opens Ways to Earn itself (when signed in), so the host only closes the game.
     */
    fun onWaysToEarnSelected() = closeGame()

    fun onCountdownFinished(state: GameState) = showGameRound(state)

    fun onNextQuestion(state: GameState) = showGameScreen(state)

    fun onWinningResult(result: WinningResult) = showWinningResult(result)

    fun onCompensationResult(result: CompensationResult) = showCompensation(result)

    fun onEndResult(result: EndResult) = showEndResult(result)

    fun showResult(result: EndResult) = showEndResult(result)
}
