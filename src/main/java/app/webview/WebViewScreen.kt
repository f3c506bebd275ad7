/*
 * Builds a screen that shows a web page between a top bar with back and retry actions and a bottom
 * bar with in-page back, refresh and forward buttons, or a full-screen spinner in place of all of
 * it while loading. WebViewPage owns one WebViewNavigator and hands it to both WebContent, which
 * drives the WebView, and NavigationBar, whose button states read canGoBack and canGoForward from
 * it. WebContent links a file picker to the page: FileChooserChromeClient gets the GetContent
 * launcher and a shared slot for a ValueCallback. The launcher's result handler delivers the
 * chosen Uri through that slot and then empties it.
 */
package app.webview

import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.tapjoy.TapjoyManager
import app.ui.theme.AccentColor
import app.ui.theme.ButtonBackgroundColor
import app.ui.theme.InactiveColor
import app.ui.theme.UnderlineColor
import app.webview2.FileChooserChromeClient
import app.webview2.MarketUrlWebViewClient
import app.webview2.enableWebSettings
import com.google.accompanist.web.WebViewNavigator
import com.google.accompanist.web.rememberWebViewNavigator
import com.google.accompanist.web.WebView as ComposeWebView
import com.google.accompanist.web.rememberWebViewState

/**
 * The spinner and the full UI are mutually exclusive. The caller's onBack and onRefresh reach only
 * the top RetryBar, while the bottom bar's buttons act on the WebView navigator directly.
 */
@Composable
fun WebViewPage(
    webUrl: String,
    onBack: () -> Unit = {},
    onRefresh: () -> Unit = {},
    openMarketUrl: (String) -> Unit = {},
    showLoading: Boolean = false,
    tapjoySdk: TapjoyManager,
) {
    // This one navigator is the shared link between WebContent and NavigationBar, so the bottom
    // buttons act on the same WebView that is displayed.
    val webViewNavigator = rememberWebViewNavigator()

    // The navigator is remembered above this branch and survives a toggle, but WebContent leaves
    // composition while showLoading is true, so its web state is rebuilt from the URL when it
    // returns.
    if (showLoading) {
        // Full-screen loading indicator
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(enabled = false) {},
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(50.dp),
                color = AccentColor
            )
        }
    } else {
        // Full UI
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                RetryBar(
                    onBack = onBack,
                    onRetry = onRefresh
                )

                // weight(1f) gives the WebView whatever height is left after RetryBar and
                // NavigationBar are measured, so both bars stay visible.
                WebContent(
                    modifier = Modifier.weight(1f),
                    url = webUrl,
                    webViewNavigator = webViewNavigator,
                    openMarketUrl = openMarketUrl
                )

                // Refresh calls loadUrl(webUrl), which returns to the starting URL rather than
                // reloading the page currently shown.
                NavigationBar(
                    modifier = Modifier
                        .wrapContentSize()
                        .fillMaxWidth()
                        .background(Color.White),
                    canGoBack = webViewNavigator.canGoBack,
                    canGoForward = webViewNavigator.canGoForward,
                    onBack = { webViewNavigator.navigateBack() },
                    onForward = { webViewNavigator.navigateForward() },
                    onRefresh = { webViewNavigator.loadUrl(webUrl) }
                )
            }
        }
    }
    // Runs on every composition of WebViewPage, in both the loading and the full branch. The
    // lambda reloads webUrl through the same navigator the bottom bar uses.
    tapjoySdk.setDismissCallback {
        webViewNavigator.loadUrl(webUrl)
    }
}

/**
 * Assembles the WebView with its state, the shared navigator, a link client and a file-chooser
 * chrome client.
 */
