/*
 * Uses Locale.US throughout, so output always has comma grouping and a dot for decimals, whatever
 * the device language. formatTime and formatDate still use the device's time zone. formatMoney
 * falls back to format below a thousand, and formatCountdown is formatDuration under another name.
 */
package app.webview2;

import android.content.Context;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Formats amounts, times and countdowns for display.
 */
public final class MoneyFormatter {

    private MoneyFormatter() {
    }

    /**
     * Grouped, with at most two decimals: 12345 gives "12,345", 2.5 gives "2.5".
     */
    public static String format(double value) {
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        // NumberFormat rounds half-even by default: 2.125 gives "2.12".
        nf.setMaximumFractionDigits(2);
        return nf.format(value);
    }

    /**
     * Amounts of a thousand and more are shortened to significantDigits digits with K or M:
     * 12345 with 3 gives "12.3K"; smaller amounts are formatted in full.
     */
    public static String formatMoney(double value, int significantDigits) {
        String[] suffixes = {"", "K", "M", "B"};
        int i = 0;
        double v = value;
        // Divides by 1000 until below a thousand, stopping at B: 2.5e12 ends as 2500 with suffix B
        // and prints "2,500B".
        while (Math.abs(v) >= 1000 && i < suffixes.length - 1) {
            v /= 1000;
            i++;
        }
        if (i == 0) {
            return format(value);
        }
        // Digits before the point decide how many decimals are left: 12.345 has two, so 3
        // significant digits leave one decimal.
        int intDigits = String.valueOf((long) Math.abs(v)).length();
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        // Max with 0 stops the decimal count going negative when the integer part already has more
        // digits than significantDigits.
        nf.setMaximumFractionDigits(Math.max(0, significantDigits - intDigits));
        // Truncates instead of rounding: 1999 with 2 digits gives "1.9K", not "2K".
        nf.setRoundingMode(java.math.RoundingMode.DOWN);
        return nf.format(v) + suffixes[i];
    }

    /**
     * A countdown as h:mm:ss, or m:ss under an hour; negative spans count as zero.
     */
    public static String formatDuration(Context context, long millis) {
        // Example: 3 725 000 ms is 3725 s and gives "1:02:05"; 65 000 ms gives "1:05".
        long s = Math.max(0, TimeUnit.MILLISECONDS.toSeconds(millis));
        long h = s / 3600;
        long m = (s % 3600) / 60;
        long sec = s % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, sec)
                : String.format(Locale.US, "%d:%02d", m, sec);
    }

    public static String formatCountdown(Context context, long millis) {
        return formatDuration(context, millis);
    }

    /**
     * Local time of day, e.g. "8:00 PM".
     */
    public static String formatTime(Date date) {
        return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.US).format(date);
    }

    /**
     * Local weekday and date, e.g. "Mon, Jan 5".
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("EEE, MMM d", Locale.US).format(date);
    }
}
