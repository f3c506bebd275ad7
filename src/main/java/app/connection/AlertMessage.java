/*
 * WebSocketClient.parseMessage asks Gson for this abstract type on code 22.
 */
package app.connection;

public abstract class AlertMessage extends WsMessage {}
