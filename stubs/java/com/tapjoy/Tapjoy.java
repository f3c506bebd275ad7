// Stand-in for the Tapjoy SDK (com.tapjoy): connecting always succeeds; placements have content only
// when a run makes some available (setContentAvailable).
package com.tapjoy;

import android.content.Context;

import java.util.Hashtable;

public final class Tapjoy {
    private static final TJPrivacyPolicy privacyPolicy = new TJPrivacyPolicy();
    private static volatile boolean connected;
    static volatile boolean contentAvailable;
    static volatile TJPlacement shown;

    private Tapjoy() {
    }

    public static TJPrivacyPolicy getPrivacyPolicy() {
        return privacyPolicy;
    }

    /**
     * Marks the SDK connected and reports success to the listener on this thread.
     */
    public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        // Connects on the caller's thread and never fails or warns; the Tapjoy SDK connects over
        // the network and reports the outcome later.
        connected = true;
        if (listener != null) {
            listener.onConnectSuccess();
        }
    }

    public static boolean isConnected() {
        return connected;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    /**
     * Whether later content requests find content to show (none at first).
     */
    public static void setContentAvailable(boolean available) {
        contentAvailable = available;
    }

    /**
     * The placement whose content is on screen, or null.
     */
    public static TJPlacement getShownPlacement() {
        return shown;
    }

    /**
     * The user closes the content on screen: its placement reports the dismissal.
     */
    public static void closeContent() {
        TJPlacement placement = shown;
        shown = null;
        if (placement != null) {
            placement.dismiss();
        }
    }
}
