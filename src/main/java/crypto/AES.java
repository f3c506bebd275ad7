/*
 * Offers static Base64 and AES helpers. keyFrom derives a key by hashing text, and decrypt splits
 * an IV-prefixed Base64 payload and decrypts the rest with that key. encode covers only the Base64
 * step.
 */
package crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helpers: bytes as Base64 text, a 256-bit AES key made from a string, and the text of an
 * encrypted field.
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
            // SHA-256 always gives 32 bytes, so text of any length yields a 256-bit key.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(digest, "AES");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must supply SHA-256, so its absence is treated as a broken
            // runtime rather than a checked error.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The UTF-8 text of Base64 data that holds a 16-byte IV followed by AES/CBC/PKCS5Padding
     * bytes, as question and answer texts arrive (textEnc2).
     */
    public static String decrypt(String data, SecretKeySpec key) {
        // Throws IllegalArgumentException if the text is not valid Base64.
        byte[] all = Base64.getDecoder().decode(data);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The first 16 bytes, one AES block, are taken as the IV.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Arrays.copyOf(all, 16)));
            // Decrypts from offset 16 to the end: 64 decoded bytes give 48 ciphertext bytes, which
            // must be a whole number of 16-byte blocks.
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            // A wrong key usually shows up here as a padding failure, rethrown as
            // IllegalArgumentException with the cause kept.
            throw new IllegalArgumentException("Cannot decrypt", e);
        }
    }
}
