/*
 * Every getLogger call builds a new AndroidLogger, so loggers are neither cached nor shared, and
 * each one forwards to android.util.Log under its tag. The class overload uses getSimpleName,
 * which is empty for anonymous classes. Only the value, pair and args methods pass through format.
 * The plain-message methods log msg unchanged, so a {} in it stays literal.
 */
package app.log;

import android.util.Log;

/**
 * Hands out loggers that write to logcat under the simple class name (or the given tag).
 */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger getLogger(Class<?> clazz) {
        return getLogger(clazz.getSimpleName());
    }

    public static Logger getLogger(String tag) {
        return new AndroidLogger(tag);
    }

    private static final class AndroidLogger implements Logger {
        private final String tag;

        AndroidLogger(String tag) {
            this.tag = tag;
        }

        /**
         * Fills each {} in msg with the next value, SLF4J style.
         */
        private static String format(String msg, Object... args) {
            // A null msg is logged as "null". A null args array, which only an explicit null array
            // can produce, leaves msg unformatted.
            if (msg == null || args == null) {
                return String.valueOf(msg);
            }
            StringBuilder sb = new StringBuilder();
            int from = 0;
            int arg = 0;
            int at;
            // The loop stops at whichever runs out first, args or {} markers. Example: "a {} b {}"
            // with the one arg "x" gives "a x b {}"; "a {}" with two args drops the second.
            while (arg < args.length && (at = msg.indexOf("{}", from)) >= 0) {
                // A null arg is written as "null" by StringBuilder.append; from skips the two
                // marker characters.
                sb.append(msg, from, at).append(args[arg++]);
                from = at + 2;
            }
            return sb.append(msg.substring(from)).toString();
        }

        @Override public String getName() { return tag; }
        @Override public void trace(String msg) { Log.v(tag, msg); }
        @Override public void warn(String msg) { Log.w(tag, msg); }
        @Override public void traceValue(String msg, Object value) { Log.v(tag, format(msg, value)); }
        /**
         * The Throwable overloads pass t on to Log, which adds its stack trace to the entry.
         */
        @Override public void warnThrowable(String msg, Throwable t) { Log.w(tag, msg, t); }
        @Override public void info(String msg) { Log.i(tag, msg); }
        @Override public void debugValue(String msg, Object value) { Log.d(tag, format(msg, value)); }
        @Override public void error(String msg, Throwable t) { Log.e(tag, msg, t); }
        @Override public void infoPair(String msg, Object v0, Object v1) { Log.i(tag, format(msg, v0, v1)); }
        @Override public void debugPair(String msg, Object v0, Object v1) { Log.d(tag, format(msg, v0, v1)); }
        @Override public void infoArgs(String msg, Object... args) { Log.i(tag, format(msg, args)); }
        @Override public void debugArgs(String msg, Object... args) { Log.d(tag, format(msg, args)); }
        @Override public void errorArgs(String msg, Object... args) { Log.e(tag, format(msg, args)); }
        @Override public void warnArgs(String msg, Object... args) { Log.w(tag, format(msg, args)); }
    }
}
