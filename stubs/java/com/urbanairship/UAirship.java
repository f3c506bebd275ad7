// Stand-in for the Airship SDK (com.urbanairship): no push service; it keeps what the app sets.
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.urbanairship.actions.DeepLinkListener;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.channel.NamedUser;
import com.urbanairship.push.PushManager;

import java.util.UUID;

public class UAirship {

    /**
     * Called once takeOff has created the shared instance.
     */
    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private static volatile UAirship sharedAirship;
    private static volatile Application application;

    private final AirshipConfigOptions options;
    private final PushManager pushManager = new PushManager();
    /**
     * The channel id exists from construction here; in Airship it stays null until the channel
     * registers with Airship's servers.
     */
    private final AirshipChannel channel = new AirshipChannel(UUID.randomUUID().toString());
    private final NamedUser namedUser = new NamedUser();
    private DeepLinkListener deepLinkListener;

    private UAirship(AirshipConfigOptions options) {
        this.options = options;
    }

    /**
     * Keeps the options, makes the shared instance and hands it to the callback on this thread.
     */
    public static void takeOff(Application app, AirshipConfigOptions options, OnReadyCallback callback) {
        UAirship airship;
        // Each call replaces the shared instance and runs the callback before returning; Airship
        // ignores a second takeOff and calls the callback once it is ready, not on this thread.
        synchronized (UAirship.class) {
            application = app;
            airship = new UAirship(options);
            sharedAirship = airship;
        }
        if (callback != null) {
            callback.onAirshipReady(airship);
        }
    }

    public static UAirship shared() {
        UAirship airship = sharedAirship;
        if (airship == null) {
            throw new IllegalStateException("takeOff must be called before shared()");
        }
        return airship;
    }

    public static Context getApplicationContext() {
        Application app = application;
        if (app == null) {
            throw new IllegalStateException("takeOff must be called before getApplicationContext()");
        }
        return app.getApplicationContext();
    }

    public void setDeepLinkListener(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    /**
     * What the SDK does when the user opens one of its notifications (no push service here: a run
     * calls this). The notification listener hears of it first and, unless it started an activity
     * itself, the app's launcher opens; the message's deep link, if any, then goes to the deep-link
     * listener, or opens as a VIEW intent when the listener does not take it.
     */
    public void openNotification(Bundle extras, String deepLink) {
        Context context = getApplicationContext();
        if (pushManager.getNotificationListener() == null || !pushManager.getNotificationListener().onNotificationOpened(extras)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        if (deepLink != null && (deepLinkListener == null || !deepLinkListener.onDeepLink(deepLink))) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
                    .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public NamedUser getNamedUser() {
        return namedUser;
    }
}
