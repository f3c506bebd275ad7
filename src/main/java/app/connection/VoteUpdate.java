/*
 * Empty abstract WsMessage subclass that adds nothing beyond a common supertype.
 */
package app.connection;

public abstract class VoteUpdate extends WsMessage {}
