// Stand-in for Firebase Analytics (com.google.firebase.analytics): sends nothing, only logs.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Ignores the context and only logs; Firebase Analytics records events and properties for upload.
 */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static volatile FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    public void logEvent(String name, android.os.Bundle params) {
        Log.d(TAG, "logEvent " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.d(TAG, "setUserProperty " + name + "=" + value);
    }
}
