/*
 * Declares the Retrofit endpoints the app calls on its backend: accounts, sessions, notification
 * device tokens, comments, live trivia and the VelnoVik game. Retrofit builds the implementation
 * from these annotations. Most calls are form-encoded POSTs whose parameters become form fields.
 * Most return an RxJava Single that sends the request when subscribed. Suspend variants return the
 * parsed body directly to a coroutine. Trivia calls share one "vid" field, and the VelnoVik answer
 * and claim calls take an "entryid".
 */
package com.teltelin.swagiq.android.api.response

import com.teltelin.swagiq.android.models.SubmissionResult
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface LRApi {
    /**
     * Retrofit leaves out a null String field and turns Int and Boolean values into text. For
     * example, removeDeviceNtfTokens = true is sent as "removeDeviceNtfTokens=true", and an Int of
     * 0 is still sent as "0".
     */
    @FormUrlEncoded
    @POST("/auth/logout")
    fun authLogout(
        @Field("_refreshToken") refreshToken: String?,
        @Field("_device") device: String?,
        @Field("removeDeviceNtfTokens") removeDeviceNtfTokens: Boolean
    ): Single<BaseResponse>?

    @FormUrlEncoded
    @POST("/auth/token")
    fun authToken(
        @Field("_device") device: String?,
        @Field("partnerMemberId") partnerMemberId: Int,
        @Field("partnerUserName") partnerUserName: String?,
        @Field("verify") verify: Boolean,
        @Field("partnerApim") partnerApim: Int,
        @Field("partnerHash") partnerHash: String?
    ): Single<LoginResponse>?

    @FormUrlEncoded
    @POST("/auth/token")
    fun authToken(
        @Field("_device") device: String?,
        @Field("partnerMemberId") partnerMemberId: Int,
        @Field("partnerUserName") partnerUserName: String?,
        @Field("verify") verify: Boolean,
        @Field("partnerApim") partnerApim: Int,
        @Field("partnerHash") partnerHash: String?,
        @Field("partnerRegHash") partnerRegHash: String?,
        @Field("refCode") refCode: String?,
        @Field("refByLrId") refByLrId: Int,
        @Field("refSrc") refSrc: String?
    ): Single<LoginResponse>?

    @FormUrlEncoded
    @POST("/comments/delete")
    fun commentsDelete(
        @Field("id") id: String?
    ): Single<BaseResponse>?

    @FormUrlEncoded
    @POST("/comments/moderate")
    fun commentsModerate(
        @Field("id") id: String?,
        @Field("authorId") authorId: Int,
        @Field("action") action: Int
    ): Single<BaseResponse>?

    @FormUrlEncoded
    @POST("/comments/send")
    fun commentsSend(
        @Field("subjectId") subjectId: Int,
        @Field("message") message: String?
    ): Single<IdResponse>?

    @FormUrlEncoded
    @POST("/profile/invite_link")
    fun profileInviteLink(
        @Field("usernameTemp") usernameTemp: Boolean
    ): Single<ImageConfig>?

    @FormUrlEncoded
    @POST("/profile/remove_ntf_device_token")
    fun profileRemoveDeviceNtfTokens(
        @Field("providerId") providerId: Int,
        @Field("token") token: String?
    ): Single<BaseResponse>?

    @FormUrlEncoded
    @POST("/profile/replace_ntf_device_token")
    fun profileReplaceDeviceNtfTokens(
        @Field("providerId") providerId: Int,
        @Field("token") token: String?
    ): Single<BaseResponse>?

    @FormUrlEncoded
    @POST("/profile/update_info")
    fun profileUpdateInfo(
        @Field("partnerMemberId") partnerMemberId: Int,
        @Field("partnerUserName") partnerUserName: String?,
        @Field("verify") verify: Boolean,
        @Field("partnerApim") partnerApim: Int,
        @Field("partnerHash") partnerHash: String?
    ): Single<BaseResponse>?

    @FormUrlEncoded
    @POST("/session/verify")
    fun sessionVerify(
        @Field("_refreshToken") refreshToken: String?,
        @Field("_device") device: String?
    ): Single<SessionResponse>

    /**
     * The timeout and missing_* calls return Single<Any>, which leaves their bodies untyped. Only
     * this answer call parses its reply into a SubmissionResult.
     */
    @FormUrlEncoded
    @POST("/trivia/answer")
    fun triviaAnswer(
        @Field("vid") vid: String?,
        @Field("qid") qid: String?,
        @Field("aid") aid: String?,
        @Field("timeDelta") timeDelta: Int
    ): Single<SubmissionResult>?

    @FormUrlEncoded
    @POST("/trivia/answer_timeout")
    fun triviaAnswerTimeout(
        @Field("vid") vid: String?,
        @Field("qid") qid: String?
    ): Single<Any>?

    @FormUrlEncoded
    @POST("/trivia/check_eliminated")
    fun triviaCheckEliminated(
        @Field("vid") vid: String?
    ): Single<EliminatedResponse>?

    @FormUrlEncoded
    @POST("/trivia/complete")
    fun triviaComplete(
        @Field("vid") vid: String?
    ): Single<ResultResponse>?

    @FormUrlEncoded
    @POST("/trivia/confirm_sb")
    fun triviaConfirmSb(
        @Field("vid") vid: String?
    ): Single<BaseResponse>?

    @FormUrlEncoded
    @POST("/trivia/home")
    fun triviaHome(
        @Field("delta") delta: Boolean
    ): Single<VelnoVikResponse>?
    @FormUrlEncoded
    @POST("/trivia/home")
    suspend fun triviaHomeKt(
        @Field("delta") delta: Boolean
    ): VelnoVikResponse

    @POST("/trivia/join")
    fun triviaJoin(): Single<PlayResponse>?
    @POST("/trivia/join")
    suspend fun triviaJoinKt(): PlayResponse

    /**
     * The alltime and week leaderboards return the same LeaderboardResponse type and differ only
     * in their path.
     */
    @POST("/trivia/leaderboard/alltime")
    fun triviaLeaderboardAlltime(): Single<LeaderboardResponse>?

    @POST("/trivia/leaderboard/week")
    fun triviaLeaderboardWeek(): Single<LeaderboardResponse>?

    @FormUrlEncoded
    @POST("/trivia/missing_question")
    fun triviaMissingQuestion(
        @Field("vid") vid: String?
    ): Single<Any>?

    @FormUrlEncoded
    @POST("/trivia/missing_results")
    fun triviaMissingResults(
        @Field("vid") vid: String?
    ): Single<AnswerResponse>?

    @FormUrlEncoded
    @POST("/trivia/missing_winners")
    fun triviaMissingWinners(
        @Field("vid") vid: String?
    ): Single<Any>?

    @FormUrlEncoded
    @POST("/trivia/rebuy_confirm")
    fun triviaRebuyConfirm(
        @Field("vid") vid: String?,
        @Field("useLife") useLife: Boolean,
        @Field("partnerHash") partnerHash: String?
    ): Single<Any>?

    @FormUrlEncoded
    @POST("/trivia/rebuy_purchase")
    fun triviaRebuyPurchase(
        @Field("vid") vid: String?,
        @Field("useLife") useLife: Boolean
    ): Single<BaseResponse>?

    @GET("/velnovik/settings")
    suspend fun getVelnoVikSettings(): VelnoVikSettingsResponse

    /**
     * These suspend calls return the parsed body and throw when the request fails. Callers need
     * try/catch where the Single versions would use an error callback. A null partnerHash is left
     * out of the form.
     */
    @FormUrlEncoded
    @POST("/velnovik/enter")
    suspend fun enterVelnoVik(@Field("partnerHash") partnerHash: String?): VelnoVikEnterResponse

    /**
     * Here answerId goes out under the key "aid", the same key triviaAnswer uses.
     */
    @FormUrlEncoded
    @POST("/velnovik/answer")
    suspend fun answerVelnoVik(@Field("entryid") entryId: String?, @Field("aid") answerId: String?): VelnoVikAnswerResponse

    /**
     * Uses the same lowercase "entryid" key as answerVelnoVik.
     */
    @FormUrlEncoded
    @POST("/velnovik/claim")
    suspend fun claimVelnoVik(@Field("entryid") entryId: String?): VelnoVikClaimResponse

}
