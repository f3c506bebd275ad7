/*
 * Turns on JavaScript, wide viewport and DOM storage in a WebView's settings.
 */
package app.webview2

import android.webkit.WebView

fun WebView.enableWebSettings() {
    settings.apply {
        javaScriptEnabled = true
        useWideViewPort = true
        domStorageEnabled = true
    }
}
