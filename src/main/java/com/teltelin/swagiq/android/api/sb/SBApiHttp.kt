/*
 * Declares the Retrofit service for one backend. Every call is a form-encoded POST to the root
 * path, with a cmd query value built from "apm-" plus a command code from the companion object.
 * Methods with named fields all send appid and appversion, calls tied to a signed-in user also
 * send a token, and several add a sig field. The two Google calls take a whole field map instead.
 * Methods come in two styles: ones that return an RxJava Single, and suspend functions that return
 * the parsed body directly, and some commands are offered in both forms.
 */
package com.teltelin.swagiq.android.api.sb

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Because each path starts with a slash, Retrofit resolves it against the host root of the base
 * URL, so any path segment in the base URL is dropped.
 */
interface SBApiHttp {

    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_LOGIN")
    fun login(
        @Field("emailAddress") emailAddress: String?,
        @Field("pswd") password: String?,
        @Field("persist") persist: String?,
        @Field("showmeter") showMeter: Int,
        @Field("advertiserID") advertiserId: String?,
        @Field("modelNumber") modelNumber: String?,
        @Field("osVersion") osVersion: String?,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int,
        @Field("sig") sig: String?
    ): Single<SBLoginResponse>?

    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_LOGOUT")
    fun logout(
        @Field("token") token: String?,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int
    ): Single<SBApiResponse>?

    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_USER_STATUS")
    fun userStatus(
        @Field("token") token: String?,
        @Field("checkreferral") checkReferral: Boolean,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int
    ): Single<SBUserStatusResponse>?

    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_USER_STATUS")
    suspend fun userStatusKt(
        @Field("token") token: String?,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int
    ): SBUserStatusResponse

    /**
     * This overload adds checkreferral, which is written as the text true or false. The
     * three-argument version leaves that field out altogether, and both post to command 3, as does
     * the Single-based userStatus.
     */
    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_USER_STATUS")
    suspend fun userStatusKt(
        @Field("token") token: String?,
        @Field("checkreferral") checkReferral: Boolean,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int
    ): SBUserStatusResponse

    /**
     * cmp is a nullable Int here, so passing null drops it from the form. The nullable tracking
     * ids, such as cxid, hasOffersId, affsid and appsFlyerId, follow the same rule.
     */
    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_REGISTER")
    fun register(
        @Field("emailAddress") emailAddress: String?,
        @Field("pswd") password: String?,
        @Field("cmp") cmp: Int?,
        @Field("cxid") cxid: String?,
        @Field("rb") rb: String?,
        @Field("advertiserID") advertiserId: String?,
        @Field("modelNumber") modelNumber: String?,
        @Field("osVersion") osVersion: String?,
        @Field("carrierID") carrierId: String?,
        @Field("hasOffersId") hasOffersId: String?,
        @Field("affsid") affsid: String?,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int,
        @Field("belnovioSessionID") belnovioSessionId: String?,
        @Field("sig") sig: String?,
        @Field("appsFlyerId") appsFlyerId: String?,
    ): Single<SBRegisterResponse>?

    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_GET_CONFIG")
    fun checkAppSettings(
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int
    ): Single<SBConfigResponse>?

    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_GET_CONFIG")
    suspend fun checkAppSettingsKt(
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int
    ): SBConfigResponse


    /**
     * As a suspend function, this throws Retrofit's HttpException on a non-2xx reply instead of
     * returning a body. The profile arrives wrapped in the generic message response.
     */
    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_USER_PROFILE")
    suspend fun userProfileKt(
        @Field("token") token: String?,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int
    ): SBMessageResponse<SBProfile>

