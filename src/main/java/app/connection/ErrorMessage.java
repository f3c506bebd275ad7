/*
 * WebSocketClient.parseMessage asks Gson for this abstract type on code 23.
 */
package app.connection;

public abstract class ErrorMessage extends WsMessage {}
