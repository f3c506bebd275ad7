/*
 * Shows one quiz question with its answer list and an answer timer, sends the player's choice
 * through VelnoVikViewModel, and routes the outcome to the host activity. onViewCreated reads the
 * GameState, passes it to the view model, binds the views, starts the timer and then observes the
 * view model's result. A tap or a timeout shows the loading overlay and submits once, either the
 * tapped answer or null when time runs out. The adapter's selectedAnswer decides whether a
 * submission has already happened. A QuestionResult hides the overlay and highlights the correct
 * answer, the other result types navigate through VelnoVikCallbacks, and a GenericError closes the
 * activity.
 */
package com.teltelin.swagiq.android.velnovik

import com.teltelin.swagiq.android.databinding.QuestionBinding
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.velnovik.AnswerAdapter
import app.velnovik.VelnoVikCallbacks
import app.velnovik.VelnoVikViewModel
import app.webview2.ViewUtils
import com.teltelin.swagiq.android.R
import com.teltelin.swagiq.android.models.Answer
import com.teltelin.swagiq.android.models.GenericError
import com.teltelin.swagiq.android.models.Result
import com.teltelin.swagiq.android.models.velnovik.CompensationResult
import com.teltelin.swagiq.android.models.velnovik.EndResult
import com.teltelin.swagiq.android.models.velnovik.GameState
import com.teltelin.swagiq.android.models.velnovik.NextQuestion
import com.teltelin.swagiq.android.models.velnovik.QuestionResult
import com.teltelin.swagiq.android.models.velnovik.WinningResult
import androidx.core.os.bundleOf

class QuestionFragment : Fragment() {

    private var binding: QuestionBinding? = null
    /**
     * Assigned at the start of onViewCreated, before any answer can be submitted.
     */
    private lateinit var viewModel: VelnoVikViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = QuestionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so each new QuestionFragment gets its own view model.
        viewModel = ViewModelProvider(this)[VelnoVikViewModel::class.java]

        val gameState = arguments?.getParcelable<GameState>("game_state")
        if (gameState == null) {
            activity?.onBackPressed()
            return
        }

        // The view model gets the state before any submission can reach it.
        viewModel.updateGameState(gameState)

        binding?.let {
            bindQuestion(it, gameState)
        }

        // Tied to the view lifecycle, so results stop arriving once the view is destroyed.
        viewModel.result.observe(viewLifecycleOwner, ::handleResult)

    }

    /**
     * Dispatches on the concrete Result type; result types not listed here are ignored.
     */
    private fun handleResult(result: Result) {
        when (result) {
            is QuestionResult -> {
                ViewUtils.hide(
                    binding?.loadingView
                )
                val adapter = binding?.answersList?.adapter
                // Nothing is highlighted if the list has no AnswerAdapter, for example when the
                // view is already gone.
                if (adapter is AnswerAdapter) {
                    adapter.highlightedId = result.correctAnswerId
                    // A full refresh, because the newly highlighted row may be anywhere in the
                    // list.
                    adapter.notifyDataSetChanged()
                }
            }

            is NextQuestion -> {
                (activity as? VelnoVikCallbacks)?.showGameScreen(
                    result.gameState
                )
            }

            is WinningResult -> {
                (activity as? VelnoVikCallbacks)?.showWinningResult(
                    result
                )
            }

            is CompensationResult -> {
                (activity as? VelnoVikCallbacks)?.showCompensation(
                    result
                )
            }

            is EndResult -> {
                (activity as? VelnoVikCallbacks)?.showEndResult(
                    result
                )
            }

            is GenericError -> {
                // Any error ends the whole activity, not just this screen.
                activity?.finish()
            }
        }
    }

    /**
     * Fills every question view from the state; the timer starts before the answer list is
     * attached.
     */
    private fun bindQuestion(
        binding: QuestionBinding,
        state: GameState
    ) {
        binding.apply {
            questionText.text = state.nextQuestion.text

            // Enforces a minimum of ten seconds: null or 5 becomes 10, and 30 stays 30.
            startCountdown(state.secondsToAnswer?.coerceAtLeast(10) ?: 10, this)

            progressTracker.totalSteps = state.totalQuestionsCount
            // Missing previous results show as no completed steps.
            progressTracker.stepResults = (state.previousResults ?: emptyList())

            answersList.layoutManager = LinearLayoutManager(answersList.context)
            // A missing answer list shows an empty list, and each tap goes to onAnswerSelected.
            answersList.adapter = AnswerAdapter(state.nextQuestion.answers ?: emptyList(), {
                onAnswerSelected(it)
            })
            val itemDecoration = DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
            // If the drawable cannot be loaded, the divider keeps its default look.
            ContextCompat.getDrawable(requireContext(), R.drawable.divider_answer)?.let {
                itemDecoration.setDrawable(it)
            }

            answersList.addItemDecoration(itemDecoration)
        }
    }


    /**
     * Counts milliseconds from 0 to durationInSeconds × 1000; when it ends, an answer is submitted
     * only if none was chosen.
     */
    private fun startCountdown(
        durationInSeconds: Int,
        binding: QuestionBinding
    ) {
        ValueAnimator.ofInt(
            0,
            durationInSeconds * 1000
        ).apply {
            binding.progressIndicator.max = durationInSeconds * 1000
            binding.progressIndicator.progress = 0
            binding.timerText.text =
                durationInSeconds.toString()

            addUpdateListener {
                updateCountdown(binding, durationInSeconds, this)
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Time ran out without a selection: submit no answer
                    val adapter = this@QuestionFragment.binding?.answersList?.adapter
                    // A tapped answer has already been submitted by onAnswerSelected, so this
                    // prevents a second submission; the null is sent only when no answer was
                    // chosen.
                    if (adapter is AnswerAdapter && adapter.selectedAnswer == null) {
                        ViewUtils.show(this@QuestionFragment.binding?.loadingView)
                        viewModel.submitAnswer(
                            null
                        )
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            duration =
                (durationInSeconds * 1000).toLong()
            start()
        }
    }

    /**
     * Called on every frame: with 10 seconds, 9999 ms gives 9999 floorDiv 1000 = 9 and shows "1".
     */
    private fun updateCountdown(
        binding: QuestionBinding,
        durationInSeconds: Int,
        animator: ValueAnimator
    ) {
        val elapsedTime =
            animator.animatedValue as Int

        binding.progressIndicator.progress = elapsedTime

        val remainingTime = (durationInSeconds - elapsedTime.floorDiv(1000)).toString()

        binding.timerText.text = remainingTime
    }

    /**
     * Handles a tap on an answer row; only the first tap submits.
     */
    private fun onAnswerSelected(answer: Answer) {

        val adapter = binding?.answersList?.adapter as AnswerAdapter

        // selectedAnswer acts as the guard: once it is set, later taps and the timer's end both
        // skip submission.
        if (adapter.selectedAnswer == null) {
            adapter.selectedAnswer = answer

            ViewUtils.show(
                binding?.loadingView
            )

            // Only the timer views are hidden; the animator keeps running until it ends, and then
            // skips submitting because an answer is already selected.
            binding?.progressIndicator?.visibility =
                View.INVISIBLE
            binding?.timerText?.visibility =
                View.INVISIBLE

            viewModel.submitAnswer(answer)
        }
    }

    companion object {
        /**
         * Stores the state under the key that onViewCreated reads.
         */
        fun newInstance(gameState: GameState): QuestionFragment {

            return QuestionFragment().apply {
                arguments = bundleOf(
                    "game_state" to gameState
                )
            }
        }
    }
}
