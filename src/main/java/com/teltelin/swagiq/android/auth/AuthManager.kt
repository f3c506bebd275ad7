package com.teltelin.swagiq.android.auth

import app.log.Logger
import app.log.LoggerFactory
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.teltelin.swagiq.android.R
import com.teltelin.swagiq.android.SwagIQApplication
import com.teltelin.swagiq.android.api.ApiManager
import com.teltelin.swagiq.android.api.response.BaseResponse
import com.teltelin.swagiq.android.api.response.LoginResponse
import com.teltelin.swagiq.android.api.response.SessionResponse
import com.teltelin.swagiq.android.api.sb.SBAuthResponse
import com.teltelin.swagiq.android.api.sb.SBConfigResponse
import com.teltelin.swagiq.android.api.sb.SBLoginResponse
import com.teltelin.swagiq.android.api.sb.SBMessageResponse
import com.teltelin.swagiq.android.api.sb.SBProfile
import com.teltelin.swagiq.android.api.sb.SBRegisterResponse
import com.teltelin.swagiq.android.api.sb.SBUpdateUsernameResponse
import com.teltelin.swagiq.android.api.sb.SBUserStatusResponse
import com.teltelin.swagiq.android.models.AppSettings
import com.teltelin.swagiq.android.models.AuthMethod
import com.teltelin.swagiq.android.models.LRUserProfile
import com.teltelin.swagiq.android.models.SBConfig
import com.teltelin.swagiq.android.models.SBMemberProfile
import com.urbanairship.UAirship
import debug.DebugFlags
import config.UrlOrigins
import io.reactivex.Single
import io.reactivex.SingleEmitter
import app.storage.AuthStorage
import device.DeviceInfo
import app.webview2.ErrorHandlers
import util.ProfileState
import app.webview2.StringUtils
import webview.WebviewSession

/**
 * Central helper for the SwagIQ authentication process.
 */
class AuthManager {
    private var sbMemberProfile: SBMemberProfile? = null

    /**
     * Member profile; restored from the token db when it is not in memory.
     */
    val memberProfile: SBMemberProfile?
        @Synchronized get() {
            if (sbMemberProfile == null) {
                restoreMemberProfile()
            }
            return sbMemberProfile
        }

    /**
     * Member profile held in memory, without restoring it from the token db.
     */
    val cachedMemberProfile: SBMemberProfile?
        get() = sbMemberProfile

    /**
     * LR user profile.
     */
    var lrProfile: LRUserProfile? = null
        @Synchronized get() = field
        @Synchronized private set(value) {
            field = value
        }

    /**
     * LR user id, 0 when there is no LR profile.
     */
    val lrUserId: Int?
        get() = if (lrProfile == null) 0 else lrProfile?.id

    private var appSettings: AppSettings? = null

    private val tokenDb: AuthStorage
        get() = SwagIQApplication.getInstance().defaultClient

    /**
     * Restores the member profile from the token db.
     */
    fun restoreMemberProfile() {
        val data = tokenDb.authData
        if (data != null) {
            // The field is set before the getter is used below, so the getter returns it without
            // restoring again. With no auth data, the current profile is left unchanged.
            sbMemberProfile = SBMemberProfile(data.memberId, data.username)
            tokenDb.saveProfile(memberProfile)
        }
    }

    /**
     * Restores the member profile and keeps a reference to the application.
     *
     * @param application component
     */
    fun attachApplication(application: SwagIQApplication?) {
        restoreMemberProfile()
        this.application = application
    }

    private var application: SwagIQApplication? = null

    /**
     * Convenience method for determining if current user is allowed to see the Offerwall.
     *
     * @return true if the offerwall is enabled for all users,
     *         or only for moderators and the user is a global moderator
     */
    fun isOfferwallEnabledForUser(): Boolean {
        // Returns false until settings and an LR profile are both present. Unknown status ids also
        // return false.
        if (currentAppSettings != null && currentAppSettings?.offerWallStatus != null && lrProfile != null) {
            val offerwallStatus = currentAppSettings?.offerWallStatus?.let { AppSettings.OfferwallStatus.getById(it.toInt()) }
            when (offerwallStatus) {
                AppSettings.OfferwallStatus.OWStatusAllUsers -> return true
                AppSettings.OfferwallStatus.OWStatusModeratorOnly -> if (lrProfile?.isGlobalMod == true) {
                    return true
                }
                else -> {}
            }
        }
        return false
    }

