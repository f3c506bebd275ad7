/*
 * Wraps suspending API calls: safeApiCall runs the block on the given context, IO by default, and
 * returns an ApiResult instead of throwing. For HTTP errors, toApiError reads the response's error
 * body with the application's Gson into an ErrorResponse.
 */
package app.webview2

import androidx.lifecycle.ViewModel
import com.teltelin.swagiq.android.SwagIQApplication
import com.teltelin.swagiq.android.api.ApiResult
import com.teltelin.swagiq.android.api.ErrorResponse
import java.io.IOException
import java.io.InputStreamReader
import retrofit2.HttpException
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * Public name for the private parser, so code outside this file can turn an HttpException into its
 * ErrorResponse.
 */
fun HttpException.toApiError() = parseErrorBody()

/**
 * Any failure while reading or parsing the error body yields null instead of throwing.
 */
private fun HttpException.parseErrorBody(): ErrorResponse? {
    return try {
        // Any null along the chain, such as no response or no error body, yields null.
        response()?.errorBody()?.source()?.let {
            SwagIQApplication.getGson().fromJson(InputStreamReader(it.inputStream()), ErrorResponse::class.java)
        }
    }
    catch (e: Exception) {
        null
    }
}

/**
 * IOException maps to Empty, HttpException keeps its status code and parsed body, and any other
 * throwable becomes GenericError with no details.
 */
suspend inline fun <reified T : Any> ViewModel.safeApiCall(context: CoroutineContext = Dispatchers.IO, crossinline block: suspend () -> T): ApiResult<T> =
    withContext(context) {
        try {
            ApiResult.Success(block())
        }
        catch (throwable: Throwable) {
            // Example: a 404 with a JSON body gives GenericError(404, parsed body), and a dropped
            // connection gives Empty.
            when (throwable) {
                is IOException -> ApiResult.Empty
                is HttpException -> ApiResult.GenericError(throwable.code(), throwable.toApiError())
                else -> ApiResult.GenericError(null, null)
            }
        }
    }
