/*
 * Loads the trivia home, the game status and the game settings, combines them into one snapshot,
 * and turns that snapshot into an EndFragmentUiModel published through availability. Game details
 * and errors are loaded separately. refreshSession drives the main path: collectGameState combines
 * three cold flows, and handleSnapshot sends the first snapshot through checkUserStatus, which
 * refreshes the stored profile before computeAvailability runs. Later snapshots go straight to
 * computeAvailability. The firstLoad flag is shared across calls, and any failure on this path
 * falls back to PLAYED with no game data.
 */
package app.privovel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.webview2.safeApiCall
import com.teltelin.swagiq.android.SwagIQApplication
import com.teltelin.swagiq.android.api.ApiManager
import com.teltelin.swagiq.android.api.ApiResult
import com.teltelin.swagiq.android.api.ErrorResponse
import com.teltelin.swagiq.android.api.response.VelnoVikResponse
import com.teltelin.swagiq.android.api.response.VelnoVikSettingsResponse
import com.teltelin.swagiq.android.api.sb.VelnoVikStatusResponse
import com.teltelin.swagiq.android.models.velnovik.VelnoVikAvailability
import com.teltelin.swagiq.android.models.presentation.Mapper
import com.teltelin.swagiq.android.models.presentation.LiveGameDetails
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class VelnoVikViewModel : ViewModel() {

    private val gameDetailsData = MutableLiveData<LiveGameDetails>()
    val gameDetails: LiveData<LiveGameDetails> = gameDetailsData
    private val errorData = MutableLiveData<ErrorResponse?>()
    val error:LiveData<ErrorResponse?> = errorData

    private val availabilityData = MutableLiveData<EndFragmentUiModel>()
    val availability: LiveData<EndFragmentUiModel> = availabilityData

    /**
     * Each of these flows is cold and emits one response, so every run of collectGameState repeats
     * all three requests.
     */
    private val triviaHomeFlow = flow {
        emit(ApiManager.Instance.lrApi.triviaHomeKt(false))
    }
    /**
     * The login token and anonymity are read when the flow is collected, not when the ViewModel is
     * built; checkReferral is true only for non-anonymous clients.
     */
    private val userStatusFlow = flow {
        emit(
            ApiManager.Instance.sbApi.httpApi.userStatusKt(
                token = SwagIQApplication.instance.defaultClient.loginToken,
                checkReferral = !SwagIQApplication.instance.defaultClient.isAnonymous,
                appid = ApiManager.Instance.sbApi.appid,
                appversion = ApiManager.Instance.sbApi.appVersion
            )
        )
    }
    private val velnoVikStatusFlow = flow {
        emit(
            ApiManager.Instance.sbApi.httpApi.getVelnoVikStatus(
                token = SwagIQApplication.instance.defaultClient.loginToken,
                appid = ApiManager.Instance.sbApi.appid,
                appversion = ApiManager.Instance.sbApi.appVersion
            )
        )
    }
    private val velnoVikSettingsFlow = flow {
        emit(ApiManager.Instance.lrApi.getVelnoVikSettings())
    }

    /**
     * Cleared once the first snapshot is handled and never set back, so later refreshSession calls
     * skip the user status check.
     */
    private var firstLoad = true

    private suspend fun checkUserStatus(
        velnoVikResponse: VelnoVikResponse,
        gameStatus: VelnoVikStatusResponse,
        settings: VelnoVikSettingsResponse
    ) {
        // For a logged-in user, the saved profile takes the server's extra lives and swagbucks
        // before availability is computed; a null profile skips only the save.
        userStatusFlow.collect {
            if (it.isLoggedIn) {
                val profile = SwagIQApplication.instance.session.memberProfile
                if (profile != null) {
                    profile.apply {
                        extraLives = it.extraLives
                        swagbucks = it.swagbucks
                    }
                    SwagIQApplication.instance.defaultClient.saveProfile(profile)
                }
                computeAvailability(velnoVikResponse, gameStatus, settings)
            } else {
                // A logged-out user is shown as PLAYED with no game, partner hash or play count.
                availabilityData.value = EndFragmentUiModel(
                    velnoVik = null,
                    availability = VelnoVikAvailability.PLAYED,
                    partnerHash = null,
                    gamesPlayed = null
                )
            }
        }
    }

    private suspend fun collectGameState() {
        // Since each source flow emits once, combine yields exactly one VelnoVikResult per call,
        // after all three requests have returned.
        combine(triviaHomeFlow, velnoVikStatusFlow, velnoVikSettingsFlow) { triviaHomeResponse, statusResponse, settingsResponse ->
            VelnoVikResult(triviaHomeResponse, statusResponse, settingsResponse)
        }.collect { result->
            handleSnapshot(result)
        }
    }

    // The user status is only checked (and the profile refreshed) for the first snapshot
    private suspend fun handleSnapshot(snapshot: VelnoVikResult) {
        if (firstLoad.not()) {
            computeAvailability(snapshot.triviaHome, snapshot.velnoVikStatus, snapshot.velnoVikSettings)
        } else {
            checkUserStatus(snapshot.triviaHome, snapshot.velnoVikStatus, snapshot.velnoVikSettings)
            // This is set only after checkUserStatus returns, so an exception there leaves the
            // flag true and the next refresh checks the user status again.
            firstLoad = false
        }
    }

    private fun computeAvailability(
        velnoVikResponse: VelnoVikResponse,
        gameStatus: VelnoVikStatusResponse,
        settings: VelnoVikSettingsResponse
    ) {
        // A joinable game gives PAUSED before any play count is looked at.
        val availability: VelnoVikAvailability = if (
            velnoVikResponse.isJoinable
        ) {
            VelnoVikAvailability.PAUSED
        } else if ((gameStatus.gamesPlayed ?: 0) < settings.settings.allowedToPlayPerDay) {
            // A null gamesPlayed passes the limit check but fails the == 0 test, so it is PLAYABLE
            // only when eligibleToPlay is true.
            if (gameStatus.gamesPlayed == 0 || gameStatus.eligibleToPlay == true) {
                VelnoVikAvailability.PLAYABLE
            } else {
                VelnoVikAvailability.EXTRA_GAMEPLAY_AVAILABLE
            }
        } else if (velnoVikResponse.velnoVik?.enabled == true) {
            VelnoVikAvailability.PLAYED
        } else {
            VelnoVikAvailability.PLAYED
        }

        // Setting value directly relies on running in viewModelScope, whose dispatcher is the main
        // thread.
        availabilityData.value = EndFragmentUiModel(
            velnoVik = velnoVikResponse.velnoVik,
            availability = availability,
            partnerHash = gameStatus.partnerHash,
            gamesPlayed = gameStatus.gamesPlayed
        )
    }

    fun refreshSession() {
        viewModelScope.launch {
            // With no current user, only the session is refreshed, and this call publishes no
            // availability.
            if (SwagIQApplication.instance.defaultClient.currentUser == null) {
                SwagIQApplication.instance.session.refresh()
            } else {
                try {
                    collectGameState()
                } catch (_: Throwable) {
                    availabilityData.value = EndFragmentUiModel(
                        velnoVik = null,
                        availability = VelnoVikAvailability.PLAYED,
                        partnerHash = null,
                        gamesPlayed = null
                    )
                }
            }
        }
    }

    fun loadGameDetails() {
        viewModelScope.launch {
            // This makes its own trivia home request, apart from the availability path; a
            // GenericError publishes its error, and any other non-success result publishes null.
            when (val result = safeApiCall { ApiManager.Instance.lrApi.triviaHomeKt(false) } ){
                is ApiResult.Success -> gameDetailsData.value = Mapper.toLiveGameDetails(result.value)
                is ApiResult.GenericError -> errorData.value = result.error
                else -> errorData.value = null
            }
        }
    }
}