    /**
     * Sets the tracked user id to the member id and enables notifications.
     */
    fun onLoginComplete() {
        val memberProfile: SBMemberProfile? = memberProfile
        WebviewSession.setUserId(memberProfile?.memberId.toString())

        enableNotifications()
    }

    /**
     * Enables push notifications for the logged in member.
     */
    fun enableNotifications() {
        // Nothing is registered for notifications without a member profile.
        if (memberProfile == null) {
            LOG.warn("Should be logged in to enable notifications")
            return
        }
        UAirship.shared().namedUser.setId(memberProfile?.memberId.toString())
        UAirship.shared().channel.editTags().addTag("d_android").apply()

        val ntfChannelId = UAirship.shared().channel.id
        LOG.debugValue("ntfChannelId = {}", ntfChannelId)
    }

    fun loginToLr(result: SBAuthResult?): Single<Boolean> {
        val data = tokenDb.authData
        val loginCall: Single<LoginResponse>?

        if (data == null) {
            LOG.warn("loginLR call with empty SB auth!")
            return Single.error(IllegalStateException("Unable to auth (MissingData)"))
        } else {
            // Referral data goes to LR only for a registration; a null result is treated like a
            // login.
            if (result != null && result.authMethod == AuthMethod.Register) {
                val referralData = SwagIQApplication.getInstance().inviteManager.referralData
                loginCall = ApiManager.Instance.lrApi.authToken(
                    tokenDb.refreshToken, data.memberId, data.username,
                    data.isRequireVerification, data.authApiMethod, data.authSig,
                    result.sbSig,
                    referralData.refCode, referralData.refByLrId, referralData.src
                )
            } else {
                loginCall = ApiManager.Instance.lrApi.authToken(
                    tokenDb.refreshToken, data.memberId, data.username,
                    data.isRequireVerification, data.authApiMethod, data.authSig
                )
            }
        }

        if (loginCall != null) {
            return loginCall.map { response -> handleLoginResponse(response) }
        }

        return Single.just(false)
    }

    /**
     * Parse auth response, save auth token and profile in db if auth is ok.
     *
     * @param tokenData from LR
     * @return true unless the response reports a failure.
     */
    private fun handleLoginResponse(tokenData: LoginResponse?): Boolean {
        // Only a response that reports failure stops here. Below, tokens and the LR profile are
        // replaced by whatever the response carries.
        if (tokenData != null && !tokenData.isSuccess()) {
            LOG.debugValue("Auth token not success; error={}", tokenData.errorCode)
            return false
        }
        tokenDb.accessToken = tokenData?.accessToken
        tokenDb.refreshToken = tokenData?.refreshToken
        lrProfile = tokenData?.profile
        // Tokens and profile are stored first because onLoginComplete reads the member profile to
        // set the tracked user id.
        onLoginComplete()
        return true
    }

    /**
     * Clear any local session data after a logout operation.
     */
    fun clearSession() {
        // LR tokens and profile are cleared first, then the whole token db. The null profile is
        // then saved so it is not restored later.
        clearLrSession()
        isLoggedIn = false
        isTokenOk = false
        tokenDb.clearAll()
        sbMemberProfile = null
        tokenDb.saveProfile(null)
    }

    /**
     * Clear LR session data after a logout operation.
     */
    fun clearLrSession() {
        clearLrProfile()
        tokenDb.clearTokens()
    }

