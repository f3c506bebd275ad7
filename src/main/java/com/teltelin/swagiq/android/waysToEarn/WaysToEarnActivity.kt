/*
 * Hosts a Compose web page for earning rewards, with its address built from the session plus an
 * optional tab extra. Two Compose state fields drive WebViewPage: webUrl sets what loads, and
 * showLoading swaps the page for the loading indicator. Refresh and the Tapjoy path both toggle
 * showLoading from coroutines tied to the activity's lifecycle.
 */
package com.teltelin.swagiq.android.waysToEarn

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.lifecycleScope
import app.tapjoy.TapjoyManager
import app.ui.BaseActivity
import app.webview.WebViewPage
import com.teltelin.swagiq.android.R
import com.teltelin.swagiq.android.SwagIQApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The "ways to earn" offerwall: the rewards site's earn page (app/webview WebViewPage), signed in
 * for the member. The extra "selected_tab" ("/games", "/tapjoy") opens that tab of the page; on
 * "/tapjoy" the Tapjoy offerwall shows first when it has content.
 */
class WaysToEarnActivity : BaseActivity(true) {
    /**
     * Compose state, so assigning a new address recomposes WebViewPage with it.
     */
    private var webUrl by mutableStateOf("")
    private var showLoading by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.ways_to_earn_header_title)
        // Null when the activity is launched without the extra, which loads the page with no tab
        // parameter.
        val tab = intent.getStringExtra("selected_tab")
        webUrl = pageUrl(tab)
        setContent {
            WebViewPage(
                webUrl = webUrl,
                onBack = ::finish,
                onRefresh = ::refresh,
                openMarketUrl = ::openMarketUrl,
                showLoading = showLoading,
                tapjoySdk = TapjoyManager,
            )
        }
        // Only the exact string "/tapjoy" starts the offerwall; any other tab only selects that
        // tab in the page.
        if (tab == "/tapjoy") {
            showOfferwall()
        }
    }

    private fun pageUrl(tab: String?): String {
        val url = SwagIQApplication.getInstance().session.buildWebviewUrl()
        // appendQueryParameter percent-encodes the value, so "/games" is sent as tab=%2Fgames,
        // added to any query the session address already has.
        return if (tab == null) url else Uri.parse(url).buildUpon().appendQueryParameter("tab", tab).build().toString()
    }

    /** The loading indicator shows while the offerwall's content is awaited; the page shows after. */
    private fun showOfferwall() {
        showLoading = true
        lifecycleScope.launch {
            // first() suspends until the flow emits once; if that value is false, no placement is
            // shown.
            if (TapjoyManager.observeContent().first()) {
                TapjoyManager.showPlacement()
            }
            // Runs whether or not the placement was shown, but not if the lifecycle scope cancels
            // the coroutine first.
            showLoading = false
        }
    }

    /**
     * Retry: the loading indicator replaces the page for a frame, and the page comes back built
     * again from its address.
     */
    private fun refresh() {
        showLoading = true
        lifecycleScope.launch(AndroidUiDispatcher.Main) {
            // Waiting two frame callbacks rather than one makes sure a composition with the
            // indicator happens before the flag is cleared again.
            repeat(2) { withFrameNanos { } }
            showLoading = false
        }
    }

    /** Store links open outside, in the store app or the browser. */
    private fun openMarketUrl(url: String) {
        // startActivity throws ActivityNotFoundException if no installed app handles the address.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
