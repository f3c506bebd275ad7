/*
 * ConnectionManager hands this each parsed message, and calls onFatal after a 501 rejection.
 */
package app.connection;

public interface ClientCallback {
    void onMessage(WsMessage msg);
    void onFatal();
}
