/*
 * Routes a page's file-input request to an activity result launcher: the WebView's callback goes
 * into shared Compose state and the launcher opens a picker limited to images.
 */
package app.webview2

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.google.accompanist.web.AccompanistWebChromeClient
import androidx.activity.result.ActivityResultLauncher

class FileChooserChromeClient(
    private val fileChooserLauncher: ActivityResultLauncher<String>,
    private val fileChooserCallback: MutableState<ValueCallback<Array<Uri>>?>
) : AccompanistWebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        fileChooserCallback.value = filePathCallback
        fileChooserLauncher.launch("image/*")
        // Returning true claims the request, so the WebView expects the stored callback to deliver
        // the chosen URIs.
        return true
    }
}
