package crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.spec.SecretKeySpec;

/**
 * AES helpers: bytes as Base64 text, and a 256-bit AES key made from a string.
 */
public final class AES {
    private AES() {
    }

    /**
     * Standard Base64 on one line, without line breaks.
     */
    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * The AES-256 key whose bytes are the SHA-256 digest of the UTF-8 text.
     */
    public static SecretKeySpec keyFrom(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(digest, "AES");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
