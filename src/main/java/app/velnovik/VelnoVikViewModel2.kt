/*
 * Fetches the daily VelnoVik settings and submits a game entry through ApiManager, each in its own
 * coroutine on viewModelScope, and publishes outcomes to observers through read-only LiveData
 * views of private mutable holders. Both calls share errorData: a GenericError posts its
 * ErrorResponse, while any other non-success result posts null. Direct value assignment works
 * because viewModelScope runs on the main dispatcher.
 */
package app.velnovik

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.webview2.formatDateTime
import app.webview2.safeApiCall
import com.teltelin.swagiq.android.SwagIQApplication
import com.teltelin.swagiq.android.api.ApiManager
import com.teltelin.swagiq.android.api.ApiResult
import com.teltelin.swagiq.android.api.ErrorResponse
import com.teltelin.swagiq.android.api.response.VelnoVikEnterResponse
import com.teltelin.swagiq.android.api.response.VelnoVikSettingsResponse
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.launch

class VelnoVikViewModel2 : ViewModel() {
	
	private val settingsData: MutableLiveData<VelnoVikSettingsResponse?> = MutableLiveData()
	private val gameResultData: MutableLiveData<VelnoVikEnterResponse> = MutableLiveData()
	/**
	 * Holds null both before any failure and after a failed call that was not a GenericError, so
	 * observers see a change without an error body.
	 */
	private val errorData: MutableLiveData<ErrorResponse?> = MutableLiveData()
	
	val settings: LiveData<VelnoVikSettingsResponse?> get() = settingsData
	val error: LiveData<ErrorResponse?> get() = errorData
	val gameResult: LiveData<VelnoVikEnterResponse> get() = gameResultData
	
	fun loadDailySettings() {
		viewModelScope.launch {
			when (val response = safeApiCall { ApiManager.Instance.lrApi.getVelnoVikSettings() }) {
				is ApiResult.Success -> {
					settingsData.value = response.value
				}
				is ApiResult.GenericError -> {
					errorData.value = response.error
				}
				else -> {
					errorData.value = null
				}
			}
		}
	}
	
	fun startVelnoVik(partnerHash: String?) {
		viewModelScope.launch {
			// partnerHash is passed to the entry request as given, null included.
			val result = safeApiCall { ApiManager.Instance.lrApi.enterVelnoVik(partnerHash) }
			when (result) {
				is ApiResult.Success -> {
					// Entering succeeded: report today's play time (Pacific time) before publishing the result
					safeApiCall {
						ApiManager.Instance.sbApi.httpApi.sendVelnoVikPlayTime(
							SwagIQApplication.instance.defaultClient.loginToken,
							ApiManager.Instance.sbApi.appid,
							ApiManager.Instance.sbApi.appVersion,
							formatDateTime(ZonedDateTime.now(ZoneId.of("PST", ZoneId.SHORT_IDS)))
						)
					}
					// The entry stands once the server has registered it, so the game result is
					// published whether or not the play-time report went through.
					gameResultData.value = result.value
				}
				is ApiResult.GenericError -> {
					errorData.value = result.error
				}
				else -> {
					// gameResult keeps whatever value it held before this call.
					errorData.value = null
				}
			}
		}
	}
}
