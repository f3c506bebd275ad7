/*
 * Single-method callback through which a result of type T is handed back.
 */
package com.teltelin.swagiq.android.models;

public interface LRCallback<T> {
    void callback(T result);
}