    /**
     * This is the Rx form of command 16. Unlike most Single methods here, its return type is
     * non-null.
     */
    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_USER_PROFILE")
    fun userProfile(
        @Field("token") token: String?,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int
    ): Single<SBMessageResponse<SBProfile>>

    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_URL_ORIGINS")
    suspend fun getClientURLOrigins(
        @Field("token") token: String?,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int,
    ): SBClientUrlOriginsResponse

    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_UPDATE_USERNAME")
    fun updateUsername(
        @Field("token") token: String?,
        @Field("username") username: String?,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int
    ): Single<SBUpdateUsernameResponse>?

    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_UPDATE_PHONE_NUMBER")
    fun updatePhoneNumber(
        @Field("token") token: String?,
        @Field("phone") phone: String?,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int
    ): Single<SBUpdatePhoneNumberResponse>?

    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_UPDATE_PHONE_PIN")
    fun sendPhonePin(
        @Field("token") token: String?,
        @Field("pin") pin: String?,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int
    ): Single<SBPhoneVerificationResponse>?

    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_FORGOT_PASSWORD")
    fun forgotPassword(
        @Field("emailAddress") emailAddress: String?,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int,
        @Field("sig") sig: String?
    ): Single<SBApiResponse>?

    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_ADD_REFERRAL_CODE")
    fun addReferralCode(
        @Field("token") token: String?,
        @Field("referralCode") referralCode: String?,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int,
        @Field("sig") sig: String?,
    ): Single<SBAddReferralCodeResponse>?

    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_REBUY")
    fun rebuy(
        @Field("token") token: String?,
        @Field("gameID") gameId: Int,
        @Field("price") price: Int,
        @Field("questionNumber") questionNumber: Int,
        @Field("note") note: String?,
        @Field("useLife") useLife: Boolean,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int,
        @Field("sig") sig: String?
    ): Single<SBApiResponse>?

    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_CHECK_ADVERTISER_ID")
    fun checkAdvertiserId(
        @Field("advertiserID") advertiserId: String?,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int,
        @Field("sig") sig: String?
    ): Single<SBCheckAdvertiserIdResponse>?

    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_TRACK_NOTIFICATION")
    fun updateNotification(
        @Field("token") token: String?,
        @Field("status") status: Int,
        @Field("event") event: Int,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int,
        @Field("sig") sig: String?
    ): Single<SBApiResponse>?

    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_LOGIN_GOOGLE")
    suspend fun loginGoogleAcc(
        @FieldMap fields: Map<String, String>?
    ): SBAuthResponse

    /**
     * Sign-up posts command 85, while Google login posts 86. The whole body comes from the map, so
     * appid and appversion must be inside it. A GoogleSignupRequest can supply that map through
     * mapFormUrlEncodedRequest, where Gson drops null properties. This matters because Retrofit
     * rejects a null map, or a null key or value inside it, with IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_REGISTER_GOOGLE")
    suspend fun registerGoogleAcc(
        @FieldMap fields: Map<String, String>?
    ): SBAuthResponse


    /**
     * exclusive is sent as text and, like the other nullable fields, is left out of the form when
     * null.
     */
    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_GET_SWAGCODE")
    fun checkAvailableSwagcode(
        @Field("token") token: String?,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int,
        @Field("exclusive") exclusive: String?
    ): Single<SBSwagcodeResponse>?

    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_REDEEM_SWAGCODE")
    fun redeemSwagcode(
        @Field("token") token: String?,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int,
        @Field("sig") sig: String?,
        @Field("pcode") pcode: String?
    ): Single<SBApiResponse>?

    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_GET_DAILY_GAME_STATUS")
    suspend fun getVelnoVikStatus(
        @Field("token") token: String?,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int
    ): VelnoVikStatusResponse

    /**
     * playTime is non-null, so the play_time field is always present in the form, even when empty.
     */
    @FormUrlEncoded
    @POST("/?cmd=apm-$APIM_GET_DAILY_GAME_PLAY")
    suspend fun sendVelnoVikPlayTime(
        @Field("token") token: String?,
        @Field("appid") appid: Int,
        @Field("appversion") appversion: Int,
        @Field("play_time") playTime: String
    ): SBApiResponse

    companion object {
        const val APIM_LOGIN = 1
        const val APIM_LOGOUT = 2
        const val APIM_USER_STATUS = 3
        const val APIM_REGISTER = 4
        const val APIM_USER_PROFILE = 16
        const val APIM_UPDATE_USERNAME = 65
        const val APIM_UPDATE_PHONE_NUMBER = 66
        const val APIM_UPDATE_PHONE_PIN = 67
        const val APIM_FORGOT_PASSWORD = 68
        const val APIM_ADD_REFERRAL_CODE = 69
        const val APIM_REBUY = 70
        const val APIM_CHECK_ADVERTISER_ID = 72
        const val APIM_TRACK_NOTIFICATION = 73
        /**
         * The Google pair is out of numeric order: login is 86 and registration is 85.
         */
        const val APIM_LOGIN_GOOGLE = 86
        const val APIM_REGISTER_GOOGLE = 85
        /**
         * checkAppSettings and checkAppSettingsKt both use this code, so changing it moves both
         * calls.
         */
        const val APIM_GET_CONFIG = 15
        const val APIM_GET_SWAGCODE = 129
        const val APIM_REDEEM_SWAGCODE = 130
        const val APIM_URL_ORIGINS = 124
        const val APIM_GET_DAILY_GAME_STATUS = 137
        const val APIM_GET_DAILY_GAME_PLAY = 139
    }


}
