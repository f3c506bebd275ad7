// Stand-in for Play services' AdvertisingIdClient (com.google.android.gms.ads.identifier): the id is
// one made once per process (tracking not limited) unless a run sets it with setAdvertisingId.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static volatile Info current = new Info(UUID.randomUUID().toString(), false);

    private AdvertisingIdClient() {
    }

    /**
     * Sets the id and the limit-ad-tracking flag that later calls report.
     */
    public static void setAdvertisingId(String id, boolean limitAdTracking) {
        current = new Info(id, limitAdTracking);
    }

    /**
     * Returns at once on any thread; the real call blocks, and it throws IllegalStateException on
     * the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return current;
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
