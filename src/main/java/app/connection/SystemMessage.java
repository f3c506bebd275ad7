package app.connection;

/**
 * Built by WebSocketClient.parseMessage from messages whose code is 31.
 */
public abstract class SystemMessage extends WsMessage {}
