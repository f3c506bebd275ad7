/*
 * Wraps the Tapjoy SDK in a singleton that connects, loads one named placement and shows its
 * content. initialize suspends on connect and, only if that succeeds, on loadPlacement; both turn
 * SDK listener callbacks into a Result through a cancellable continuation. The loaded placement is
 * kept in tjPlacement, which observeContent, requestContent and showPlacement read, so they do
 * nothing until initialize has got that far. connectIfNeeded starts this sequence in a caller's
 * scope, and dismissCallback runs each time shown content is closed.
 */
package app.tapjoy

import android.content.Context
import android.util.Log
import com.tapjoy.TJActionRequest
import com.tapjoy.TJConnectListener
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.TJStatus
import com.tapjoy.Tapjoy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.Hashtable
import kotlin.coroutines.resume

object TapjoyManager {
    private const val TAPJOY_API_KEY = "YOUR_TAPJOY_SDK_KEY"
    private const val PLACEMENT_NAME = "More Ways to Earn"
    private const val MAX_ATTEMPTS = 10
    private const val DELAY_TIME = 1000L
    const val defaultLimit = 8

    private var tjPlacement: TJPlacement? = null
    var dismissCallback: (() -> Unit)? = null

    /**
     * The JVM name keeps this function from clashing with the setter that the var dismissCallback
     * already generates under the same name.
     */
    @JvmName("registerDismissCallback")
    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }
    val maxAttempts: Int = MAX_ATTEMPTS

    data class TapjoyException(val code: Int, override val message: String) : Exception(message)


    suspend fun initialize(context: Context?, userId: String?,gdprApplies: Boolean, usPrivacy: Boolean) {
        /**
         * A failed connect leaves tjPlacement null, so later placement calls are no-ops; the
         * Result of loadPlacement is not used here.
         */
        connect(context, userId,gdprApplies,usPrivacy)
            .onSuccess {
                loadPlacement()
            }
    }

    private suspend fun connect(context: Context?, userId: String?,gdprApplies: Boolean, usPrivacy: Boolean): Result<Boolean> =
        suspendCancellableCoroutine { continuation ->

            val connectionFlags = Hashtable<String, Any?>()
            connectionFlags["TJC_OPTION_USER_ID"] = userId

            val privacyPolicy = Tapjoy.getPrivacyPolicy()
            // With gdprApplies and usPrivacy both true, only the US privacy value is set and the
            // GDPR flag is left untouched.
            if (usPrivacy) {
                privacyPolicy.setUSPrivacy("1YYY")
            }
            if (gdprApplies && !usPrivacy) {
                privacyPolicy.setSubjectToGDPR(TJStatus.TRUE)
            }

                Tapjoy.connect(context?.applicationContext, TAPJOY_API_KEY, connectionFlags, object :
                TJConnectListener() {
                override fun onConnectSuccess() {
                    // The isActive check resumes the continuation at most once; a callback
                    // arriving after cancellation or an earlier resume is dropped.
                    if (continuation.isActive) {
                        continuation.resume(Result.success(true))
                    }
                }

                override fun onConnectFailure(code: Int, message: String?) {
                    if (continuation.isActive) {
                        // A null message becomes an empty string, since TapjoyException needs a
                        // non-null message.
                        continuation.resume(Result.failure(TapjoyException(code, message.orEmpty())))
                    }
                }

                override fun onConnectWarning(code: Int, message: String?) {
                    Log.d("Tapjoy", "onConnectWarning, code:$code, message: $message")
                }
            })

            continuation.invokeOnCancellation {
                continuation.cancel(Exception("Coroutine was cancelled"))
            }
        }

    // The first placement request's success or failure resumes the continuation
    private suspend fun loadPlacement(): Result<Unit> = suspendCancellableCoroutine { continuation ->
        tjPlacement = Tapjoy.getPlacement(PLACEMENT_NAME, object : TJPlacementListener {
            override fun onRequestSuccess(placement: TJPlacement?) {
                Log.d("Tapjoy", "onRequestSuccess")
                // Reads the stored field rather than the callback's placement argument.
                if (tjPlacement?.isContentAvailable == true) {
                    Log.d("Tapjoy", "content Available")

                } else {
                    Log.d("Tapjoy", "content Not Available")
                }
                if (continuation.isActive) {
                    continuation.resume(Result.success(Unit))
                }
            }

            override fun onRequestFailure(placement: TJPlacement?, error: TJError?) {
                Log.d("Tapjoy", "onRequestFailure")
                Log.d("Tapjoy", error?.message.toString())
                if (continuation.isActive) {
                    // With no TJError the failure gets code -1 and an empty message.
                    continuation.resume(Result.failure(TapjoyException(error?.code ?: -1, error?.message ?: "")))
                }
            }

            override fun onContentReady(placement: TJPlacement?) {
            }

            override fun onContentShow(placement: TJPlacement?) {}
            override fun onContentDismiss(placement: TJPlacement?) {
                // Runs the caller's hook before asking for fresh content, so a later
                // observeContent check can find it ready.
                dismissCallback?.invoke()
                tjPlacement?.requestContent()  // Request new content for next time
            }

            override fun onPurchaseRequest(
                placement: TJPlacement?,
                request: TJActionRequest?,
                productId: String?
            ) {
            }

            override fun onRewardRequest(
                placement: TJPlacement?,
                request: TJActionRequest?,
                itemId: String?,
                quantity: Int
            ) {
            }
        })

        continuation.invokeOnCancellation {
            continuation.cancel(Exception("Coroutine was cancelled"))
        }
    }

    /**
     * Emits exactly one value. If content is ready and available on the first check it emits true
     * at once without a request; otherwise it requests, waits DELAY_TIME and checks again, so with
     * 10 attempts of 1000 ms it gives up with false after about ten seconds. A null tjPlacement
     * always ends in false.
     */
    fun observeContent(): Flow<Boolean> = flow {
        var attempts = 0
        var hasContent = false

        while (attempts < maxAttempts && !hasContent) {
            hasContent = tjPlacement?.isContentReady == true &&
                    tjPlacement?.isContentAvailable == true

            if (!hasContent) {
                requestContent()                                // Request content
                delay(DELAY_TIME)   // Wait before next check
                attempts++

                if (attempts == maxAttempts) {
                    emit(false)
                    return@flow
                }
            }
        }
        emit(hasContent)
    }

    fun requestContent(){
        tjPlacement?.requestContent()
    }

    fun showPlacement(){
        // Does nothing when no placement has been loaded.
        tjPlacement?.showContent()
    }

    fun connectIfNeeded(context: Context?,userId:Int?,scope: CoroutineScope,gdprApplies: Boolean, usPrivacy: Boolean) {
        // Only the SDK's connected state is checked, so two calls made before a connection
        // completes each launch initialize.
        if (!Tapjoy.isConnected()) {
            // The work is tied to the given scope; cancelling it cancels a suspended connect or
            // placement load.
            scope.launch {
                // A null userId stays null, so no user ID is sent.
                initialize(context, userId?.toString(),gdprApplies,usPrivacy)
            }
        }
    }
}
