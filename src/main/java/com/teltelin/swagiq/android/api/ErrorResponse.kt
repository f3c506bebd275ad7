package com.teltelin.swagiq.android.api

import com.google.gson.annotations.SerializedName

// This represents the base fields of an error payload.
data class ErrorResponse(
	@SerializedName("message") val message: String?
)
