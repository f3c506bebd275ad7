/*
 * Gives fire-and-forget RxJava Singles a subscriber that only logs. A BaseResponse whose isSuccess
 * is false is logged as a warning, any other result passes silently, and an error is logged with
 * its stack trace. handle and consume are other names for onError and subscribeWithDefaults.
 */
package app.webview2;

import app.log.Logger;
import app.log.LoggerFactory;

import com.teltelin.swagiq.android.api.response.BaseResponse;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

/**
 * Default handling for calls whose results nobody waits for: results and errors are logged.
 */
public final class ErrorHandlers {

    private static final Logger LOG = LoggerFactory.getLogger(ErrorHandlers.class);

    private ErrorHandlers() {
    }

    public static void onResponse(Object response) {
        if (response instanceof BaseResponse && !((BaseResponse) response).isSuccess()) {
            LOG.warn("call failed: " + response);
        }
    }

    public static void onError(Throwable error) {
        LOG.error("call error", error);
    }

    public static void handle(Throwable error) {
        onError(error);
    }

    public static <T> Disposable subscribeWithDefaults(Single<T> single) {
        // The returned Disposable lets a caller cancel early; otherwise the subscription ends with
        // the single's result or error.
        return single.subscribe(ErrorHandlers::onResponse, ErrorHandlers::onError);
    }

    public static <T> Disposable consume(Single<T> single) {
        return subscribeWithDefaults(single);
    }

    /**
     * An error consumer that hands the error and the retry action to handler.
     */
    public static Consumer<Throwable> withRetry(BiConsumer<Throwable, Runnable> handler, Runnable retry) {
        // The retry runnable is passed on as is; whether and when it runs is up to handler.
        return error -> handler.accept(error, retry);
    }
}
