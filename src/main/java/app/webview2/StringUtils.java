/*
 * Static helpers in groups: emptiness checks (isEmpty looks only at length, isBlank also trims
 * whitespace), null-tolerant equality, an email shape check, digit extraction, username cleanup
 * and a SHA-256 hex digest. Several methods are second names for others, such as areEqual and
 * formatUsername.
 */
package app.webview2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * Null-safe string helpers and the request-signing hash.
 */
public final class StringUtils {

    /**
     * A local part of letters, digits and ._%+-, then one @, then a domain with at least one dot
     * whose last label has two or more letters; only the shape is checked.
     */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        // Example: "  " is blank but not empty.
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean hasText(CharSequence s) {
        return !isBlank(s);
    }

    public static boolean isEqual(String a, String b) {
        // Two nulls are equal; a null and any string, even an empty one, are not.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean areEqual(String a, String b) {
        return isEqual(a, b);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static String digitsOnly(String s) {
        // Removes every non-digit character: "a1-b2" gives "12".
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /**
     * A user name as shown in the app: trimmed, empty for null.
     */
    public static String toDisplayText(String username) {
        return nullToEmpty(username).trim();
    }

    public static String formatUsername(String username) {
        return toDisplayText(username);
    }

    /**
     * Lower-case hex SHA-256 of the UTF-8 bytes; signs requests to the rewards API.
     */
    public static String hash(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Formatter treats a negative byte as unsigned, so each byte is exactly two hex
                // digits and the result is always 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 must be present on every Java platform, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
