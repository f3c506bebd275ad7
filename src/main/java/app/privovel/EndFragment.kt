/*
 * Shows the screen after a game: an optional reward line from its arguments, a Play Now,
 * extra-gameplay or status area chosen by the view model's availability, and either a join button
 * or a start-time label for the live game. onCreateView inflates the binding. onViewCreated then
 * gets the view model, starts loading live game details, sets click listeners and observes three
 * LiveData streams. onResume refreshes the session on every resume. Two main-thread Runnables
 * re-render every second to drive the countdowns, sharing the handler and timeOffset.
 * onDestroyView cancels them and drops the binding.
 */
package app.privovel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.teltelin.swagiq.android.databinding.EndFragmentBinding
import app.velnovik.VelnoVikCallbacks
import app.webview2.MoneyFormatter
import com.teltelin.swagiq.android.R
import com.teltelin.swagiq.android.SwagIQApplication
import com.teltelin.swagiq.android.api.ErrorResponse
import com.teltelin.swagiq.android.velnovik.StartActivity
import com.teltelin.swagiq.android.velnovik.tutorial.TutorialActivity
import com.teltelin.swagiq.android.home.ExtraGamesBottomSheet
import com.teltelin.swagiq.android.models.velnovik.VelnoVikAvailability
import com.teltelin.swagiq.android.models.presentation.LiveGameDetails
import com.teltelin.swagiq.android.waysToEarn.WaysToEarnActivity
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit

class EndFragment : Fragment() {

    /**
     * Assigned in onViewCreated; the Runnables, click handlers and onResume read it, so none of
     * them may run before the view is created.
     */
    private lateinit var viewModel: VelnoVikViewModel

    /**
     * Read once when the fragment is constructed; supplies the store, analytics and defaultClient
     * used below.
     */
    private val application: SwagIQApplication = SwagIQApplication.getInstance()

    /**
     * Non-null only between onCreateView and onDestroyView; code that runs outside that window
     * finds it null and skips its view updates.
     */
    private var binding: EndFragmentBinding? = null

    /**
     * Seconds added to the device clock in the PLAYED countdown. It starts at zero, changes only
     * when more than a day remains, and is never reset for the fragment's lifetime.
     */
    private var timeOffset: Duration = Duration.ofSeconds(0)