@Composable
fun WebContent(
    modifier: Modifier,
    url: String,
    webViewNavigator: WebViewNavigator,
    openMarketUrl: (String) -> Unit
) {
    // The web state is created from url and, per the comment in WebViewPage, is rebuilt whenever
    // this composable re-enters composition.
    val state = rememberWebViewState(url)

    // Holds the callback of the file chooser that is currently open; null means no request is
    // waiting for a result.
    val fileChooserCallback = remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }

    // GetContent yields one Uri, or null when the user cancels. That becomes a one-element array,
    // or null on cancel, before it is passed to the waiting callback.
    val fileChooserLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent(),
        remember {
            { uri: Uri? ->
                fileChooserCallback.value?.onReceiveValue(uri?.let { arrayOf(it) })
                // Cleared after delivery so a later result cannot be sent to a callback that has
                // already been answered.
                fileChooserCallback.value = null
            }
        }
    )

    // Remembered so the chrome client keeps the same launcher and slot across recompositions.
    val chromeClient = remember {
        FileChooserChromeClient(
            fileChooserLauncher = fileChooserLauncher,
            fileChooserCallback = fileChooserCallback
        )
    }

    // Not remembered: a new client is built on each recomposition, capturing the current
    // openMarketUrl.
    val marketClient = MarketUrlWebViewClient { openMarketUrl(it) }

    // captureBackPresses = false leaves system back presses to the host, so in-page history is
    // walked only through NavigationBar. onCreated applies enableWebSettings once, when the
    // WebView is created.
    ComposeWebView(
        state = state,
        modifier = modifier,
        captureBackPresses = false,
        navigator = webViewNavigator,
        onCreated = { it.enableWebSettings() },
        client = marketClient,
        chromeClient = chromeClient
    )
}

/**
 * Three icon buttons spread edge to edge. With no arguments, back is disabled and forward is
 * enabled.
 */
@Composable
fun NavigationBar(
    modifier: Modifier,
    canGoBack: Boolean = false,
    canGoForward: Boolean = true,
    onBack: () -> Unit = {},
    onForward: () -> Unit = {},
    onRefresh: () -> Unit = {}
) {
    Row(
        modifier = modifier.padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Both the enabled flag and the tint follow canGoBack, so a disabled button also looks
        // inactive.
        IconButton(
            onClick = onBack,
            modifier = Modifier.wrapContentSize(),
            enabled = canGoBack
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = null,
                modifier = Modifier.requiredSize(25.dp),
                tint = if (canGoBack) AccentColor else InactiveColor
            )
        }
        // Refresh has no enabled flag and stays clickable at all times.
        IconButton(
            onClick = onRefresh,
            modifier = Modifier.wrapContentSize()
        ) {
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = null
            )
        }
        IconButton(
            onClick = onForward,
            modifier = Modifier.wrapContentSize(),
            enabled = canGoForward
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_forward),
                contentDescription = null,
                modifier = Modifier.requiredSize(25.dp),
                tint = if (canGoForward) AccentColor else InactiveColor
            )
        }
    }
}

/**
 * A 110dp header in the accent colour. Its back button is pinned at the top-left, and a row along
 * the bottom splits the width equally between the message and the retry button.
 */
@Composable
fun RetryBar(onBack: () -> Unit = {}, onRetry: () -> Unit = {}) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AccentColor)
            .height(110.dp)
    ) {
        CircleIconButton(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(horizontal = 16.dp, vertical = 10.dp),
            onClick = onBack
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.no_internet_retry),
                modifier = Modifier
                    .weight(1f, fill = true)
                    .drawBehind {
                        // drawBehind may draw outside the text bounds. At density 2.0 with a
                        // 40px-tall text, y = 40 + 24 = 64px and the stroke is 8px thick.
                        val strokeWidth = 4.dp.toPx()
                        // Line drawn 12dp below the text bounds
                        val y = size.height + 12.dp.toPx()
                        drawLine(
                            color = UnderlineColor,
                            start = Offset(0f, y),
                            end = Offset(size.width, y),
                            strokeWidth = strokeWidth
                        )
                    },
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight(700),
                fontFamily = FontFamily(Font(R.font.main_font)),
                textAlign = TextAlign.Center
            )
            // weight(1f) takes half of the row, and wrapContentSize then centres the icon inside
            // that half.
            TextButton(
                onClick = onRetry,
                modifier = Modifier
                    .weight(1f)
                    .wrapContentSize()
            ) {
                Icon(
                    imageVector = Icons.Default.Refresh,
                    contentDescription = null
                )
            }
        }
    }
}

/**
 * A round back button. A 30dp corner radius on a 30dp box exceeds half the side (15dp), so the
 * background is drawn as a full circle. The 25dp icon sits inside it.
 */
@Composable
fun CircleIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    background: Color = ButtonBackgroundColor,
    tint: Color = Color.White
) {
    IconButton(
        onClick = onClick,
        modifier = modifier
            .background(color = background, shape = RoundedCornerShape(30.dp))
            .size(30.dp)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.back_button),
            contentDescription = null,
            modifier = Modifier.requiredSize(25.dp),
            tint = tint
        )
    }
}
