/*
 * Top-level Compose Color values; as file-level vals, each one is built once and shared wherever
 * it is imported.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

// The ways-to-earn page's colours (app/webview/WebViewScreen.kt): its bar and active arrows in the
// app's primary blue, the circle button a darker blue, disabled arrows grey, the underline green.
val AccentColor = Color(0xFF1565C0)
val ButtonBackgroundColor = Color(0xFF0D47A1)
val InactiveColor = Color(0xFF9E9E9E)
val UnderlineColor = Color(0xFF00E676)
