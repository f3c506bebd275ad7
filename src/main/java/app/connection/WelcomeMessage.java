package app.connection;

/**
 * Built by WebSocketClient.parseMessage from messages whose code is 21: the game's state when the
 * socket opens.
 */
public class WelcomeMessage extends ChatMessage {}
