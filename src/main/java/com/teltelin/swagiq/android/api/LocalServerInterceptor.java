/*
 * Rewrites the scheme, host and port of each outgoing OkHttp request to a debug server. The
 * setting is read again on every call, so it can change while the app runs.
 */
package com.teltelin.swagiq.android.api;

import debug.DebugFlags;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends every request to the server named by DebugFlags.server(), keeping its path and query, so
 * that one local server can stand in for all of the environment's hosts. Without that setting
 * requests pass unchanged.
 */
public class LocalServerInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String setting = DebugFlags.server();
        // HttpUrl.parse returns null for a value it cannot parse, so a bad setting falls back to
        // the untouched request.
        HttpUrl server = setting == null ? null : HttpUrl.parse(setting);
        if (server == null) {
            return chain.proceed(chain.request());
        }
        // Only scheme, host and port are replaced, so the path, query and fragment of the original
        // address carry over.
        HttpUrl url = chain.request().url().newBuilder()
                .scheme(server.scheme()).host(server.host()).port(server.port()).build();
        return chain.proceed(chain.request().newBuilder().url(url).build());
    }
}
