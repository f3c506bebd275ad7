/*
 * WebSocketClient.parseMessage asks Gson for this abstract type on code 51.
 */
package app.connection;

public abstract class RewardViewModel extends WsMessage {}
