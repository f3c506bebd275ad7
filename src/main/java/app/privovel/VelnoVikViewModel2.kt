/*
 * Sends a game's claim request and publishes its outcome as an EndResult through the read-only
 * result LiveData. The fragment observes result and forwards each posted value.
 */
package app.privovel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.webview2.safeApiCall
import com.teltelin.swagiq.android.api.ApiManager
import com.teltelin.swagiq.android.api.ApiResult
import com.teltelin.swagiq.android.models.velnovik.EndResult

import kotlinx.coroutines.launch

internal class VelnoVikViewModel2 : ViewModel() {

    /**
     * Kept private so that only this class can post, while observers see the read-only result.
     */
    private val mutableResult = MutableLiveData<EndResult>()
    val result: LiveData<EndResult> = mutableResult

    fun claimVelnoVik(
        gameId: String,
        winAmount: Int?
    ) {
        // Runs in viewModelScope, so the request is cancelled when the view model is cleared.
        viewModelScope.launch {
            // Any result that is not Success still posts EndResult(false, winAmount), so the
            // observer hears back on failure too.
            when (val result = safeApiCall {
                ApiManager.Instance.getLrApi().claimVelnoVik(gameId)
            }) {
                // The claim only counts when the server reports it both claimed and successful
                is ApiResult.Success -> mutableResult.postValue(
                    EndResult(
                        result.value.claimed == true && result.value.success == true,
                        winAmount
                    )
                )

                else -> mutableResult.postValue(EndResult(false, winAmount))
            }
        }
    }

}
