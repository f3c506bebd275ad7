/*
 * Shows a paged tutorial and, from its last page, enters a game through a view model, then hands
 * the response to VelnoVikActivity. onCreate marks the tutorial as seen, builds the pager with
 * tabs, swaps the continue and start buttons as pages change, and subscribes to the view model's
 * result and error streams. Starting the game shows a loading overlay. A result launches the game
 * and finishes this activity, while an error only hides the overlay and finishes.
 */
package com.teltelin.swagiq.android.velnovik.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.teltelin.swagiq.android.databinding.ActivityTutorialBinding
import app.velnovik.VelnoVikViewModel2
import app.velnovik.tutorial.TutorialPagerAdapter
import app.ui.BaseActivity
import app.webview2.ViewUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.teltelin.swagiq.android.SwagIQApplication
import com.teltelin.swagiq.android.api.ErrorResponse
import com.teltelin.swagiq.android.api.response.VelnoVikEnterResponse
import com.teltelin.swagiq.android.velnovik.VelnoVikActivity

class TutorialActivity : BaseActivity() {

    companion object

    private val app = SwagIQApplication.getInstance()

    private var binding: ActivityTutorialBinding? = null

    /**
     * Obtained from ViewModelProvider in onCreate and scoped to this activity, so it must be
     * assigned before observeViewModel runs.
     */
    private lateinit var viewModel: VelnoVikViewModel2

    private fun observeViewModel() {
        viewModel.gameResult.observe(this) {
            onGameEntered(it)
        }

        viewModel.error.observe(this) {
            onEnterError(it)
        }
    }

    private fun onGameEntered(response: VelnoVikEnterResponse) {
        ViewUtils.hide(binding?.loadingView)
        // Falls back to 0 when the extra is missing.
        val playedGamesToday = intent?.getIntExtra("played_games_today", 0)
        VelnoVikActivity.launch(this, response, playedGamesToday)
        finish()
    }

    private fun onEnterError(error: ErrorResponse?) {
        ViewUtils.hide(binding?.loadingView)
        finish()
    }

    private fun startGame() {
        ViewUtils.show(binding?.loadingView)
        // The partner hash is read from the launching intent and passed on as it is, including
        // null when the extra is absent.
        viewModel.startVelnoVik(intent?.getStringExtra("partner_hash"))
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
    }

    private fun onCloseClicked(view: View) {
        app.analytics.logEvent("close_hostless_game")
        finish()
    }

    private fun onStartClicked(view: View) {
        app.analytics.logEvent("start_hostless_game")
        startGame()
    }

    private fun onContinueClicked(view: View) {
        // Moves on to the next page; the start button on the last page starts the game.
        binding?.viewPager?.let { it.currentItem = it.currentItem + 1 }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Marks the tutorial as seen as soon as the screen is created, before the user pages
        // through it or starts a game.
        SwagIQApplication.getInstance().store.setTutorialSeen(true)
        viewModel = ViewModelProvider(this).get(VelnoVikViewModel2::class.java)

        ActivityTutorialBinding.inflate(LayoutInflater.from(this)).also {
            binding = it
            setContentView(it.root)
        }

        binding?.let { binding ->
            binding.viewPager.adapter = TutorialPagerAdapter(this)
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                configureTab(tab, position)
            }.attach()

            // The start button replaces the continue button and tabs on the last page
            binding.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    val adapter = binding.viewPager.adapter
                    // The last page is detected when position + 1 equals the item count. For
                    // example, with 3 pages, position 2 shows the start button and hides the
                    // continue button and tabs, and positions 0 and 1 do the reverse.
                    if (adapter != null && adapter.itemCount == position + 1) {
                        binding.startButton.visibility = View.VISIBLE
                        binding.nextButton.visibility = View.GONE
                        binding.tabLayout.visibility = View.GONE
                    } else {
                        binding.startButton.visibility = View.GONE
                        binding.nextButton.visibility = View.VISIBLE
                        binding.tabLayout.visibility = View.VISIBLE
                    }
                }
            })

            binding.closeButton.setOnClickListener { onCloseClicked(it) }
            binding.startButton.setOnClickListener { onStartClicked(it) }
            binding.nextButton.setOnClickListener { onContinueClicked(it) }

            observeViewModel()
        }
    }
}
