/*
 * Drives the home screen. While the observed lifecycle is resumed, it reloads home data on a
 * 10-second loop, runs four API calls through chained zips, and turns their results into one
 * HomeUiModel posted to homeUiState. The same poll decides whether to auto-join the live trivia
 * game, comparing the current episode and joinable flag with values kept from the previous poll
 * and with the join flags that callers set through the public setters. Join results and failures
 * go to separate LiveData streams, and a separate call copies server-supplied URL origins into
 * UrlOrigins. Any failure of the home load falls back to a model built from the stored member
 * profile.
 */
package com.teltelin.swagiq.android.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope

import app.webview2.safeApiCall

import com.teltelin.swagiq.android.SwagIQApplication
import com.teltelin.swagiq.android.api.ApiManager
import com.teltelin.swagiq.android.api.ApiResult
import com.teltelin.swagiq.android.api.ErrorResponse
import com.teltelin.swagiq.android.api.response.PlayResponse
import com.teltelin.swagiq.android.api.response.VelnoVikResponse
import com.teltelin.swagiq.android.api.sb.SBConfigResponse
import com.teltelin.swagiq.android.models.velnovik.VelnoVikAvailability
import com.teltelin.swagiq.android.models.presentation.HomeUiModel
import com.teltelin.swagiq.android.models.presentation.Mapper

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

import config.UrlOrigins

/**
 * Coroutines here run in viewModelScope, so pending polls and requests are cancelled when the
 * ViewModel is cleared.
 */
class HomeViewModel : ViewModel() {

    /**
     * Written only by loadHomeData, which replaces the whole model on each poll, whether from
     * server data or from the profile-only fallback.
     */
    private val mutableHomeUiState = MutableLiveData<HomeUiModel>()
    val homeUiState: LiveData<HomeUiModel> = mutableHomeUiState

    /**
     * Shared by joinTrivia and fetchClientUrlOrigins; a null value means a failure that carried no
     * error payload.
     */
    private val mutableError = MutableLiveData<ErrorResponse?>()
    val error: LiveData<ErrorResponse?> = mutableError

    // Result of a successful trivia join
    private val mutableJoinResult = MutableLiveData<PlayResponse?>()
    /**
     * Failures leave the last posted join payload in place.
     */
    val joinResult: LiveData<PlayResponse?> = mutableJoinResult

    /**
     * Written only through setJoinInProgress; while true, loadHomeData skips the auto-join check
     * entirely.
     */
    private var joinInProgress: Boolean = false
    /**
     * Set by callers through setJoinAttempted and reset to false by loadHomeData just before it
     * calls joinTrivia; when true on a joinable poll it forces another join even for the same
     * episode.
     */
    private var joinAttempted: Boolean = false

    /**
     * Values from the previous logged-in poll; both are null until the first one, which makes the
     * first joinable poll count as a change.
     */
    private var lastJoinable: Boolean? = null
    private var lastEpisodeId: Int? = null

