/*
 * One static check ORs string tests on Build.FINGERPRINT, MODEL, HARDWARE and PRODUCT. Any single
 * match counts as an emulator, e.g. hardware ranchu or a product containing sdk.
 */
package device;

import android.os.Build;

/**
 * Tells an emulator from a real device by the build's fingerprint, model and hardware.
 */
public final class EmulatorDetector {

    private EmulatorDetector() {
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("emulator");
    }
}
