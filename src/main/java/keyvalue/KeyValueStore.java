/*
 * Every flag lives in one preferences file named keyvalue. The named accessors wrap getBoolean and
 * putBoolean with fixed keys, and other keys can share the file through that generic pair. init()
 * must run first, because prefs stays null until then.
 */
package keyvalue;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltelin.swagiq.android.SwagIQApplication;

/**
 * App-wide flags kept in shared preferences: the one-time migration, the daily-game tutorial and
 * whether the user has started the sign-up flow.
 */
public class KeyValueStore {
    private static final String TUTORIAL_SEEN = "tutorial_seen";
    private static final String AUTH_STARTED = "auth_started";

    private SharedPreferences prefs;

    public void init(SwagIQApplication application) {
        prefs = application.getSharedPreferences("keyvalue", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        // A key never written reads as false, so a fresh install has seen no tutorial and started
        // no sign-up.
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean isTutorialCompleted() {
        return getBoolean(TUTORIAL_SEEN);
    }

    public void setTutorialSeen(boolean seen) {
        putBoolean(TUTORIAL_SEEN, seen);
    }

    public boolean isAuthStarted() {
        return getBoolean(AUTH_STARTED);
    }

    public void setAuthStarted(boolean started) {
        putBoolean(AUTH_STARTED, started);
    }
}
