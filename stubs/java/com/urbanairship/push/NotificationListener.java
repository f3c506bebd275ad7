// Stand-in for the Airship SDK's NotificationListener (com.urbanairship.push).
package com.urbanairship.push;

import android.os.Bundle;

/**
 * Takes a Bundle here; Airship passes a NotificationInfo and also reports posted and dismissed
 * notifications.
 */
public interface NotificationListener {
    /**
     * Called when the user opens a notification; returns true when the listener started an
     * activity itself.
     */
    boolean onNotificationOpened(Bundle extras);
}
