/*
 * Builds one Retrofit API client and one SB API client for each of the stage and production
 * environments up front, then serves whichever pair matches currentEnv. Within an environment,
 * LRApi calls and WebSockets share one OkHttp client, so they use the same interceptors.
 */
package com.teltelin.swagiq.android.api;

import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.api.response.AuthInterceptor;
import com.teltelin.swagiq.android.api.response.LRApi;
import com.teltelin.swagiq.android.api.sb.SBApi;
import com.teltelin.swagiq.android.env.Environment;

import debug.DebugFlags;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    /**
     * Created when the class loads. Its constructor calls SwagIQApplication.getGson, which is
     * static and so works even before the application's onCreate.
     */
    public static ApiManager Instance = new ApiManager();

    private static class LrApiHolder {
        private final OkHttpClient client;
        private final LRApi lrApi;

        private LrApiHolder(OkHttpClient client, LRApi lrApi) {
            this.client = client;
            this.lrApi = lrApi;
        }
    }

    private final LrApiHolder lrApiStage;
    private final LrApiHolder lrApiProd;

    private final SBApi sbApiStage;
    private final SBApi sbApiProd;

    /**
     * Volatile, so every thread that reads it sees the latest written value. It starts as the
     * build's environment.
     */
    private volatile Environment currentEnv = DebugFlags.ENVIRONMENT;

    private ApiManager(){
        lrApiStage = createLrApi(Environment.STAGE);
        lrApiProd = createLrApi(Environment.PROD);
        sbApiStage = new SBApi(Environment.STAGE, 37, "YOUR_SB_STAGE_SECRET");
        sbApiProd = new SBApi(Environment.PROD, 37, "YOUR_SB_PROD_SECRET");
    }

    private LrApiHolder createLrApi(Environment env){
        // Interceptors run in the order added: the local server one, then auth, then, in debug
        // builds, logging. The logger therefore records each request as the first two left it.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(6, TimeUnit.SECONDS)
                .addInterceptor(new LocalServerInterceptor())
                .addInterceptor(new AuthInterceptor(env));

        if (DebugFlags.DEBUG) {
            var debugInterceptor = new HttpLoggingInterceptor();
            debugInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(debugInterceptor);
        }

        var client = clientBuilder.build();

        var retrofit = new Retrofit.Builder()
                .baseUrl(env.getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(SwagIQApplication.getGson()))
                .addCallAdapterFactory(new RxSchedulerCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())))
                .client(client)
                .build();
        return new LrApiHolder(client, retrofit.create(LRApi.class));
    }

    public WebSocket createWS(WebSocketListener listener, String hostUrl) {
        var req = new Request.Builder().url(hostUrl).build();
        // Opens the socket on the current environment's OkHttp client instead of a separate one.
        return getLrApiWithClient().client.newWebSocket(req, listener);
    }

    public LRApi getLrApi() {
        return getLrApiWithClient().lrApi;
    }

    public SBApi getSBApi(){
        return currentEnv == Environment.PROD ? sbApiProd : sbApiStage;
    }

    private LrApiHolder getLrApiWithClient() {
        return currentEnv == Environment.PROD ? lrApiProd : lrApiStage;
    }
}
