/*
 * Logs a named event through the shared AppsFlyer SDK instance with no event values; both the
 * success and error callbacks ignore the outcome.
 */
package app.appsflyer

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener

class AppsFlyerTracker(private val context: Context) {

    fun trackEvent(event: String) {
        AppsFlyerLib.getInstance().logEvent(context, event, null, object : AppsFlyerRequestListener {

            override fun onSuccess() {

            }

            override fun onError(errorCode: Int, errorDesc: String) {

            }
        })
    }
}
