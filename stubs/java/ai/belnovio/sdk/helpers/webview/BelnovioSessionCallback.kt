// Stand-in for the vendored Belnovio SDK core: receives the outcome of Belnovio.getSessionId.
package ai.belnovio.sdk.helpers.webview

interface BelnovioSessionCallback {
    fun onSuccess(sessionId: String)

    fun onFailure(error: Throwable)
}
