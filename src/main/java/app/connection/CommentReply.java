package app.connection;

/**
 * A WsMessage subtype that declares no members of its own.
 */
public abstract class CommentReply extends WsMessage {}
