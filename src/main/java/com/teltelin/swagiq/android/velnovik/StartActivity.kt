/*
 * Shows the daily game's payout levels and lets the user enter the game or close the screen.
 * onCreate wires the view model's three LiveData streams to handlers, then requests the settings,
 * which fill the payout list. Pressing start shows a loading view and asks the view model to enter
 * the game. The first result or error hides the loading view and finishes this screen: a
 * successful entry first hands off to VelnoVikActivity, and an error first shows a toast.
 */
package com.teltelin.swagiq.android.velnovik

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.velnovik.VelnoVikViewModel2
import app.velnovik.LevelAdapter
import app.ui.BaseActivity
import app.webview2.ViewUtils
import com.teltelin.swagiq.android.R
import com.teltelin.swagiq.android.SwagIQApplication
import com.teltelin.swagiq.android.api.ErrorResponse
import com.teltelin.swagiq.android.api.response.VelnoVikEnterResponse
import com.teltelin.swagiq.android.api.response.VelnoVikSettingsResponse
import com.teltelin.swagiq.android.databinding.StartBinding

class StartActivity : BaseActivity() {

    /**
     * Nullable and read through safe calls, so a handler that runs without a binding skips its
     * view work.
     */
    private var binding: StartBinding? = null
    private lateinit var viewModel: VelnoVikViewModel2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this)[VelnoVikViewModel2::class.java]

        val binding = StartBinding.inflate(LayoutInflater.from(this))
        this.binding = binding
        setContentView(binding.root)
        // The layout manager is set here so the list can lay out rows once handlePayoutSettings
        // assigns an adapter.
        binding.payoutList.recyclerView.layoutManager = LinearLayoutManager(this)

        observeViewModel()
        bindClickListeners()
        viewModel.loadDailySettings()
    }

    private fun bindClickListeners(){
        binding?.startButton?.setOnClickListener(this::onStartClicked)
        binding?.closeButton?.setOnClickListener(this::onCloseClicked)
    }

    private fun onStartClicked(view: View){
        // Only handleGameEntered or handleEntryError hides this loading view again.
        ViewUtils.showLoading(binding?.loadingView)
        // A missing extra passes null to startVelnoVik rather than failing here.
        val partnerHash = intent?.getStringExtra("partner_hash")
        viewModel.startVelnoVik(partnerHash)
    }

    private fun onCloseClicked(view: View){
        // The event is logged before finish.
        SwagIQApplication.getInstance().getAnalytics().logEvent("close_hostless_game")
        finish()
    }

    private fun observeViewModel(){
        viewModel.settings.observe(this){
            handlePayoutSettings(it)
        }
        viewModel.gameResult.observe(this){
            handleGameEntered(it)
        }
        viewModel.error.observe(this) {
            handleEntryError(it)
        }
    }

    private fun handlePayoutSettings(settings: VelnoVikSettingsResponse?) {
        val levels = settings?.settings?.payoutLevels
        // If the settings or their payout levels are null, the list keeps whatever adapter it had,
        // or stays empty.
        if (levels != null) {
            binding?.payoutList?.recyclerView?.adapter = LevelAdapter(levels)
        }
    }

    private fun handleGameEntered(response: VelnoVikEnterResponse) {
        ViewUtils.hideLoading(binding?.loadingView)

        // Forwarded unchanged; VelnoVikActivity adds one for the game about to be played.
        val playedGamesToday = intent?.getIntExtra("played_games_today", 0)
        VelnoVikActivity.launch(this, response, playedGamesToday)
        finish()
    }

    private fun handleEntryError(error: ErrorResponse?) {
        ViewUtils.hideLoading(binding?.loadingView)
        showToastResId(R.string.daily_game_error)
        // An entry failure ends this screen instead of letting the user retry from it.
        finish()
    }

    companion object
}
