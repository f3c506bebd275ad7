package com.teltelin.swagiq.android.api.response

import com.teltelin.swagiq.android.models.SubmissionResult
import io.reactivex.Single as t_2
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit interface. The suspend variants return the body directly and throw on a non-2xx
 * response instead of wrapping it.
 */
interface LRApi {
    @FormUrlEncoded
    @POST("/auth/logout")
    fun authLogout(
        @Field("_refreshToken") refreshToken: String?,
        @Field("_device") device: String?,
        @Field("removeDeviceNtfTokens") removeDeviceNtfTokens: Boolean
    ): t_2<BaseResponse>?

    @FormUrlEncoded
    @POST("/auth/token")
    fun authToken(
        @Field("_device") device: String?,
        @Field("partnerMemberId") partnerMemberId: Int,
        @Field("partnerUserName") partnerUserName: String?,
        @Field("verify") verify: Boolean,
        @Field("partnerApim") partnerApim: Int,
        @Field("partnerHash") partnerHash: String?
    ): t_2<LoginResponse>?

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
    ): t_2<LoginResponse>?

    @FormUrlEncoded
    @POST("/comments/delete")
    fun commentsDelete(
        @Field("id") id: String?
    ): t_2<BaseResponse>?

    @FormUrlEncoded
    @POST("/comments/moderate")
    fun commentsModerate(
        @Field("id") id: String?,
        @Field("authorId") authorId: Int,
        @Field("action") action: Int
    ): t_2<BaseResponse>?

    @FormUrlEncoded
    @POST("/comments/send")
    fun commentsSend(
        @Field("subjectId") subjectId: Int,
        @Field("message") message: String?
    ): t_2<IdResponse>?

    @FormUrlEncoded
    @POST("/profile/invite_link")
    fun profileInviteLink(
        @Field("usernameTemp") usernameTemp: Boolean
    ): t_2<ImageConfig>?

    @FormUrlEncoded
    @POST("/profile/remove_ntf_device_token")
    fun profileRemoveDeviceNtfTokens(
        @Field("providerId") providerId: Int,
        @Field("token") token: String?
    ): t_2<BaseResponse>?

    @FormUrlEncoded
    @POST("/profile/replace_ntf_device_token")
    fun profileReplaceDeviceNtfTokens(
        @Field("providerId") providerId: Int,
        @Field("token") token: String?
    ): t_2<BaseResponse>?

    @FormUrlEncoded
    @POST("/profile/update_info")
    fun profileUpdateInfo(
        @Field("partnerMemberId") partnerMemberId: Int,
        @Field("partnerUserName") partnerUserName: String?,
        @Field("verify") verify: Boolean,
        @Field("partnerApim") partnerApim: Int,
        @Field("partnerHash") partnerHash: String?
    ): t_2<BaseResponse>?

    @FormUrlEncoded
    @POST("/session/verify")
    fun sessionVerify(
        @Field("_refreshToken") refreshToken: String?,
        @Field("_device") device: String?
    ): t_2<SessionResponse>

    /**
     * timeDelta goes out as a plain integer form value. Its unit is not set here, so callers must
     * match what the server reads.
     */
    @FormUrlEncoded
    @POST("/trivia/answer")
    fun triviaAnswer(
        @Field("vid") vid: String?,
        @Field("qid") qid: String?,
        @Field("aid") aid: String?,
        @Field("timeDelta") timeDelta: Int
    ): t_2<SubmissionResult>?

    @FormUrlEncoded
    @POST("/trivia/answer_timeout")
    fun triviaAnswerTimeout(
        @Field("vid") vid: String?,
        @Field("qid") qid: String?
    ): t_2<Any>?

    @FormUrlEncoded
    @POST("/trivia/check_eliminated")
    fun triviaCheckEliminated(
        @Field("vid") vid: String?
    ): t_2<EliminatedResponse>?

    @FormUrlEncoded
    @POST("/trivia/complete")
    fun triviaComplete(
        @Field("vid") vid: String?
    ): t_2<ResultResponse>?

    @FormUrlEncoded
    @POST("/trivia/confirm_sb")
    fun triviaConfirmSb(
        @Field("vid") vid: String?
    ): t_2<BaseResponse>?

    @FormUrlEncoded
    @POST("/trivia/home")
    fun triviaHome(
        @Field("delta") delta: Boolean
    ): t_2<VelnoVikResponse>?
    @FormUrlEncoded
    @POST("/trivia/home")
    suspend fun triviaHomeKt(
        @Field("delta") delta: Boolean
    ): VelnoVikResponse

    @POST("/trivia/join")
    fun triviaJoin(): t_2<PlayResponse>?
    @POST("/trivia/join")
    suspend fun triviaJoinKt(): PlayResponse

    @POST("/trivia/leaderboard/alltime")
    fun triviaLeaderboardAlltime(): t_2<LeaderboardResponse>?

    @POST("/trivia/leaderboard/week")
    fun triviaLeaderboardWeek(): t_2<LeaderboardResponse>?

    @FormUrlEncoded
    @POST("/trivia/missing_question")
    fun triviaMissingQuestion(
        @Field("vid") vid: String?
    ): t_2<Any>?

    @FormUrlEncoded
    @POST("/trivia/missing_results")
    fun triviaMissingResults(
        @Field("vid") vid: String?
    ): t_2<AnswerResponse>?

    @FormUrlEncoded
    @POST("/trivia/missing_winners")
    fun triviaMissingWinners(
        @Field("vid") vid: String?
    ): t_2<Any>?

    @FormUrlEncoded
    @POST("/trivia/rebuy_confirm")
    fun triviaRebuyConfirm(
        @Field("vid") vid: String?,
        @Field("useLife") useLife: Boolean,
        @Field("partnerHash") partnerHash: String?
    ): t_2<Any>?

    @FormUrlEncoded
    @POST("/trivia/rebuy_purchase")
    fun triviaRebuyPurchase(
        @Field("vid") vid: String?,
        @Field("useLife") useLife: Boolean
    ): t_2<BaseResponse>?

    @GET("/velnovik/settings")
    suspend fun getVelnoVikSettings(): VelnoVikSettingsResponse

    /**
     * The form key is the literal "partnerHash". Renaming the Kotlin parameter does not change
     * what is sent.
     */
    @FormUrlEncoded
    @POST("/velnovik/enter")
    suspend fun enterVelnoVik(@Field("partnerHash") partnerHash: String?): VelnoVikEnterResponse

    /**
     * The form key is lowercase "entryid", unlike the "entryIdSigned" key in the enter response.
     * Only the annotation string decides the key.
     */
    @FormUrlEncoded
    @POST("/velnovik/answer")
    suspend fun answerVelnoVik(@Field("entryid") entryId: String?, @Field("aid") answerId: String?): VelnoVikAnswerResponse

    /**
     * Uses the same lowercase "entryid" key as answerVelnoVik.
     */
    @FormUrlEncoded
    @POST("/velnovik/claim")
    suspend fun claimVelnoVik(@Field("entryid") entryid: String?): VelnoVikClaimResponse

}