    /**
     * Authenticate with SwagBucks.
     * On registration the referral data is sent along.
     *
     * @return Single on auth result
     */
    fun authenticate(
        authMethod: AuthMethod,
        username: String?,
        password: String?,
        appVersionName: String?,
        sessionId: String
    ): Single<SBAuthResult> {
        val response: Single<SBAuthResponse>?
        val refIsValid: Boolean
        if (authMethod == AuthMethod.Register) {
            val deviceId = DeviceInfo.getDeviceId(SwagIQApplication.getInstance())
            val referralData = SwagIQApplication.getInstance().inviteManager.referralData
            // A referral counts as valid only with a non-empty code. The flag is passed to
            // register and carried into the auth result.
            refIsValid = StringUtils.isNotEmpty(referralData.refCode)
            response = ApiManager.Instance.sbApi.register(username, password, refIsValid, referralData, sessionId, appVersionName, deviceId, application?.attribution)
                .cast(SBAuthResponse::class.java)
        } else {
            // just login
            response = ApiManager.Instance.sbApi.login(username, password, appVersionName).cast(SBAuthResponse::class.java)
            refIsValid = false
        }
        if (response != null) {
            return checkAppSettingsThenAuth(response, authMethod, refIsValid)
        } else {
            return Single.create { emitter -> emitFailure(emitter) }
        }
    }

    private fun emitFailure(emitter: SingleEmitter<SBAuthResult>) {
        SBAuthResult(false, R.string.connection_error)
    }

    /**
     * SBMemberProfile is nullable, emit SBAuthResult on success and errors.
     *
     * @param sbConfigResponse from SwagBucks app settings endpoint
     * @param method           requested auth method
     * @param refIsValid       whether referral data was sent on registration
     * @param response         SB auth response
     * @return [SBAuthResult], containing SB member profile and success data
     */
    private fun buildAuthResult(
        sbConfigResponse: SBConfigResponse,
        method: AuthMethod,
        refIsValid: Boolean,
        response: SBAuthResponse
    ): SBAuthResult {
        val code = sbConfigResponse.code
        // The config must report success and list countries before the auth response is read. Any
        // failure here yields connection_error whatever the response status was.
        if (code == null || code != SBConfigResponse.CONFIG_CODE_SUCCESS
            || TextUtils.isEmpty(sbConfigResponse.message.supportedCountries)
        ) {
            return SBAuthResult(false, R.string.connection_error)
        } else if (response.status == 200) {
            val supportedCountries = sbConfigResponse.message.supportedCountries
            // Example: "US|CA|" splits into ["US", "CA", ""], and the trailing empty entry is
            // dropped, leaving ["US", "CA"] to match against the response country code.
            val countries = supportedCountries.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (!countries.contains(response.countryCode)) {
                return SBAuthResult(false, R.string.connection_error)
            }
            val profile = SBMemberProfile(response.memberId, response.userName)
            application?.analytics?.setUserProperty("member_id", response.memberId.toString())
            val authResult = SBAuthResult(true, 0)
            // a registration that logged into an existing account counts as a login
            if (method == AuthMethod.Register && response is SBRegisterResponse) {
                authResult.authMethod = if (response.isRegIsLogin) AuthMethod.Login else method
            } else {
                authResult.authMethod = method
            }
            // This sets canChangeUsername and canAddReferralCode from the response. It must run
            // before the branch below, which overrides both for registrations.
            applyAuthDetails(profile, response)
            // This checks the resolved method, so a registration that logged into an existing
            // account takes the login branch.
            if (authResult.authMethod === AuthMethod.Register) {
                profile.canChangeUsername = true
                profile.canAddReferralCode = !refIsValid
                tokenDb.setKnownReferral(refIsValid)
            } else {
                tokenDb.setKnownReferral(!response.isReferralEligible)
                if (response is SBLoginResponse) {
                    profile.profilePicture = response.profileImageUrl
                }

            }
            authResult.member = profile
            authResult.setSBLoginToken(response.loginToken)
            authResult.sbSig = response.sig
            // When both the response and the settings require verification, successfulAuthData
            // stays null and sendToMobileVerification is set instead; nothing is written to the
            // token db here.
            if (response.isVerify && appSettings?.isRequireMobileVerification == true) {
                authResult.sendToMobileVerification = true
            } else {
                val data = SBSuccessfulAuthData()
                data.isRequireVerification = response.isVerify
                data.memberId = response.memberId
                data.username = response.userName
                // auth method code: 4 after registration, 1 otherwise
                data.authApiMethod = if (authResult.authMethod === AuthMethod.Register) 4 else 1
                data.authSig = response.sig
                data.loginToken = response.loginToken
                authResult.successfulAuthData = data
            }
            return authResult
        } else {
            return SBAuthResult.forErrors(response.errors, response.message)
        }
    }

