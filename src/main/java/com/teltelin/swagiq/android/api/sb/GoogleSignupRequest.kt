/*
 * Carries a Google ID token, the required appversion and appid strings, and optional profile and
 * attribution fields. Through Request, Gson flattens it into form fields and leaves out any
 * property that is null.
 */
package com.teltelin.swagiq.android.api.sb

data class GoogleSignupRequest (
    var idToken: String,
    var emailAddress: String? = null,
    var fName: String? = null,
    var lName: String? = null,
    var birthday: String? = null,
    var gender: String? = null,
    var promoCode: String? = null,
    var belnovioSessionID: String? = null,
    var cmp: String? = null,
    var hasOffersId: String? = null,
    var affsid: String? = null,
    var cxid: String? = null,
    var appInstanceID: String? = null,
    var appsFlyerId: String? = null,
    var appversion: String,
    var appid: String
) : Request