    /**
     * The origin fetch is launched in its own coroutine and not awaited, so polling can start
     * before UrlOrigins is updated. The repeat block runs again on every return to RESUMED.
     */
    fun observeLifecycleOwner(owner: LifecycleOwner) {
        // Runs in the owner's lifecycle scope, so the repeat loop is cancelled when the owner is
        // destroyed.
        owner.lifecycle.coroutineScope.launch {
            fetchClientUrlOrigins()
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                onLifecycleState(owner.lifecycle)
            }
        }
    }

    // Reloads the home data every 10 seconds while the lifecycle stays resumed
    private fun onLifecycleState(lifecycle: Lifecycle) {
        // The state is read once before each delay, so a load already waiting still runs after the
        // owner leaves RESUMED, and only the next round is skipped. Example: resumed at 0 s and
        // paused at 15 s gives loads at 10 s and 20 s, then the loop stops. The first load from
        // this loop comes 10 seconds after resuming, not at once.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            // Launched in viewModelScope rather than the lifecycle scope, so cancelling the
            // repeatOnLifecycle block does not cancel a round already waiting.
            viewModelScope.launch {
                delay(10_000)
                loadHomeData()
                onLifecycleState(lifecycle)
            }
        }
    }

    /**
     * Success goes to joinResult. Any non-success result posts to error: GenericError with its
     * payload, and every other kind with null.
     */
    fun joinTrivia() {
        // Touches neither joinInProgress nor joinAttempted; callers manage those flags around this
        // call.
        viewModelScope.launch {
            when (val result = safeApiCall { ApiManager.Instance.lrApi.triviaJoinKt() }) {
                is ApiResult.Success -> {
                    mutableJoinResult.value = result.value
                }

                is ApiResult.GenericError -> {
                    mutableError.value = result.error
                }

                else -> {
                    mutableError.value = null
                }
            }
        }
    }

    fun loadHomeData() {
        viewModelScope.launch {
            // Without a current user the session is logged out and no model is posted, so
            // homeUiState keeps its previous value.
            if (SwagIQApplication.getInstance().defaultClient.currentUser == null) {
                SwagIQApplication.getInstance().session.logout()
                return@launch
            }
            try {
                // Each flow emits exactly one response, so zip yields one combined value and
                // collect runs once per load. The tuples are reshaped at each step so the final
                // value is Pair(Pair(game, userStatus), Triple(config, dailyStatus,
                // gameSettings)). A throw from any of the four calls skips collect and lands in
                // the catch below.
                flow { emit(ApiManager.Instance.lrApi.triviaHomeKt(delta = false)) }
                    .zip(
                        flow {
                            emit(
                                ApiManager.Instance.sbApi.httpApi.userStatusKt(
                                    SwagIQApplication.getInstance().defaultClient.loginToken,
                                    SwagIQApplication.getInstance().defaultClient.isAuthenticated.not(),
                                    ApiManager.Instance.sbApi.appid, ApiManager.Instance.sbApi.appVersion
                                )
                            )
                        }
                    ) { gameResponse, userStatus ->
                        Pair(gameResponse, userStatus)
                    }
                    .zip(
                        flow {
                            emit(
                                ApiManager.Instance.sbApi.httpApi.checkAppSettingsKt(
                                    ApiManager.Instance.sbApi.appid,
                                    ApiManager.Instance.sbApi.appVersion
                                )
                            )
                        }
                    ) { responses, config ->
                        Triple(responses.first, responses.second, config)
                    }
                    .zip(
                        flow {
                            emit(
                                ApiManager.Instance.sbApi.httpApi.getVelnoVikStatus(
                                    SwagIQApplication.getInstance().defaultClient.loginToken,
                                    ApiManager.Instance.sbApi.appid, ApiManager.Instance.sbApi.appVersion
                                )
                            )
                        }
                    ) { responses, dailyStatus ->
                        Pair(
                            Pair(responses.first, responses.second),
                            Pair(responses.third, dailyStatus)
                        )
                    }
                    .zip(
                        flow { emit(ApiManager.Instance.lrApi.getVelnoVikSettings()) }
                    ) { responses, gameSettings ->
                        Pair(
                            Pair(responses.first.first, responses.first.second),
                            Triple(responses.second.first, responses.second.second, gameSettings)
                        )
                    }.collect { result ->
                        val gameResponse = result.first.first
                        val userStatus = result.first.second
                        val config = result.second.first
                        val dailyStatus = result.second.second
                        val gameSettings = result.second.third

                        // Only a logged-in status uses the server data; otherwise the branch below
                        // builds the model from the stored profile alone.
                        if (userStatus.isLoggedIn) {

                            // The session config is replaced only when a message is present and
                            // the code equals the success code; any other response keeps the old
                            // config.
                            config.message?.let {
                                if (config.code == SBConfigResponse.CONFIG_CODE_SUCCESS)
                                    SwagIQApplication.getInstance().session.sbConfig = it
                            }

                            // Update extra lives and swagbucks on the stored profile
                            SwagIQApplication.getInstance().run {
                                // Writes the fresh counts into the stored profile and saves it, so
                                // the reads below see them; with no profile nothing is saved and
                                // both counts fall back to 0.
                                session.memberProfile?.run {
                                    extraLives = userStatus.extraLives
                                    this.swagbucks = userStatus.swagbucks
                                    defaultClient.saveProfile(this)
                                }
                            }

                            val memberProfile = SwagIQApplication.getInstance().session.memberProfile

                            val profilePic = memberProfile?.profilePicture ?: ""
                            val mappedStandardGameDetails =
                                Mapper.toLiveGameDetails(gameResponse)

                            val velnoVik = gameResponse.velnoVik
                            // Adds the server's pending difference to the saved balance. Example:
                            // a stored balance of 120 with pendingSBDiff 30 gives 150.
                            val totalSwagbucks =
                                (memberProfile?.swagbucks ?: 0) + gameResponse.pendingSBDiff.toInt()
                            val extraLives = memberProfile?.extraLives ?: 0

                            val isPendingGdprConsent =
                                userStatus.isGdprMember && userStatus.isNeedsGdprConsent

                            // Daily game state from today's play count and the daily limit
                            val velnoVikAvailability: VelnoVikAvailability =
                                if (gameResponse.isJoinable) {
                                    // A joinable live game pauses the daily game
                                    VelnoVikAvailability.PAUSED
                                } else if ((dailyStatus.gamesPlayed ?: 0) < (gameSettings.settings.allowedToPlayPerDay)) {
                                    // A null gamesPlayed counts as 0. Below the daily limit, zero
                                    // plays or eligibleToPlay true gives PLAYABLE, and anything
                                    // else gives EXTRA_GAMEPLAY_AVAILABLE. Example with a limit of
                                    // 3: 0 plays gives PLAYABLE, 1 play with eligibleToPlay false
                                    // gives EXTRA_GAMEPLAY_AVAILABLE, and 3 plays reach the else
                                    // branch.
                                    if (((dailyStatus.gamesPlayed ?: 0) == 0 || dailyStatus.eligibleToPlay == true).not()) VelnoVikAvailability.EXTRA_GAMEPLAY_AVAILABLE
                                    else VelnoVikAvailability.PLAYABLE
                                } else {
                                    if (gameResponse.velnoVik?.enabled == true)
                                        VelnoVikAvailability.PLAYED
                                    else VelnoVikAvailability.PLAYED
                                }

                            mutableHomeUiState.value = HomeUiModel(
                                rejoinsCount = extraLives,
                                balance = totalSwagbucks,
                                pictureUrl = profilePic,
                                liveGame = mappedStandardGameDetails,
                                velnoVik = velnoVik,
                                isLiveGameJoinable = gameResponse.isJoinable,
                                needGdprVerification = isPendingGdprConsent,
                                velnoVikAvailability = velnoVikAvailability,
                                partnerHash = dailyStatus.partnerHash,
                                gamePlayedToday = dailyStatus.gamesPlayed,
                                needDataPrivacy = userStatus.isNeedDataPrivacy,
                                isGDPRmember = userStatus.isGdprMember
                            )

                            // Auto-join is considered only for a joinable game that the server did
                            // not flag to skip, and only when no join is in progress.
                            if (gameResponse.isJoinable
                                && isJoinInProgress().not()
                                && gameResponse.isSkipAutoJoin.not()
                            ) {
                                val episodeChanged = lastEpisodeId == null ||
                                    gameResponse.episode.id != lastEpisodeId

                                val joinableTurnedBackOn = lastJoinable != gameResponse.isJoinable

                                // Joins on a new episode, on the first joinable poll, when the
                                // game was not joinable on the previous poll, or when an attempt
                                // was marked. Example: episode 7 joinable on two polls with no
                                // attempt marked joins once; marking an attempt between those
                                // polls makes the second poll join again.
                                if (episodeChanged || isJoinAttempted() || joinableTurnedBackOn) {
                                    setJoinAttempted(false)
                                    lastEpisodeId = gameResponse.episode.id
                                    joinTrivia()
                                }
                            }

                            // Recorded on every logged-in poll, joinable or not, so the next poll
                            // compares against this one.
                            lastJoinable = gameResponse.isJoinable
                            lastEpisodeId = gameResponse.episode.id
                        } else {
                            // Logged-out status: the model is built from the stored profile and an
                            // empty VelnoVikResponse, with nothing saved and the last join state
                            // left untouched.
                            val memberProfile = SwagIQApplication.getInstance().session.memberProfile
                            val profilePic = memberProfile?.profilePicture ?: ""
                            val mappedStandardGameDetails =
                                Mapper.toLiveGameDetails(VelnoVikResponse())

                            mutableHomeUiState.value = HomeUiModel(
                                balance = (memberProfile?.swagbucks ?: 0)
                                    .plus(0),
                                rejoinsCount = (memberProfile?.extraLives
                                    ?: 0),
                                pictureUrl = profilePic,
                                liveGame = mappedStandardGameDetails,
                                velnoVik = null,
                                isLiveGameJoinable = false,
                                needGdprVerification = false,
                                velnoVikAvailability = VelnoVikAvailability.PLAYED,
                                partnerHash = null,
                                gamePlayedToday = null
                            )
                        }
                    }
            } catch (e: Throwable) {
                // Any throwable from the calls, the zips or the mapping ends here; the same
                // profile-only model as the logged-out branch is posted, and error is not set.
                val memberProfile = SwagIQApplication.getInstance().session.memberProfile
                val profilePic = memberProfile?.profilePicture ?: ""
                val mappedStandardGameDetails =
                    Mapper.toLiveGameDetails(VelnoVikResponse())

                mutableHomeUiState.value = HomeUiModel(
                    balance = (memberProfile?.swagbucks ?: 0),
                    rejoinsCount = (memberProfile?.extraLives ?: 0),
                    pictureUrl = profilePic,
                    liveGame = mappedStandardGameDetails,
                    velnoVik = null,
                    isLiveGameJoinable = false,
                    needGdprVerification = false,
                    velnoVikAvailability = VelnoVikAvailability.PLAYED,
                    partnerHash = null,
                    gamePlayedToday = null
                )
            }
        }
    }

    fun isJoinAttempted(): Boolean = joinAttempted

    fun isJoinInProgress(): Boolean = joinInProgress

    fun setJoinAttempted(isAttempted: Boolean) {
        joinAttempted = isAttempted
    }

    fun setJoinInProgress(isInProgress: Boolean) {
        joinInProgress = isInProgress
    }

    /**
     * Like joinTrivia, it returns at once and the request completes later in viewModelScope.
     */
    fun fetchClientUrlOrigins() {
        viewModelScope.launch {
            when (
                val result = safeApiCall {
                    ApiManager.Instance.sbApi.httpApi.getClientURLOrigins(
                        SwagIQApplication.getInstance().defaultClient.loginToken,
                        ApiManager.Instance.sbApi.appid,
                        ApiManager.Instance.sbApi.appVersion
                    )
                }
            ) {
                is ApiResult.Success -> {
                    val urlsResponse = result.value
                    // All five origins come from the url22 block; a failed call leaves UrlOrigins
                    // as it was.
                    UrlOrigins.setApiOrigin(urlsResponse.url22.apiOrigin)
                    UrlOrigins.setSiteOrigin(urlsResponse.url22.siteOrigin)
                    UrlOrigins.setRouterOrigin(urlsResponse.url22.routerOrigin)
                    UrlOrigins.setAppmOrigin(urlsResponse.url22.appmOrigin)
                    UrlOrigins.setCdnRoot(urlsResponse.url22.cdnRoot)
                }

                is ApiResult.GenericError -> {
                    // Posts to the same error LiveData as joinTrivia, with the same
                    // GenericError-or-null rule.
                    mutableError.value = result.error
                }

                else ->
                    mutableError.value = null
            }

        }
    }

    companion object
}
