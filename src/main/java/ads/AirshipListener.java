/*
 * Writes a true flag to the "ua" preferences whenever a notification is opened; apply makes it
 * readable at once and saves it in the background.
 */
package ads;

import android.content.Context;
import android.os.Bundle;

import com.teltelin.swagiq.android.SwagIQApplication;
import com.urbanairship.push.NotificationListener;

/**
 * Notes that the user opened the app from a notification, so the launcher restores the session
 * again (prefs "ua", key ua_did_open_ntf).
 */
public class AirshipListener implements NotificationListener {

    @Override
    public boolean onNotificationOpened(Bundle extras) {
        SwagIQApplication.getInstance().getSharedPreferences("ua", Context.MODE_PRIVATE)
                .edit().putBoolean("ua_did_open_ntf", true).apply();
        // False tells the push library that this listener did not handle the open itself.
        return false;
    }
}