    private fun applyAuthDetails(profile: SBMemberProfile, response: SBAuthResponse) {
        profile.swagbucks = response.swagbucks
        profile.canChangeUsername = response.isUsernameTemp
        profile.canAddReferralCode = response.isReferralEligible

        if (response is SBUserStatusResponse) {
            profile.extraLives = response.extraLives
        }
    }

    /**
     * Check if SB response has no country code; if so, fetch it from the user profile.
     *
     * @param authResponse auth response
     * @return Single on auth response
     */
    private fun fetchProfileIfNeeded(authResponse: SBAuthResponse): Single<SBAuthResponse> {
        // buildAuthResult rejects country codes missing from the supported list, so an empty code
        // is filled from the profile endpoint first.
        if (TextUtils.isEmpty(authResponse.countryCode)) {
            return ApiManager.Instance.sbApi.userProfile(authResponse.loginToken).map { profile ->
                applyCountryCode(authResponse, profile)
            }
        } else {
            return Single.just(authResponse)
        }
    }


    private fun applyCountryCode(authResponse: SBAuthResponse, profile: SBMessageResponse<*>) : SBAuthResponse {
        if (profile.message != null)
            // This mutates and returns the same response object. A null message leaves the country
            // code empty.
            authResponse.setCountryCode((profile.message as SBProfile).countryCode)
        return authResponse
    }

    private fun handleUserStatus(status: SBUserStatusResponse) {
        if (!status.isLoggedIn) {
            sbMemberProfile = null
            tokenDb.clearAll()
        } else {
            // The getter may restore the profile from the token db. For the same member the object
            // is kept and only the username changes, so its other fields survive; a different
            // member replaces it.
            if (memberProfile != null && memberProfile?.memberId == status.memberId) {
                memberProfile?.username = status.userName
            } else {
                sbMemberProfile = SBMemberProfile(status.memberId, status.userName)
            }
            memberProfile?.let { applyAuthDetails(it, status) }
            // This saves auth data with method code 3 to the token db; the returned object is not
            // used.
            memberProfile?.let { createSuccessfulAuthData(3, it.memberId, status) }
        }
        // Runs in both branches, so the stored profile always follows the latest status.
        tokenDb.saveProfile(memberProfile)

    }

    /**
     * Fetch user status, get cached profile on error.
     *
     * @return Single on the member profile state
     */
    fun loadMemberStatus(): Single<ProfileState> {
        val cachedProfile = memberProfile
        val settings = appSettings
        // The network call is skipped only when settings are loaded and allow it and a profile
        // exists. Until verifySession has stored settings, status is always fetched.
        if (settings != null && settings.isSkipSBUserStatus && cachedProfile != null) {
            return Single.just(ProfileState.of(cachedProfile))
        }

        // fetchUserStatus runs handleUserStatus in doOnSuccess before this map, so the state is
        // built from the profile as that response left it. The error fallback is added only when a
        // profile existed before the call; otherwise the error reaches the caller.
        return fetchUserStatus().map { ProfileState.of(memberProfile) }.let {
            if (cachedProfile != null) {
                it.onErrorReturn { error ->
                    LOG.error("Error getting SB user status, retuning last known", error)
                    ProfileState.of(cachedProfile)
                }
            } else {
                it
            }
        }
    }

    /**
     * Call user status api and check if we are still logged in.
     *
     * @return Single on user status
     */
    fun fetchUserStatus(): Single<SBUserStatusResponse> {
        // Without stored auth data the user counts as logged out; the profile is cleared in memory
        // and in the db, and no request is sent.
        return if (tokenDb.authData == null) {
            sbMemberProfile = null
            tokenDb.saveProfile(null)
            Single.just(SBUserStatusResponse.LoggedOut)

        } else ApiManager.Instance.sbApi.userStatus().doOnSuccess { sbAuthResponse ->
            handleUserStatus(sbAuthResponse)
        }
    }

