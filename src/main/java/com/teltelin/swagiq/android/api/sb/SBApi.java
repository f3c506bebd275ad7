/*
 * Wraps a Retrofit interface for the server. Most calls first read the stored login token and
 * return a canned reply, without any request, when it is empty. Most calls sign the request by
 * hashing colon-joined fields plus the signing key. Replies that report a lost login clear the
 * stored auth data, through clearTokenOnNotLoggedIn or the checks in logout and userStatus. The
 * constructor gets its token store from SwagIQApplication.getInstance(), so the application
 * instance must exist before an SBApi is built.
 */
package com.teltelin.swagiq.android.api.sb;

import app.webview2.StringUtils;

import android.os.Build;

import app.appsflyer.AppsFlyerInitData;
import app.invite.ReferralData;
import app.storage.AuthStorage;

import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.api.LocalServerInterceptor;
import com.teltelin.swagiq.android.api.RxSchedulerCallAdapterFactory;
import com.teltelin.swagiq.android.env.Environment;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import debug.DebugFlags;
import device.DeviceInfo;
import io.reactivex.schedulers.Schedulers;

public class SBApi {

    /**
     * Used only as the first field of checkAdvertiserId's signed string, as the text "22"; it is
     * never sent as a parameter.
     */
    private static final int CLIENT_ID_SWAG = 22;

    /**
     * Fixed at 47 by the constructor and sent with every request built here.
     */
    private final int appVersion;
    private final int appid;
    private final SBApiHttp sbApiHttp;
    private final Environment env;
    /**
     * Secret appended to, or mixed into, each signed string. It is never passed to the HTTP
     * interface itself.
     */
    private final String signingKey;
    /**
     * Supplies the login token. It is also where auth data is cleared and the known-referral flag
     * is set.
     */
    private AuthStorage tokenDb;

    public SBApi(Environment env, int appid, String signingKey) {
        this.appVersion = 47;
        this.env = env;
        this.tokenDb = SwagIQApplication.getInstance().getClient(env);
        this.appid = appid;
        this.signingKey = signingKey;

        this.sbApiHttp = createHttp();
    }

    /**
     * Only a status of 400 whose message is exactly "Not Logged In" clears the stored auth data; a
     * 400 with "Unauthorized" leaves it. A null reply passes through untouched. The same object is
     * returned, so the method fits directly into map.
     */
    private <T extends SBApiResponse> T clearTokenOnNotLoggedIn(T resp) {
        if (resp != null && resp.getStatus() == 400) {
            if (StringUtils.isEqual(resp.getMessage(), "Not Logged In")) {
                tokenDb.clearAuthData();
            }
        }
        return resp;
    }

