/*
 * Shows a timed countdown before a question round, then hands the game state on to the host
 * activity. The GameState comes from the arguments bundle that newInstance fills, and it supplies
 * the header text and the countdown length. A ValueAnimator counts milliseconds and drives both
 * the progress bar and the whole-second timer text. When it finishes, the same GameState is passed
 * to showGameRound on the activity, if the activity implements VelnoVikCallbacks. The animator is
 * paused and resumed with the fragment, so the countdown does not advance while the fragment is
 * paused.
 */
package com.teltelin.swagiq.android.velnovik

import com.teltelin.swagiq.android.databinding.CountdownBinding
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.velnovik.VelnoVikCallbacks
import com.teltelin.swagiq.android.R
import com.teltelin.swagiq.android.models.velnovik.GameState
import androidx.core.os.bundleOf

class CountdownFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so every later use goes through a
     * null-safe call.
     */
    private var binding: CountdownBinding? = null
    /**
     * Assigned only at the end of onViewCreated, and only when a GameState was found; otherwise it
     * stays uninitialized, which is why onPause and onResume check isInitialized.
     */
    private lateinit var countdownAnimator: ValueAnimator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            CountdownBinding.inflate(
                inflater,
                container,
                false
            )
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        if (::countdownAnimator.isInitialized) {
            countdownAnimator.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::countdownAnimator.isInitialized) {
            countdownAnimator.resume()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The key must match the one newInstance writes.
        val gameState =
            arguments?.getParcelable<GameState>(
                "game_state"
            )

        // Without a state the fragment backs out before the animator is created.
        if (gameState == null) {
            activity?.onBackPressed()
            return
        }

        // The label lets the update listener reach this binding while its own receiver is the
        // animator.
        binding?.apply views@{

            titleText.text = getString(
                R.string.daily_game_question_header, gameState.questionNumber, gameState.totalQuestionsCount
            )

            // Enforces a minimum of three seconds: null or 1 becomes 3, and 8 stays 8.
            val durationInSeconds = gameState.secondsBetweenQuestions?.coerceAtLeast(3) ?: 3

            // Animates elapsed milliseconds, so 5 seconds runs from 0 to 5000.
            ValueAnimator.ofInt(
                0,
                durationInSeconds * 1000
            ).apply {
                // The max equals the animator's end value, so the bar is full exactly when the
                // countdown ends.
                progressIndicator.max = durationInSeconds * 1000

                progressIndicator.progress = 0

                timerText.text =
                    durationInSeconds.toString()

                addUpdateListener {
                    updateCountdown(this@views, durationInSeconds, this)
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    // Runs once the full duration has elapsed; if the activity does not implement
                    // VelnoVikCallbacks, nothing happens.
                    override fun onAnimationEnd(animation: Animator) {
                        (activity as? VelnoVikCallbacks)?.showGameRound(
                            gameState
                        )
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                })
                duration =
                    (durationInSeconds * 1000).toLong()
                start()
                countdownAnimator = this
            }
        }
    }

    /**
     * Called on every animation frame; it converts elapsed milliseconds into the bar position and
     * a whole-seconds label.
     */
    private fun updateCountdown(
        binding: CountdownBinding,
        durationInSeconds: Int,
        animator: ValueAnimator
    ) {
        val elapsedTime =
            animator.animatedValue as Int

        binding.progressIndicator.progress =
            elapsedTime

        // Rounds elapsed time down to whole seconds: with 5 seconds at 2300 ms this gives 5 - 2 =
        // 3, and at 5000 ms it gives 0.
        val remainingTime =
            (durationInSeconds - elapsedTime.floorDiv(1000)).toString()

        binding.timerText.text = remainingTime
    }

    companion object {
        /**
         * Packs the state under the key that onViewCreated reads back.
         */
        fun newInstance(gameState: GameState): CountdownFragment {

            return CountdownFragment().apply {
                arguments = bundleOf(
                    "game_state" to gameState
                )
            }
        }
    }
}
