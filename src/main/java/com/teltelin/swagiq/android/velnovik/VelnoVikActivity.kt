/*
 * Hosts one daily trivia run by swapping full-screen fragments in R.id.root. The first screen is a
 * countdown built from the VelnoVikEnterResponse in the "game" extra. Each later switch happens
 * when VelnoVikCallbacks methods are called with a GameState or a result. The winning and
 * compensation screens re-read the signed entry id from that same extra. Reaching the end result
 * first reports a daily-completion event to AppsFlyer, using the "played_games_today" extra.
 * Launcher builds the intent that carries both extras.
 */
package com.teltelin.swagiq.android.velnovik

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.commit
import events.EventBuilder
import app.appsflyer.AppsFlyerTracker
import app.velnovik.VelnoVikCallbacks
import app.privovel.VelnoVikFragment
import app.privovel.EndFragment
import app.privovel.RewardFragment
import app.ui.BaseActivity
import com.teltelin.swagiq.android.R
import com.teltelin.swagiq.android.api.response.VelnoVikEnterResponse
import com.teltelin.swagiq.android.databinding.VelnoVikBinding
import com.teltelin.swagiq.android.models.velnovik.CompensationResult
import com.teltelin.swagiq.android.models.velnovik.EndResult
import com.teltelin.swagiq.android.models.velnovik.GameState
import com.teltelin.swagiq.android.models.velnovik.WinningResult
import com.teltelin.swagiq.android.waysToEarn.WaysToEarnActivity

class VelnoVikActivity : BaseActivity(), VelnoVikCallbacks {

    /**
     * Nullable so the field can hold the inflated layout only after onCreate has run.
     */
    private var binding: VelnoVikBinding? = null
    private var currentRound: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = VelnoVikBinding.inflate(LayoutInflater.from(this))
        this.binding = binding
        setContentView(binding.root)

        // The first fragment is added only on a fresh start, because on recreation the fragment
        // manager restores whichever screen was showing.
        if (savedInstanceState == null) {
            currentRound = 1
            val gameResponse = intent?.getParcelableExtra<VelnoVikEnterResponse>("game")
            // Without a first question there is nothing to play, so the activity closes at once.
            // Otherwise the server timings get floors: a secondsToAnswer of 5 becomes 10, 15 stays
            // 15 and a missing value gives 10, while secondsBetweenQuestions is raised to at least
            // 3.
            if (gameResponse?.firstQuestion != null) {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.root, CountdownFragment.newInstance(
                            GameState(
                                gameId = gameResponse.entryIdSigned ?: "",
                                questionNumber = 1,
                                totalQuestionsCount = gameResponse.numberOfQuestions ?: 1,
                                nextQuestion = gameResponse.firstQuestion,
                                secondsToAnswer = gameResponse.secondsToAnswer?.coerceAtLeast(10) ?: 10,
                                secondsBetweenQuestions = gameResponse.secondsBetweenQuestions?.coerceAtLeast(3) ?: 3,
                                previousResults = emptyList(),
                            )
                        )
                    )
                    .commit()
            } else {
                finish()
            }
        }
    }

    override fun closeGame() {
        finish()
    }

    override fun openWaysToEarn() {
        startActivity(Intent(this, WaysToEarnActivity::class.java))
        finish()
    }

    override fun showGameScreen(state: GameState) {
        // replace keeps a single screen in the container, so the countdown takes the place of
        // whatever screen was showing.
        supportFragmentManager.commit {
            replace(R.id.root, CountdownFragment.newInstance(state))
        }
    }

    override fun showGameRound(state: GameState) {
        // Moves from the countdown to the question screen, again replacing the one fragment in the
        // container.
        supportFragmentManager.commit {
            replace(R.id.root, QuestionFragment.newInstance(state))
        }
    }

    override fun showWinningResult(result: WinningResult) {
        val entryID = intent?.getParcelableExtra<VelnoVikEnterResponse>("game")?.entryIdSigned
        // Without a signed entry id the reward screen cannot be built, so the game closes instead.
        if (entryID == null) {
            finish()
            return
        }

        supportFragmentManager.commit {
            replace(R.id.root, VelnoVikFragment.newInstance(entryID, result))
        }
    }

    override fun showEndResult(result: EndResult) {
        // The completion event is sent before the end screen replaces the current fragment.
        recordTriviaCompletion()

        supportFragmentManager.commit {
            replace(R.id.root, EndFragment.newInstance(result.won, result.amount))
        }
    }

    override fun showCompensation(result: CompensationResult) {
        val entryID = intent?.getParcelableExtra<VelnoVikEnterResponse>("game")?.entryIdSigned
        // Same rule as showWinningResult: compensation needs the signed entry id, or the activity
        // just finishes.
        if (entryID == null) {
            finish()
            return
        }

        supportFragmentManager.commit {
            replace(R.id.root, RewardFragment.newInstance(entryID, result))
        }
    }

    private fun recordTriviaCompletion() {
        // The stored count excludes this game, so the count is that value plus one. With 2 stored
        // this is 3, and with no extra the default 0 gives 1.
        val triviaCountToday = intent?.getIntExtra("played_games_today", 0)?.plus(1)
        if (triviaCountToday != null) {
            val memberId = application.session.memberProfile?.memberId.toString()
            val eventBuilder = EventBuilder(application, "complete_trivia", memberId)
            // Only the first five daily games get a named event. A sixth or later game maps to
            // null, and nothing is sent for it.
            val completionEvent = when (triviaCountToday) {
                1 -> eventBuilder.build("first_daily_trivia_complete")
                2 -> eventBuilder.build("second_daily_trivia_complete")
                3 -> eventBuilder.build("third_daily_trivia_complete")
                4 -> eventBuilder.build("fourth_daily_trivia_complete")
                5 -> eventBuilder.build("fifth_daily_trivia_complete")
                else -> null
            }
            if (completionEvent != null) {
                val tracker = AppsFlyerTracker(applicationContext)
                tracker.trackEvent(completionEvent)
            }
        }
    }

    companion object Launcher {
        /**
         * The response and count are stored under the keys that onCreate, the result callbacks and
         * recordTriviaCompletion read back.
         */
        fun launch(activity: Activity, game: VelnoVikEnterResponse?, playedCount: Int?) {
            val intent = Intent(activity, VelnoVikActivity::class.java).apply {
                putExtra("game", game)
                putExtra("played_games_today", playedCount)
            }
            activity.startActivity(intent)
        }
    }
}
