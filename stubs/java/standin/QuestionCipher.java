// Stand-in for the app's servers: encrypts question text the way the app reads it (textEnc2).
// The episode key is derived as TriviaGame derives it: the first 256 bytes of raw resource
// libtrivial_lite, the same xor steps in the same order, Base64 of the result, then SHA-256 of
// that text + ":" + episode uuid. textEnc2 = Base64(16-byte IV + AES/CBC/PKCS5Padding bytes).
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class QuestionCipher {
    /** Each triple {a, b, c} is the step s[a] = s[b] ^ s[c], in TriviaGame's order. */
    private static final int[] STEPS = {
            153, 64, 98, 150, 111, 116, 161, 43, 208, 163, 144, 163, 170, 108, 132, 57, 93, 243,
            130, 132, 46, 185, 251, 42, 3, 252, 173, 231, 187, 27, 163, 160, 40, 162, 183, 11,
            245, 156, 194, 95, 108, 76, 164, 81, 85, 38, 238, 71, 58, 60, 173, 138, 36, 37,
            120, 115, 40, 88, 254, 139, 13, 7, 113, 39, 45, 122, 23, 124, 98, 89, 202, 119,
            181, 221, 139, 84, 57, 78, 206, 168, 131, 27, 244, 77, 186, 187, 220, 107, 76, 118,
            61, 137, 121, 161, 136, 77, 209, 62, 71, 124, 26, 223, 130, 0, 20, 133, 164, 37};

    private final String encodedSeed;
    private final SecureRandom random = new SecureRandom();

    QuestionCipher(Path rawResource) throws IOException {
        byte[] all = Files.readAllBytes(rawResource);
        if (all.length < 256)
            throw new IOException(rawResource + " holds fewer than 256 bytes");
        byte[] s = Arrays.copyOf(all, 256);
        for (int i = 0; i < STEPS.length; i += 3)
            s[STEPS[i]] = (byte) (s[STEPS[i + 1]] ^ s[STEPS[i + 2]]);
        encodedSeed = Base64.getEncoder().encodeToString(s);
    }

    SecretKeySpec key(String episodeUuid) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((encodedSeed + ":" + episodeUuid).getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(digest, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    String encrypt(String text, SecretKeySpec key) {
        try {
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, iv.length + body.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
