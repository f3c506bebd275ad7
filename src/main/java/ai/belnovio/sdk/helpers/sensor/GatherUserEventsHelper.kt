/*
 * Declares gathering of accelerometer and touch data per session; beginSession takes an id and
 * key, and touch handling suspends, so callers need a coroutine.
 */
package ai.belnovio.sdk.helpers.sensor

import android.view.MotionEvent

interface GatherUserEventsHelper {
    fun checkIfAccelerometerDataShouldBeSend(sessionId: String): Unit
    fun sendInitialAccelerometerData(sessionId: String): Unit
    fun beginSession(sessionId: String, sessionKey: String): Unit
    suspend fun onUserTouchedScreen(event: MotionEvent, sessionId: String): Unit
    fun endSession(): Unit
    fun reset(): Unit
}
