// Stand-in for the ironSource SDK's SupersonicConfig (com.ironsource.adapters.supersonicads).
package com.ironsource.adapters.supersonicads;

public class SupersonicConfig {
    private static final SupersonicConfig INSTANCE = new SupersonicConfig();

    private volatile boolean clientSideCallbacks;

    private SupersonicConfig() {
    }

    public static SupersonicConfig getConfigObj() {
        return INSTANCE;
    }

    /**
     * The flag is kept but nothing here reads it; in ironSource it turns on client-side offerwall
     * credit callbacks.
     */
    public void setClientSideCallbacks(boolean enabled) {
        clientSideCallbacks = enabled;
    }
}
