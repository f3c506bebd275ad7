/*
 * Keeps the last paused activity, its pause time and a warning flag, all guarded by the instance
 * lock so lifecycle and socket threads see one state. Pausing records the activity and the time,
 * any resume clears all three, and canResume compares the asking activity with the stored one.
 */
package app.connection;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Decides whether a paused live-game screen may come back. A screen that was paused while its
 * socket had gone quiet (setWarning(true)), or that stayed paused longer than MAX_PAUSE_MS, would
 * show a game that has moved on, so canResume refuses it.
 */
public class ConnectionMonitor {
    static final long MAX_PAUSE_MS = 20_000;

    /**
     * Held weakly so a finished activity can still be collected; once it is, get() returns null
     * and canResume treats every caller as new.
     */
    private WeakReference<Activity> pausedActivity;
    private long pausedAt;
    private boolean warning;

    public synchronized void setWarning(boolean warning) {
        this.warning = warning;
    }

    public synchronized void onActivityPaused(Activity activity) {
        pausedActivity = new WeakReference<>(activity);
        pausedAt = System.currentTimeMillis();
    }

    public synchronized void onActivityResumed(Activity activity) {
        pausedActivity = null;
        pausedAt = 0;
        warning = false;
    }

    /**
     * An activity that was not the one paused last (a new screen) may always resume.
     */
    public synchronized boolean canResume(Activity activity) {
        if (pausedActivity == null || pausedActivity.get() != activity) {
            return true;
        }
        // Example: paused at 1 000 ms, a call at 21 000 ms still passes and one at 21 001 ms
        // fails; a warning set after the pause fails at once.
        return !warning && System.currentTimeMillis() - pausedAt <= MAX_PAUSE_MS;
    }
}
