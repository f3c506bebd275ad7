/*
 * WebSocketClient.parseMessage asks Gson for this abstract type on code 43.
 */
package app.connection;

public abstract class ScoreUpdate extends WsMessage {}
