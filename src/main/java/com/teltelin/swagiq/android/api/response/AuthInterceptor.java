/*
 * Adds a User-Agent to each request passing through this OkHttp interceptor, plus a bearer token
 * unless the path starts with auth, plus the user id as _uid, then sends it through retry502. A
 * 403 outside /sock goes to intercept403, which refreshes the token through
 * tryToFetchNewAccessToken and repeats the request once. Tokens live in the AuthStorage for the
 * environment, so a refresh is saved there for later calls.
 */
package com.teltelin.swagiq.android.api.response;

import android.util.Log;

import com.google.gson.Gson;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.env.Environment;
import app.storage.AuthStorage;
import app.webview2.StringUtils;
import debug.DebugFlags;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {
    private static final String API_REFRESH = "/auth/refresh";
    private static final long RETRY_502_MILLS = 100;
    private static final String TAG = "LRInterceptor";
    private final Gson gson = SwagIQApplication.getGson();
    private final Environment env;
    private final AuthStorage tokenDb;
    private final String userAgent;

    public AuthInterceptor(Environment env) {
        this.env = env;
        this.tokenDb = SwagIQApplication.getInstance().getClient(env);
        // The device's http.agent system property sits inside the parentheses; preInject puts this
        // string on each request this class sends, the refresh call included.
        this.userAgent = "SwagIQ-Android/47 (" + System.getProperty("http.agent") + ")";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "Intercepting url " + url);
        }

        Request.Builder builder = preInject(request.newBuilder());
        String accessToken = tokenDb.getAccessToken();
        // Paths whose first segment is auth, such as /auth/refresh, go out without a bearer token,
        // and nothing is added when no token is stored.
        if (StringUtils.isNotEmpty(accessToken) && !skipAuthHeader(url.pathSegments())) {
            builder.header("Authorization", "Bearer " + accessToken);
        }

        // A user id of 0 or below adds nothing; otherwise setQueryParameter replaces any existing
        // _uid, so user 42 turns /play into /play?_uid=42.
        int userId = SwagIQApplication.getInstance().getSession().getLrUserId();
        if (userId > 0) {
            HttpUrl newUrl = url.newBuilder().setQueryParameter("_uid", String.valueOf(userId)).build();
            builder.url(newUrl);
        }

        Response response = retry502(chain, builder);
        if (response.code() == 403) {
            // A 403 on a URL containing /sock is only logged and returned, with no refresh
            // attempt.
            if (url.toString().contains("/sock")) {
                Log.i(TAG, "sock rejected 403");
            } else {
                return intercept403(chain, request, response);
            }
        }

        return response;
    }

    // On an expired-token error, refreshes the access token and repeats the request once.
    private Response intercept403(Chain chain, Request request, Response response) throws IOException {
        if (StringUtils.isEmpty(tokenDb.getRefreshToken())) {
            return response;
        } else {
            BaseResponse bodyObj;
            try {
                // A refresh is tried only when the 403 body parses and reports errorCode 30001. The
                // body is peeked, so a 403 returned here can still be read by the caller.
                bodyObj = gson.fromJson(response.peekBody(Long.MAX_VALUE).string(), BaseResponse.class);
            } catch (Exception e) {
                Log.e(TAG, "error parsing 403 response", e);
                return response;
            }

            if (bodyObj != null && !bodyObj.isSuccess() && bodyObj.getErrorCode() == 30001) {
                String newAccessToken = tryToFetchNewAccessToken(chain, request.url());
                if (!StringUtils.isEmpty(newAccessToken)) {
                    // The repeat is rebuilt from the original request, not from the builder used
                    // in intercept, so only the User-Agent and the new token are added to it.
                    Request.Builder requestBuilder =
                            preInject(request.newBuilder())
                                    .header("Authorization", "Bearer " + newAccessToken);
                    return retry502(chain, requestBuilder);
                }
            }

            return response;
        }
    }

    private Request.Builder preInject(Request.Builder builder) {
        return builder.header("User-Agent", userAgent);
    }

    // Repeats the request once after a short pause if the server answers 502.
    private Response retry502(Chain chain, Request.Builder builder) throws IOException {
        // Built once so the retry sends the same Request; the 502 response is closed first so its
        // connection is released.
        Request request = builder.build();
        Response response = chain.proceed(request);
        if (response.code() != 502) {
            return response;
        } else {
            response.close();
            try {
                Thread.sleep(RETRY_502_MILLS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return chain.proceed(request);
        }
    }

    private boolean skipAuthHeader(List<String> urlPathSegments) {
        // Compares case-insensitively, so AUTH also matches; a null or empty segment list never
        // matches.
        return urlPathSegments != null && !urlPathSegments.isEmpty() && urlPathSegments.get(0).equalsIgnoreCase("auth");
    }

    private String tryToFetchNewAccessToken(Chain chain, HttpUrl baseUrl) {
        String refreshToken = tokenDb.getRefreshToken();
        if (StringUtils.isEmpty(refreshToken)) {
            return null;
        }

        // Resolving against the failed request's URL sends the refresh to /auth/refresh on the
        // same host, posting the refresh token and the stored device id.
        Request.Builder reqBuilder = preInject(new Request.Builder())
                .url(baseUrl.resolve(API_REFRESH))
                .post(
                        new FormBody.Builder()
                                .add("_refreshToken", refreshToken)
                                .add("_device", tokenDb.getOrCreateDeviceId())
                                .build());

        try {
            // This goes through chain.proceed, not intercept, so it gets no bearer header or _uid,
            // and a 403 here cannot start another refresh.
            Response response = retry502(chain, reqBuilder);
            if (response.code() != 200) {
                Log.w(TAG, "tryToFetchNewAccessToken: Failed to generate new access token. code=" + response.code());
                // Clearing both tokens makes later 403s return early in intercept403, since the
                // refresh token is then empty.
                if (response.code() == 403) {
                    tokenDb.setAccessToken(null);
                    tokenDb.setRefreshToken(null);
                }
                response.close();
                return null;
            } else {
                // Only the access token is replaced; the stored refresh token is kept.
                RefreshResponse refreshResponse = gson.fromJson(response.body().string(), RefreshResponse.class);
                if (refreshResponse != null && !StringUtils.isEmpty(refreshResponse.getAccessToken())) {
                    tokenDb.setAccessToken(refreshResponse.getAccessToken());
                    return refreshResponse.getAccessToken();
                } else {
                    return null;
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "error tryToFetchNewAccessToken: ", e);
            return null;
        }
    }

}
