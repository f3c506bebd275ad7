/*
 * Stamps a fixed User-Agent header onto every request passing through this OkHttp interceptor.
 */
package com.teltelin.swagiq.android.api.sb;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the app's User-Agent to every rewards API request.
 */
public class SBInterceptor implements Interceptor {
    /**
     * Built once per interceptor from the http.agent system property.
     */
    private final String userAgent = "SwagIQ-Android/47 (" + System.getProperty("http.agent") + ")";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any User-Agent already set instead of adding a second one.
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
    }
}