    /**
     * Bound to the main looper so ticks run on the UI thread, where views may be touched; only the
     * two countdown Runnables are posted to it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Registered in a property initializer, so registration happens before the fragment is
     * started, as the Activity Result API requires. Every game launch reports back to
     * onGameActivityResult.
     */
    private val gameLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ::onGameActivityResult
    )

    /**
     * One Runnable each, so a pending tick can be replaced. It reads the latest availability when
     * it runs, not when it is posted, and does nothing while that value is null.
     */
    private val playedCountdownTask = Runnable {
        (viewModel.availability.value ?: return@Runnable).let { applyAvailability(it) }
    }

    private val liveCountdownTask = Runnable {
        (viewModel.gameDetails.value ?: return@Runnable).let { applyLiveGameDetails(it) }
    }

    /**
     * Returns silently without a model or game. Otherwise it opens StartActivity once the tutorial
     * is completed, and TutorialActivity before that, passing the same three extras. Both go
     * through gameLauncher.
     */
    private fun launchGame(uiModel: EndFragmentUiModel?) {
        val model = uiModel ?: return
        val game = model.velnoVik ?: return

        if (application.store.isTutorialCompleted()) {
            gameLauncher.launch(
                Intent(requireActivity(), StartActivity::class.java).apply {
                    putExtra("game", game)
                    putExtra("partner_hash", model.partnerHash)
                    putExtra("played_games_today", model.gamesPlayed)
                }
            )
        } else {
            gameLauncher.launch(
                Intent(requireActivity(), TutorialActivity::class.java).apply {
                    putExtra("game", game)
                    putExtra("partner_hash", model.partnerHash)
                    putExtra("played_games_today", model.gamesPlayed)
                }
            )
        }
    }

    /**
     * Runs after onCreateView has set the binding; with no binding each call is skipped.
     */
    private fun setupClickListeners() {
        binding?.waysToEarnButton?.setOnClickListener {
            onWaysToEarnClicked(it)
        }
        binding?.joinLiveGameButton?.setOnClickListener {
            onJoinLiveGameClicked(it)
        }
        binding?.returnHomeButton?.setOnClickListener {
            onReturnHomeClicked(it)
        }
        binding?.playNowButton?.setOnClickListener {
            onPlayNowClicked(it)
        }
        binding?.extraGameplayButton?.setOnClickListener {
            onExtraGameplayClicked(it)
        }
    }

    /**
     * closeGame returns a non-null Unit, so the back-press fallback runs only when the activity is
     * null or is not a VelnoVikCallbacks.
     */
    private fun onReturnHomeClicked(view: View) {
        application.analytics.logEvent("returnhome_claimedscreen")
        (activity as? VelnoVikCallbacks)?.closeGame()
            ?: run { activity?.onBackPressed() }
    }

    private fun onPlayNowClicked(view: View) {
        application.analytics.logEvent("home_hostless_play_now")
        // Uses the current value, which is null before the first emission, so a tap that early
        // does nothing.
        launchGame(viewModel.availability.value)
    }

    private fun onExtraGameplayClicked(view: View) {
        application.analytics.logEvent("home_extra_gameplay")
        ExtraGamesBottomSheet().apply {
            show(this@EndFragment.parentFragmentManager, ExtraGamesBottomSheet::class.java.simpleName)
        }
    }

    /**
     * Closes the screen first. Then a signed-in client gets WaysToEarnActivity, while an anonymous
     * client gets a toast built from the clicked view's context.
     */
    private fun onWaysToEarnClicked(view: View) {
        application.analytics.logEvent("mwte_claimedscreen")
        (activity as? VelnoVikCallbacks)?.closeGame()
            ?: run { activity?.onBackPressed() }

        if (!application.defaultClient.isAnonymous) {
            startActivity(Intent(requireActivity(), WaysToEarnActivity::class.java))
        } else {
            Toast.makeText(
                view.context, view.context.getString(R.string.sign_in_required), Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun onJoinLiveGameClicked(view: View) {
        (activity as? VelnoVikCallbacks)?.closeGame()
            ?: run { activity?.onBackPressed() }
    }

    /**
     * All three are bound to viewLifecycleOwner, so they stop with the view and deliver the latest
     * value again to a new view.
     */
    private fun observeViewModel() {
        viewModel.availability.observe(viewLifecycleOwner, ::updateVelnoVikUi)
        viewModel.gameDetails.observe(viewLifecycleOwner, ::applyLiveGameDetails)
        viewModel.error.observe(viewLifecycleOwner, ::onGameDetailsError)
    }

    /**
     * Any error loading the live game leaves this screen as the home and back buttons do.
     */
    private fun onGameDetailsError(error: ErrorResponse?) {
        (activity as? VelnoVikCallbacks)?.closeGame()
            ?: run { activity?.onBackPressed() }
    }

    /**
     * Only RESULT_OK clears the returnFromBg extra on the host intent; a cancelled or null result
     * leaves it as it was.
     */
    private fun onGameActivityResult(result: ActivityResult?) {
        if (result?.resultCode == Activity.RESULT_OK) {
            activity?.intent?.putExtra("returnFromBg", false)
        }
    }

    private fun updateVelnoVikUi(uiModel: EndFragmentUiModel) {
        applyAvailability(uiModel)
    }

    /**
     * Returns when there is no view. Each branch sets all three visibilities, so moving between
     * states leaves no control from the previous state showing.
     */
    private fun applyAvailability(uiModel: EndFragmentUiModel) {
        val binding = this.binding ?: return
        when (uiModel.availability) {
            VelnoVikAvailability.PLAYABLE -> {
                binding.playNowButton.visibility = View.VISIBLE
                binding.extraGameplayButton.visibility = View.GONE
                binding.statusText.visibility = View.GONE
            }

            VelnoVikAvailability.EXTRA_GAMEPLAY_AVAILABLE -> {
                binding.playNowButton.visibility = View.GONE
                binding.extraGameplayButton.visibility = View.VISIBLE
                binding.statusText.visibility = View.GONE
            }

            VelnoVikAvailability.PLAYED -> {
                binding.playNowButton.visibility = View.GONE
                binding.extraGameplayButton.visibility = View.GONE
                binding.statusText.visibility = View.VISIBLE
                // Time left until the next midnight in Pacific time
                val timeToNextPlay =
                    LocalDate.now(ZoneId.of("PST", ZoneId.SHORT_IDS)).atStartOfDay(ZoneId.of("PST", ZoneId.SHORT_IDS))
                        .plusDays(1).let {
                            // Measures from device time plus timeOffset to the next Pacific
                            // midnight. For example, a device in that zone at 23:59:30 with zero
                            // offset gives 30 seconds, and the tick is reposted.
                            Duration.between(
                                LocalDateTime.now().atZone(ZoneId.systemDefault())
                                    .plusSeconds(timeOffset.seconds),
                                it
                            )
                        }
                // When more than a day remains (a 25-hour Pacific day), the excess is stored and
                // added to "now" on later ticks. For example, 25h remaining sets the offset to 1h,
                // so the next tick reads about 24h.
                if (timeToNextPlay.seconds > TimeUnit.DAYS.toSeconds(1)) {
                    timeOffset = timeToNextPlay.minusSeconds(TimeUnit.DAYS.toSeconds(1))
                }
                binding.statusText.text =
                    MoneyFormatter.formatCountdown(requireActivity(), timeToNextPlay.toMillis())
                // Each tick calls this method again and reposts, replacing a pending tick. The
                // chain stops once the remaining time is zero or negative.
                if (0 < timeToNextPlay.toMillis()) {
                    handler.removeCallbacks(playedCountdownTask)
                    handler.postDelayed(playedCountdownTask, DateUtils.SECOND_IN_MILLIS)
                }
            }

            VelnoVikAvailability.PAUSED -> {
                binding.playNowButton.visibility = View.GONE
                binding.extraGameplayButton.visibility = View.GONE
                binding.statusText.visibility = View.VISIBLE
                // No tick is posted here. A tick still pending from an earlier PLAYED state reruns
                // with this value and then stops.
                binding.statusText.setText(R.string.live_game_paused_message)
            }
        }
    }

    /**
     * A null value returns without touching views. The joinable flag shows exactly one of the
     * label and the button, and the label text is updated on every call anyway.
     */
    private fun applyLiveGameDetails(liveGameDetails: LiveGameDetails?) {
        liveGameDetails ?: return
        binding?.liveGameStartTimeText?.visibility = if (liveGameDetails.joinable) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding?.joinLiveGameButton?.visibility = if (liveGameDetails.joinable) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The live countdown is reposted every second, replacing a pending tick, while it is
        // enabled and the start time is still in the future.
        if (liveGameDetails.countdownEnabled && liveGameDetails.startTime.isAfter(LocalDateTime.now())) {
            handler.removeCallbacks(liveCountdownTask)
            handler.postDelayed(liveCountdownTask, DateUtils.SECOND_IN_MILLIS)
        }
        binding?.liveGameStartTimeText?.text = liveGameDetails.startTimeLabel
    }

    override fun onDestroyView() {
        // The countdown ticks stop with the view; a new view posts them again as it binds.
        handler.removeCallbacksAndMessages(null)
        binding = null
        super.onDestroyView()
    }

    /**
     * Runs on every resume, including the first, after onViewCreated has assigned viewModel.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshSession()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so it survives view re-creation but is not shared with the host
        // activity.
        viewModel = ViewModelProvider(this).get(VelnoVikViewModel::class.java)

        val hasReward = arguments?.getBoolean("has_reward")
        // A missing argument and a stored null both read as 0. For example, hasReward true with
        // amount 0 still hides the reward line.
        val amount = arguments?.getInt("has_amount") ?: 0
        binding?.rewardText?.apply {

            visibility = if (hasReward == true && amount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The text is filled even when the line is hidden.
            text = getString(R.string.gameReward, amount.toString())
        }
        // Loading starts before observing. LiveData hands the latest value to the new observer, so
        // a result that arrives early is not lost.
        viewModel.loadGameDetails()
        setupClickListeners()
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = EndFragmentBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the assertion cannot fail here.
        return binding!!.root
    }

    companion object {
        /**
         * A null amount is stored as a null value and later read back as 0.
         */
        fun newInstance(hasReward: Boolean, amount: Int?) =
            EndFragment().apply {
                // These keys must match the ones read in onViewCreated.
                arguments = bundleOf(
                    "has_reward" to hasReward,
                    "has_amount" to amount
                )
            }
    }
}
