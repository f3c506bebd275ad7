/*
 * Turns a callback-style API into one suspending call that fails once timeoutMillis passes, 10
 * seconds by default.
 */
package ai.belnovio.sdk.utils

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

internal suspend fun <T> suspendWithTimeout(
    timeoutMillis: Long = 10000,
    block: ((T) -> Unit, (Throwable) -> Unit) -> Unit,
): T {
    // If neither callback fires in time, withTimeout throws TimeoutCancellationException and
    // cancels the suspension.
    return withTimeout(timeoutMillis) {
        suspendCancellableCoroutine<T> { continuation ->
            block(
                { value ->
                    if (continuation.isActive) {
                        // The isActive guard drops later or post-timeout callbacks, so the
                        // continuation never resumes twice.
                        continuation.resume(value)
                    }
                },
                { error ->
                    if (continuation.isActive) {
                        continuation.resumeWithException(error)
                    }
                }
            )
        }
    }
}
