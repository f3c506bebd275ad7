/*
 * Shows the winnings from a finished game and lets the user claim them. newInstance stores the
 * winnings and the signed game id in the fragment arguments. onViewCreated fills the balance and
 * answer counts from those arguments and hooks up the claim button. A click shows a progress group
 * and asks VelnoVikViewModel2 to claim, and its result LiveData passes the EndResult to the host
 * activity. With no game id, the click closes the game or goes back instead.
 */
package app.privovel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.teltelin.swagiq.android.databinding.VelnoVikBinding
import app.velnovik.VelnoVikCallbacks
import app.webview2.ViewUtils

import com.teltelin.swagiq.android.R
import com.teltelin.swagiq.android.SwagIQApplication
import com.teltelin.swagiq.android.models.velnovik.EndResult
import com.teltelin.swagiq.android.models.velnovik.WinningResult

internal class VelnoVikFragment : Fragment() {

    private lateinit var viewModel: VelnoVikViewModel2

    /**
     * Set in onCreateView and cleared in onDestroyView, so every view access uses ?. and does
     * nothing while no view exists.
     */
    private var binding: VelnoVikBinding? = null
    private val app = SwagIQApplication.getInstance()

    companion object {
        // These keys must match the ones read back in onViewCreated and onClaimClick.
        fun newInstance(idSigned: String, winnings: WinningResult): VelnoVikFragment {
            val frag = VelnoVikFragment()
            frag.arguments = bundleOf(
                "winnings" to winnings,
                "game_id" to idSigned,
            )
            return frag
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val velnoVikBinding = VelnoVikBinding.inflate(inflater, container, false)
        binding = velnoVikBinding
        return velnoVikBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to this fragment keeps one view model across recreated views, so a claim in
        // flight still reports back.
        viewModel = ViewModelProvider(this).get(VelnoVikViewModel2::class.java)

        val winnings = arguments?.getParcelable<WinningResult>("winnings")
        if (winnings != null) {
            // If no winnings were passed, these labels keep their layout defaults.
            binding?.tvBalance?.text = getString(R.string.add_on_lm_attr_value, winnings.amount.toString())
            binding?.tvCorAns?.text = winnings.correct.toString()
            binding?.tvWrongAns?.text = winnings.incorrect.toString()
        }

        binding?.btnClaim?.setOnClickListener { onClaimClick(it) }

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.result.observe(viewLifecycleOwner) { onClaimFinished(it)  }
    }

    private fun onClaimClick(view: View?) {
        app.analytics.logEvent("claim_sb")
        ViewUtils.show(binding?.progressBarGroup)

        val gameId = arguments?.getString("game_id")
        // With no game id there is nothing to claim, so the host either closes the game through
        // VelnoVikCallbacks or handles a back press.
        if (gameId == null) {
            val activity = activity

            if (activity is VelnoVikCallbacks) {
                activity.closeGame()
            } else {
                activity?.onBackPressed()
            }
            return
        }

        val winnings = arguments?.getParcelable<WinningResult>("winnings")
        // winAmount is null when the winnings argument is missing, and it is passed on unchanged
        // into EndResult.
        viewModel.claimVelnoVik(gameId, winnings?.amount)

    }

    private fun onClaimFinished(result: EndResult?) {
        val activity = activity
        if (activity is VelnoVikCallbacks) {
            activity.showEndResult(result!!)
        } else {
            activity?.onBackPressed()
        }
    }
}
