/*
 * Builds a socket URL from the debug environment's base and a channel name, and passes start and
 * stop to the ConnectionManager it was given.
 */
package app.connection;

import debug.DebugFlags;

/**
 * Subscribes the app to one socket channel at a time through the ConnectionManager, which keeps
 * the socket open and reconnects it. The channel is the path after the environment's socket URL.
 */
public class SocketClient {
    private final ConnectionManager connectionManager;

    public SocketClient(ConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    /**
     * Replaces any earlier subscription: the manager keeps one socket, for the last url started.
     */
    public void subscribe(String channel, ClientCallback callback) {
        // The channel is appended after exactly one slash, as given: channel "games/7" gives the
        // base URL followed by "/games/7".
        connectionManager.start(DebugFlags.ENVIRONMENT.getWebSocketUrl() + "/" + channel, callback);
    }

    public void unsubscribe() {
        // Stops the manager's single socket, whichever channel it was serving.
        connectionManager.stop();
    }
}
