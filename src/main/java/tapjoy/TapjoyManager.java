/*
 * Two synchronized flags are set when a game ends, and the has-methods clear each flag as they
 * read it. After setDisconnected(true), the first hasDuplicateSession() returns true and later
 * calls return false until the flag is set again.
 */
package tapjoy;

/**
 * Why the last live game ended: the socket was taken over by another device, or the connection
 * was lost. Each reason is reported once, to the next screen that asks.
 */
public class TapjoyManager {
    private boolean disconnected;
    private boolean connectionLost;

    public synchronized void setDisconnected(boolean disconnected) {
        this.disconnected = disconnected;
    }

    public synchronized void setConnectionLost(boolean connectionLost) {
        this.connectionLost = connectionLost;
    }

    public synchronized boolean hasDuplicateSession() {
        boolean result = disconnected;
        disconnected = false;
        return result;
    }

    public synchronized boolean hasNetworkError() {
        boolean result = connectionLost;
        connectionLost = false;
        return result;
    }
}