    /**
     * Log out of Swagbucks and LR.
     */
    fun logout() {
        // read the token before the session is cleared
        val token = tokenDb.accessToken
        ErrorHandlers.subscribeWithDefaults(ApiManager.Instance.sbApi.logout())
        if (StringUtils.isNotEmpty(token)) {
            ErrorHandlers.subscribeWithDefaults(ApiManager.Instance.lrApi.authLogout(token, tokenDb.refreshToken, true))
        }
        // The session is cleared right after the logout requests are subscribed, not after they
        // finish. Their tokens were read before clearing.
        clearSession()
        clearNotificationPrefs()
    }

    private fun clearNotificationPrefs() {
        // This clears the user id set in onLoginComplete and resets the asked flag in the "ua"
        // preferences.
        WebviewSession.setUserId("")
        UAirship.shared().pushManager.setUserNotificationsEnabled(false)
        val sharedPrefs = application?.getSharedPreferences("ua", Context.MODE_PRIVATE)
        sharedPrefs?.edit()?.putBoolean("PARAM_NOTIFICATIONS_ASKED", false)?.apply()
        application?.inviteManager?.clearReferralData(true)
    }

    /**
     * Verifies the LR session, stores the returned app settings
     * and clears the LR session when the token is no longer valid.
     *
     * @return Single on session response
     */
    fun verifySession() : Single<SessionResponse> {
        val sessionCall = ApiManager.Instance.lrApi.sessionVerify(tokenDb.accessToken, tokenDb.refreshToken)

        // Settings are stored for every response, even when the token is no longer ok. An invalid
        // token clears only the LR tokens and profile; the member profile stays.
        return sessionCall.doOnSuccess { session ->
            setAppSettings(session.appSettings)
            if (!session.isTokenOk) {
                tokenDb.clearTokens()
                clearLrProfile()
            }
            else {
                // The access token is replaced only when a new one is returned.
                if (session.accessToken != null)
                    tokenDb.accessToken = session.accessToken
            }
        }
    }

    /**
     * Clear LR profile.
     */
    @Synchronized
    private fun clearLrProfile() {
        lrProfile = null
    }

    /**
     * Update username via API.
     *
     * @param newUsername - username to be saved
     * @return a Single on the update response
     */
    fun updateUsername(newUsername: String?): Single<SBUpdateUsernameResponse> {
        return ApiManager.Instance.sbApi.updateUsername(newUsername).doOnSuccess { r ->
            handleUsernameUpdate(r)
        }
    }

    /**
     * Update the stored profiles and auth data after a username change,
     * then send the new username to LR.
     *
     * @param response result of update username request
     */
    private fun handleUsernameUpdate(response: SBUpdateUsernameResponse) {
        if (response.status != 200) {
            return
        }

        // After a successful change the username can no longer be changed. The in-memory profiles,
        // the stored profile and the auth data (code 65) all get the new name.
        val profile: SBMemberProfile? = memberProfile
        profile?.canChangeUsername = false
        memberProfile?.username = response.userName
        lrProfile?.username = response.userName

        val data = memberProfile?.let {
            createSuccessfulAuthData(65, it.memberId, response)
        }
        tokenDb.saveProfile(memberProfile)

        // update data on LR
        if (data != null) {
            val memberId = data.memberId
            val lrUpdateResult = ApiManager.Instance.lrApi
                .profileUpdateInfo(memberId, response.userName, data.isRequireVerification, data.authApiMethod, data.authSig)
            // The LR update is not awaited; its result and errors are only logged.
            lrUpdateResult?.subscribe({ result -> logSuccess(result) }, { error -> logError(error) })
        }
    }

    private fun logSuccess(response: BaseResponse?) { ErrorHandlers.onResponse(response) }
    private fun logError(e: Throwable?) { ErrorHandlers.onError(e) }

    /**
     * Update the username on LR when it differs from the SB member profile.
     *
     * @param profile LR profile to be updated
     * @param member  update data as a source
     * @return Single on success
     */
    fun syncUsername(profile: LRUserProfile, member: SBMemberProfile): Single<Boolean> {
        // only update data on LR
        if (!StringUtils.areEqual(profile.username, member.username)) {
            // The LR profile is updated locally before the server call, so it holds the new name
            // even if that call fails.
            profile.username = (member.username)
            this.lrProfile = profile
            val data = tokenDb.authData
            val lrUpdateResult = ApiManager.Instance.lrApi
                .profileUpdateInfo(data.memberId, member.username, data.isRequireVerification,
                    data.authApiMethod, data.authSig)

            return lrUpdateResult?.map { response ->
                response.isSuccess
            } ?: Single.just(false)
        } else {
            this.lrProfile = profile
            return Single.just(true)
        }
    }