    /**
     * Interceptors run in the order they are added, so the debug body logger, being last, sees
     * each request after LocalServerInterceptor and SBInterceptor have handled it. Timeouts are 10
     * s to connect, 15 s to write and 10 s to read.
     */
    private SBApiHttp createHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new LocalServerInterceptor())
                .addInterceptor(new SBInterceptor());
        if (DebugFlags.DEBUG) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        OkHttpClient client = builder.build();
        // The base URL comes from the environment. JSON is converted with the application's shared
        // Gson.
        return new Retrofit.Builder()
                .baseUrl(env.getWebUrl())
                .addConverterFactory(GsonConverterFactory.create(SwagIQApplication.getGson()))
                .addCallAdapterFactory(new RxSchedulerCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())))
                .client(client)
                .build()
                .create(SBApiHttp.class);
    }

    /**
     * ibIdx is signed but not sent. For example, ibIdx 5 and refCode "ABC" sign "5:ABC:" followed
     * by the key.
     */
    public Single<SBAddReferralCodeResponse> addReferralCode(int ibIdx, String refCode) {
        String token = tokenDb.getLoginToken();

        if (StringUtils.isEmpty(token)) {
            return Single.just(SBAddReferralCodeResponse.LoggedOut);
        }

        String inputString = ibIdx + ":" + refCode + ":" + signingKey;
        String sign = StringUtils.hash(inputString);

        return sbApiHttp
                .addReferralCode(token, refCode, appid, getAppVersion(), sign)
                .map(this::clearTokenOnNotLoggedIn)
                .doOnSuccess(sbApiResponse -> {
                    // This runs after map, so a "Not Logged In" reply has already cleared the
                    // token. Only a 200 marks the referral as known.
                    if (sbApiResponse.getStatus() == 200) {
                        tokenDb.setKnownReferral(true);
                    }
                });
    }

    /**
     * For example, advertiser id "X" signs "22:X:" followed by the key.
     */
    public Single<SBCheckAdvertiserIdResponse> checkAdvertiserId(String advertiserId) {
        String clientId = String.valueOf(CLIENT_ID_SWAG);
        String inputString = clientId + ":" + advertiserId + ":" + signingKey;
        String sign = StringUtils.hash(inputString);

        return sbApiHttp.checkAdvertiserId(advertiserId, appid, getAppVersion(), sign);
    }

    /**
     * Sends neither a token nor a signature.
     */
    public Single<SBConfigResponse> checkAppSettings() {
        return sbApiHttp.checkAppSettings(appid, getAppVersion());
    }

    public Single<SBSwagcodeResponse> checkAvailableSwagcode() {
        String token = tokenDb.getLoginToken();
        // Without a token nothing is sent; the empty reply carries no code.
        if (StringUtils.isEmpty(token)) {
            return Single.just(new SBSwagcodeResponse());
        }

        return sbApiHttp.checkAvailableSwagcode(token, appid, getAppVersion(), "true");
    }

    /**
     * Signs the email, a colon and the key.
     */
    public Single<SBApiResponse> forgotPassword(String emailAddress) {
        String inputString = emailAddress + ":" + signingKey;
        String signedString = StringUtils.hash(inputString);
        return sbApiHttp.forgotPassword(emailAddress, appid, getAppVersion(), signedString);
    }

    public int getAppVersion() {
        return appVersion;
    }

    public int getAppid() {
        return appid;
    }

    public SBApiHttp getHttpApi() {
        return sbApiHttp;
    }

    public String getSigningKey() {
        return signingKey;
    }

    /**
     * The key sits between username and password in the signed string, unlike most calls, where it
     * comes last. The literal "on" and 0 are always sent.
     */
    public Single<SBLoginResponse> login(String username, String password, String advertiserId) {
        String inputString = username + ":" + signingKey + ":" + password;
        String sign = StringUtils.hash(inputString);

        String deviceId = null;
        String activeOsVersion = null;
        // Device id and OS version are sent only with an advertiser id; otherwise both are null.
        if (StringUtils.isNotEmpty(advertiserId)) {
            deviceId = DeviceInfo.getDeviceId();
            activeOsVersion = String.valueOf(Build.VERSION.RELEASE);
        }
        return sbApiHttp.login(username, password, "on", 0, advertiserId, deviceId, activeOsVersion, appid, getAppVersion(), sign);
    }

    /**
     * With no token it returns Success without a request. Auth data is cleared only on a 200
     * reply; failed replies leave the token in place and bypass clearTokenOnNotLoggedIn.
     */
    public Single<SBApiResponse> logout() {
        String token = tokenDb.getLoginToken();
        if (StringUtils.isEmpty(token)) {
            return Single.just(SBApiResponse.Success);
        } else {
            return sbApiHttp.logout(token, appid, getAppVersion()).map(resp -> {
                if (resp.getStatus() == 200) {
                    tokenDb.clearAuthData();
                }
                return resp;
            });
        }
    }

    /**
     * The signed order puts price before gameId, while the request sends gameId first; ibIdx is
     * signed but not sent. For example, ibIdx 1, gameId 9, price 50, question 3 and note "x" sign
     * "1:50:9:3:x:" followed by the key. With no token it returns the referral LoggedOut reply,
     * which is also 400 "Not Logged In".
     */
    public Single<SBApiResponse> rebuyDirect(int ibIdx, int gameId, int price, int questionNumber, String note, boolean useLife) {
        String token = tokenDb.getLoginToken();
        if (StringUtils.isEmpty(token)) {
            return Single.just(SBAddReferralCodeResponse.LoggedOut);
        }

        // Java concatenation turns a null note into "null" in the signed string.
        String inputString = ibIdx + ":" + price + ":" + gameId + ":" + questionNumber + ":" + note + ":" + signingKey;
        String sign = StringUtils.hash(inputString);
        return sbApiHttp.rebuy(token, gameId, price, questionNumber, note, useLife, appid, getAppVersion(), sign)
                .map(this::clearTokenOnNotLoggedIn);
    }

    /**
     * The code and key are joined with no separator, so "ABC" signs "ABC" followed by the key. The
     * reply is not passed through clearTokenOnNotLoggedIn.
     */
    public Single<SBApiResponse> redeemSwagcode(String swagcode) {
        String token = tokenDb.getLoginToken();
        if (StringUtils.isEmpty(token)) {
            return Single.just(SBAddReferralCodeResponse.LoggedOut);
        }

        String inputString = swagcode + signingKey;
        String sign = StringUtils.hash(inputString);
        return sbApiHttp.redeemSwagcode(token, appid, getAppVersion(), sign, swagcode);
    }

    /**
     * Needs no stored token. It signs email, key and password, like login, and sends device id and
     * OS version only with an advertiser id.
     */
    public Single<SBRegisterResponse> register(String emailAddress, String password, boolean refIsValid, ReferralData referralData, String belnovioSessionId, String advertiserId, String carrierId, AppsFlyerInitData appsFlyerInitData) {
        String appsFlyerSubKey = appsFlyerInitData.getAppsFlyerSubKey();
        String appsFlyerAfAd = appsFlyerInitData.getAppsFlyerAfAd();
        String appsFlyerId = appsFlyerInitData.getAppsFlyerId();
        // getCampaignId gives the campaign's first run of digits, or the default when there is
        // none.
        int campaignId = Integer.parseInt(appsFlyerInitData.getCampaignId());
        String sessionId = referralData.getSessionId();

        String inputString = emailAddress + ":" + signingKey + ":" + password;
        String sign = StringUtils.hash(inputString);

        String deviceId = null;
        String activeOsVersion = null;
        if (StringUtils.isNotEmpty(advertiserId)) {
            deviceId = DeviceInfo.getDeviceId();
            activeOsVersion = String.valueOf(Build.VERSION.RELEASE);
        }

        return sbApiHttp.register(
                emailAddress,
                password,
                campaignId,
                appsFlyerAfAd,
                referralData.getRefCode(),
                advertiserId,
                deviceId,
                activeOsVersion,
                carrierId,
                sessionId,
                appsFlyerSubKey,
                appid,
                appVersion,
                belnovioSessionId,
                sign,
                appsFlyerId);
    }

    /**
     * Uses the token it is given, not the stored one. Nothing is signed, and the reply is not
     * checked for a lost login.
     */
    public Single<SBPhoneVerificationResponse> sendPhonePin(String token, String pin) {
        if (StringUtils.isEmpty(token)) {
            // An empty token fails here with an error, not a logged-out reply, and sends no
            // request.
            return Single.error(new Exception("Please login again"));
        }
        return sbApiHttp.sendPhonePin(token, pin, appid, getAppVersion());
    }

    /**
     * id is signed but not sent. For example, id 7, status 1 and event 2 sign "7:1:2:" followed by
     * the key.
     */
    public Single<SBApiResponse> updateNotificationStatus(int id, int status, int event) {
        String token = tokenDb.getLoginToken();
        if (StringUtils.isEmpty(token)) {
            return Single.just(SBAddReferralCodeResponse.LoggedOut);
        }

        String inputString = id + ":" + status + ":" + event + ":" + signingKey;
        String sign = StringUtils.hash(inputString);
        return sbApiHttp.updateNotification(token, status, event, appid, getAppVersion(), sign)
                .map(this::clearTokenOnNotLoggedIn);
    }

    public Single<SBUpdatePhoneNumberResponse> updatePhoneNumber(String token, String phone) {
        // This checks the given token, not the stored one; the stored token is not sent.
        if (StringUtils.isEmpty(token)) {
            return Single.just(SBUpdatePhoneNumberResponse.LoggedOut);
        }
        // A "Not Logged In" reply still clears the stored auth data, even though the token sent
        // was the one given.
        return sbApiHttp
                .updatePhoneNumber(token, phone, appid, getAppVersion())
                .map(this::clearTokenOnNotLoggedIn);
    }

    /**
     * Nothing is signed here.
     */
    public Single<SBUpdateUsernameResponse> updateUsername(String userName) {
        String token = tokenDb.getLoginToken();
        if (StringUtils.isEmpty(token)) {
            return Single.just(SBUpdateUsernameResponse.LoggedOut);
        }
        return sbApiHttp.updateUsername(token, userName, appid, getAppVersion())
                .map(this::clearTokenOnNotLoggedIn);
    }

    public Single<SBMessageResponse<SBProfile>> userProfile() {
        // Passes the stored token, so an empty token yields the placeholder profile.
        return userProfile(tokenDb.getLoginToken());
    }

    /**
     * The new-session flag is sent as true whenever the store is not anonymous.
     */
    public Single<SBUserStatusResponse> userStatus() {
        String token = tokenDb.getLoginToken();
        if (StringUtils.isEmpty(token)) {
            return Single.just(SBUserStatusResponse.LoggedOut);
        }

        boolean isNewSessionFlag = !tokenDb.isAnonymous();
        return sbApiHttp
                .userStatus(token, isNewSessionFlag, appid, getAppVersion())
                .map(resp -> {
                    // Gson leaves a missing logged_in field false, so any reply without it, error
                    // replies included, also clears the auth data.
                    if (!resp.isLoggedIn()) {
                        tokenDb.clearAuthData();
                    }
                    return resp;
                });
    }

    /**
     * With an empty token it builds the placeholder reply locally and sends no request.
     */
    public Single<SBMessageResponse<SBProfile>> userProfile(final String token) {
        if (StringUtils.isEmpty(token)) {
            return Single.just(new SBMessageResponse<>(0, new SBProfile("")));
        }

        return sbApiHttp.userProfile(token, appid, getAppVersion());
    }
}
