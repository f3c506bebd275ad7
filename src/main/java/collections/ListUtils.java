/*
 * Holds a null-tolerant membership test over string arrays.
 */
package collections;

/**
 * Array helpers.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * Returns false if either argument is null; a null entry never matches, because equals is
     * called on value.
     */
    public static boolean contains(String[] values, String value) {
        if (values == null || value == null) {
            return false;
        }
        for (String v : values) {
            if (value.equals(v)) {
                return true;
            }
        }
        return false;
    }
}
