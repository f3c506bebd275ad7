package com.teltelin.swagiq.android.api

/**
 * Outcome of an API call: success, error or empty.
 */
sealed class ApiResult {

	data class GenericError(
		val code: Int? = null,
		val error: ErrorResponse? = null
	) : ApiResult()

	data class Success(
		val value: Any?
	) : ApiResult()

	object Empty : ApiResult()
}
