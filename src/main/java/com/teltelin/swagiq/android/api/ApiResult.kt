/*
 * Holds one of three API call outcomes: a success value, a generic error, or empty.
 */
package com.teltelin.swagiq.android.api

sealed class ApiResult<out T> {

	data class GenericError(
		val code: Int? = null,
		val error: ErrorResponse? = null
	) : ApiResult<Nothing>()

	data class Success<out T>(
		val value: T
	) : ApiResult<T>()

	object Empty : ApiResult<Nothing>()
}
