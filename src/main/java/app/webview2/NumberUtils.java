/*
 * Trims surrounding whitespace first, so " 42 " gives 42; overflow and decimals such as "4.2" also
 * give 0.
 */
package app.webview2;

/**
 * Number parsing that never throws.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * 0 for null or text that is not a whole number.
     */
    public static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
