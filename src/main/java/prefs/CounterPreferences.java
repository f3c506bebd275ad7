/*
 * getCount() both increments and reads, so every call counts as one occurrence. Members can share
 * one file but never share keys, because each key is prefixed with memberId.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Per-member daily counters in the SharedPreferences file prefsName. A counter starts again from
 * zero on a new local day.
 */
public class CounterPreferences {
    private final SharedPreferences prefs;
    private final String memberId;

    public CounterPreferences(Context context, String prefsName, String memberId) {
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.memberId = memberId;
    }

    /**
     * Counts one more occurrence today and returns today's count including it: the first call of
     * a day returns 1.
     */
    public synchronized int getCount(String key) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String countKey = memberId + "_" + key;
        String dayKey = countKey + "_day";
        // A stored day that is not today, or no stored day, restarts from 0. E.g. a count of 3
        // stored yesterday gives 1 today, and a count of 3 stored today gives 4.
        int count = today.equals(prefs.getString(dayKey, null)) ? prefs.getInt(countKey, 0) : 0;
        count++;
        prefs.edit().putString(dayKey, today).putInt(countKey, count).apply();
        return count;
    }
}
