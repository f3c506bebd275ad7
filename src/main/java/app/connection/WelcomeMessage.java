package app.connection;

/**
 * Built by WebSocketClient.parseMessage from messages whose code is 21.
 */
public abstract class WelcomeMessage extends WsMessage {}
