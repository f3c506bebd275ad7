// Stand-in for the vendored Belnovio SDK core (ai.belnovio.sdk): no device data is collected or
// sent; after init each getSessionId call hands out a new local session id.
package ai.belnovio.sdk

import ai.belnovio.sdk.helpers.webview.BelnovioSessionCallback
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.UUID

object Belnovio {
    private const val TAG = "Belnovio"

    @Volatile
    private var application: Application? = null

    @Volatile
    private var environment: BelnovioEnvironment? = null

    @Volatile
    private var projectId: String? = null

    @Volatile
    private var logging = false

    fun init(application: Application, environment: BelnovioEnvironment, projectId: String, logging: Boolean) {
        this.application = application
        this.environment = environment
        this.projectId = projectId
        this.logging = logging
        if (logging) {
            Log.d(TAG, "init project=$projectId environment=$environment")
        }
    }

    /**
     * Posts the result on the main looper: a new session id once init has run, else a failure.
     */
    fun getSessionId(callback: BelnovioSessionCallback) {
        val handler = Handler(Looper.getMainLooper())
        if (application == null) {
            handler.post { callback.onFailure(IllegalStateException("Belnovio.init has not been called")) }
            return
        }
        val sessionId = UUID.randomUUID().toString()
        if (logging) {
            Log.d(TAG, "session $sessionId")
        }
        handler.post { callback.onSuccess(sessionId) }
    }
}
