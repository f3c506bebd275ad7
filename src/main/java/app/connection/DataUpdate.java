package app.connection;

/**
 * Built by WebSocketClient.parseMessage from messages whose code is 33.
 */
public abstract class DataUpdate extends WsMessage {}
