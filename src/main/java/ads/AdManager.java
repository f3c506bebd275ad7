/*
 * Logs statistics events to the application's analytics after init has stored the application and
 * opened the private "stats" preferences. record reads both fields, so init must run first. Only
 * Install is deduplicated, through a boolean stored under its own event name; every other event is
 * logged each time.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltelin.swagiq.android.SwagIQApplication;

import stats.StatsEvent;

/**
 * Install and open statistics, and interstitial ads. Install is counted once per install; no ad
 * network is linked, so an interstitial closes at once.
 */
public class AdManager {
    private SwagIQApplication application;
    private SharedPreferences prefs;

    public void init(SwagIQApplication application) {
        this.application = application;
        prefs = application.getSharedPreferences("stats", Context.MODE_PRIVATE);
    }

    public void record(StatsEvent event) {
        if (event == StatsEvent.Install) {
            if (prefs.getBoolean(event.eventName, false)) {
                return;
            }
            // The flag is saved before logging, so an Install recorded again on a later launch
            // stops at the check above.
            prefs.edit().putBoolean(event.eventName, true).apply();
        }
        application.getAnalytics().logEvent(event.eventName);
    }

    public void showInterstitial(Context context, String placement, Runnable onClosed) {
        if (onClosed != null) {
            onClosed.run();
        }
    }
}
