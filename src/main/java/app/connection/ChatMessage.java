package app.connection;

/**
 * Built by WebSocketClient.parseMessage from messages whose code is 42.
 */
public abstract class ChatMessage extends WsMessage {}