    /**
     * Build a redirect URL for web-views.
     *
     * @param path page to redirect to
     * @return String, the result URL for WebView
     */
    fun buildAppRedirectUrl(path: String): String {
        val builder = Uri.parse(path).buildUpon()
            .appendQueryParameter("cmd", "ac-redirect-app")
        if (memberProfile != null) {
            builder.appendQueryParameter("mc", tokenDb.loginToken)
        }
        builder.appendQueryParameter("url", path)
        builder.appendQueryParameter("appid", ApiManager.Instance.sbApi.appid.toString())
        builder.appendQueryParameter("appversion", ApiManager.Instance.sbApi.appVersion.toString())
        builder.appendQueryParameter("webview", "0")
        builder.appendQueryParameter("sig", StringUtils.hash("$path:${ApiManager.Instance.sbApi.signingKey}"))
        return builder.build().toString()
    }

    /**
     * Build a redirect URL for main web-views.
     *
     * @return String, the result URL for WebView
     */
    fun buildWebviewUrl(): String {
        var baseUrl: String = baseUrl

        val builder = Uri.parse(baseUrl).buildUpon()
            .appendQueryParameter("cmd", "ac-redirect-app")
        if (memberProfile != null) {
            builder.appendQueryParameter("mc", tokenDb.loginToken)
        }
        builder.appendQueryParameter("url", baseUrl)
        builder.appendQueryParameter("appid", ApiManager.Instance.sbApi.appid.toString())
        builder.appendQueryParameter("appversion", ApiManager.Instance.sbApi.appVersion.toString())
        // This differs from buildAppRedirectUrl, which sends webview=0.
        builder.appendQueryParameter("webview", "1")
        builder.appendQueryParameter("sig", StringUtils.hash("$baseUrl:${ApiManager.Instance.sbApi.signingKey}"))
        return builder.build().toString()
    }

    /**
     * Build a redirect URL for Privacy web-views.
     *
     * @return String, the result URL for WebView
     */
    fun buildPrivacyUrl(): String {
        val environment = DebugFlags.ENVIRONMENT

        val builder = Uri.parse(environment.mobileWebUrl).buildUpon()
            .appendQueryParameter("cmd", "ac-redirect-app")
        if (memberProfile != null) {
            builder.appendQueryParameter("mc", tokenDb.loginToken)
        }
        builder.appendQueryParameter("appid", ApiManager.Instance.sbApi.appid.toString())
        builder.appendQueryParameter("appversion", ApiManager.Instance.sbApi.appVersion.toString())
        builder.appendQueryParameter("webview", "1")

        builder.appendQueryParameter("url", environment.mobileWebUrl + "/your-privacy-matters?from=swagiq://path/gdpr-redirect")
        return builder.build().toString()
    }

    /**
     * Build a redirect URL for RewardsStore web-views.
     *
     * @return String, the result URL for WebView
     */
    fun buildRewardsStoreUrl(): String {
        val environment = DebugFlags.ENVIRONMENT

        val builder = Uri.parse(environment.mobileWebUrl).buildUpon()
            .appendQueryParameter("cmd", "ac-redirect-app")
            .appendQueryParameter("url", environment.mobileWebUrl + "/rewards-store")
        if (memberProfile != null) {
            builder.appendQueryParameter("mc", tokenDb.loginToken)
        }

        builder.appendQueryParameter("appid", ApiManager.Instance.sbApi.appid.toString())
        builder.appendQueryParameter("appversion", ApiManager.Instance.sbApi.appVersion.toString())
        builder.appendQueryParameter("webview", "1")

        return builder.build().toString()
    }

