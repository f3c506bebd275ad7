/*
 * Keeps at most one WebSocketClient open to the URL given to start, forwards its messages to the
 * ClientCallback, and tracks whether the device is online. init must run first, because app
 * supplies the main handler and scheduler that onConnectionChanged and onClosed use. After a
 * close, onClosed retries once a second until 5 closes have come with no open between them; start
 * and stop end that cycle through generation and a null callback. onConnectionChanged reconnects
 * or drops the socket on the main handler and tells weakly held listeners. Socket state is guarded
 * by this object's lock, the listener map by its own lock.
 */
package app.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.teltelin.swagiq.android.SwagIQApplication;

import debug.DebugFlags;
import app.log.Logger;
import app.log.LoggerFactory;

import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public class ConnectionManager implements WebSocketClient.Callback {
    private static final Logger LOG = LoggerFactory.getLogger(ConnectionManager.class);

    public synchronized void reconnect() {
        ensureConnected(false);
    }

    public interface ConnectionChangeCallback {
        void onNetworkChanged(boolean state);
    }

    /**
     * Last reported network state, so onConnectionChanged drops the socket only on a change from
     * online to offline.
     */
    private boolean online = false;
    private SwagIQApplication app;
    private ClientCallback callback;
    private String url;
    private WebSocketClient socket;
    /**
     * Closes since the last open; onClosed schedules a retry only while this stays below 5, and
     * onRejected sets it to 100.
     */
    private int reconnectCount;
    private int generation;
    /**
     * Weak keys let listeners be collected without being removed; the Boolean values are never
     * read.
     */
    private WeakHashMap<ConnectionChangeCallback, Boolean> listeners = new WeakHashMap<>();

    public synchronized void ensureConnected(boolean shouldForce) {
        if (DebugFlags.DEBUG) {
            LOG.info("ensureWsConnected: ");
        }

        // A null url means stop ran or start never did; clearing callback makes the next check
        // return.
        if (url == null)
            callback = null;

        if (callback == null) {
            if (DebugFlags.DEBUG) {
                LOG.info("wsCallback == null");
            }
            return;
        }

        try {
            if (socket != null) {
                // isConnected reads only the connected flag, so a socket that is still opening
                // counts as not connected and is replaced.
                if (!shouldForce && socket.isConnected())
                    return;

                // The old socket's callback is cleared first so that its close events cannot reach
                // onClosed and schedule a retry.
                socket.setCallback(null);
                socket.disconnect();
                socket = null;
            }
            // The constructor starts the connection; if it throws, socket stays null and the next
            // reconnect tries again.
            socket = new WebSocketClient(url, this);
        } catch (Exception e) {
            LOG.error("connectWs error: ", e);
            socket = null;
        }
    }

    public boolean isAppOnWifi() {
        return isOnWifi(app);
    }

    public boolean isOnWifi(Context ctx) {
        if (ctx == null) {
            LOG.warn("isOnWifi called with null content");
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Needs a connected, available Wi-Fi network; a null context, no active network or any
            // exception gives false.
            return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            LOG.errorArgs("Error checking isOnWifi {}", e.getMessage(), e);
            return false;
        }
    }

    public boolean isOnline(Context ctx) {
        if (ctx == null) {
            LOG.warn("isOnline called with null content");
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Unlike isOnWifi, a network that is still connecting counts as online.
            if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnectedOrConnecting()) {
                LOG.infoArgs("not online. networkInfo={}, isAvailable={}, isConnectedOrConnecting={}", networkInfo, networkInfo != null && networkInfo.isAvailable(), networkInfo != null && networkInfo.isConnectedOrConnecting());
            }
            return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            LOG.errorArgs("Error checking isOnline {}", e.getMessage(), e);
            return false;
        }
    }

    /**
     * Checks the network again, e.g. after a request failed, and reconnects or reports the change.
     */
    public void sync(SwagIQApplication swagIQApplication) {
        onConnectionChanged(isOnline(swagIQApplication));
    }

    public void init(SwagIQApplication swagIQApplication) {
        // app must be set before onConnectionChanged or onClosed run; online starts from the
        // current network state.
        app = swagIQApplication;
        online = isAppOnline();
    }

    public synchronized void start(String url, ClientCallback callback) {
        this.url = url;
        this.callback = callback;
        reconnectCount = 0;
        // Bumping generation makes reconnects already scheduled by onClosed return without
        // acting.
        generation++;
        reconnect();
    }

    public synchronized void stop() {
        if (DebugFlags.DEBUG) {
            LOG.info("disconnectWs: ");
        }

        disconnectWs();

        // With callback and url null, later reconnects, including retries already scheduled,
        // return early in ensureConnected.
        callback = null;
        this.url = null;
    }

    private synchronized void disconnectWs() {
        if (socket != null) {
            try {
                socket.setCallback(null);
                socket.disconnect();
            } catch (Exception e) {
                LOG.error("disconnectWs: error", e);
            }
            socket = null;
        }
    }

    private boolean isAppOnline() {
        return isOnline(app);
    }

    void onConnectionChanged(boolean isOnline) {
        if (DebugFlags.DEBUG)
            LOG.info("onConnectionMaybeChanged: " + isOnline);

        // Each online report posts a reconnect and notifies listeners even when already online,
        // and the reconnect keeps a connected socket. Offline acts only on a change: true then
        // false drops the socket, while false then false does nothing.
        if (isOnline) {
            app.getMainHandler().post(this::reconnect);
            publishNetworkChange(true);
        } else if (online && !isOnline) {
            app.getMainHandler().post(this::disconnectWs);
            publishNetworkChange(false);
        }
        online = isOnline;
    }

    private void publishNetworkChange(boolean state) {
        if (DebugFlags.DEBUG)
            LOG.info("publishNetworkChange: ");

        // Listeners run on the caller's thread while the map's lock is held.
        synchronized (listeners) {
            for (ConnectionChangeCallback item : listeners.keySet()) {
                item.onNetworkChanged(state);
            }
        }
    }

    public void addConnectionChangeCallback(ConnectionChangeCallback listener) {
        if (DebugFlags.DEBUG)
            LOG.info("addConnectionChangeCallbacks: ");

        synchronized (listeners) {
            listeners.put(listener, true);
        }
    }

    public void removeConnectionChangeCallback(ConnectionChangeCallback listener) {
        if (DebugFlags.DEBUG)
            LOG.info("removeConnectionChangeCallbacks: ");

        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Only logs, and no retry follows, so recovery waits for a later start, sync or network
        // change.
        LOG.infoArgs("onDisconnect {}", t);
    }

    @Override
    public void onRejected() {
        // a high count keeps further reconnect attempts from being scheduled
        reconnectCount = 100;
        // Read once so that a concurrent stop cannot null callback between the check and the call.
        ClientCallback cb = callback;
        if (cb != null)
            cb.onFatal();
    }

    @Override
    public void onMessage(WsMessage m) {
        ClientCallback cb = callback;
        if (cb == null)
            return;

        // A failing handler is logged and swallowed, so later messages still arrive.
        try {
            cb.onMessage(m);
        } catch (Exception e) {
            LOG.errorArgs("Error handling msg {}", m, e);
        }
    }

    @Override
    public synchronized void onOpen() {
        LOG.info("onConnect");
        reconnectCount = 0;
    }

    @Override
    public synchronized void onClosed() {
        LOG.debugValue("onDisconnect, wsReconnectCounter={}", reconnectCount);
        // Counted before the check, so closes 1 to 4 in a row each schedule a retry one second
        // later and the 5th does not. After onRejected the count becomes 101 and nothing is
        // scheduled.
        reconnectCount++;
        if (reconnectCount < 5) {
            final int gen = this.generation;
            app.getScheduledExecutor().schedule(
                    () -> {
                        // a newer start() call supersedes this reconnect; the check and the
                        // reconnect hold the lock that start() takes
                        synchronized (this) {
                            if (generation != gen)
                                return;

                            reconnect();
                        }
                    }, 1L, TimeUnit.SECONDS);
        }
    }
}
