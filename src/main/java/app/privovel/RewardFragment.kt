/*
 * Shows the reward a player earned from a game and lets them claim it. The newInstance factory
 * puts the compensation and signed game id into the arguments, and onViewCreated uses the
 * compensation to pick the image, text and button label for its currency and to show the correct
 * and incorrect counts. Tapping claim hides the claim layout and asks the view model to claim the
 * reward. The view model's result is then passed to the host activity.
 */
package app.privovel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.velnovik.VelnoVikCallbacks
import com.teltelin.swagiq.android.databinding.RewardBinding
import app.webview2.ViewUtils
import com.teltelin.swagiq.android.R
import com.teltelin.swagiq.android.SwagIQApplication
import com.teltelin.swagiq.android.models.Currencies
import com.teltelin.swagiq.android.models.velnovik.CompensationResult
import com.teltelin.swagiq.android.models.velnovik.EndResult

class RewardFragment : Fragment() {
  private val app = SwagIQApplication.getInstance()

  private lateinit var viewModel: VelnoVikViewModel2

  /**
   * Nulled in onDestroyView, so every access uses safe calls and does nothing once the view is
   * gone.
   */
  private var binding: RewardBinding? = null

  private fun onClaimClicked() {
    app.analytics.logEvent("claim_sb")
    ViewUtils.hide(binding?.claimLayout)

    val gameId = arguments?.getString("game_id")
    // Without a game id there is nothing to claim. A host implementing VelnoVikCallbacks closes
    // the game, and any other host just goes back.
    if (gameId == null) {
      when (val activity = activity) {
        is VelnoVikCallbacks -> activity.closeGame()
        else -> activity?.onBackPressed()
      }
    } else {
      // The amount is null when no compensation argument was supplied.
      viewModel.claimVelnoVik(gameId, arguments?.getParcelable<CompensationResult>("compensation")?.amount)
    }
  }

  private fun onResultReceived(result: EndResult?) {
    // Hosts implementing VelnoVikCallbacks get the end result; any other host just goes back.
    when (val activity = activity) {
      is VelnoVikCallbacks -> activity.showEndResult(result!!)
      else -> activity?.onBackPressed()
    }
  }

  override fun onDestroyView() {
    binding = null
    super.onDestroyView()
  }


  // region Lifecycle Management //

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = RewardBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Scoped to this fragment, so the same view model instance is returned for this fragment.
    viewModel = ViewModelProvider(this).get(VelnoVikViewModel2::class.java)

    // With no compensation argument, the views keep their layout defaults.
    arguments?.getParcelable<CompensationResult>("compensation")?.let { compensation ->
      when (compensation.rewardType) {
        Currencies.REJOINS -> {
          binding?.rewardImage?.setImageResource(R.drawable.graphic_bean_bag)
          binding?.rewardText?.text =
            resources.getQuantityString(R.plurals.beans, compensation.amount, compensation.amount)
          binding?.claimButton?.text = getString(R.string.claim_rejoins)
        }
        Currencies.SB -> {
          binding?.rewardImage?.setImageResource(R.drawable.graphic_coins)
          binding?.rewardText?.text = getString(R.string.coins_format, compensation.amount.toString())
          binding?.claimButton?.text = getString(R.string.claim_sb)
        }
      }

      binding?.correctText?.text = compensation.correct.toString()
      binding?.incorrectText?.text = compensation.incorrect.toString()
    }

    binding?.claimButton?.setOnClickListener { onClaimClicked() }
    // viewLifecycleOwner stops delivery after the view is destroyed, when binding is null.
    viewModel.result.observe(viewLifecycleOwner) { result -> onResultReceived(result) }
  }

  companion object Factory {
    /**
     * These keys must match the ones read in onClaimClicked and onViewCreated.
     */
    fun newInstance(idSigned: String, compensationResult: CompensationResult): RewardFragment {
      val fragment = RewardFragment()
      fragment.arguments = bundleOf(
        "compensation" to compensationResult,
        "game_id" to idSigned
      )
      return fragment
    }
  }

  // endregion Lifecycle Management //
}