    private val baseUrl: String
        get() {
            var sbSettings: String? = null
            val session = SwagIQApplication.getInstance().session
            sbSettings = session.sbConfig?.swagBucks_MWTE
            var curBase: String = UrlOrigins.getDefaultUrl()
            // An empty default URL falls back to the environment mobile web URL.
            if (curBase.length == 0) curBase = DebugFlags.ENVIRONMENT.mobileWebUrl
            if (sbSettings == null) {
                return curBase
            }
            // Examples with base B: "http…" is used as is, "/games" gives "B/games", "games" gives
            // "B/games", and null gives B.
            if (sbSettings.startsWith("http")) {
                return sbSettings
            }
            if (sbSettings.startsWith("/")) {
                return curBase + sbSettings
            } else {
                return curBase + "/" + sbSettings
            }
        }

    @get:Synchronized
    var sbConfig: SBConfig? = null

    @Synchronized
    private fun setAppSettings(appSettings: AppSettings) {
        this.appSettings = appSettings
    }

    val currentAppSettings: AppSettings?
        @Synchronized get() = appSettings

    /**
     * Checks the SB app settings, then turns the SB auth response into an auth result.
     *
     * @param apiResponse SB login or register call
     * @return Single on auth result
     */
    fun checkAppSettingsThenAuth(
        apiResponse: Single<SBAuthResponse>,
        authMethod: AuthMethod,
        refIsValid: Boolean
    ): Single<SBAuthResult> {
        // The login or register Single is subscribed only inside this flatMap, so that request
        // starts after checkAppSettings has emitted; a config error fails the whole chain.
        return ApiManager.Instance.sbApi.checkAppSettings()
            .flatMap { sbConfigResponse: SBConfigResponse ->
                apiResponse
                    .flatMap { sbAuthResponse -> fetchProfileIfNeeded(sbAuthResponse) }
                    .map { authResponse ->
                        buildAuthResult(
                            sbConfigResponse,
                            authMethod,
                            refIsValid,
                            authResponse
                        )
                    }
            }
    }

    /**
     * Save session info after login/register
     */
    @Synchronized
    fun saveSession(profile: SBMemberProfile?, data: SBSuccessfulAuthData?) {
        // This shares the lock with the memberProfile getter, so a reader sees the profile and
        // auth data saved together.
        setMemberProfile(profile)
        tokenDb.setAuthData(data)
    }

    /**
     * Builds auth data from an SB response and stores it in the token db.
     *
     * @param sbcMethod   auth method code
     * @param sbAccountId logged in user id
     * @param response    response from SB api
     */
    @Synchronized
    private fun createSuccessfulAuthData(
        sbcMethod: Int,
        sbAccountId: Int,
        response: SBAuthResponse
    ): SBSuccessfulAuthData {
        val data = SBSuccessfulAuthData()
        data.isRequireVerification = response.isVerify
        data.memberId = sbAccountId
        data.username = response.userName
        data.authApiMethod = sbcMethod
        data.authSig = response.sig
        data.loginToken = tokenDb.loginToken
        // The data is saved as a side effect, and the caller gets the same object.
        tokenDb.setAuthData(data)
        return data
    }

    /**
     * Saves the member profile in memory and in the token db.
     *
     * @param profile for input
     */
    @Synchronized
    fun setMemberProfile(profile: SBMemberProfile?) {
        this.sbMemberProfile = profile
        tokenDb.saveProfile(profile)
    }

    /**
     * Set once a restored or new session has been verified and home may open; cleared with the
     * session.
     */
    var isLoggedIn: Boolean = false
        private set

    /**
     * Whether the last session check found the game API token valid.
     */
    var isTokenOk: Boolean = false
        private set

    fun markLoggedIn() {
        isLoggedIn = true
        isTokenOk = true
    }

    fun markTokenOk() {
        isTokenOk = true
    }

    /**
     * Checks the session again in the background: stores the app settings and renews or drops the
     * game API tokens.
     */
    fun refresh() {
        ErrorHandlers.subscribeWithDefaults(verifySession())
    }

    /**
     * Fetches the rewards settings again, so the offerwall address follows the latest config.
     */
    fun refreshOfferwall() {
        ErrorHandlers.consume(ApiManager.Instance.sbApi.checkAppSettings().doOnSuccess { r ->
            if (r.code == SBConfigResponse.CONFIG_CODE_SUCCESS) sbConfig = r.message
        })
    }

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(AuthManager::class.java)
    }
}
