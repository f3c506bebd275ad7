/*
 * Shows a bottom sheet with two buttons that each log an analytics event under one shared event
 * name, open a fixed web link through an ACTION_VIEW intent, and then dismiss the sheet. The
 * binding is created in onCreateView, read in onViewCreated to attach both click listeners, and
 * cleared in onDestroyView.
 */
package com.teltelin.swagiq.android.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.teltelin.swagiq.android.databinding.FragmentExtraGamesBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.teltelin.swagiq.android.R
import com.teltelin.swagiq.android.SwagIQApplication

class ExtraGamesBottomSheet : BottomSheetDialogFragment() {

    /**
     * Holds the inflated layout only between onCreateView and onDestroyView and is null outside
     * that window, so every access uses safe calls.
     */
    private var binding: FragmentExtraGamesBinding? = null

    private fun onGameButtonClicked(view: View) {
        SwagIQApplication.getInstance().analytics.logEventWithParams(
            "home_extra_gameplay_activity",
            mapOf("event" to "Reach Daily Goal")
        )

        // The link goes to whichever app resolves ACTION_VIEW for it, and the sheet is dismissed
        // right after, so it is not left open when the user returns.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data =
            Uri.parse("https://links.example/?link=https%3A%2F%2Fwww.rewards.example%2F%3Fdaily-bonus%3Dopened&apn=com.example.rewardsmobile&afl=https%3A%2F%2Fwww.rewards.example%2F%3Fdaily-bonus%3Dopened&ibi=com.example.rewardsapp&isi=APP_STORE_ID&ifl=https%3A%2F%2Fwww.rewards.example%2F%3Fdaily-bonus%3Dopened&efr=1")
        startActivity(intent)
        dismiss()
    }

    private fun onSurveyButtonClicked(view: View) {
        SwagIQApplication.getInstance().analytics.logEventWithParams(
            "home_extra_gameplay_activity",
            mapOf("event" to "Complete a Survey")
        )

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://www.rewards.example/surveys")
        startActivity(intent)
        dismiss()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.dailyGoalButton?.setOnClickListener { onGameButtonClicked(it) }
        binding?.surveyButton?.setOnClickListener { onSurveyButtonClicked(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NORMAL with the app theme gives the sheet's dialog the app's styling.
        setStyle(STYLE_NORMAL, R.style.Theme_SwagIQ)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentExtraGamesBinding.inflate(inflater, container, false)

        return binding?.root
    }

    companion object
}
