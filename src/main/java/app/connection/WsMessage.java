package app.connection;

/**
 * Base ws message.
 */
public abstract class WsMessage {
    /**
     * Messages with code 32, 45 or 99 are parsed as this base type.
     */
    public abstract int getType();
}
