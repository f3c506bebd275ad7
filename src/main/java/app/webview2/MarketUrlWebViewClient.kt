/*
 * Catches navigation to Play Store detail pages or market: links and hands the URL to the supplied
 * opener instead of loading it.
 */
package app.webview2

import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebViewClient

class MarketUrlWebViewClient(private val openMarketUrl: (String) -> Unit) : AccompanistWebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        super.shouldOverrideUrlLoading(view, request)

        val url = request.url.toString()
        return if (url.contains("play.google.com/store/apps/details?id") || url.startsWith(
                "market://"
            )
        ) {
            openMarketUrl(url)
            true
        }
        else {
            false
        }
    }
}
