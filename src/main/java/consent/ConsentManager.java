/*
 * Wraps a FirebaseAnalytics instance that init creates; every call made before init is dropped
 * without an error.
 */
package consent;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.teltelin.swagiq.android.SwagIQApplication;

import java.util.Map;

/**
 * The app's analytics facade: events and user properties go to Firebase Analytics.
 */
public class ConsentManager {
    private FirebaseAnalytics analytics;

    public void init(SwagIQApplication application) {
        analytics = FirebaseAnalytics.getInstance(application);
    }

    public void logEvent(String name) {
        logEventWithParams(name, null);
    }

    /**
     * Each parameter becomes a string entry in the bundle; a null map logs the event with an empty
     * bundle.
     */
    public void logEventWithParams(String name, Map<String, String> params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                bundle.putString(e.getKey(), e.getValue());
            }
        }
        // The bundle is built even when analytics is not yet set, and is then discarded.
        if (analytics != null) {
            analytics.logEvent(name, bundle);
        }
    }

    /**
     * Skipped until init has run.
     */
    public void setUserProperty(String name, String value) {
        if (analytics != null) {
            analytics.setUserProperty(name, value);
        }
    }
}
