/*
 * Signs the user out when their country is not in the app's supported list, checked once when the
 * lifecycle owner is created. The check reads the login token from the default client, then
 * fetches the profile and the app settings one after the other. On a mismatch it clears the
 * session and restarts at the splash screen. The coroutine scope lives until onDestroy cancels it.
 */
package com.teltelin.swagiq.android.auth

import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.teltelin.swagiq.android.SwagIQApplication
import com.teltelin.swagiq.android.api.ApiManager
import com.teltelin.swagiq.android.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AuthenticationObserver : DefaultLifecycleObserver {
    /**
     * SupervisorJob keeps a failed child from cancelling the whole scope, and the Main dispatcher
     * lets the redirect start activities directly.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        scope.launch {
            val loginToken = SwagIQApplication.getInstance().defaultClient?.loginToken
            if (loginToken.isNullOrEmpty()) {
                // not logged in, return
                return@launch
            }

            try {
                val userProfile = ApiManager.Instance.sbApi
                    .httpApi.userProfileKt(
                        loginToken,
                        ApiManager.Instance.sbApi.appid,
                        ApiManager.Instance.sbApi.appVersion,
                    )
                // Settings are fetched only after the profile call returns, and a failure in
                // either call jumps to the catch block with the session left intact.
                val appSettings = ApiManager.Instance.sbApi
                    .httpApi.checkAppSettingsKt(
                        ApiManager.Instance.sbApi.appid,
                        ApiManager.Instance.sbApi.appVersion
                    )

                val supportedCountries = appSettings.message?.supportedCountries
                // The list is pipe-separated and matched exactly, so "US|CA" with countryCode "CA"
                // passes. A null list, or "ca" in the wrong case, fails and signs the user out.
                val isCountrySupported = supportedCountries != null &&
                    supportedCountries.split("|").contains(userProfile.message.countryCode)
                if (!isCountrySupported) {
                    // If country is not supported (or unknown), sign out and return to splash
                    SwagIQApplication.getInstance().apply {
                        // clear session
                        session.clearSession()
                        // redirect to splash
                        currentActivity?.let { activity ->
                            SplashActivity.newIntent(activity)
                                .apply {
                                    // With a foreground activity, CLEAR_TASK wipes the current
                                    // task so Back cannot return to the signed-out screens.
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                }.also { activity.startActivity(it) }
                        } ?: SplashActivity.newIntent(this).apply {
                            // Without a current activity, the application context is used, and
                            // starting an activity from it requires NEW_TASK.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        }.also { startActivity(it) }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancelling stops an in-flight check, so it cannot clear the session or redirect after
        // the owner is destroyed.
        scope.cancel()
    }
}
