/*
 * Wraps Retrofit's RxJava 2 adapter factory so that reactive calls deliver results on the Android
 * main thread. get passes RxJava return types to the wrapped factory and wraps the adapter it
 * returns. adapt then adds observeOn for Observable, Single and Maybe.
 */
package com.teltelin.swagiq.android.api;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RxSchedulerCallAdapterFactory extends CallAdapter.Factory {


    /**
     * Built elsewhere with its own subscribe scheduler; this class only adds the observe side.
     */
    private final RxJava2CallAdapterFactory original;

    public RxSchedulerCallAdapterFactory(RxJava2CallAdapterFactory original) {
        this.original = original;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // The check goes by the type's name; io.reactivex.Single<Foo>, for example, contains it.
        // Returning null lets Retrofit ask the next registered factory for any other return type.
        if (returnType.toString().contains("io.reactivex")) {
            return new ObserveOnCallAdapter((CallAdapter<Object, Object>) original.get(returnType, annotations, retrofit));
        } else {
            return null;
        }
    }

    private class ObserveOnCallAdapter implements CallAdapter {

        private final CallAdapter<Object, Object> callAdapter;

        public ObserveOnCallAdapter(CallAdapter<Object, Object> callAdapter) {
            this.callAdapter = callAdapter;
        }

        @Override
        public Object adapt(Call call) {
            Object result = callAdapter.adapt(call);
            if (result instanceof Observable) {
                return ((Observable) result).observeOn(AndroidSchedulers.mainThread());
            } else if (result instanceof Single) {
                return ((Single) result).observeOn(AndroidSchedulers.mainThread());
            } else if (result instanceof Maybe) {
                return ((Maybe) result).observeOn(AndroidSchedulers.mainThread());
            } else {
                // Completable, Flowable or any other result from the wrapped adapter passes
                // through unchanged, so it is not moved to the main thread.
                return result;
            }
        }

        @Override
        public Type responseType() {
            // Delegated, so Retrofit converts the body to the type the wrapped adapter expects.
            return callAdapter.responseType();
        }
    }
}
