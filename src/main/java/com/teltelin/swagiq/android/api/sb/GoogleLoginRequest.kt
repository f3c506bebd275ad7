/*
 * Mutable login payload of a token and app fields, each nullable and null by default; implements
 * Request.
 */
package com.teltelin.swagiq.android.api.sb

data class GoogleLoginRequest(
    var idToken: String? = null,
    var appid: String? = null,
    var appversion: String? = null,
    var emailOptIn: Int? = null,
    var acceptedFirstVisitModal: Int? = null
) : Request
