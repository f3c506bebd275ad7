// Stand-in for the Airship SDK's PushManager (com.urbanairship.push): keeps the listener and the opt-in flag.
package com.urbanairship.push;

public class PushManager {
    private NotificationListener notificationListener;
    private boolean userNotificationsEnabled;

    public void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }

    public NotificationListener getNotificationListener() {
        return notificationListener;
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }
}
