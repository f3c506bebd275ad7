/*
 * Drives Google sign-in for the splash screen. Each call launches a coroutine in viewModelScope,
 * sends one request through safeApiCall, and reports back through two LiveData streams: authResult
 * on success and errors on failure. signUpWithGoogle tries a login and falls through to
 * registerWithGoogle, which can fall back once to a private login that never registers again, so
 * one sign-up makes at most three requests. fetchClientUrlOrigins stores the server-supplied
 * origins in UrlOrigins, and the two policy URL getters read from there, so they reflect the new
 * origins only after that fetch succeeds.
 */
package com.teltelin.swagiq.android.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.webview2.safeApiCall
import com.teltelin.swagiq.android.api.ApiManager
import com.teltelin.swagiq.android.api.ApiResult
import com.teltelin.swagiq.android.api.ErrorResponse
import com.teltelin.swagiq.android.api.sb.GoogleLoginRequest
import com.teltelin.swagiq.android.api.sb.GoogleSignupRequest
import com.teltelin.swagiq.android.api.sb.SBAuthResponse
import com.teltelin.swagiq.android.api.sb.SBClientUrlOriginsResponse
import com.teltelin.swagiq.android.models.AuthMethod
import config.UrlOrigins
import kotlinx.coroutines.launch

class GoogleAuthViewModel: ViewModel() {

    /**
     * Holds an ErrorResponse, the error from a GenericError, or null for any other non-success
     * result, so a null value here still marks a failed call.
     */
    private val mutableErrors = MutableLiveData<Any?>()
    val errors: LiveData<Any?>
        get() = mutableErrors

    /**
     * Pairs the server response with the endpoint that produced it, so observers can tell a login
     * from a new registration.
     */
    private val mutableAuthResult = MutableLiveData<Pair<SBAuthResponse, AuthMethod>>()
    val authResult: LiveData<Pair<SBAuthResponse, AuthMethod>>
        get() = mutableAuthResult

    // Tries to log in with the Google account first and registers it when the login fails.
    fun signUpWithGoogle(idToken: String, appId: String, appVersion: String, signupRequest: GoogleSignupRequest) {
        viewModelScope.launch {
            val result = safeApiCall {
                ApiManager.Instance.sbApi.httpApi.loginGoogleAcc(GoogleLoginRequest(idToken, appId, appVersion).mapFormUrlEncodedRequest)
            }
            // Both a Success with a status other than 200 and a GenericError are treated as "no
            // account yet" and sent to registration. Only other result kinds post to errors.
            if(result is ApiResult.Success) {
                if(result.value.status == 200) {
                    mutableAuthResult.value = Pair(result.value, AuthMethod.Login)
                } else {
                    registerWithGoogle(signupRequest)
                }
            } else if(result is ApiResult.GenericError) {
                registerWithGoogle(signupRequest)
            } else {
                mutableErrors.value = null
            }
        }
    }

    fun registerWithGoogle(request: GoogleSignupRequest) {
        viewModelScope.launch {
            val result = safeApiCall {
                ApiManager.Instance.sbApi.httpApi.registerGoogleAcc(request.mapFormUrlEncodedRequest)
            }
            if(result is ApiResult.Success) {
                if(result.value.status == 200) {
                    mutableAuthResult.value = Pair(result.value, AuthMethod.Register)
                } else if(result.value.status == 400 && result.value.message == "Non-existent Email Address") {
                    // The server rejected the registration; fall back to a plain login.
                    loginWithGoogle(request.idToken, request.appid, request.appversion)
                }
                else {
                    // This covers any other non-200 status, including a 400 with a different
                    // message, and posts the server's message to errors.
                    mutableErrors.value = ErrorResponse(result.value.message)
                }
            } else if(result is ApiResult.GenericError) {
                mutableErrors.value = result.error
            } else {
                mutableErrors.value = null
            }
        }
    }

    fun fetchClientUrlOrigins() {
        viewModelScope.launch {
            val result = safeApiCall {
                ApiManager.Instance.sbApi.httpApi.getClientURLOrigins(
                    null,
                    ApiManager.Instance.sbApi.appid,
                    ApiManager.Instance.sbApi.appVersion
                )
            }
            if(result is ApiResult.Success) {
                // The origins are written only on success. On failure no setter runs, so
                // UrlOrigins keeps whatever it held before.
                UrlOrigins.setApiOrigin(result.value.url22.apiOrigin)
                UrlOrigins.setSiteOrigin(result.value.url22.siteOrigin)
                UrlOrigins.setRouterOrigin(result.value.url22.routerOrigin)
                UrlOrigins.setAppmOrigin(result.value.url22.appmOrigin)
                UrlOrigins.setCdnRoot(result.value.url22.cdnRoot)
            } else if(result is ApiResult.GenericError) {
                mutableErrors.value = result.error
            } else {
                mutableErrors.value = null
            }
        }
    }

    fun getPrivacyPolicyUrl(): String {
        // This is plain concatenation, so a base ending in a slash would give "//privacy-policy".
        return UrlOrigins.getBaseUrl() + "/privacy-policy"
    }

    fun getTermsOfUseUrl(): String {
        return UrlOrigins.getBaseUrl() + "/terms-of-use"
    }

    /**
     * Unlike signUpWithGoogle, a non-200 status here posts the server message as an error instead
     * of registering, which ends the login/register fallback chain.
     */
    private fun loginWithGoogle(idToken: String, appId: String, appVersion: String) {
        viewModelScope.launch {
            val result = safeApiCall {
                ApiManager.Instance.sbApi.httpApi.loginGoogleAcc(GoogleLoginRequest(idToken, appId, appVersion).mapFormUrlEncodedRequest)
            }
            if(result is ApiResult.Success) {
                if(result.value.status == 200) {
                    mutableAuthResult.value = Pair(result.value, AuthMethod.Login)
                } else {
                    mutableErrors.value = ErrorResponse(result.value.message)
                }
            } else if(result is ApiResult.GenericError) {
                mutableErrors.value = result.error
            } else {
                mutableErrors.value = null
            }
        }
    }

    companion object
}
