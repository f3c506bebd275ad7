/*
 * Wraps one OkHttp WebSocket opened in the constructor. It tracks whether that socket is
 * connected, turns each text frame into a WsMessage subtype chosen by its JSON code, and relays
 * open, close, failure, rejection and message events to one Callback. Listener events arrive on
 * OkHttp's threads and are posted to the app's main handler, so Callback methods run there. A null
 * callback silences the instance, even for events already posted, and disconnect closes the
 * socket; ConnectionManager does both before dropping an instance.
 */
package app.connection;

import io.reactivex.functions.Consumer;
import android.text.TextUtils;

import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.api.ApiManager;

import debug.DebugFlags;
import app.log.Logger;
import app.log.LoggerFactory;

import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketClient {
    private final Logger log;
    private final WebSocketListener listener = new SocketListener();
    private WebSocket socket;
    /**
     * Volatile because OkHttp's threads write these and other threads read them.
     */
    private volatile boolean connected;
    private volatile boolean connecting = true;
    private volatile Callback callback;

    /**
     * Null stops delivery, including events already posted, since dispatch reads the field again
     * when its task runs.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    // region static
    private static final AtomicInteger idCounter = new AtomicInteger();

    // endregion static

    // region construction
    public WebSocketClient(String url, Callback callback) {
        this.log = LoggerFactory.getLogger("WebSocketWrapper_" + idCounter.incrementAndGet());
        log.info("Created");
        this.callback = callback;
        this.socket = ApiManager.Instance.createWS(this.listener, url);
    }

    public void disconnect() {
        log.info("disconnect");
        synchronized (this) {
            connected = false;
            connecting = false;
            if (socket != null) {
                try {
                    // 1000 is the WebSocket normal-closure code; if close throws, cancel drops the
                    // socket at once.
                    this.socket.close(1000, "Normal");
                } catch (Exception e) {
                    log.error("Error disconnecting", e);
                    try {
                        this.socket.cancel();
                    } catch (Exception e1) {
                        log.error("Error closing", e1);
                    }
                }
                // Nulling the socket makes repeat calls do nothing.
                this.socket = null;
            }
        }
    }

    public synchronized boolean isConnected() {
        return this.connected;
    }

    /**
     * Returns null, which onMessage drops, for empty text, a missing code, a code not in the
     * switch, or any parse error such as a non-numeric code. Example: {"code":33,"viewers":5}
     * gives a DataUpdate whose getViewers returns 5.
     */
    private WsMessage parseMessage(String msgText) {
        if (TextUtils.isEmpty(msgText))
            return null;

        Gson gson = SwagIQApplication.getGson();

        try {
            JsonObject elem = gson.fromJson(msgText, JsonObject.class);
            if (elem == null || !elem.has("code")) {
                log.warn("WS msg does not have code");
                return null;
            }

            int code = elem.get("code").getAsInt();
            switch (code) {
                case 51:
                    return gson.fromJson(elem, RewardViewModel.class);
                case 41:
                    return gson.fromJson(elem, PromoMessage.class);
                case 42:
                    return gson.fromJson(elem, ChatMessage.class);
                case 49:
                    return gson.fromJson(elem, SponsorMessage.class);
                case 23:
                    return gson.fromJson(elem, ErrorMessage.class);
                case 32:
                // Codes 32, 99 and 45 yield a plain WsMessage that carries only its code.
                case 99:
                    return gson.fromJson(elem, WsMessage.class);
                case 31:
                    return gson.fromJson(elem, SystemMessage.class);
                case 22:
                    return gson.fromJson(elem, AlertMessage.class);
                case 21:
                    return gson.fromJson(elem, WelcomeMessage.class);
                case 33:
                    return gson.fromJson(elem, DataUpdate.class);
                case 43:
                    return gson.fromJson(elem, ScoreUpdate.class);
                case 44:
                    return gson.fromJson(elem, StatusUpdate.class);
                case 45:
                    return gson.fromJson(elem, WsMessage.class);
            }

        } catch (Exception e) {
            log.warnArgs("Error parsing msg {}", msgText);
        }

        return null;
    }

    private void dispatch(Consumer<Callback> action) {
        // Skips posting when no callback is set; the task reads the field again because
        // setCallback(null) may run before it.
        if (callback == null)
            return;

        SwagIQApplication.getInstance().getMainHandler().post(() -> {
            Callback c = callback;
            if (c == null)
                return;

            // Exceptions from a callback are logged instead of escaping to the main handler.
            try {
                action.accept(c);
            } catch (Exception e) {
                log.error("Error executing ws callback", e);
            }
        });
    }
    // endregion construction

    // region events
    private class SocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket s, Response response) {
            super.onOpen(s, response);
            log.debugValue("onOpen {}", response);
            connected = true;
            connecting = false;
            dispatch((c) -> c.onOpen());
        }

        @Override
        public void onClosing(WebSocket s, int code, String reason) {
            super.onClosing(s, code, reason);
            log.debugPair("onClosing code={}, r={}", code, reason);
            connected = false;
            connecting = false;
        }

        @Override
        public void onClosed(WebSocket s, int code, String reason) {
            super.onClosed(s, code, reason);
            log.debugPair("onClosed code={}, r={}", code, reason);
            connected = false;
            connecting = false;
            dispatch((c) -> c.onClosed());
        }

        @Override
        public void onFailure(WebSocket s, Throwable t, Response response) {
            super.onFailure(s, t, response);
            log.errorArgs("onFailurer={}", response, t);
            connecting = false;
            // A 501 response closes this socket and reports onRejected, which ends
            // ConnectionManager's retries.
            if (response != null && response.code() == 501) {
                disconnect();
                dispatch((c) -> c.onRejected());
            } else {
                // A failure does not go through onClosed, so no retry is scheduled from it.
                dispatch((c) -> c.onFailure(t));
            }
        }

        @Override
        public void onMessage(WebSocket s, String msgText) {
            super.onMessage(s, msgText);
            if (DebugFlags.DEBUG)
                log.debugValue("onMessage {}", msgText);

            final WsMessage msg = parseMessage(msgText);
            if (msg != null) {
                dispatch((c) -> notifyMessage(msg, c));
            }
        }

        private void notifyMessage(WsMessage msg, Callback c) {
            c.onMessage(msg);
        }

        @Override
        public void onMessage(WebSocket s, okio.ByteString b) {
            super.onMessage(s, b);
            log.debugValue("onMessage b64={}", b.base64());
        }
    }

    /**
     * Implemented by ConnectionManager; each method runs on the main handler through dispatch.
     */
    public interface Callback {
        void onFailure(Throwable t);

        void onMessage(WsMessage msg);

        void onRejected();

        void onOpen();

        void onClosed();
    }

    // endregion events
}
