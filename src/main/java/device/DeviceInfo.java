/*
 * Two static lookups supply the device identity. The no-argument overload reads Build.MODEL
 * without a Context, and the other asks the context's content resolver for
 * Settings.Secure.ANDROID_ID.
 */
package device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Identifies the device to the rewards API.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * The device model, sent as the model number.
     */
    public static String getDeviceId() {
        return Build.MODEL;
    }

    /**
     * The Android id of this device and user.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
