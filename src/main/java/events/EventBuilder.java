/*
 * Each category gets its own preferences file, events_ plus the category, and every key seen there
 * is stored as true. lookup keys on the given id, while build keys on member, event and date, so
 * build gives a fresh key on each new local day.
 */
package events;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltelin.swagiq.android.SwagIQApplication;

import java.time.LocalDate;

/**
 * Decides which attribution events to send for a member: an event of a category once per member
 * (lookup), or once per member and day (build).
 */
public class EventBuilder {
    private final SharedPreferences prefs;
    private final String memberId;

    public EventBuilder(SwagIQApplication app, String category, String memberId) {
        this.prefs = app.getSharedPreferences("events_" + category, Context.MODE_PRIVATE);
        this.memberId = memberId;
    }

    /**
     * memberId the first time it is looked up in this category, null after that.
     */
    public String lookup(String memberId) {
        // Uses the argument, not the memberId field, as the key.
        return firstTime(memberId) ? memberId : null;
    }

    /**
     * eventName the first time it is built today for this member, null after that.
     */
    public String build(String eventName) {
        // E.g. member 42 and event purchase give 42:purchase: followed by today's ISO date, so the
        // same event is new again the next day.
        return firstTime(memberId + ":" + eventName + ":" + LocalDate.now()) ? eventName : null;
    }

    /**
     * Check then set: the first call for a key stores true and returns true, and every later call
     * returns false, across restarts too. apply() writes in the background, but the in-memory
     * value changes at once, so an immediate second call already sees it.
     */
    private boolean firstTime(String key) {
        if (prefs.getBoolean(key, false)) {
            return false;
        }
        prefs.edit().putBoolean(key, true).apply();
        return true;
    }
}
