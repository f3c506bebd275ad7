/*
 * Runs one answer round of a quiz game against the server and turns the reply into a single stream
 * of results for the screen. submitAnswer sends the answer, then processAnswer first publishes
 * which answer was correct and records whether the player got it right. After a pause it publishes
 * the next question, a reward or compensation, an end result, or an error. updateGameState must be
 * called before submitAnswer, because gameState is lateinit and reading it unset throws.
 */
package app.velnovik

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.webview2.safeApiCall
import com.teltelin.swagiq.android.api.ApiManager
import com.teltelin.swagiq.android.api.ApiResult
import com.teltelin.swagiq.android.api.response.VelnoVikAnswerResponse
import com.teltelin.swagiq.android.models.Answer
import com.teltelin.swagiq.android.models.Currencies
import com.teltelin.swagiq.android.models.GenericError
import com.teltelin.swagiq.android.models.Result
import com.teltelin.swagiq.android.models.velnovik.CompensationResult
import com.teltelin.swagiq.android.models.velnovik.EndResult
import com.teltelin.swagiq.android.models.velnovik.GameState
import com.teltelin.swagiq.android.models.velnovik.NextQuestion
import com.teltelin.swagiq.android.models.velnovik.QuestionResult
import com.teltelin.swagiq.android.models.velnovik.WinningResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VelnoVikViewModel : ViewModel() {
    private val _result = MutableLiveData<Result>()
    val result: LiveData<Result> = _result
    lateinit var gameState: GameState

    fun updateGameState(gameState: GameState) {
        this.gameState = gameState
    }

    /**
     * A null answer is sent as a null id. Any result of the call other than success becomes a
     * GenericError, with no retry.
     */
    fun submitAnswer(answer: Answer?) {
        viewModelScope.launch {
// submit answer request
            val response = safeApiCall {
                ApiManager.Instance.lrApi.answerVelnoVik(
                    gameState.gameId,
                    answer?.idSigned
                )
            }
            if (response !is ApiResult.Success) {
                _result.value = GenericError()
                return@launch
            }
            processAnswer(answer, response.value)
        }
    }


    private suspend fun processAnswer(answer: Answer?, response: VelnoVikAnswerResponse) {
        val result = QuestionResult(correctAnswerId = response.correctAnswerId)
        // The correct answer is published before the pause, so the screen can show it for 1.5
        // seconds before the next value replaces it. The flag appended to previousResults is true
        // only when the returned correctAnswerId equals the submitted answer's id.
        _result.value = result
        // add results to local array
        gameState.previousResults =
            (gameState.previousResults?.orEmpty() ?: listOf()) + (result.correctAnswerId == answer?.id)
// wait before continuing
        delay(1500)
// show next question or summary
        val nextQuestion = response.nextQuestion
        val summary = response.summary
        // With no next question, a reply that is not marked finished with a summary ends the round
        // in GenericError.
        if (nextQuestion != null) {
            // The question number comes from the server when it is given; otherwise it is the
            // current number plus one. Only this copy is published, and gameState itself keeps the
            // old question until updateGameState is called.
            val updatedGameState = gameState.copy(
                questionNumber = response.nextQuestionNumber ?: (gameState.questionNumber + 1),
                nextQuestion = nextQuestion
            )
            _result.value = NextQuestion(gameState = updatedGameState)
        } else if (response.finished == true && summary != null) {

            // A null incorrect count fails this test, so only exactly zero wrong answers with a
            // positive SB amount counts as a win. For example, incorrect 0 and unclaimedSB 50
            // gives WinningResult(50, ...).
            if (summary.incorrect == 0 && (summary.unclaimedSB ?: 0) > 0) {
                _result.value = WinningResult(
                    amount = summary.unclaimedSB ?: 0,
                    correct = summary.correct ?: 0, incorrect = summary.incorrect ?: 0
                )
            } else {
                // Otherwise a positive SB amount is offered first, then positive rejoins. For
                // example, incorrect 2, unclaimedSB 0 and unclaimedRejoins 1 gives a REJOINS
                // CompensationResult of 1. Every other case, including both amounts null or zero,
                // ends with EndResult(false) carrying unclaimedSB, which may be null.
                summary.unclaimedSB?.let {
                    if (it > 0) {
                        _result.value = CompensationResult(
                            it,
                            correct = summary.correct ?: 0,
                            incorrect = summary.incorrect ?: 0,
                            Currencies.SB
                        )
                    } else {
                        summary.unclaimedRejoins?.let {
                            if (it > 0) {
                                _result.value = CompensationResult(
                                    it,
                                    correct = summary.correct ?: 0,
                                    incorrect = summary.incorrect ?: 0,
                                    Currencies.REJOINS
                                )
                            } else {
                                _result.value = EndResult(false, amount = summary.unclaimedSB)
                            }
                        } ?: run {
                            _result.value = EndResult(false, amount = summary.unclaimedSB)
                        }
                    }
                } ?: run {
                    summary.unclaimedRejoins?.let {
                        if (it > 0) {
                            _result.value = CompensationResult(
                                it,
                                correct = summary.correct ?: 0,
                                incorrect = summary.incorrect ?: 0,
                                Currencies.REJOINS
                            )
                        } else {
                            _result.value = EndResult(false, amount = summary.unclaimedSB)
                        }
                    } ?: run {
                        _result.value = EndResult(false, amount = summary.unclaimedSB)
                    }
                }

            }

        } else _result.value = GenericError()
    }

    companion object


}
